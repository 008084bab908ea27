/*
 * Connects InfoCenterActivity's profile screen to its layout. bind looks up eight required text
 * views and seven clickable rows or buttons from the source, stores the text views in the target's
 * fields, and routes each click to the matching enter method on the target. The views that carry
 * listeners are kept in an InnerUnbinder, so that unbind can later clear the target's fields and
 * detach every listener. bind must run before any target field is read, and the returned Unbinder
 * can be unbound only once.
 */
package com.brinerex.mm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

/**
 * The type bound T lets the same binder serve InfoCenterActivity or a subclass, since it only
 * touches fields and methods declared there.
 */
public class InfoCenterActivity$$ViewBinder<T extends InfoCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be recorded in it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception, rather than returning null, when the id is missing
    // from the layout; the quoted text names the member in that message.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nameTv'");
    // castView converts to the field's declared type, TextView here, and also reports the field
    // name if the view has a different type.
    target.nameTv = finder.castView(view, R.id.tv_nickname, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.tv_birthday, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.tv_age, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'constellationTv'");
    target.constellationTv = finder.castView(view, R.id.tv_constellation, "field 'constellationTv'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.tv_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'heightTv'");
    target.heightTv = finder.castView(view, R.id.tv_height, "field 'heightTv'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'weightTv'");
    target.weightTv = finder.castView(view, R.id.tv_weight, "field 'weightTv'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'bloodTv'");
    target.bloodTv = finder.castView(view, R.id.tv_blood, "field 'bloodTv'");
    // Row layouts are bound only for clicks and are not stored on the target; the view is kept in
    // the unbinder because unbind needs it to remove the listener.
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'enterSetName'");
    unbinder.nameRowView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset
    // has run, so a quick double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSetName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birthday, "method 'enterSetBirthday'");
    unbinder.birthdayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSetBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "method 'enterSetAddress'");
    unbinder.addressRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSetAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_height, "method 'enterSetHeight'");
    unbinder.heightRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSetHeight();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weight, "method 'enterSetWeight'");
    unbinder.weightRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSetWeight();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_blood, "method 'enterSetBlood'");
    unbinder.bloodRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSetBlood();
      }
    });
    // The save button follows the same pattern; its click starts the network save in the target.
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

  /**
   * This is kept as a separate protected step so that a subclass binder can return its own
   * InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the click views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends InfoCenterActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    View nameRowView;

    View birthdayRowView;

    View addressRowView;

    View heightRowView;

    View weightRowView;

    View bloodRowView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind is rejected here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the eight bound fields first, then removes the seven click listeners; every click
     * view must have been set by bind, or its setOnClickListener call fails.
     */
    protected void unbind(T target) {
      target.nameTv = null;
      target.birthdayTv = null;
      target.ageTv = null;
      target.constellationTv = null;
      target.addressTv = null;
      target.heightTv = null;
      target.weightTv = null;
      target.bloodTv = null;

      nameRowView.setOnClickListener(null);
      birthdayRowView.setOnClickListener(null);
      addressRowView.setOnClickListener(null);
      heightRowView.setOnClickListener(null);
      weightRowView.setOnClickListener(null);
      bloodRowView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
