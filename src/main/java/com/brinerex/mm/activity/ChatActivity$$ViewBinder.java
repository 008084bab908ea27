/*
 * Connects the chat screen's view fields to views found by id, routes two button clicks to the
 * activity, and undoes both on unbind. bind looks up each required view from source, casts it into
 * the matching field of target, and wires the send and want buttons through debouncing listeners
 * to enterSend and enterVIP. It returns an InnerUnbinder that keeps those two clickable views so
 * their listeners can be removed later. unbind nulls every field and clears both listeners, and it
 * may run only once.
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

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the exception raised when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'enterSend'");
    target.sendBtn = finder.castView(view, R.id.btn_send, "field 'sendBtn'");
    // Kept on the unbinder because unbind removes listeners through these references, not through
    // the target's fields.
    unbinder.sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterSend();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'bottomFl'");
    target.bottomFl = finder.castView(view, R.id.fl_bottom, "field 'bottomFl'");
    view = finder.findRequiredView(source, R.id.btn_want, "field 'wantBtn' and method 'enterVIP'");
    target.wantBtn = finder.castView(view, R.id.btn_want, "field 'wantBtn'");
    unbinder.wantBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterVIP();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send, "field 'sendLl'");
    target.sendLl = finder.castView(view, R.id.ll_send, "field 'sendLl'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.edit_content, "field 'contentEdit'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatActivity> implements Unbinder {
    private T target;

    View sendBtnView;

    View wantBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // fails here before touching any view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleBar = null;

      // Listeners are removed before the fields are nulled so the clickable views no longer hold
      // the target.
      sendBtnView.setOnClickListener(null);
      target.sendBtn = null;
      target.bottomFl = null;

      wantBtnView.setOnClickListener(null);
      target.wantBtn = null;
      target.sendLl = null;
      target.recyclerView = null;
      target.contentEdit = null;
    }
  }
}
