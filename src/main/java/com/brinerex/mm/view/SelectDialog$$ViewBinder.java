/*
 * Connects a SelectDialog to its inflated view: bind looks up the wheel and the confirm button in
 * the source view, stores the wheel on the dialog, routes button clicks to confirm, and returns an
 * unbinder that later undoes both.
 */
package com.brinerex.mm.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.wheelview.MyWheelView;

public class SelectDialog$$ViewBinder<T extends SelectDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.dialog_wheel, "field 'myWheelView'");
    target.myWheelView = finder.castView(view, R.id.dialog_wheel, "field 'myWheelView'");
    // The button is kept on the unbinder so unbind can detach its listener later.
    view = finder.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
    ((InnerUnbinder) unbinder).confirmButton = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectDialog> implements Unbinder {
    private T target;

    View confirmButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.myWheelView = null;

      confirmButton.setOnClickListener(null);
    }
  }
}
