/*
 * Shows a full-screen, swipeable gallery of the photo URLs passed in the Intent, with a page
 * indicator and a greeting button. init reads the extras and sets the indicator and button state,
 * then attaches the adapter and jumps to the starting page. onPageSelected keeps the indicator in
 * step as the user swipes. Tapping the button posts the member id to the setHello endpoint, and
 * onSuccessResponse disables the button and broadcasts events when the reply code is 200. The next
 * button and a tap on any photo both close the screen.
 */
package com.brinerex.mm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.BaseBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.other.AnyEvent;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.ToastNotifyUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowsePhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ArrayList<String> datas;//图片地址
    @BindView(R.id.tv_indicate)
    TextView indicateTv;
    @BindView(R.id.image_hi)
    ImageButton hiImage;
    @BindView(R.id.rl_hello)
    RelativeLayout helloRl;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Member id sent with the greeting request; it is null when the Intent has no mid extra.
     */
    private String mid;

    @Override
    protected int getContentView() {
        return R.layout.activity_browsephoto;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before any content view is added, so both window
        // calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // With no position extra, the gallery starts at the first photo.
        int position = intent.getIntExtra("position", 0);
        datas = intent.getStringArrayListExtra("data");
        String hello = intent.getStringExtra("hello");//0表示可以打招呼，1表示不可以
        mid = intent.getStringExtra("mid");
        String type = intent.getStringExtra("type");

        // With no photos the pager gets no adapter or listener, so only the toast is shown.
        if (datas == null || datas.size() == 0) {
            ToastUtils.show(activity, "暂无数据...");
        } else {
            if (!TextUtils.isEmpty(type)) {//有type时隐藏打招呼区域
                helloRl.setVisibility(View.INVISIBLE);
            }
            L.d("position: " + position);
            L.d("datas: " + datas);
            // The indicator is 1-based: starting at position 2 of 5 photos shows 3/5.
            indicateTv.setText((position + 1) + "/" + datas.size());
            // Any value other than "0", including a missing extra, leaves the button disabled with
            // the already-greeted image.
            if (!"0".equals(hello)) {
                hiImage.setEnabled(false);
                hiImage.setBackgroundResource(R.mipmap.member_space_hi_p);
            } else {
                hiImage.setEnabled(true);
                hiImage.setBackgroundResource(R.mipmap.member_hi_n);
            }
            // The adapter is set before setCurrentItem so the pager has pages to move to. The
            // indicator is set directly above rather than left to a page-change callback.
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(new BrowseAdapter());
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String requestUrl) {
        super.onSuccessResponse(statusCode, headers, responseString, requestUrl);
        // The progress dialog is dismissed for every successful response, not only the greeting
        // reply.
        PublicUtils.dimissProgress();
        if ("http://m.example-app.example/index.php/WebApi/Chat/setHello.html".equals(requestUrl)) {
            BaseBean baseBean = JSONHelper.getObject(responseString, BaseBean.class);
            // Any code other than 200 changes nothing, leaving the button enabled for another try.
            if (200 == baseBean.code) {
                ToastNotifyUtils.show(activity);
                hiImage.setBackgroundResource(R.mipmap.member_space_hi_p);
                hiImage.setEnabled(false);
                EventBus.getDefault().post(new AnyEvent("hello"));//用来通知是否打招呼了
                EventBus.getDefault().post(new AnyEvent("checkHi"));
            }
        }
    }

    @OnClick(R.id.image_hi)
    public void sayHi() {
        PublicUtils.showProgress(activity, "请稍后...");
        RequestParams params = getRequestParams();
        params.put("mid", mid);
        // The same URL string is given to the handler and the request, so onSuccessResponse can
        // recognise the reply by requestUrl.
        AsyncHttpResponseHandler handler = getResponseHandler("http://m.example-app.example/index.php/WebApi/Chat/setHello.html");
        mModelHttpManager.asyncHttpPost(new HttpBean("http://m.example-app.example/index.php/WebApi/Chat/setHello.html", params, handler));
    }

    @OnClick(R.id.image_next)
    public void enterNext() {
        // Subscribers to AnyEvent receive nextMember before this screen closes.
        EventBus.getDefault().post(new AnyEvent("nextMember"));
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same 1-based form as init. This runs only when datas is non-empty, since the
        // listener is added only then.
        indicateTv.setText((position + 1) + "/" + datas.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private class BrowseAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its PhotoView, because instantiateItem returns the view it
            // adds.
            return view == object;
        }

        //当我们滑动到哪一页的时候，ArrayList集合中的哪一个就被显示到,所以要让position等于当前的页码的索引
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(activity);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A null or empty URL leaves the page blank; otherwise the placeholder shows while
            // Picasso loads the image.
            if(!TextUtils.isEmpty(datas.get(position))){
                Picasso.with(activity).load(datas.get(position)).placeholder(R.mipmap.placeholder).into(photoView);
            }

            // A tap anywhere on a photo closes the whole screen.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView added in instantiateItem; the cast holds because PhotoView is
            // an ImageView.
            container.removeView((ImageView) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
