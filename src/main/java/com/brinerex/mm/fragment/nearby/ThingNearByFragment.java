/*
 * Supplies the fragment_thingnearby layout through BaseFragment's content-view hook; init does no
 * setup of its own.
 */
package com.brinerex.mm.fragment.nearby;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseFragment;

public class ThingNearByFragment extends BaseFragment {


    @Override
    protected int getContentView() {
        return R.layout.fragment_thingnearby;
    }

    @Override
    protected void init() {

    }
}
