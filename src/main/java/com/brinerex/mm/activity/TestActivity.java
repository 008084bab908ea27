/*
 * Chat-style screen holding a title bar, a message list, an input field, send and want buttons,
 * and a bottom container, all bound by id. onCreate binds the views after the base setup. onClick
 * receives clicks from the title bar and both buttons and dispatches on the view id.
 */
package com.brinerex.mm.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.view.TitleBar;

public class TestActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ll_send)
    LinearLayout mLlSend;
    @BindView(R.id.btn_want)
    Button mBtnWant;
    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;

    @Override
    protected int getContentView() {
        // This layout must contain all seven bound ids, or binding fails.
        return R.layout.activity_chat;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, so the annotated fields stay null until this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleBar, R.id.btn_send, R.id.btn_want})
    public void onClick(View view) {
        // Only the three ids listed in @OnClick are routed here, so no default case is handled.
        switch (view.getId()) {
            case R.id.titleBar:
                break;
            case R.id.btn_send:
                break;
            case R.id.btn_want:
                break;
        }
    }
}
