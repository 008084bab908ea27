/*
 * Connects RecommendDailyActivity to its layout. bind looks up each required view by id, casts
 * seven of them and stores them on the activity's fields, and hooks three clickable views to
 * loveLeft, loveRight and enterSkip through debouncing listeners. The returned InnerUnbinder keeps
 * those three views, so unbind can later null the activity's fields and detach the listeners.
 * Binding must happen after the layout is inflated, and each binding can be released only once.
 */
package com.brinerex.mm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.TitleBar;

public class RecommendDailyActivity$$ViewBinder<T extends RecommendDailyActivity> implements ViewBinder<T> {
  /**
   * findRequiredView gets a description string for each view, which the Finder uses when the id is
   * absent, so a missing view fails during binding rather than leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.image_left, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.tv_left_username, "field 'leftUserNameTv'");
    target.leftUserNameTv = finder.castView(view, R.id.tv_left_username, "field 'leftUserNameTv'");
    view = finder.findRequiredView(source, R.id.tv_left_age, "field 'leftAgeTv'");
    target.leftAgeTv = finder.castView(view, R.id.tv_left_age, "field 'leftAgeTv'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.image_right, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.tv_right_username, "field 'rightUserNameTv'");
    target.rightUserNameTv = finder.castView(view, R.id.tv_right_username, "field 'rightUserNameTv'");
    view = finder.findRequiredView(source, R.id.tv_right_age, "field 'rightAgeTv'");
    target.rightAgeTv = finder.castView(view, R.id.tv_right_age, "field 'rightAgeTv'");
    // Click-only views are kept on the unbinder, not on the activity, because the activity has no
    // fields for them but unbind still has to reach them to remove their listeners.
    view = finder.findRequiredView(source, R.id.tv_left_love, "method 'loveLeft'");
    unbinder.leftLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loveLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_love, "method 'loveRight'");
    unbinder.rightLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loveRight();
      }
    });
    view = finder.findRequiredView(source, R.id.custom_title_righTx, "method 'enterSkip'");
    unbinder.skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterSkip();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecommendDailyActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call sees null and throws instead of touching
     * released views.
     */
    private T target;

    View leftLoveView;

    View rightLoveView;

    View skipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected, so a subclass binder can extend the teardown; it nulls the seven fields assigned
     * in bind and removes the three click listeners saved there.
     */
    protected void unbind(T target) {
      target.titleBar = null;
      target.leftImage = null;
      target.leftUserNameTv = null;
      target.leftAgeTv = null;
      target.rightImage = null;
      target.rightUserNameTv = null;
      target.rightAgeTv = null;

      leftLoveView.setOnClickListener(null);
      rightLoveView.setOnClickListener(null);
      skipView.setOnClickListener(null);
    }
  }
}
