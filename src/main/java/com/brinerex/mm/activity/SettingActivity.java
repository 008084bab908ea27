/*
 * Settings screen that shows the installed app version, opens the password screen, and asks the
 * server whether a newer version exists. enterCheck shows a progress indicator and posts the
 * current version through the shared HTTP manager. The reply arrives in onSuccessResponse, which
 * hides the indicator. It then either reports that no update is needed or offers a dialog whose
 * confirm button opens the download link in another app.
 */
package com.brinerex.mm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.CheckBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.CommonDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView versionTv;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        versionTv.setText("当前版本 " + APPUtils.getAppVersion());
    }

    @OnClick(R.id.rl_update)
    public void enterUpdate() {
        Intent intent = new Intent(activity, UpdatePwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_check)
    public void enterCheck() {
        // The progress indicator opened here is closed in onSuccessResponse.
        PublicUtils.showProgress(activity);
        AsyncHttpResponseHandler handler = getResponseHandler("http://api.example/index.php/WebApi/AppVersion/checkVersion.html");
        RequestParams params = getRequestParams();
        // Sends the same version string that init shows in versionTv.
        params.put("version", APPUtils.getAppVersion());
        mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/AppVersion/checkVersion.html", params, handler));
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
        // The base handler runs first, and then the progress indicator from enterCheck is
        // dismissed.
        super.onSuccessResponse(statusCode, headers, response, url);
        PublicUtils.dimissProgress();
        CheckBean checkBean = JSONHelper.getObject(response, CheckBean.class);
        // This is declared final so the dialog's anonymous listener can still read down_url when a
        // button is pressed later.
        final CheckBean.data checkData = checkBean.data;
        if (checkData != null) {
            // The app counts as current when flag is true or no download URL was supplied, so the
            // dialog never offers an empty link. For example, flag false with an empty down_url
            // still takes this branch.
            if (checkData.flag || TextUtils.isEmpty(checkData.down_url)) {
                ToastUtils.show(activity, "当前已是最新版本...");
            } else {
                // The title joins a fixed prefix with the version string from the server, and the
                // description text comes from the update_des resource.
                CommonDialog.show(activity, "有新版本" + checkData.version, getResources().getString(R.string.update_des), "取消", "更新",
                        new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                // Any button other than the positive one does nothing here.
                                if (DialogInterface.BUTTON_POSITIVE == which) {
                                    Intent intent = new Intent();
                                    // ACTION_VIEW with the download URI hands the link to
                                    // whichever installed app handles it. startActivity throws if
                                    // no app can.
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(checkData.down_url);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }
                        }, false);
            }
        }
    }
}
