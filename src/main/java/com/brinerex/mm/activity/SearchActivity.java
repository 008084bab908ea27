/*
 * Shows and edits a partner search filter made of a province, an age range and a height range.
 * init posts a load request. onSuccessResponse treats a reply for the save URL as the save result
 * and any other reply as the stored filter, which it copies into five fields and three labels. The
 * three choose methods open dialogs whose callbacks update a label and the matching fields,
 * turning 不限 into "0" for a minimum and "200" for a maximum. saveInformation posts the five fields
 * as they stand, so any value neither loaded nor chosen is still null when posted.
 */
package com.brinerex.mm.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.BaseBean;
import com.brinerex.mm.model.ConditionBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.AgeDialog;
import com.brinerex.mm.view.HeightDialog;
import com.brinerex.mm.view.ProvinceDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.tv_age)
    TextView ageTv;
    @BindView(R.id.tv_height)
    TextView heightTv;

    /**
     * These five fields hold what is sent on save. They are filled first from the loaded filter
     * and then overwritten by dialog choices.
     */
    private String province;
    private String mMinAge;
    private String mMaxAge;
    private String mMinHeight;
    private String mMaxHeight;


    @Override
    protected int getContentView() {
        return R.layout.activity_searchdetail;
    }

    @Override
    protected void init() {
        // This load and the save are the only requests this screen sends, so any reply not for the
        // save URL is read as the loaded filter.
        AsyncHttpResponseHandler asyncHttpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/Mine/getPartnerApp.html");
        mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Mine/getPartnerApp.html", getRequestParams(), asyncHttpResponseHandler));
    }

    @OnClick(R.id.rl_address)
    public void chooseAddress() {
        ProvinceDialog addressDialog = new ProvinceDialog(activity, R.style.dialog);
        addressDialog.show();
        addressDialog.setOnItemSelectListener(new ProvinceDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(String address) {
                // The label and the field take the same dialog text. The province has no unlimited
                // conversion.
                addressTv.setText(address);
                province = address;
            }
        });
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String url) {
        super.onSuccessResponse(statusCode, headers, responseString, url);
        PublicUtils.dimissProgress();
        if (url.equals("http://api.example/index.php/WebApi/Mine/setPartnerAPP.html")) {
            BaseBean baseBean = JSONHelper.getObject(responseString, BaseBean.class);
            // Code 200 closes the screen and 412 only shows a toast. Any other code leaves the
            // screen open with no message.
            if (200 == baseBean.code) {
                finish();
            } else if (412 == baseBean.code) {
                ToastUtils.show(activity, "您未更改资料...");
            }
        } else {
            ConditionBean conditionBean = JSONHelper.getObject(responseString, ConditionBean.class);
            // A reply without a data object leaves the fields and labels unchanged.
            ConditionBean.data bean = conditionBean.data;
            if (bean != null) {
                province = bean.area;
                mMinAge = bean.minage;
                mMaxAge = bean.maxage;
                mMinHeight = bean.minheight;
                mMaxHeight = bean.maxheight;
                String conditionMinAge;
                String conditionMaxAge;
                String conditionMinHeight;
                String conditionMaxHeight;

                // An empty area is shown as 不限, but province keeps the empty value and sends it on
                // save.
                addressTv.setText(TextUtils.isEmpty(bean.area) ? "不限" : bean.area);
                // A loaded minimum that is empty or "0" (saved for 不限) is shown as unlimited. A
                // maximum of "200" is shown as unlimited.
                conditionMinAge = TextUtils.isEmpty(bean.minage) || "0".equals(bean.minage) ? "不限" : bean.minage + "岁";
                conditionMaxAge = "200".equals(bean.maxage) ? "不限" : bean.maxage + "岁";
                ageTv.setText(conditionMinAge + "~" + conditionMaxAge);

                conditionMinHeight = TextUtils.isEmpty(bean.minheight) || "0".equals(bean.minheight) ? "不限" : bean.minheight + "cm";
                conditionMaxHeight = "200".equals(bean.maxheight) ? "不限" : bean.maxheight + "cm";
                heightTv.setText(conditionMinHeight + "~" + conditionMaxHeight);
            }
        }

    }

    @OnClick(R.id.rl_age)
    public void chooseAge() {
        AgeDialog ageDialog = new AgeDialog(activity, R.style.dialog);
        ageDialog.show();
        ageDialog.setOnItemSelectListener(new AgeDialog.OnItemSelectListener() {

            @Override
            public void onItemSelect(String minAge, String mMaxAge) {
                // The label shows the dialog text, while the fields keep only the number: "25 岁"
                // becomes "25", and 不限 becomes "0" or "200". Inside this callback, mMaxAge names
                // the parameter, so the field is reached through SearchActivity.this.
                ageTv.setText(minAge + " ~ " + mMaxAge);
                if (minAge.equals("不限")) {
                    SearchActivity.this.mMinAge = "0";
                } else {
                    SearchActivity.this.mMinAge = minAge.replace(" 岁", "");
                }

                if (mMaxAge.equals("不限")) {
                    SearchActivity.this.mMaxAge = "200";
                } else {
                    SearchActivity.this.mMaxAge = mMaxAge.replace(" 岁", "");
                }
            }

        });
    }

    @OnClick(R.id.rl_height)
    public void chooseHeight() {
        HeightDialog heightDialog = new HeightDialog(activity, R.style.dialog);
        heightDialog.show();
        heightDialog.setOnItemSelectListener(new HeightDialog.OnItemSelectListener() {

            @Override
            public void onItemSelect(String minHeight, String maxHeight) {
                // Heights use the same conversion as ages: "170 cm" becomes "170", a 不限 minimum
                // becomes "0" and a 不限 maximum becomes "200".
                heightTv.setText(minHeight + "~" + maxHeight);
                mMinHeight = minHeight;
                mMaxHeight = maxHeight;

                if (minHeight.equals("不限")) {
                    mMinHeight = "0";
                } else {
                    mMinHeight = minHeight.replace(" cm", "");
                }

                if (maxHeight.equals("不限")) {
                    mMaxHeight = "200";
                } else {
                    mMaxHeight = maxHeight.replace(" cm", "");
                }
            }

        });
    }

    @OnClick(R.id.btn_save)
    public void saveInformation() {
        // The progress dialog stays up until onSuccessResponse dismisses it.
        PublicUtils.showProgress(activity, "正在保存...");
        RequestParams requestParams = getRequestParams();
        // Values are sent exactly as stored, so an unlimited bound goes out as "0" or "200", which
        // onSuccessResponse shows as 不限 when the filter is loaded again.
        requestParams.put("area", province);
        requestParams.put("minage", mMinAge);
        requestParams.put("maxage", mMaxAge);
        requestParams.put("minheight", mMinHeight);
        requestParams.put("maxheight", mMaxHeight);
        AsyncHttpResponseHandler asyncHttpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/Mine/setPartnerAPP.html");
        mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Mine/setPartnerAPP.html", requestParams, asyncHttpResponseHandler));
    }

}
