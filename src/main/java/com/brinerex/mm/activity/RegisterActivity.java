/*
 * Gets an account after the user picks a sex and an age, then moves on to RegisterRequestActivity.
 * Tapping either sex image sets mSex and opens an age picker, and picking an age starts a chain of
 * requests: fetch an account, log in with it, and, when the server answers the login with 402,
 * send sex and age. processToUI builds and posts the request for whichever interface string it
 * receives. onSuccessResponse picks the next step by interface string and response code, saving
 * credentials, session id and today's date in shared preferences along the way. The progress
 * dialog shown at the start is dismissed wherever the chain stops.
 */
package com.brinerex.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.BaseBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.UserBean;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.utils.StringUtil;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.SingleDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
    private Context mContext;
    /**
     * "1" for the boy image and "2" for the girl image; it is sent with the age in the sex-and-age
     * request.
     */
    private String mSex;
    /**
     * The picked item with its suffix character removed, so "25 岁" becomes "25 " with the space
     * kept.
     */
    private String mAge;
    private boolean isUserInfoLoading;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        isUserInfoLoading = false;
    }

    @OnClick(R.id.tv_login)
    public void enterLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_protect)
    public void enterProtocol() {
        ToastUtils.show(activity, "用户协议...");
    }

    @OnClick(R.id.image_boy)
    public void selectBoyAge() {
        mSex = "1";
        List<String> datas = new ArrayList<>();
        // Ages 18 to 65 inclusive: the loop stops before 66, which gives 48 items.
        for (int i = 18; i < 66; i++) {
            datas.add(i + " 岁");
        }
        SingleDialog.show(activity, datas, "年龄", new SingleDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(String select) {
                mAge = select.replace("岁", "");
                // 开始请求注册
                startSetInfo();
            }
        });
    }


    @OnClick(R.id.image_girl)
    public void seleGirlAge() {
        mSex = "2";
        List<String> datas = new ArrayList<>();
        for (int i = 18; i < 66; i++) {
            datas.add(i + " 岁");
        }
        SingleDialog.show(activity, datas, "年龄", new SingleDialog.OnItemSelectListener()

        {
            @Override
            public void onItemSelect(String select) {
                mAge = select.replace("岁", "");
                // 开始请求注册
                startSetInfo();
            }
        });

    }

    private void startSetInfo() {
        PublicUtils.showProgress(mContext, "正在注册...");
        onNetTask("http://m.dating.example/index.php/WebApi/Register/getZhanghao.html");
    }

    @Override
    protected void processToUI(Object... params) {
        // params[0] is read as the interface string; for login, params[1] and params[2] carry the
        // uid and password passed by the onNetTask call in onSuccessResponse.
        String interfaceStr = (String) params[0];
        final RequestParams httpRequestParams = getRequestParams();
        if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Mine/setSexAge.html")) {
            // verify only shows a toast when sex or age is unset; the sex and age fields are still
            // added and posted afterwards.
            verify();
            httpRequestParams.put("sex", mSex);
            httpRequestParams.put("age", mAge);
        } else if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Login/login.html")) {
            // Username and password are added only when exactly three params arrive; otherwise the
            // login request carries only the common params.
            if (params.length == 3) {
                String uid = (String) params[1];
                String password = (String) params[2];
                httpRequestParams.put("username", uid);
                httpRequestParams.put("password", password);
                Log.d(TAG, "username  " + uid);
            }
        } else if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Register/getZhanghao.html")) {
            // Device id, channel, app version and platform go with the request that asks the
            // server for an account.
            httpRequestParams.put("robotid", APPUtils.getDeviceId());  //唯一标识
            httpRequestParams.put("ditch", "baidu"); //渠道百度
            httpRequestParams.put("version", APPUtils.getAppVersion());  //版本号
            httpRequestParams.put("tag", "android"); //系统
        }
        final AsyncHttpResponseHandler responseHandler = getResponseHandler(interfaceStr);
        mModelHttpManager.asyncHttpPost(new HttpBean(interfaceStr, httpRequestParams, responseHandler));
    }

    private void verify() {
        if (StringUtil.isNullOrEmpty(mSex)) {
            ToastUtils.show(mContext, getString(R.string.select_sex));
        } else if (StringUtil.isNullOrEmpty(mAge)) {
            ToastUtils.show(mContext, getString(R.string.select_age));
        }
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String interfaceStr) {
        Log.d(TAG, "response url " + interfaceStr);
        if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Register/getZhanghao.html")) {
            UserBean userBean = JSONHelper.getObject(responseString, UserBean.class);
            String password = null;
            String uid = null;
            // On 407 the credentials saved by an earlier 200 response are read back; on 200 the
            // new ones are saved for that later case.
            if (userBean.code == 407) {
                // 使用本地保存的账号
                password = getPassword();
                uid = getUsername();
            } else if (userBean.code == 200) {
                password = userBean.data.getPassword();
                uid = userBean.data.getUid();
                SharedPreferencesUtils.setParam(mContext, "password", password);
                SharedPreferencesUtils.setParam(mContext, "username", uid);
            }
            // Any other code, or an empty uid or password, ends the chain here: progress is
            // dismissed and the server message shown.
            if (StringUtil.isNullOrEmpty(password) || StringUtil.isNullOrEmpty(uid)) {
                PublicUtils.dimissProgress();
                ToastUtils.show(mContext, userBean.getMsg());
            } else {
                onNetTask("http://m.dating.example/index.php/WebApi/Login/login.html", uid, password);
            }
        } else if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Login/login.html")) {
            BaseBean baseBean = JSONHelper.getObject(responseString, BaseBean.class);
            // On 402 the chain continues to the sex-and-age request, so the progress dialog stays
            // up. On 200 only the session id is saved and a toast shown, with no navigation.
            if (baseBean.code == 402) {
                // 初次使用
                onNetTask("http://m.dating.example/index.php/WebApi/Mine/setSexAge.html");
            } else if (baseBean.code == 200) {
                PublicUtils.dimissProgress();
                SharedPreferencesUtils.setParam(mContext, "PHPSESSID", baseBean.getPHPSESSID());
                ToastUtils.show(mContext, "您已注册");
            } else {
                PublicUtils.dimissProgress();
                ToastUtils.show(mContext, baseBean.getMsg());
            }
            //获取cookie
            APPUtils.getCookieValue(mContext);
        } else if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Mine/setSexAge.html")) {
            UserBean userBean = JSONHelper.getObject(responseString, UserBean.class);
            if (userBean.code == 200) {
                // Age and sex become push tags and mid becomes the alias; the callback only logs
                // the result.
                final Set<String> tags = new HashSet<String>();
                tags.add(userBean.data.age);
                tags.add(userBean.data.sex);
                JPushInterface.setAliasAndTags(activity, userBean.data.mid, tags, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        L.d("------JPush i: " + i + " s: " + s + " set: " + set);
                    }
                });
                SharedPreferencesUtils.setParam(mContext, "PHPSESSID", userBean.getPHPSESSID());
                Date date = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                // Today's date as an eight-digit year-month-day string.
                String todayIs = df.format(date);
                SharedPreferencesUtils.setParam(activity, "todayIs", todayIs);
                PublicUtils.dimissProgress();
                // finish comes after startActivity, so Back from the next screen does not return
                // to registration.
                Intent intent = new Intent(activity, RegisterRequestActivity.class);
                startActivity(intent);
                finish();
            } else {
                PublicUtils.dimissProgress();
                ToastUtils.show(mContext, userBean.getMsg());
            }
        }
    }

    @Override
    protected void onFailResponse(int statusCode, Header[] headers, String responseString, Throwable throwable, String interfaceStr) {
        super.onFailResponse(statusCode, headers, responseString, throwable, interfaceStr);
        // The toast joins the response body and the status code with no separator; for example,
        // body "err" with 500 shows "err500".
        ToastUtils.show(mContext, responseString + statusCode);
    }
}
