/*
 * Creates the fragment for a tab index; every call builds a new instance, and nothing here caches
 * it.
 */
package com.brinerex.mm.factory;

import android.support.v4.app.Fragment;

import com.brinerex.mm.fragment.MailFragment;
import com.brinerex.mm.fragment.MeFragment;
import com.brinerex.mm.fragment.NearbyFragment;
import com.brinerex.mm.fragment.nearby.PeopleNearByFragment;
import com.brinerex.mm.fragment.nearby.ThingNearByFragment;

/**
 * The fragments of MainActivity's five tabs, by position.
 */
public class FragmentFactory {

    /**
     * Indexes 0 to 3 pick fixed tabs; any other value, negatives included, yields MeFragment.
     */
    public static Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new PeopleNearByFragment();
            case 1:
                return new ThingNearByFragment();
            case 2:
                return new MailFragment();
            case 3:
                return new NearbyFragment();
            default:
                return new MeFragment();
        }
    }
}
