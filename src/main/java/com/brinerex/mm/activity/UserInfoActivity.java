/*
 * Shows one member's profile in a pull-to-zoom scroll view and lets the user greet, follow,
 * blacklist or report that member, or move on to the next one. init inflates the header, zoom and
 * content views, reads the member id from the "data" extra, and posts two requests: the profile
 * and the unread-letter count. Every successful response arrives in onSuccessResponse, which picks
 * a handler by url; any url not listed there is parsed as a profile into mData. mData and mid are
 * the state shared by the popup menu, next-member navigation, the report dialog and the photo
 * pager. The EventBus registration made in init is undone in onDestroy.
 */
package com.brinerex.mm.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.BaseBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.MemberBean;
import com.brinerex.mm.model.StringBean;
import com.brinerex.mm.other.AnyEvent;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.ScreenUtils;
import com.brinerex.mm.utils.ToastNotifyUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.AutoLinearLayout;
import com.brinerex.mm.view.ReportDialog;
import com.brinerex.mm.view.pullzoom.PullToZoomScrollViewEx;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Null until a profile response parses. showPop and nextMid check for this, and the popup,
     * report dialog and pager read it afterwards.
     */
    private MemberBean.data mData;

    /**
     * The member id sent with every request on this screen. It is replaced with next_mid before
     * the next profile is fetched, so later follow, blacklist and report requests target the
     * member now shown.
     */
    private String mid;

    /**
     * Created with the activity, so posted runnables run on its thread. sayHi uses it for the
     * delayed button change.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.pullScroll)
    PullToZoomScrollViewEx scrollViewEx;

    private View contentView;
    private ViewPager viewPager;

    private TextView nameTv, basicTv, moreTv, moreBtn, conditionTv;

    private AutoLinearLayout autoLinearLayout;

    private TextView indicateTv;


    @BindView(R.id.image_hi)
    ImageButton hiImage;

    @BindView(R.id.image_share)
    ImageView shareImage;

    @BindView(R.id.rl_count)
    RelativeLayout countrl;

    @BindView(R.id.tv_count)
    TextView countTv;

    private String mFrom;

    @Override
    protected int getContentView() {
        return R.layout.activity_userinfo;
    }


    @Override
    protected void init() {


        EventBus.getDefault().register(this);


        View headView = APPUtils.inflate(R.layout.view_head_info);
        scrollViewEx.setHeaderView(headView);

        View zoomView = APPUtils.inflate(R.layout.view_zoom_info);
        scrollViewEx.setZoomView(zoomView);


        contentView = APPUtils.inflate(R.layout.view_content_info);
        scrollViewEx.setScrollContentView(contentView);


        // This must come after contentView is assigned above, because initContent looks up its
        // children inside contentView.
        initContent();


        // The pager lives in the zoom view and its page indicator in the header view.
        viewPager = (ViewPager) zoomView.findViewById(R.id.viewPager);

        indicateTv = (TextView) headView.findViewById(R.id.tv_indicate);


        /**
         * 头部宽度为屏幕宽度，高度为屏幕高度的2/3
         */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity) * 2 / 3);
        // Worked example: on a 1080×1921 screen the header is 1080 by 3842/3, which integer
        // division truncates to 1280 px.
        scrollViewEx.setHeaderLayoutParams(layoutParams);


        Intent intent = getIntent();

        mFrom = intent.getStringExtra("from");

        mid = intent.getStringExtra("data");


        // Both requests are asynchronous, so their responses can reach onSuccessResponse in either
        // order.
        getDataFromService(mid);


        getMailCount();

    }

    /**
     * Sends only the base request parameters. getmail applies the result.
     */
    private void getMailCount() {

        AsyncHttpResponseHandler httpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/Letter/getLetterNum.html");
        RequestParams params = getRequestParams();
        HttpBean httpBean = new HttpBean("http://api.example/index.php/WebApi/Letter/getLetterNum.html",params,httpResponseHandler);

        mModelHttpManager.asyncHttpPost(httpBean);


    }

    @OnClick(R.id.image_close)
    public void closeMailCount() {

        // Nothing in this class shows the banner again, because the letter count is only fetched
        // in init.
        countrl.setVisibility(View.GONE);
    }


    @OnClick(R.id.rl_count)
    public void enterMianFragment() {

        Intent intent = new Intent(activity,MainActivity.class);

        intent.putExtra("data",true);

        startActivity(intent);
    }


    /**
     * The parameter is the id to fetch. Callers set the mid field to the same value first, so
     * follow-up requests agree with the profile shown.
     */
    private void getDataFromService(String mid) {


        RequestParams params = getRequestParams();


        params.put("id", mid);


        AsyncHttpResponseHandler responseHandler = getResponseHandler("http://api.example/index.php/WebApi/User/getInfoApp.html");


        HttpBean httpBean = new HttpBean("http://api.example/index.php/WebApi/User/getInfoApp.html", params, responseHandler);

        mModelHttpManager.asyncHttpPost(httpBean);

    }


    private void initContent() {


        nameTv = (TextView) contentView.findViewById(R.id.tv_name);
        basicTv = (TextView) contentView.findViewById(R.id.tv_basic);
        moreBtn = (TextView) contentView.findViewById(R.id.more_button);
        moreTv = (TextView) contentView.findViewById(R.id.tv_more);
        conditionTv = (TextView) contentView.findViewById(R.id.tv_condition);

        autoLinearLayout = (AutoLinearLayout) contentView.findViewById(R.id.autoLl);


        // The popup menu items are routed to this same onClick, so it tells them apart by view id.
        moreBtn.setOnClickListener(this);


    }

    @Override
    protected void onSuccessResponse(int stateCode, Header[] headers, String response, String url) {

        super.onSuccessResponse(stateCode, headers, response, url);

        // The progress dialog is dismissed for every response, including those from requests that
        // never showed it.
        PublicUtils.dimissProgress();

        if ("http://api.example/index.php/WebApi/Letter/getLetterNum.html".equals(url)){

            getmail(response);
        }else if ("http://api.example/index.php/WebApi/Chat/setHello.html".equals(url)) {
            EventBus.getDefault().post(new AnyEvent("checkHi"));

        }else if ("http://api.example/index.php/WebApi/Mine/setLove.html".equals(url)) {

            setLove(response);

        } else if ("http://api.example/index.php/WebApi/User/addReportApp.html".equals(url)) {


            reportMember(response);
        } else if ("http://api.example/index.php/WebApi/User/addBlacklist.html".equals(url)) {


            BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);

            // On success the local flag is flipped rather than read back from the server, so the
            // next popup shows the opposite label. The popup must exist here, because tv_black can
            // only be tapped inside it.
            if (200 == baseBean.code) {

                mData.flag_black = !mData.flag_black;


                if (mData.flag_black){
                    ToastUtils.show(activity, "已拉黑");
                }else {
                    ToastUtils.show(activity, "已从黑名单移除");
                }
                popupWindow.dismiss();


            } else {
                ToastUtils.show(activity, baseBean.getMsg());
            }


        } else
            getMemberDes(response);
    }

    /**
     * data holds the count as a string. "0" hides the banner; a value such as "3" shows it with 3
     * in the text. When data is null the banner is left as it was.
     */
    private void getmail(String response) {

        StringBean dataBean = JSONHelper.getObject(response, StringBean.class);

        if (dataBean.data != null)
            if ("0".equals(dataBean.data)) {

                countrl.setVisibility(View.GONE);

            } else {
                countrl.setVisibility(View.VISIBLE);

                countTv.setText("您有" + dataBean.data + "条新私信");
            }
    }

    /**
     * A code of 200 shows a fixed success toast; any other code shows the server's msg.
     */
    private void reportMember(String response) {

        BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);

        if (200 == baseBean.code) {

            ToastUtils.show(activity, "举报成功...");
        } else
            ToastUtils.show(activity, baseBean.msg);


    }

    /**
     * Handles the profile response for both the first load and next-member loads. Each field of
     * the screen is overwritten, so nothing from the previous member stays visible.
     */
    private void getMemberDes(String response) {


        MemberBean memberBean = JSONHelper.getObject(response, MemberBean.class);

        if (memberBean == null) {
            ToastUtils.show(activity, "数据出错...");
            return;
        }

        mData = memberBean.data;


        if (mData == null) {
            ToastUtils.show(activity, "数据出错...");
            return;
        }

        mHello = mData.helloed;

        // A fresh adapter is set on every load, so the page count follows the new photo list.
        viewPager.setAdapter(new PhotoAdapter());

        // With 5 photos this shows "1/5"; with no photo list it shows "1/0".
        indicateTv.setText("1/" + (mData.photos == null ? 0 : mData.photos.size()));

        viewPager.addOnPageChangeListener(this);

        nameTv.setText(mData.nickname);

        basicTv.setText(mData.base_info);

        // Each member starts folded, with the expand button only when there is more to show.
        moreBtn.setVisibility(TextUtils.isEmpty(mData.detail_info) ? View.GONE : View.VISIBLE);
        moreTv.setVisibility(View.GONE);

        moreTv.setText(mData.detail_info);

        conditionTv.setText(mData.partner_info);

        // Only "0" keeps the greet button active. Any other value, including null, shows the
        // greeted state.
        if ("0".equals(mData.helloed)) {
            hiImage.setEnabled(true);
            hiImage.setBackgroundResource(R.mipmap.member_hi_n);
        } else {
            hiImage.setEnabled(false);
            hiImage.setBackgroundResource(R.mipmap.member_space_hi_p);
        }


        List<String> memberTags = new ArrayList<>();


        memberTags.addAll(mData.tag_hobby);
        memberTags.addAll(mData.tag_character);


        // The previous member's tags are removed first. Hobby tags then come before character
        // tags, each as a white centered label with 5 dp right and top margins.
        autoLinearLayout.removeAllViews();

        for (int i = 0; i < memberTags.size(); i++) {

            TextView tv = new TextView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = APPUtils.dip2px(5);
            layoutParams.topMargin = APPUtils.dip2px(5);
            tv.setLayoutParams(layoutParams);
            tv.setText(memberTags.get(i));
            tv.setBackgroundResource(R.drawable.space_round_2);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.white));

            autoLinearLayout.addView(tv);
        }

    }


    /**
     * Holds the member's helloed value, is set to "2" after a greeting, and is passed to the photo
     * browser.
     */
    private String mHello;

    /**
     * Like the blacklist case, a 200 code toggles flag_attention locally and closes the popup. Any
     * other code shows a generic failure toast.
     */
    private void setLove(String response) {


        BaseBean bean = JSONHelper.getObject(response, BaseBean.class);


        if (200 == bean.code) {

            mData.flag_attention = !mData.flag_attention;

            if (mData.flag_attention){
                ToastUtils.show(activity, "关注成功");
            }else {
                ToastUtils.show(activity, "已取消关注");
            }

            popupWindow.dismiss();
        } else {
            ToastUtils.show(activity, "操作失败...");
        }

    }

    private void sayHello(String response) {

        BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);


        ToastNotifyUtils.show(activity);

        hiImage.setBackgroundResource(R.mipmap.member_space_hi_p);
        hiImage.setEnabled(false);


        mHello = "2";

    }


    @OnClick(R.id.image_back)
    public void backPre() {
        finish();
    }


    private PopupWindow popupWindow;


    /**
     * The popup is rebuilt on every tap, so its labels reflect the current follow and blacklist
     * flags. Without a profile there is no menu.
     */
    @OnClick(R.id.image_share)
    public void showPop() {

        if (mData == null) {
            return;
        }

        View view = APPUtils.inflate(R.layout.view_info_pop);

        // The width is 130 dp converted to pixels; the height wraps the menu content.
        popupWindow = new PopupWindow(view, APPUtils.dip2px(130), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);

        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);


        TextView attTv, blackTv, reportTv;


        attTv = (TextView) view.findViewById(R.id.tv_attention);
        blackTv = (TextView) view.findViewById(R.id.tv_black);
        reportTv = (TextView) view.findViewById(R.id.tv_report);


        if (mData.flag_attention){
            attTv.setText("取消关注");
        }else {
            attTv.setText("关注");
        }

        if (mData.flag_black){
            blackTv.setText("移出黑名单");
        }else {
            blackTv.setText("拉黑");
        }

        attTv.setOnClickListener(this);
        blackTv.setOnClickListener(this);
        reportTv.setOnClickListener(this);

        // Drops down directly below the share icon with no offset.
        popupWindow.showAsDropDown(shareImage, 0, 0);
    }

    /**
     * The greeting is sent with mid. A successful response only posts a "checkHi" event on the
     * bus; the button itself changes 100 ms later, whatever the server returns.
     */
    @OnClick(R.id.image_hi)
    public void sayHi() {

        RequestParams params = getRequestParams();

        params.put("mid", mid);
        AsyncHttpResponseHandler httpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/Chat/setHello.html");
        HttpBean hb = new HttpBean("http://api.example/index.php/WebApi/Chat/setHello.html", params, httpResponseHandler);

        mModelHttpManager.asyncHttpPost(hb);


        // 不等服务器返回，稍后直接把按钮置为已打招呼
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastNotifyUtils.show(activity);

                hiImage.setBackgroundResource(R.mipmap.member_space_hi_p);
                hiImage.setEnabled(false);

                mHello = "2";
            }
        }, 100);


    }

    @OnClick(R.id.image_next)
    public void nextMid() {


        // Without a profile or a next id, the user gets a toast and the current member stays on
        // screen.
        if (mData == null || TextUtils.isEmpty(mData.next_mid)) {
            ToastUtils.show(activity, "没有下一条数据了...");
            return;
        }

        mid = mData.next_mid;
        getDataFromService(mData.next_mid);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * position is zero-based, so the third page of five reads "3/5".
     */
    @Override
    public void onPageSelected(int position) {

        indicateTv.setText(position + 1 + "/" + mData.photos.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_button:

                moreTv.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.GONE);

                break;
            // Follow sends the id as "mid", while blacklist and report send it as "id". The
            // progress dialog shown here is closed in onSuccessResponse.
            case R.id.tv_attention:


                PublicUtils.showProgress(activity, "请稍后...");

                RequestParams params = getRequestParams();
                params.put("mid", mid);
                AsyncHttpResponseHandler httpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/Mine/setLove.html");
                HttpBean hb = new HttpBean("http://api.example/index.php/WebApi/Mine/setLove.html", params, httpResponseHandler);

                mModelHttpManager.asyncHttpPost(hb);
                break;
            case R.id.tv_black:
                PublicUtils.showProgress(activity, "请稍后...");

                RequestParams params1 = getRequestParams();
                params1.put("id", mid);

                AsyncHttpResponseHandler httpResponseHandler1 = getResponseHandler("http://api.example/index.php/WebApi/User/addBlacklist.html");

                HttpBean httpBean1 = new HttpBean("http://api.example/index.php/WebApi/User/addBlacklist.html", params1, httpResponseHandler1);

                mModelHttpManager.asyncHttpPost(httpBean1);

                break;
            case R.id.tv_report:
                // The popup is closed before the report dialog opens over the screen.
                popupWindow.dismiss();
                showReportDialog();
                break;

        }
    }


    /**
     * The text of the chosen report item is posted as "content" together with the member id. mData
     * is non-null here, because the popup that leads here only opens once a profile has loaded.
     */
    private void showReportDialog() {
        final ReportDialog reportDialog = new ReportDialog(activity, R.style.dialog);

        reportDialog.setOnItemSelectListener(new ReportDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(String data) {

                PublicUtils.showProgress(activity, "请稍后...");

                AsyncHttpResponseHandler httpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/User/addReportApp.html");


                RequestParams params = getRequestParams();


                params.put("id", mid);
                params.put("content", data);


                mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/User/addReportApp.html", params, httpResponseHandler));
            }
        });
        reportDialog.show();


        reportDialog.setName("举报人: " + mData.nickname);
    }

    @Subscribe
    public void onEvent(AnyEvent anyEvent) {

        // Same navigation as nextMid, except an empty next_mid is not checked before fetching.
        if ("nextMember".equals(anyEvent.message)) {

            if (mData != null) {
                mid = mData.next_mid;
                getDataFromService(mData.next_mid);

            } else {
                ToastUtils.show(activity, "数据刷新失败...");
            }
        } else if ("hello".equals(anyEvent.message)) {

            // Only the button changes here. mHello keeps its previous value.
            hiImage.setBackgroundResource(R.mipmap.member_space_hi_p);
            hiImage.setEnabled(false);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so this activity no longer receives bus events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Reads mData at call time, so its pages reflect the profile that was loaded when it was set.
     */
    private class PhotoAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mData.photos == null ? 0 : mData.photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(activity);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


            // An empty photo url still adds a blank page, so the count stays equal to
            // photos.size(), but that page has no image and no tap handler.
            if (!TextUtils.isEmpty(mData.photos.get(position))) {
                Picasso.with(activity).load(mData.photos.get(position)).placeholder(R.mipmap.placeholder).into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The browser opens at the pager's current page and receives the greeting
                        // state, the member id and the original-size photo list.
                        Intent intent = new Intent(activity, BrowsePhotoActivity.class);
                        intent.putExtra("position", viewPager.getCurrentItem());
                        intent.putExtra("hello", mHello);
                        intent.putExtra("mid", mid);
                        intent.putStringArrayListExtra("data", (ArrayList<String>) mData.original_photos);
                        startActivity(intent);
                    }
                });


            }


            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added and returned.
            container.removeView((ImageView) object);
        }
    }
}
