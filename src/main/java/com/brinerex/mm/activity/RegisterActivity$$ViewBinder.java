/*
 * Wires four views of the register layout to RegisterActivity click handlers. bind finds each
 * required view by id and sets a debouncing listener that calls enterLogin, enterProtocol,
 * selectBoyAge or seleGirlAge on the activity. No view is stored on the activity; the returned
 * InnerUnbinder holds all four so unbind can remove their listeners, and a second unbind throws.
 */
package com.brinerex.mm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If this id is missing, findRequiredView fails during binding, and the description names the
    // method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'enterLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protect, "method 'enterProtocol'");
    unbinder.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterProtocol();
      }
    });
    view = finder.findRequiredView(source, R.id.image_boy, "method 'selectBoyAge'");
    unbinder.boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectBoyAge();
      }
    });
    view = finder.findRequiredView(source, R.id.image_girl, "method 'seleGirlAge'");
    unbinder.girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.seleGirlAge();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * target serves only as a guard here: unbind nulls it after the first call, so a repeat call
   * throws.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View loginView;

    View protocolView;

    View boyView;

    View girlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only listeners are cleared, because this binder assigns no fields on the activity.
     */
    protected void unbind(T target) {
      loginView.setOnClickListener(null);
      protocolView.setOnClickListener(null);
      boyView.setOnClickListener(null);
      girlView.setOnClickListener(null);
    }
  }
}
