/*
 * Password screen that prefills the stored username and password, lets the user edit the password,
 * and saves it on the server. enterSave validates the trimmed input, shows progress and posts the
 * new password. onSuccessResponse hides progress and parses the reply. On code 200 it writes the
 * new password to shared preferences and shows a dialog that closes the screen; otherwise it
 * reports the failure, adding the server message when a reply was parsed.
 */
package com.brinerex.mm.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.BaseBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.CommonDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.tv_username)
    TextView userNameTv;
    @BindView(R.id.edit_password)
    EditText passwordEdit;
    /**
     * Holds the value last sent by enterSave, so onSuccessResponse stores what was submitted
     * rather than whatever the field shows later.
     */
    private String password;

    @Override
    protected int getContentView() {
        return R.layout.activity_updatepwd;
    }

    @Override
    protected void init() {
        // Both keys default to an empty string when nothing is stored, so the views then show
        // blank text.
        String username = (String) SharedPreferencesUtils.getParam(this, "username", "");
        String password = (String) SharedPreferencesUtils.getParam(this, "password", "");
        userNameTv.setText(username);
        passwordEdit.setText(password);
    }

    @OnClick(R.id.btn_save)
    public void enterSave() {
        // Trimming first means input made only of spaces counts as empty and is never sent. For
        // example, "  ab " is sent as "ab".
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, "密码不能为空...");
            return;
        }
        PublicUtils.showProgress(activity);
        AsyncHttpResponseHandler handler = getResponseHandler("http://api.example/index.php/WebApi/Mine/setPasswordApp.html");
        RequestParams params = getRequestParams();
        params.put("pass", password);
        mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Mine/setPasswordApp.html", params, handler));
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
        super.onSuccessResponse(statusCode, headers, response, url);
        PublicUtils.dimissProgress();
        BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);
        if (baseBean != null) {
            if (200 == baseBean.code) {
                // The password is saved only after the server reports code 200, so a failed change
                // leaves the stored password untouched.
                SharedPreferencesUtils.setParam(activity, "password", password);
                CommonDialog.showSingle(activity, "提示", "密码修改成功", "确定", new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, int which) {
                        // Pressing the single dialog button closes this screen.
                        finish();
                    }
                });
            } else {
                ToastUtils.show(activity, "修改失败..." + baseBean.msg);
            }
        } else {
            // Reached when getObject returns null for the response.
            ToastUtils.show(activity, "修改失败...");
        }
    }
}
