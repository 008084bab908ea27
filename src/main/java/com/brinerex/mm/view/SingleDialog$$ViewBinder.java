/*
 * Connects a SingleDialog to its inflated view. bind looks up the wheel, the cancel and confirm
 * text views and the title, and assigns each to the dialog's fields. It sends clicks on cancel to
 * cancelDialog and clicks on confirm to sureDialog. The returned unbinder keeps the two clickable
 * views so that unbind can remove their listeners and null every field set here.
 */
package com.brinerex.mm.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.wheelview.MyWheelView;

public class SingleDialog$$ViewBinder<T extends SingleDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dialog_wheel, "field 'myWheelView'");
    target.myWheelView = finder.castView(view, R.id.dialog_wheel, "field 'myWheelView'");
    // The cancel and confirm views each serve as both a field and a click source, so each is cast
    // for the field and also stored on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'cancelDialog'");
    target.cancelTv = finder.castView(view, R.id.tv_cancel, "field 'cancelTv'");
    ((InnerUnbinder) unbinder).cancelView = view;
    // Debouncing drops a click that follows another too closely, so a quick double tap runs
    // cancelDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'sureDialog'");
    target.sureTv = finder.castView(view, R.id.tv_sure, "field 'sureTv'");
    ((InnerUnbinder) unbinder).sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_dialog_title, "field 'titleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SingleDialog> implements Unbinder {
    private T target;

    View cancelView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.myWheelView = null;

      // Removing the listeners stops clicks from reaching the dialog once the bindings are
      // cleared.
      cancelView.setOnClickListener(null);
      target.cancelTv = null;

      sureView.setOnClickListener(null);
      target.sureTv = null;

      target.titleTv = null;
    }
  }
}
