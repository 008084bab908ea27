/*
 * Connects an UpdatePwdActivity to its layout. bind stores the username label and the password
 * field on the target and makes the save button call enterSave through a debounced listener. The
 * returned InnerUnbinder keeps only the save button, which it needs in order to detach that
 * listener when unbind clears the two fields.
 */
package com.brinerex.mm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.tv_username, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.edit_password, "field 'passwordEdit'");
    // The save button is kept only in the unbinder, not as a field on the target.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'enterSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSave();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UpdatePwdActivity> implements Unbinder {
    private T target;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind, since target is nulled once the first one completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.userNameTv = null;
      target.passwordEdit = null;

      saveView.setOnClickListener(null);
    }
  }
}
