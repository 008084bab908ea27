package com.brinerex.mm.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.factory.FragmentFactory;
import com.brinerex.mm.model.CheckBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.StringBean;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.CommonDialog;
import com.brinerex.mm.view.NoScrollViewPager;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends BaseActivity{
    @BindView(R.id.tx_lot)
    TextView mLotTv;
    @BindView(R.id.tx_search)
    TextView mSearchTv;
    @BindView(R.id.tx_mail)
    TextView mMailTv;
    @BindView(R.id.tx_nearby)
    TextView mNearbyTv;
    @BindView(R.id.tx_me)
    TextView meTv;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_msg_count)
    TextView countTv;

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        getPersimmions();

        //获取版本号信息
        String url = "http://api.example/index.php/WebApi/AppVersion/checkVersion.html";
        AsyncHttpResponseHandler handler = getResponseHandler(url);
        RequestParams params = getRequestParams();
        //当前版本号
        params.put("version", APPUtils.getAppVersion());
        mModelHttpManager.asyncHttpPost(new HttpBean(url, params, handler));


        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return FragmentFactory.createFragment(i);
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否已有该权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要向用户解释这个权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ToastUtils.show(activity,"拒绝权限可能会导致一些异常...");
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, SDK_PERMISSION_REQUEST);
                } else {
                    //直接请求权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, SDK_PERMISSION_REQUEST);
                }
            } else {
                mLocationClient.start();
            }
        } else {
            mLocationClient.start();
        }
    }

    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // 如果请求被取消，则结果数组为空。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被用户同意，开始定位
                    mLocationClient.start();
                }
                break;
            default:
                break;
        }
    }


    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        /**
         * 可选，设置定位模式，默认高精度
         * LocationMode.Hight_Accuracy：高精度；
         * LocationMode. Battery_Saving：低功耗；
         * LocationMode. Device_Sensors：仅使用设备；
         */
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        /**
         * 可选，设置返回经纬度坐标类型，默认gcj02
         * gcj02：国测局坐标；
         * bd09ll：百度经纬度坐标；
         * bd09：百度墨卡托坐标；
         * 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
         */
        option.setCoorType("bd09ll");
        /**
         * 可选，设置发起定位请求的间隔，int类型，单位ms
         * 如果设置为0，则代表单次定位，即仅定位一次，默认为0
         * 如果设置非0，需设置1000ms以上才有效
         */
        int span = 0;
        option.setScanSpan(span);
        /**
         * 可选，设置是否需要地址信息
         */
        option.setIsNeedAddress(true);
        /**
         * 可选，设置是否使用gps，默认false
         * 使用高精度和仅用设备两种定位模式的，参数必须设置为true
         */
        option.setOpenGps(true);
        /**
         * 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
         */
        option.setLocationNotify(false);
        /**
         * 可选，设置是否需要位置语义化结果
         */
        option.setIsNeedLocationDescribe(false);
        /**
         * 可选，设置是否需要POI结果
         */
        option.setIsNeedLocationPoiList(true);
        /**
         * 可选，定位SDK内部是一个service，并放到了独立进程。
         * 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
         */
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // 161：网络定位结果
            if (BDLocation.TypeNetWorkLocation == location.getLocType()) {
                Address address = location.getAddress();
                String province = address.province;
                String city = address.city;
                String area = address.district;

                province = province.replace("省", "");
                city = city.replace("市", "");

                SharedPreferencesUtils.setParam(activity, "province", province);
                SharedPreferencesUtils.setParam(activity, "city", city);
                SharedPreferencesUtils.setParam(activity, "area", area);

                mLocationClient.stop();
            } else {
                L.d("定位失败...");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d("MainActivity onResume call ");
        //获取消息总数
        getMailCount();
    }

    private void getMailCount() {
        String url = "http://api.example/index.php/WebApi/Letter/getLetterNum.html";
        AsyncHttpResponseHandler handler = getResponseHandler(url);
        RequestParams params = getRequestParams();
        mModelHttpManager.asyncHttpPost(new HttpBean(url, params, handler));
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
        super.onSuccessResponse(statusCode, headers, response, url);
        if ("http://api.example/index.php/WebApi/Letter/getLetterNum.html".equals(url)) {
            StringBean stringBean = JSONHelper.getObject(response, StringBean.class);
            if (stringBean.data!=null){
                if ("0".equals(stringBean.data)) {
                    countTv.setVisibility(View.GONE);
                }else {
                    countTv.setVisibility(View.VISIBLE);
                    countTv.setText(stringBean.data);
                }
            }
            return;
        }
        CheckBean checkBean = JSONHelper.getObject(response, CheckBean.class);
        final CheckBean.data checkData = checkBean.data;
        if (checkData != null && !checkData.flag && !TextUtils.isEmpty(checkData.down_url)) {
            CommonDialog.show(activity, "有新版本" + checkData.version, getResources().getString(R.string.update_des),
                    "取消", "更新", new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(checkData.down_url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                    }, false);
        }
    }

    public void setMsgCount(String msgCount){
        if ("0".equals(msgCount)) {
            countTv.setVisibility(View.GONE);
        }else {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(msgCount);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean data = intent.getBooleanExtra("data", false);
        String pay = intent.getStringExtra("pay");
        if (data) {
            //来自极光推送消息
            selectMailFragment();
        }else if(!TextUtils.isEmpty(pay)){
            selectLot();
        }
    }

    /**
     * 选中Mail的Fragment
     */
    public void selectMailFragment() {
        mLotTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mLotTv, R.mipmap.tab_icon_1_default);

        mSearchTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mSearchTv, R.mipmap.tab_icon_2_default);

        mMailTv.setTextColor(getResources().getColor(R.color.theme_red));
        APPUtils.setTextTopDrawable(mMailTv, R.mipmap.tab_icon_3_focused);

        mNearbyTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mNearbyTv, R.mipmap.tab_icon_4_default);

        meTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(meTv, R.mipmap.tab_icon_5_default);

        mViewPager.setCurrentItem(2,false);
    }

    @OnClick(R.id.tx_lot)
    public void selectLot(){
        mLotTv.setTextColor(getResources().getColor(R.color.theme_red));
        APPUtils.setTextTopDrawable(mLotTv, R.mipmap.tab_icon_1_focused);

        mSearchTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mSearchTv, R.mipmap.tab_icon_2_default);

        mMailTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mMailTv, R.mipmap.tab_icon_3_default);

        mNearbyTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mNearbyTv, R.mipmap.tab_icon_4_default);

        meTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(meTv, R.mipmap.tab_icon_5_default);

        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tx_search)
    public void selectSearch(){
        mLotTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mLotTv, R.mipmap.tab_icon_1_default);

        mSearchTv.setTextColor(getResources().getColor(R.color.theme_red));
        APPUtils.setTextTopDrawable(mSearchTv, R.mipmap.tab_icon_2_focused);

        mMailTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mMailTv, R.mipmap.tab_icon_3_default);

        mNearbyTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mNearbyTv, R.mipmap.tab_icon_4_default);

        meTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(meTv, R.mipmap.tab_icon_5_default);

        mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tx_mail)
    public void selectMail(){
        mLotTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mLotTv, R.mipmap.tab_icon_1_default);

        mSearchTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mSearchTv, R.mipmap.tab_icon_2_default);

        mMailTv.setTextColor(getResources().getColor(R.color.theme_red));
        APPUtils.setTextTopDrawable(mMailTv, R.mipmap.tab_icon_3_focused);

        mNearbyTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mNearbyTv, R.mipmap.tab_icon_4_default);

        meTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(meTv, R.mipmap.tab_icon_5_default);

        mViewPager.setCurrentItem(2);
    }

    @OnClick(R.id.tx_nearby)
    public void selectNearby(){
        mLotTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mLotTv, R.mipmap.tab_icon_1_default);

        mSearchTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mSearchTv, R.mipmap.tab_icon_2_default);

        mMailTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mMailTv, R.mipmap.tab_icon_3_default);

        mNearbyTv.setTextColor(getResources().getColor(R.color.theme_red));
        APPUtils.setTextTopDrawable(mNearbyTv, R.mipmap.tab_icon_4_foucsed);

        meTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(meTv, R.mipmap.tab_icon_5_default);

        mViewPager.setCurrentItem(3);
    }

    @OnClick(R.id.tx_me)
    public void selectMe(){
        mLotTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mLotTv, R.mipmap.tab_icon_1_default);

        mSearchTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mSearchTv, R.mipmap.tab_icon_2_default);

        mMailTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mMailTv, R.mipmap.tab_icon_3_default);

        mNearbyTv.setTextColor(getResources().getColor(R.color.gray_dark));
        APPUtils.setTextTopDrawable(mNearbyTv, R.mipmap.tab_icon_4_default);

        meTv.setTextColor(getResources().getColor(R.color.theme_red));
        APPUtils.setTextTopDrawable(meTv, R.mipmap.tab_icon_5_foucsed);

        mViewPager.setCurrentItem(4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            CommonDialog.show(activity, "提示", R.string.dialog_des, "取消", "确定", new CommonDialog.OnClickListener() {
                @Override
                public void onClick(CommonDialog dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        MobclickAgent.onKillProcess(activity);

                        finish();
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    }
                }
            }, false);

            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }

}
