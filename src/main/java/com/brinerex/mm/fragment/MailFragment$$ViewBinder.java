/*
 * Binds MailFragment's views and click handlers, and undoes the binding later. bind looks up each
 * required view in the source by id. It stores the two recyclers and the footer layout in the
 * target's fields. It attaches debounced click listeners to the empty view and the recommend
 * entry, which call enterRefreshData and enterInfoCenter. Those two clickable views are also kept
 * in an InnerUnbinder so their listeners can be detached, and unbind can run only once because it
 * clears its target.
 */
package com.brinerex.mm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MailFragment$$ViewBinder<T extends MailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.mail_foot_view, "field 'footLl'");
    target.footLl = finder.castView(view, R.id.mail_foot_view, "field 'footLl'");
    view = finder.findRequiredView(source, R.id.footRecyclerView, "field 'footRecyclerView'");
    target.footRecyclerView = finder.castView(view, R.id.footRecyclerView, "field 'footRecyclerView'");
    // The empty view is both a field and a click target, so it goes into the target and into the
    // unbinder.
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView' and method 'enterRefreshData'");
    target.emptyView = view;
    unbinder.emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterRefreshData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "method 'enterInfoCenter'");
    unbinder.recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterInfoCenter();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MailFragment> implements Unbinder {
    private T target;

    View emptyView;

    View recommendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind: the target is cleared after unbind(target), so a
      // second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mXRecyclerView = null;
      target.footLl = null;
      target.footRecyclerView = null;
      emptyView.setOnClickListener(null);
      target.emptyView = null;
      recommendView.setOnClickListener(null);
    }
  }
}
