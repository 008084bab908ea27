/*
 * Connects a SettingActivity to its layout. bind looks up the version label and two clickable rows
 * in the source, stores the label on the target, and attaches debounced click listeners that call
 * enterUpdate and enterCheck. The returned InnerUnbinder keeps both clickable views so that unbind
 * can detach their listeners and clear the label field, and it allows only one unbind.
 */
package com.brinerex.mm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without this id breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.tv_version, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.rl_update, "method 'enterUpdate'");
    unbinder.updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check, "method 'enterCheck'");
    unbinder.checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCheck();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View updateView;

    View checkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guard makes a second unbind an error, and nulling target after the first unbind is
      // what triggers it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.versionTv = null;

      updateView.setOnClickListener(null);
      checkView.setOnClickListener(null);
    }
  }
}
