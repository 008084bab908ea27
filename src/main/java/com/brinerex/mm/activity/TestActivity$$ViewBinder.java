/*
 * Connects a TestActivity to its chat layout. bind resolves seven required views by id and stores
 * each one on the matching target field. It also gives the title bar and both buttons debounced
 * click listeners that forward the clicked view to target.onClick. The InnerUnbinder remembers
 * those three clickable views so that unbind can remove their listeners before nulling every bound
 * field. A second unbind is rejected.
 */
package com.brinerex.mm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.TitleBar;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A view that serves both a field and a click method is looked up once. That single view is
    // then reused for the cast, the unbinder reference and the listener.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar' and method 'onClick'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    unbinder.titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view itself, so onClick can tell the three sources apart by id.
        target.onClick(p0);
      }
    });
    // Views without click handlers are only cast and stored, and the unbinder does not keep them.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.edit_content, "field 'mEditContent'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    unbinder.btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send, "field 'mLlSend'");
    target.mLlSend = finder.castView(view, R.id.ll_send, "field 'mLlSend'");
    view = finder.findRequiredView(source, R.id.btn_want, "field 'mBtnWant' and method 'onClick'");
    target.mBtnWant = finder.castView(view, R.id.btn_want, "field 'mBtnWant'");
    unbinder.btnWantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    target.mFlBottom = finder.castView(view, R.id.fl_bottom, "field 'mFlBottom'");
    // If any lookup above throws, the fields assigned before it stay set and no unbinder is
    // returned.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TestActivity> implements Unbinder {
    private T target;

    /**
     * Only views that received a listener are kept, because unbind must reach them to clear it.
     */
    View titleBarView;

    View btnSendView;

    View btnWantView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target makes a repeated unbind hit the IllegalStateException above.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener captured target, so removing the listeners here, along with nulling the
      // fields, drops those references to the activity.
      titleBarView.setOnClickListener(null);
      target.mTitleBar = null;
      target.mRecyclerView = null;
      target.mEditContent = null;
      btnSendView.setOnClickListener(null);
      target.mBtnSend = null;
      target.mLlSend = null;
      btnWantView.setOnClickListener(null);
      target.mBtnWant = null;
      target.mFlBottom = null;
    }
  }
}
