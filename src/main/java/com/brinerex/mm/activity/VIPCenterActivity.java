/*
 * Screen that shows the activity_vipcenter layout and adds no setup of its own beyond what
 * BaseActivity does.
 */
package com.brinerex.mm.activity;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;

public class VIPCenterActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_vipcenter;
    }

    @Override
    protected void init() {

    }
}
