/*
 * Binds LoginActivity's two text inputs and two buttons. bind stores the username and password
 * inputs in the target and wires the login and back buttons to enterLogin and enterBack through
 * debounced listeners. The InnerUnbinder keeps both buttons so that unbind can null the target's
 * inputs and detach both listeners, and it rejects a second unbind.
 */
package com.brinerex.mm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.CleanableEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both inputs are required; a missing id, or a view that is not a CleanableEditText, fails
    // here with the quoted field name.
    view = finder.findRequiredView(source, R.id.login_edit_password, "field 'mPasswordEdit'");
    target.mPasswordEdit = finder.castView(view, R.id.login_edit_password, "field 'mPasswordEdit'");
    view = finder.findRequiredView(source, R.id.login_edit_username, "field 'mUserNameEdit'");
    target.mUserNameEdit = finder.castView(view, R.id.login_edit_username, "field 'mUserNameEdit'");
    view = finder.findRequiredView(source, R.id.login_btn, "method 'enterLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_back, "method 'enterBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterBack();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Nulled after the first unbind so that the check below can tell a repeated call.
     */
    private T target;

    View loginView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The inputs are cleared before the listeners are removed; both button views must have been
     * stored by bind.
     */
    protected void unbind(T target) {
      target.mPasswordEdit = null;
      target.mUserNameEdit = null;

      loginView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
