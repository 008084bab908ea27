/*
 * Shows letters as a paged pull-to-refresh list, and adds a horizontal row of recommended users
 * when the list is short. init sets up the list, shows the last cached first page and starts a
 * refresh. A refresh asks for page 0 and the letter count, while load-more asks for the next page.
 * Every reply returns through onSuccessResponse, which routes it by request URL. The shared flag
 * and start fields record whether the pending reply is a refresh or a next page and which page it
 * asked for, and onFailResponse uses them to stop the spinner and step start back.
 */
package com.brinerex.mm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.activity.ChatActivity;
import com.brinerex.mm.activity.InfoCenterActivity;
import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.UserInfoActivity;
import com.brinerex.mm.adapter.recyclerview.CommonAdapter;
import com.brinerex.mm.adapter.recyclerview.DividerItemDecoration;
import com.brinerex.mm.adapter.recyclerview.OnItemClickListener;
import com.brinerex.mm.adapter.recyclerview.ViewHolder;
import com.brinerex.mm.base.BaseFragment;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.MailBean;
import com.brinerex.mm.model.NearByBean;
import com.brinerex.mm.model.StringBean;
import com.brinerex.mm.other.PicassoImageLoader;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.utils.ToastNotifyUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MailFragment extends BaseFragment {
	@BindView(R.id.recyclerView)
	XRecyclerView mXRecyclerView;
	@BindView(R.id.mail_foot_view)
	LinearLayout footLl;
	@BindView(R.id.footRecyclerView)
	RecyclerView footRecyclerView;
	@BindView(R.id.view_empty)
	View emptyView;

	private MailAdapter adapter;
	private RecommendAdapter recommendAdapter;
	/**
	 * Holds the rows shown after a network refresh; load-more appends to it, and letter clicks
	 * index into it.
	 */
	private ArrayList<MailBean.data> mDatas;
	/**
	 * The letter page endpoint, which is also the key for the cached refresh response and the
	 * default route in onSuccessResponse.
	 */
	private String url = "http://m.app.example/index.php/WebApi/Letter/getListApp.html";

	/**
	 * This is true when the latest page request is a refresh and false for load-more; it is set
	 * before each request and read when the reply arrives.
	 */
	private boolean flag;
	/**
	 * The page number sent as p: it resets to 0 on refresh, goes up by one on load-more and goes
	 * back down when a request fails.
	 */
	private int start;
	/**
	 * Created on the fragment's thread, so delayed hello updates run on that thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected int getContentView() {
		return R.layout.fragment_mail;
	}

	/**
	 * Posts the count request; onSuccessResponse passes its reply to MainActivity.setMsgCount.
	 */
	private void getMailCount() {
		String url = "http://m.app.example/index.php/WebApi/Letter/getLetterNum.html";
		AsyncHttpResponseHandler responseHandler = getResponseHandler(url);
		RequestParams params = getRequestParams();
		mModelHttpManager.asyncHttpPost(new HttpBean(url, params, responseHandler));
	}

	@Override
	protected void init() {
		mXRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mXRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
		mDatas = new ArrayList<>();
		mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at page 0 and also refreshes the count, while load-more only
				// asks for the next page.
				start = 0;
				flag = true;
				getHttpDatas();
				getMailCount();
			}

			@Override
			public void onLoadMore() {
				start++;
				flag = false;
				getHttpDatas();
			}
		});
		//refresh_progressview
		mXRecyclerView.setRefreshProgressStyle(3);
		//loadingmoreprogressstyle
		mXRecyclerView.setLoadingMoreProgressStyle(25);
		//try to refresh
		mXRecyclerView.setRefreshing(true);

		// Shows the last saved refresh response while the network request is pending; the cached
		// rows go straight to the adapter and are not put in mDatas.
		String json = (String) SharedPreferencesUtils.getParam(activity, url, "");
		if( !TextUtils.isEmpty(json) ){
			MailBean mailBean = JSONHelper.getObject(json, MailBean.class);
			if (mailBean.data != null) {
				adapter = new MailAdapter(activity, R.layout.item_mailfragment, mailBean.data);
				mXRecyclerView.setAdapter(adapter);
			}
			L.d("Cache MailFragment json: " + json);
		}else{
			L.d("Cache MailFragment json == null ");
		}

	}

	@OnClick(R.id.tv_recommend)
	public void enterInfoCenter() {
		Intent intent = new Intent(activity, InfoCenterActivity.class);
		startActivity(intent);
	}


	private void getHttpDatas() {
		AsyncHttpResponseHandler responseHandler = getResponseHandler(url);
		RequestParams params = getRequestParams();
		// Asks for eight rows per page, with pages counted from 0, so a start of 2 requests the
		// third page.
		params.put("num", 8);
		params.put("p", start);
		mModelHttpManager.asyncHttpPost(new HttpBean(url, params, responseHandler));

	}

	@Override
	protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
		super.onSuccessResponse(statusCode, headers, response, url);
		// Replies are told apart by the URL they were requested with; any reply that is neither
		// the recommend nor the count endpoint is treated as a letter page.
		if(url.equals("http://m.app.example/index.php/WebApi/Fate/getList.html")) {
			NearByBean nearByBean = JSONHelper.getObject(response, NearByBean.class);
			final ArrayList<NearByBean.data> data = nearByBean.data;
			if (data != null) {
				recommendAdapter = new RecommendAdapter(activity, R.layout.item_footmail, data);
				footRecyclerView.setAdapter(recommendAdapter);
				recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view, Object o, final int position) {
						Intent intent = new Intent(activity, UserInfoActivity.class);
						String mid = data.get(position).mid;
						intent.putExtra("data", mid);
						startActivity(intent);
					}

					@Override
					public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
						return false;
					}
				}, true);
			}
		} else if("http://m.app.example/index.php/WebApi/Letter/getLetterNum.html".equals(url)){
			StringBean data = JSONHelper.getObject(response, StringBean.class);
			if(data.data != null){
				// The cast requires that this fragment is hosted by MainActivity.
				MainActivity mainActivity = (MainActivity) activity;
				mainActivity.setMsgCount(data.data);
			}

		} else {
			MailBean mailBean = JSONHelper.getObject(response, MailBean.class);
			if (mailBean.data != null) {
				ArrayList<MailBean.data> datas = mailBean.data;
				// On refresh the reply replaces the list and is saved as the cache for the next
				// init; on load-more it is appended to mDatas and the existing adapter is redrawn.
				if (flag) {
					SharedPreferencesUtils.setParam(activity, url, response);
					mDatas = datas;
					adapter = new MailAdapter(activity, R.layout.item_mailfragment, mDatas);
					mXRecyclerView.setAdapter(adapter);
					mXRecyclerView.refreshComplete();
					// Fewer than three letters shows the footer and fetches recommended users to
					// fill it, so two letters after a refresh starts the recommend request.
					if (mDatas.size() < 3) {
						footLl.setVisibility(View.VISIBLE);
						//addFootView
						addMoreFootView();
					} else {
						footLl.setVisibility(View.GONE);

					}
				} else {
					mDatas.addAll(datas);
					adapter.notifyDataSetChanged();
					mXRecyclerView.loadMoreComplete();
				}
				// This check follows both branches, so an empty first page swaps the list for the
				// clickable empty view.
				if(mDatas.size() == 0){
					emptyView.setVisibility(View.VISIBLE);
					mXRecyclerView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					mXRecyclerView.setVisibility(View.VISIBLE);
				}

				// The listener is set again on every successful page so that it reads the current
				// adapter.
				adapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view, Object o, int position) {

						L.d("mDatas size: " + mDatas.size() +"---------"+mDatas+"===========" + position);
						Intent intent = new Intent(activity, ChatActivity.class);
						// The list position is one ahead of the mDatas index, so position 1 opens
						// mDatas[0]; setting status to "1" hides the marker that
						// MailAdapter.convert draws.
						MailBean.data data = mDatas.get(position - 1);
						data.status = "1";
						adapter.notifyDataSetChanged();
						intent.putExtra("mid", data.mid);
						intent.putExtra("nickname", data.nickname);
						startActivity(intent);
					}

					@Override
					public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
						return false;
					}
				});
			} else if (flag) {
				// With no data the spinner still has to be stopped for whichever kind of request
				// was pending.
				mXRecyclerView.refreshComplete();
			} else {
				mXRecyclerView.loadMoreComplete();
			}


		}

	}


	@Override
	protected void onFailResponse(int statusCode, Header[] headers, String errorResponse, Throwable e, String url) {
		super.onFailResponse(statusCode, headers, errorResponse, e, url);
		// Stops the spinner for the kind of request last started; a failed load-more steps start
		// back, so the next load-more asks for the same page again.
		if (flag) {
			mXRecyclerView.refreshComplete();
		} else {
			start--;
			mXRecyclerView.loadMoreComplete();
		}
	}

	@OnClick(R.id.view_empty)
	public void enterRefreshData(){
		// Runs the same refresh path as a pull-down, through the list's loading listener.
		mXRecyclerView.setRefreshing(true);
	}

	private class MailAdapter extends CommonAdapter<MailBean.data> {

		public MailAdapter(Context context, int layoutId, List<MailBean.data> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void convert(ViewHolder holder, MailBean.data data) {

			Picasso.with(activity)
					.load(data.img)
					.placeholder(R.mipmap.placeholder)
					.into((ImageView) holder.getView(R.id.image_icon));

			holder.setText(R.id.tv_nickname, data.nickname);
			holder.setText(R.id.tv_time, data.datetime);

			ImageView lookImage = holder.getView(R.id.image_look);
			// A status of "0" shows the image_look marker; opening the letter sets the status to
			// "1", which hides it.
			if("0".equals(data.status)){
				lookImage.setVisibility(View.VISIBLE);
			} else {
				lookImage.setVisibility(View.GONE);
			}

			holder.setText(R.id.tv_info, data.age + "岁  " + data.height + "cm");
		}
	}



	//添加更多footview
	private void addMoreFootView() {
		// Sets a horizontal layout before asking for six recommended users; the reply builds
		// RecommendAdapter in onSuccessResponse.
		footRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
		String url = "http://m.app.example/index.php/WebApi/Fate/getList.html";
		AsyncHttpResponseHandler responseHandler = getResponseHandler(url);
		RequestParams params = getRequestParams();
		params.put("num", 6);
		mModelHttpManager.asyncHttpPost(new HttpBean(url, params, responseHandler));
	}

	private class RecommendAdapter extends CommonAdapter<NearByBean.data> {

		public RecommendAdapter(Context context, int layoutId, List<NearByBean.data> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void convert(ViewHolder holder, final NearByBean.data data) {
			PicassoImageLoader.displayImage(activity, data.img, holder.getView(R.id.image_icon));

			final ImageView sayImage = holder.getView(R.id.image_hello);
			// A helloed value of "0" leaves the hello button enabled; any other value shows the
			// pressed image and disables the button.
			if("0".equals(data.helloed)){
				sayImage.setImageResource(R.mipmap.list_item_user_btn_bg_default);
				sayImage.setEnabled(true);
			} else {
				sayImage.setImageResource(R.mipmap.list_item_user_btn_bg_press);
				sayImage.setEnabled(false);
			}

			sayImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The local state changes after 50 ms whatever the server returns, and the
					// hello request's handler ignores both success and failure.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							data.helloed = "1";
							// Redraws the rows so that the tapped user's button switches to its
							// pressed, disabled state.
							recommendAdapter.notifyDataSetChanged();
							ToastNotifyUtils.show(activity);
						}
					}, 50);

					//Hello
					String url = "http://m.app.example/index.php/WebApi/Chat/setHello.html";
					RequestParams params = getRequestParams();
					params.put("mid", data.mid);
					mModelHttpManager.asyncHttpPost(new HttpBean(url, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

						}
					}));
				}
			});
		}
	}

}
