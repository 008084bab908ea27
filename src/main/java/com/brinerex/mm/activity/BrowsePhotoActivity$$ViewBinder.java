/*
 * Connects a BrowsePhotoActivity's fields and click handlers to its layout. bind looks up each
 * required view by id and casts it into the activity's fields. It also attaches debounced click
 * listeners that call sayHi and enterNext. The returned InnerUnbinder keeps the two clickable
 * views so unbind can detach their listeners and null every bound field. It works once only,
 * because it clears its target afterwards.
 */
package com.brinerex.mm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class BrowsePhotoActivity$$ViewBinder<T extends BrowsePhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that views given listeners can be recorded on it as they
    // are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_indicate, "field 'indicateTv'");
    target.indicateTv = finder.castView(view, R.id.tv_indicate, "field 'indicateTv'");
    // This one view is both the hiImage field and the sayHi click target, so it is cast into the
    // field and also kept for unbinding.
    view = finder.findRequiredView(source, R.id.image_hi, "field 'hiImage' and method 'sayHi'");
    target.hiImage = finder.castView(view, R.id.image_hi, "field 'hiImage'");
    unbinder.hiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHi();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hello, "field 'helloRl'");
    target.helloRl = finder.castView(view, R.id.rl_hello, "field 'helloRl'");
    // The next button has no field; it is looked up only to attach the enterNext listener.
    view = finder.findRequiredView(source, R.id.image_next, "method 'enterNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterNext();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BrowsePhotoActivity> implements Unbinder {
    private T target;

    View hiView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
      target.indicateTv = null;
      hiView.setOnClickListener(null);
      target.hiImage = null;
      target.helloRl = null;
      nextView.setOnClickListener(null);
    }
  }
}
