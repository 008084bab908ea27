/*
 * Binds the four views of RegisterRequestActivity and clears them again. bind looks up each
 * required view by its resource id, casts it and stores it in the matching field of the target. It
 * then returns an InnerUnbinder that holds the target. Calling unbind on that object sets the same
 * four fields back to null, and a second call throws.
 */
package com.brinerex.mm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.TitleBar;

public class RegisterRequestActivity$$ViewBinder<T extends RegisterRequestActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup and returned once all four fields are set.
        // createUnbinder is protected, so a subclass can supply its own unbinder.
        InnerUnbinder<T> inner = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.tv_des, "field 'mDesTx'");
        target.mDesTx = finder.castView(view, R.id.tv_des, "field 'mDesTx'");
        view = finder.findRequiredView(source, R.id.image_icon, "field 'iconImage'");
        target.iconImage = finder.castView(view, R.id.image_icon, "field 'iconImage'");
        return inner;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends RegisterRequestActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Nulling target after the first unbind is what makes a repeated call throw here
            // instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mRecyclerView = null;
            target.mTitleBar = null;
            target.mDesTx = null;
            target.iconImage = null;
        }
    }
}
