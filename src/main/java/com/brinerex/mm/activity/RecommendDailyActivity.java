/*
 * Shows daily recommended members two at a time, left and right, and lets the user like one of
 * each pair or skip. init posts a request for recommended members, and onSuccessResponse fills the
 * first pair from that response. Each tap goes through chooseNext, which records the liked
 * member's mid, shows the next pair, and after the last round posts all collected mids in one
 * request. The same success handler tells the two responses apart by interface string, and once
 * the batch like succeeds it replaces this screen with MainActivity. datas, index and midList are
 * state shared across these calls.
 */
package com.brinerex.mm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.NearByBean;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.view.TitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class RecommendDailyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.image_left)
    ImageView leftImage;
    @BindView(R.id.tv_left_username)
    TextView leftUserNameTv;
    @BindView(R.id.tv_left_age)
    TextView leftAgeTv;
    @BindView(R.id.image_right)
    ImageView rightImage;
    @BindView(R.id.tv_right_username)
    TextView rightUserNameTv;
    @BindView(R.id.tv_right_age)
    TextView rightAgeTv;
    /**
     * Recommended members from the response, read in pairs: pair n (1-based) sits at positions
     * 2n-2 and 2n-1.
     */
    private ArrayList<NearByBean.data> datas;
    /**
     * 1-based number of the pair on screen; it starts at 1 because onSuccessResponse shows the
     * first pair without going through chooseNext.
     */
    private int index = 1;
    private TextView centerTx;
    /**
     * mid values of liked members, in the order liked; they are joined with commas when the batch
     * request is sent.
     */
    private List<String> midList;

    @Override
    protected int getContentView() {
        return R.layout.activity_recommenddaily;
    }

    @Override
    protected void init() {
        centerTx = titleBar.getCenterTx();
        midList = new ArrayList<>();
        RequestParams requestParams = getRequestParams();
        PublicUtils.showProgress(activity, "正在获取...");
        // The handler is keyed by the same interface string as the request, and onSuccessResponse
        // uses that key to tell this response apart from the batch-like response.
        final AsyncHttpResponseHandler responseHandler = getResponseHandler("http://m.dating.example/index.php/WebApi/Index/getRecommendMember.html");
        mModelHttpManager.asyncHttpPost(new HttpBean("http://m.dating.example/index.php/WebApi/Index/getRecommendMember.html", requestParams, responseHandler));
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String interfaceStr) {
        super.onSuccessResponse(statusCode, headers, responseString, interfaceStr);
        PublicUtils.dimissProgress();
        // Once the batch like succeeds, this screen is finished and MainActivity opened, so Back
        // does not return to the recommendations.
        if (interfaceStr.equals("http://m.dating.example/index.php/WebApi/Mine/setLoveAll.html")) {
            Intent intent = new Intent(activity, MainActivity.class);
            finish();
            startActivity(intent);
        } else {
            NearByBean nearByBean = JSONHelper.getObject(responseString, NearByBean.class);
            if (nearByBean.data != null) {
                datas = nearByBean.data;
                // Both sides need at least two entries; with zero or one the views keep their
                // layout contents, though datas is still stored.
                if (datas != null && datas.size() > 1) {
                    NearByBean.data left = datas.get(0);
                    if (!TextUtils.isEmpty(left.img)) {
                        Picasso.with(activity).load(left.img).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).fit().into(leftImage);
                    }
                    leftUserNameTv.setText(left.nickname);
                    leftAgeTv.setText(left.age + "岁");

                    NearByBean.data right = datas.get(1);
                    if (!TextUtils.isEmpty(right.img)) {
                        Picasso.with(activity).load(right.img).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).fit().into(rightImage);
                    }
                    rightUserNameTv.setText(right.nickname);
                    rightAgeTv.setText(right.age + "岁");
                }
            }
        }
    }

    @OnClick(R.id.tv_left_love)
    public void loveLeft() {
        chooseNext(true, false);
    }

    private void chooseNext(boolean leftLove, boolean enterSkip) {
        // A like is recorded only when this is not a skip and the current pair exists. At index 2
        // the pair starts at (2-1)*2 = 2, so left picks datas[2] and right datas[3], and the check
        // 2+1 < size needs at least four entries.
        if (datas != null && !enterSkip && (index - 1) * 2 + 1 < datas.size()) {
            // 记录当前这一组(第index组)中被喜欢的人
            String mid = datas.get((index - 1) * 2 + (leftLove ? 0 : 1)).mid;
            L.d("mid: " + mid);
            midList.add(mid);
        }
        // Advances while fewer than five pairs have been shown and the next pair is complete. At
        // index 2 the next pair is datas[4] and datas[5], which needs a size of at least 6. At
        // index 5, or when the list runs short, control falls to the batch request.
        if (datas != null && index != 5 && index * 2 + 1 < datas.size()) {
            // The counter shows the pair about to appear, so it reads index+1 before index is
            // incremented.
            centerTx.setText("每日精选推荐(" + (index + 1) + "/5" + ")");
            NearByBean.data left = datas.get(index * 2);
            NearByBean.data right = datas.get(index * 2 + 1);
            if (left != null) {
                if (!TextUtils.isEmpty(left.img)) {
                    Picasso.with(activity).load(left.img).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).fit().into(leftImage);
                }
                leftUserNameTv.setText(left.nickname);
                leftAgeTv.setText(left.age + "岁");
            }

            if (right != null) {
                if (!TextUtils.isEmpty(right.img)) {
                    Picasso.with(activity).load(right.img).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).fit().into(rightImage);
                }
                rightUserNameTv.setText(right.nickname);
                rightAgeTv.setText(right.age + "岁");
            }
            // Incremented only after the new pair is shown, so the next tap's like lookup refers
            // to this pair.
            index++;
        } else {
            // Builds "a,b,c," from midList, then drops the trailing comma; an empty list gives an
            // empty string, and the request is still sent.
            String mids = "";
            for (String mid : midList) {
                mids += mid + ",";
            }
            L.d("chooseNext midList" + midList);
            L.d("mids: " + mids);
            if (mids.length() > 0) {
                mids = mids.substring(0, mids.length() - 1);
            }
            RequestParams requestParams = getRequestParams();
            requestParams.put("mids", mids);
            final AsyncHttpResponseHandler responseHandler = getResponseHandler("http://m.dating.example/index.php/WebApi/Mine/setLoveAll.html");
            mModelHttpManager.asyncHttpPost(new HttpBean("http://m.dating.example/index.php/WebApi/Mine/setLoveAll.html", requestParams, responseHandler));
        }
    }

    @OnClick(R.id.tv_right_love)
    public void loveRight() {
        chooseNext(false, false);
    }

    @OnClick(R.id.custom_title_righTx)
    public void enterSkip() {
        // leftLove has no effect here because chooseNext records nothing when enterSkip is true;
        // skip still shows the next pair or, at the end, sends the batch.
        chooseNext(false, true);
    }
}
