/*
 * Routes the index screen's register and login button clicks to enterRegister and enterLogin
 * through debouncing listeners, and removes those listeners on unbind. bind looks up both views as
 * required, so a layout missing either id fails at bind time. It stores both views on the returned
 * InnerUnbinder. unbind clears both listeners once, with the target field as the marker, and a
 * second call throws.
 */
package com.brinerex.mm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_register, "method 'enterRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'enterLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterLogin();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IndexActivity> implements Unbinder {
    private T target;

    /**
     * Held only so unbind can remove the listeners; no fields are set on the target.
     */
    View registerView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      registerView.setOnClickListener(null);

      loginView.setOnClickListener(null);
    }
  }
}
