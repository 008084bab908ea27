/*
 * Entry screen that goes straight to LoginActivity in auto-login mode when getUsername returns a
 * non-empty value, and otherwise waits for the register or login button. Each path starts the next
 * activity and finishes this one, so Back does not return here.
 */
package com.brinerex.mm.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.utils.StringUtil;

public class IndexActivity extends BaseActivity {
    @Override
    protected void init() {
        // 已保存账号时直接自动登录
        if (!StringUtil.isNullOrEmpty(getUsername())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("isAutoLogin", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_index;
    }

    @OnClick(R.id.btn_register)
    public void enterRegister(){
        Intent intent = new Intent(activity,RegisterActivity.class);
        startActivity(intent);
        finish();
    }
    @OnClick(R.id.btn_login)
    public void enterLogin(){
        Intent intent = new Intent(activity,LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
