package com.brinerex.mm.activity;

import com.brinerex.mm.base.BaseActivity;

public class PayDetailActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void init() {

    }
}
