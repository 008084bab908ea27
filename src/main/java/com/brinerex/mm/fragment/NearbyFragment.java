/*
 * Shows nearby users in a pull-to-refresh list, filled first from a cached JSON response and then
 * from a POST that sends the saved province, city and area. The shared flag records whether the
 * pending request is a refresh or a load-more. The success and failure callbacks read it to either
 * replace the list and cache the response or append to it, then end the matching loading
 * indicator. Tapping a row opens that user's profile and remembers the row in mData, so a later
 * checkHi event can mark it as greeted. Each row's hello button marks the row greeted locally and
 * sends a greeting request for that user.
 */
package com.brinerex.mm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brinerex.mm.R;
import com.brinerex.mm.activity.UserInfoActivity;
import com.brinerex.mm.adapter.recyclerview.CommonAdapter;
import com.brinerex.mm.adapter.recyclerview.DividerItemDecoration;
import com.brinerex.mm.adapter.recyclerview.OnItemClickListener;
import com.brinerex.mm.adapter.recyclerview.ViewHolder;
import com.brinerex.mm.base.BaseFragment;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.NearByBean;
import com.brinerex.mm.other.AnyEvent;
import com.brinerex.mm.other.PicassoImageLoader;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.utils.ToastNotifyUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc: 附近frgment,
 */
public class NearbyFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;
    /**
     * Also the SharedPreferences key under which the last refresh response is cached.
     */
    private String url = "http://m.app.example/index.php/WebApi/Nearby/getList.html";//附近的人
    private NearByAdapter adapter;
    /**
     * True for pull-to-refresh and false for load-more; it is set just before each request and
     * read when its response or failure arrives, so the callbacks know which list operation and
     * which completion call apply.
     */
    private boolean flag;//判断是否是下拉刷新
    /**
     * The row the user last opened; the checkHi event changes this object in place.
     */
    private NearByBean.data mData;
    private Handler handler = new Handler();
    @Override
    protected int getContentView() {
        return R.layout.fragment_nearby;
    }

    private ArrayList<NearByBean.data> mDatas;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onEvent only receives events
        // between the two.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AnyEvent anyEvent) {
        if("checkHi".equals(anyEvent.message)) {
            // Nothing happens if no row has been opened yet or no adapter exists. Setting helloed
            // to "1" makes convert draw that row's hello button pressed and disabled.
            if(mData!=null&&adapter!=null){
                mData.helloed = "1";
                adapter.notifyDataSetChanged();
            }

        }
    }
    @Override
    protected void init() {
        mDatas = new ArrayList<>();
        //添加自定义的空视图
        mXRecyclerView.setEmptyView(APPUtils.inflate(R.layout.view_mail_empty));
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mXRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        // Both callbacks send the same request; only flag differs.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                flag = true;
                getHttpDatas();
            }

            @Override
            public void onLoadMore() {
                flag = false;
                getHttpDatas();
            }
        });
        mXRecyclerView.setRefreshProgressStyle(3);
        mXRecyclerView.setLoadingMoreProgressStyle(25);
        mXRecyclerView.setRefreshing(true);

        // Cached JSON from the last successful refresh lets the list show before the network
        // answers; the empty default means nothing is cached.
        String json = (String) SharedPreferencesUtils.getParam(activity, url, "");
        if(!TextUtils.isEmpty(json)) {
            NearByBean nearByBean = JSONHelper.getObject(json, NearByBean.class);
            if(nearByBean.data!=null){
                mDatas = nearByBean.data;
                adapter = new NearByAdapter(activity, R.layout.item_nearbyfragment, mDatas);
                mXRecyclerView.setAdapter(adapter);
            }
            L.d("SearchFragment json: " + json);
        }else {
            L.d("SearchFragment json == null ");
        }

    }

    private void getHttpDatas() {
        AsyncHttpResponseHandler handler = getResponseHandler(url);
        RequestParams params = getRequestParams();
        // Requests 8 items per call; the location values come from preferences and fall back to
        // empty strings when not stored.
        params.put("num", 8);
        params.put("province", SharedPreferencesUtils.getParam(activity, "province", ""));
        params.put("city", SharedPreferencesUtils.getParam(activity, "city", ""));
        params.put("area", SharedPreferencesUtils.getParam(activity, "area", ""));
        mModelHttpManager.asyncHttpPost(new HttpBean(url, params, handler));

    }

    private class NearByAdapter extends CommonAdapter<NearByBean.data> {

        public NearByAdapter(Context context, int layoutId, List<NearByBean.data> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final NearByBean.data data) {
            PicassoImageLoader.displayImage(activity, data.img, holder.getView(R.id.image_icon));
            holder.setText(R.id.tv_nickname, data.nickname);
            holder.setText(R.id.tv_age, data.age + "岁");
            holder.setText(R.id.tv_area, data.province);
            TextView heightTv = holder.getView(R.id.tv_height);
            if (TextUtils.isEmpty(data.height)) {
                heightTv.setVisibility(View.GONE);
            } else {
                heightTv.setVisibility(View.VISIBLE);
                heightTv.setText(data.height + "cm");
            }
            TextView hobby1Tv = holder.getView(R.id.tv_hobby1);
            if (TextUtils.isEmpty(data.hobby)) {
                hobby1Tv.setVisibility(View.GONE);
            } else {
                hobby1Tv.setVisibility(View.VISIBLE);
                hobby1Tv.setText(data.hobby);
            }
            TextView hobby2Tv = holder.getView(R.id.tv_hobby2);
            if (TextUtils.isEmpty(data.character)) {
                hobby2Tv.setVisibility(View.GONE);
            } else {
                hobby2Tv.setVisibility(View.VISIBLE);
                hobby2Tv.setText(data.character);
            }
            holder.setText(R.id.tv_location, data.distance + "km");

            ImageView sayImage = holder.getView(R.id.image_hello);

            // Only the exact string "0" enables greeting; any other value, including null, shows
            // the pressed image and disables the button.
            if ("0".equals(data.helloed)) {
                sayImage.setImageResource(R.mipmap.list_item_user_btn_bg_default);
                sayImage.setEnabled(true);
            } else {
                sayImage.setImageResource(R.mipmap.list_item_user_btn_bg_press);
                sayImage.setEnabled(false);
            }

            sayImage.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The row is updated after a 50 ms delay through the fragment's Handler,
                    // whether or not the request below succeeds.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            data.helloed = "1";
                            adapter.notifyDataSetChanged();
                            ToastNotifyUtils.show(activity);
                        }
                    },50);
                    RequestParams params = getRequestParams();
                    params.put("mid",data.mid);
                    // The greeting POST sends only mid; success is ignored and failure only
                    // dismisses the progress indicator.
                    mModelHttpManager.asyncHttpPost(new HttpBean("http://m.app.example/index.php/WebApi/Chat/setHello.html",params,new AsyncHttpResponseHandler(){

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            PublicUtils.dimissProgress();
                        }
                    }));
                }
            });
        }
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
        super.onSuccessResponse(statusCode, headers, response, url);
        NearByBean nearByBean = JSONHelper.getObject(response, NearByBean.class);
        // A response without data leaves the list unchanged and only ends the loading indicator
        // matching flag.
        if (nearByBean.data!=null) {
            ArrayList<NearByBean.data> datas = nearByBean.data;
            // Only refresh results are cached, and they replace the list with a new adapter;
            // load-more appends to mDatas, which the current adapter already shows.
            if (flag) {
                SharedPreferencesUtils.setParam(activity, url, response);
                mDatas = datas;
                adapter = new NearByAdapter(activity, R.layout.item_nearbyfragment, mDatas);
                mXRecyclerView.setAdapter(adapter);
                mXRecyclerView.refreshComplete();
            } else {
                mDatas.addAll(datas);
                adapter.notifyDataSetChanged();
                mXRecyclerView.loadMoreComplete();
            }
            // The click listener is set again after every successful response with data, so the
            // new adapter made on refresh also gets one.
            adapter.setOnItemClickListener(new OnItemClickListener<NearByBean.data>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, NearByBean.data data, int position) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    // The position is shifted down by one before indexing mDatas, so position 1
                    // opens mDatas[0].
                    mData = mDatas.get(position - 1);
                    String mid = mData.mid;
                    intent.putExtra("data",mid);
                    intent.putExtra("from","nearby");
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, NearByBean.data data, int position) {
                    return false;
                }
            });
        } else if (flag) {
            mXRecyclerView.refreshComplete();
        } else {
            mXRecyclerView.loadMoreComplete();
        }

    }

    @Override
    protected void onFailResponse(int statusCode, Header[] headers, String errorResponse, Throwable e, String url) {
        super.onFailResponse(statusCode, headers, errorResponse, e, url);
        // On failure the list is unchanged; only the loading indicator matching flag is stopped.
        if(flag){
            mXRecyclerView.refreshComplete();
        }else {
            mXRecyclerView.loadMoreComplete();
        }
    }
}
