/*
 * Connects a UserInfoActivity to its layout. bind looks up each required view by id through the
 * Finder, casts it and stores it in the matching field of the target. Views with a handler also
 * get a debouncing click listener that forwards the tap to the activity's method. Every view that
 * carries a listener is kept in the InnerUnbinder that bind returns. One unbind call clears those
 * listeners and nulls the target's fields, and a second call throws.
 */
package com.brinerex.mm.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.pullzoom.PullToZoomScrollViewEx;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails here when the id is absent from the layout, so no field is left null.
    // The quoted description only feeds that error message.
    view = finder.findRequiredView(source, R.id.pullScroll, "field 'scrollViewEx'");
    target.scrollViewEx = finder.castView(view, R.id.pullScroll, "field 'scrollViewEx'");
    view = finder.findRequiredView(source, R.id.image_hi, "field 'hiImage' and method 'sayHi'");
    target.hiImage = finder.castView(view, R.id.image_hi, "field 'hiImage'");
    // The view is remembered only so unbind can detach its listener later.
    unbinder.hiView = view;
    // Butterknife's debouncing listener ignores another click that arrives while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sayHi();
      }
    });
    view = finder.findRequiredView(source, R.id.image_share, "field 'shareImage' and method 'showPop'");
    target.shareImage = finder.castView(view, R.id.image_share, "field 'shareImage'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPop();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_count, "field 'countrl' and method 'enterMianFragment'");
    target.countrl = finder.castView(view, R.id.rl_count, "field 'countrl'");
    unbinder.countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterMianFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.tv_count, "field 'countTv'");
    // image_close, image_back and image_next have no field in the activity, so only their view is
    // kept, for detaching the listener.
    view = finder.findRequiredView(source, R.id.image_close, "method 'closeMailCount'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeMailCount();
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'backPre'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backPre();
      }
    });
    view = finder.findRequiredView(source, R.id.image_next, "method 'nextMid'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextMid();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder; bind uses whatever it returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    View hiView;

    View shareView;

    View countView;

    View closeView;

    View backView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target reference doubles as the bound flag, so clearing it is what makes a repeated
     * unbind throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * countTv and scrollViewEx only lose their field, because no listener was set on them. The
     * close, back and next views only lose their listener, because they have no field.
     */
    protected void unbind(final T target) {
      target.scrollViewEx = null;
      hiView.setOnClickListener(null);
      target.hiImage = null;
      shareView.setOnClickListener(null);
      target.shareImage = null;
      countView.setOnClickListener(null);
      target.countrl = null;
      target.countTv = null;
      closeView.setOnClickListener(null);
      backView.setOnClickListener(null);
      nextView.setOnClickListener(null);
    }
  }
}
