/*
 * Attaches a BirthdayDialog's views by id: the year and month wheels plus the cancel and confirm
 * text views are found in the layout and assigned to the dialog's fields. Taps on the two text
 * views are forwarded, through listeners that swallow repeated clicks, to cancelDialog and
 * sureDialog. The returned InnerUnbinder remembers the clickable views so that a later unbind
 * removes the listeners and nulls all four fields. Calling unbind a second time on the same
 * unbinder throws, because the target is dropped after the first call.
 */
package com.brinerex.mm.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class BirthdayDialog$$ViewBinder<T extends com.brinerex.mm.view.BirthdayDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing year_wheel id makes findRequiredView fail immediately with this field description.
    view = finder.findRequiredView(source, R.id.year_wheel, "field 'yearWheelView'");
    target.yearWheelView = finder.castView(view, R.id.year_wheel, "field 'yearWheelView'");
    view = finder.findRequiredView(source, R.id.month_wheel, "field 'monthWheelView'");
    target.monthWheelView = finder.castView(view, R.id.month_wheel, "field 'monthWheelView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'cancelDialog'");
    target.cancelTv = finder.castView(view, R.id.tv_cancel, "field 'cancelTv'");
    // Stored so unbind can clear the listener through the unbinder, without depending on the
    // dialog's cancelTv field.
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'sureDialog'");
    target.sureTv = finder.castView(view, R.id.tv_sure, "field 'sureTv'");
    unbinder.sureView = view;
    // The debouncing listener blocks a second tap until the first has been processed, so
    // sureDialog is not invoked twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sureDialog();
      }
    });
    return unbinder;
  }

  /** Creates a unbinder for the specified target. Override to supply a subclass. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Overridable hook; a subclass unbinder can extend unbind(T) to release more bindings.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brinerex.mm.view.BirthdayDialog> implements Unbinder {
    private T target;

    View cancelView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against double unbinding: target is nulled after the first successful call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each click listener before nulling the corresponding field, mirroring the order in
     * which bind set them up.
     */
    protected void unbind(T target) {
      target.yearWheelView = null;
      target.monthWheelView = null;
      cancelView.setOnClickListener(null);
      target.cancelTv = null;
      sureView.setOnClickListener(null);
      target.sureTv = null;
    }
  }
}
