/*
 * Runs a five-step questionnaire inside one list. Each tap records the answer for the current
 * step, then replaces the prompt text, the title counter, the avatar image and the list options
 * for the next step. The step is held in index, and titles is cleared and refilled in place at
 * each step before the adapter is refreshed. Marriage and education are saved as 1-based
 * positions, while character, job and hobby are saved as the tapped option's text. On the fifth
 * tap all five answers are posted, and a successful response closes this screen and opens
 * RecommendDailyActivity.
 */
package com.brinerex.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brinerex.mm.R;
import com.brinerex.mm.adapter.recyclerview.CommonAdapter;
import com.brinerex.mm.adapter.recyclerview.OnItemClickListener;
import com.brinerex.mm.adapter.recyclerview.ViewHolder;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.view.TitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 单身问卷调查
 */
public class RegisterRequestActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_des)
    TextView mDesTx;
    @BindView(R.id.image_icon)
    ImageView iconImage;

    private QuestionAdapter adapter1;

    private List<String> titles;

    /**
     * Current question, from 1 to 5. It starts at 1 because init fills titles with the options of
     * the first question.
     */
    private int index = 1;

    /**
     * Stored as position + 1, so tapping the second row (position 1) stores 2. Stays 0 until its
     * step is answered.
     */
    private int marriage;
    private int education;
    /**
     * Start as empty strings, so before their step is answered they log as empty text rather than
     * null.
     */
    private String character = "";
    private String job = "";
    private String hobby = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_registerquestion;
    }

    @Override
    protected void init() {
        titles = new ArrayList<>();
        // Captured once as final so the click listener can update the "n/5" counter in the title
        // bar.
        final TextView centerTx = mTitleBar.getCenterTx();
        titles.add("未婚");
        titles.add("离异");
        titles.add("丧偶");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter1 = new QuestionAdapter(activity, R.layout.item_register_question, titles);
        mRecyclerView.setAdapter(adapter1);

        // Each branch reads its answer before clearing titles, so position still refers to the
        // options the user saw when tapping.
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (index == 1) {
                    // Example: tapping the first row (position 0) stores marriage = 1.
                    marriage = position + 1;
                    centerTx.setText("回答问题(2/5)");
                    mDesTx.setText("我现在广东,今年19岁,我能知道你是什么学历么?");
                    Picasso.with(activity).load(R.mipmap.re_icon2).fit().into(iconImage);
                    titles.clear();
                    titles.add("初中及以下");
                    titles.add("高中及中专");
                    titles.add("大专");
                    titles.add("本科");
                    titles.add("硕士及以上");
                    // Refreshes the rows after titles was cleared and refilled with the options
                    // for the next step.
                    adapter1.notifyDataSetChanged();
                    // index advances only after the new options are in place, so the next tap is
                    // read against this step's list.
                    index = 2;

                } else if (index == 2) {
                    education = position + 1;
                    centerTx.setText("回答问题(3/5)");
                    mDesTx.setText("我是广东人,你能说说你是什么性格的人么?");
                    Picasso.with(activity).load(R.mipmap.re_icon3).fit().into(iconImage);
                    titles.clear();
                    titles.add("幽默");
                    titles.add("理智");
                    titles.add("孝顺");
                    titles.add("善良");
                    titles.add("冷静");
                    adapter1.notifyDataSetChanged();
                    index = 3;

                } else if (index == 3) {
                    // Unlike the first two steps, this stores the option text. Tapping the first
                    // row, for example, stores "幽默".
                    character = titles.get(position);
                    centerTx.setText("回答问题(4/5)");
                    mDesTx.setText("嗯,我是企业职工,你是做什么工作的啊?");
                    Picasso.with(activity).load(R.mipmap.re_icon4).fit().into(iconImage);
                    titles.clear();
                    titles.add("在校学生");
                    titles.add("军人");
                    titles.add("私营业主");
                    titles.add("企业职工");
                    titles.add("农业劳动者");
                    titles.add("事业单位工作者");
                    titles.add("其他");
                    adapter1.notifyDataSetChanged();
                    index = 4;
                } else if (index == 4) {
                    job = titles.get(position);
                    centerTx.setText("回答问题(5/5)");
                    mDesTx.setText("我今年19岁,你平时有什么兴趣爱好呢?");
                    Picasso.with(activity).load(R.mipmap.re_icon5).fit().into(iconImage);
                    titles.clear();
                    titles.add("上网");
                    titles.add("养小动物");
                    titles.add("摄影");
                    titles.add("听音乐");
                    titles.add("跳舞");
                    titles.add("做运动");
                    adapter1.notifyDataSetChanged();
                    index = 5;
                } else if (index == 5) {
                    hobby = titles.get(position);
                    // The progress dialog opened here is dismissed in onSuccessResponse.
                    PublicUtils.showProgress(activity, "正在加载...");
                    // The five answers are added on top of whatever params BaseActivity's
                    // getRequestParams returns.
                    RequestParams requestParams = getRequestParams();
                    requestParams.put("marriage", marriage);
                    requestParams.put("education", education);
                    requestParams.put("character", character);
                    requestParams.put("job", job);
                    requestParams.put("hobby", hobby);
                    AsyncHttpResponseHandler asyncHttpResponseHandler = getResponseHandler("http://api.example/index.php/WebApi/Mine/setInfo.html");
                    mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Mine/setInfo.html", requestParams, asyncHttpResponseHandler));
                }
                // These logs run after every tap, including the final one, and show the answers
                // gathered so far.
                L.d("marriage:" + marriage);
                L.d("education:" + education);
                L.d("character:" + character);
                L.d("job:" + job);
                L.d("hobby:" + hobby);
            }

            // Returning false leaves long presses unhandled.
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        }, true);
    }


    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String url) {
        super.onSuccessResponse(statusCode, headers, responseString, url);
        PublicUtils.dimissProgress();
        Intent intent = new Intent(activity, RecommendDailyActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Shows each option text with its 1-based row number, so the first row gets "1".
     */
    private class QuestionAdapter extends CommonAdapter<String> {

        public QuestionAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s) {

            holder.setText(R.id.item_tv, s);
            // Appending an empty string turns the position number into text for setText.
            holder.setText(R.id.item_tv_pos, (getPosition(holder) + 1) + "");
        }
    }

}
