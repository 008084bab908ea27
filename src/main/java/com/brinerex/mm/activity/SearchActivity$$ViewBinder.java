/*
 * Connects SearchActivity to its layout. bind stores the three text views in the activity's fields
 * and attaches click listeners that call chooseAddress, chooseAge, chooseHeight and
 * saveInformation on four row and button views. InnerUnbinder keeps those four clickable views so
 * that unbind can later remove their listeners as well as null the three fields. Unbinding works
 * once: after the first call the target is cleared, and a second call throws
 * IllegalStateException.
 */
package com.brinerex.mm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> inner = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'addressTv'");
        target.addressTv = finder.castView(view, R.id.tv_address, "field 'addressTv'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'ageTv'");
        target.ageTv = finder.castView(view, R.id.tv_age, "field 'ageTv'");
        view = finder.findRequiredView(source, R.id.tv_height, "field 'heightTv'");
        target.heightTv = finder.castView(view, R.id.tv_height, "field 'heightTv'");
        view = finder.findRequiredView(source, R.id.rl_address, "method 'chooseAddress'");
        // The clickable views are not stored in the activity, so the unbinder keeps this reference
        // in order to detach the listener later.
        inner.addressClickView = view;
        // DebouncingOnClickListener drops repeated clicks in quick succession. Otherwise doClick
        // forwards each click straight to the activity method named in the description string.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.chooseAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_age, "method 'chooseAge'");
        inner.ageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.chooseAge();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_height, "method 'chooseHeight'");
        inner.heightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.chooseHeight();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'saveInformation'");
        inner.saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.saveInformation();
            }
        });
        return inner;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
        /**
         * Set by the constructor and nulled by unbind(). The null check on it is how a second
         * unbind call is detected.
         */
        private T target;
        View addressClickView;
        View ageClickView;
        View heightClickView;
        View saveClickView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removing the listeners matters because each one captures target, so after this the views
         * no longer reach the activity.
         */
        protected void unbind(T target) {
            target.addressTv = null;
            target.ageTv = null;
            target.heightTv = null;
            addressClickView.setOnClickListener(null);
            ageClickView.setOnClickListener(null);
            heightClickView.setOnClickListener(null);
            saveClickView.setOnClickListener(null);
        }
    }
}
