/*
 * Connects a NearbyFragment's mXRecyclerView field to the view with id recyclerView and returns an
 * unbinder that later clears that field; bind must run before the field is used.
 */
package com.brinerex.mm.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NearbyFragment$$ViewBinder<T extends NearbyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first and returned after the field is set; subclasses can override
    // createUnbinder to supply their own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mXRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NearbyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mXRecyclerView = null;
    }
  }
}
