/*
 * Signs a user in with a username and password and routes them onward. onCreate fills the inputs
 * from values saved in SharedPreferences and, when the launching intent asks for it, starts a
 * login at once; the login button starts one on demand. processToUI reads the inputs and posts
 * them to the login URL. onSuccessResponse handles the reply: on success it registers a push alias
 * and tags, saves the credentials and session id, and opens the daily recommendation screen or the
 * main screen depending on whether the former was already shown today.
 */
package com.brinerex.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.UserBean;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.utils.StringUtil;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.CleanableEditText;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.login_edit_password)
    CleanableEditText mPasswordEdit;
    @BindView(R.id.login_edit_username)
    CleanableEditText mUserNameEdit;
    private String mUsername;
    private String mPassword;
    private Context mContext;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the SharedPreferences and toast calls made later in response callbacks.
        mContext = this;
        // The stored values default to an empty string, so a first launch shows empty inputs.
        mUsername = (String) SharedPreferencesUtils.getParam(this, "username", "");
        mPassword = (String) SharedPreferencesUtils.getParam(this, "password", "");
        // The inputs must already be bound when super.onCreate returns, since they are used right
        // after it.
        mUserNameEdit.setText(mUsername);
        mPasswordEdit.setText(mPassword);
        Intent intent = getIntent();
        // Auto login takes the same path as the button, so it uses whatever text the inputs hold
        // at that moment.
        boolean isAutoLogin = intent.getBooleanExtra("isAutoLogin", false);
        if (isAutoLogin) {
            PublicUtils.showProgress(this, "正在登录...");
            onNetTask("http://m.app.example/index.php/WebApi/Login/login.html");
        }
    }

    @OnClick(R.id.login_btn)
    public void enterLogin() {
        PublicUtils.showProgress(this, "正在登录...");
        onNetTask("http://m.app.example/index.php/WebApi/Login/login.html");
    }

    @OnClick(R.id.login_back)
    public void enterBack() {
        // Opens the registration screen and closes this one, so it is not left underneath.
        Intent intent = new Intent(activity, RegisterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void processToUI(Object... args) {
        // The URL is expected as the first argument; verify runs before the parameters are built,
        // so they carry the current input text rather than the stored values.
        String url = (String) args[0];
        verify();
        L.d("username " + " " + mUsername);
        RequestParams requestParams = getRequestParams();
        requestParams.put("username", mUsername);
        requestParams.put("password", mPassword);
        AsyncHttpResponseHandler httpResponseHandler = getResponseHandler(url);
        mModelHttpManager.asyncHttpPost(new HttpBean(url, requestParams, httpResponseHandler));
    }


    private void verify() {
        mUsername = mUserNameEdit.getText().toString();
        mPassword = mPasswordEdit.getText().toString();
        if (StringUtil.isNullOrEmpty(mUsername)) {
        } else if (StringUtil.isNullOrEmpty(mPassword)) {
        }
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String uri) {
        L.d("response" + ": " + responseString);
        // Progress is dismissed on every reply, whether it succeeds or not.
        final UserBean object = JSONHelper.getObject(responseString, UserBean.class);
        PublicUtils.dimissProgress();
        if (200 == object.code) {
            //初始化推送数据
            final Set<String> set = new HashSet<String>();
            set.add(object.data.age);
            set.add(object.data.sex);
            // The member id is used as the push alias; the callback only logs the result.
            JPushInterface.setAliasAndTags(activity, object.data.mid, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    L.d("------JPush i: " + i + " s: " + s + " set: " + set);
                }
            });

            L.d("mUsername" + mUsername);
            // Saving the credentials here lets the next launch prefill the inputs; the session id
            // is stored alongside them.
            SharedPreferencesUtils.setParam(mContext, "password", mPassword);
            SharedPreferencesUtils.setParam(mContext, "username", mUsername);
            SharedPreferencesUtils.setParam(mContext, "PHPSESSID", object.getPHPSESSID());
            String todayIs = (String) SharedPreferencesUtils.getParam(activity, "todayIs", "");
            Date date = new Date();
            // Days are compared as eight-digit yyyyMMdd strings, so the check changes when the
            // local calendar day changes.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            String currentDay = sdf1.format(date);
            L.d("currentDate: " + currentDay);
            L.d("todayIs: " + todayIs);
            // If todayIs matches today, the main screen opens; otherwise today is recorded first
            // and the daily recommendation screen opens, so it appears on the first successful
            // login of each day.
            if (!TextUtils.isEmpty(todayIs) && todayIs.equals(currentDay)) {
                //进入主页
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            } else  {
                //进入每日推荐页
                SharedPreferencesUtils.setParam(activity, "todayIs", currentDay);
                Intent intent = new Intent(activity, RecommendDailyActivity.class);
                startActivity(intent);
            }
            // Finishing after either route closes the login screen behind the new one.
            finish();
        } else {
            // Any code other than 200 leaves the screen open and shows the server's message.
            ToastUtils.show(mContext, object.getMsg());
        }
    }

}
