/*
 * Connects MeFragment to its layout with Butter Knife. bind looks up each view by resource id in
 * source, stores six of them in the fragment's fields, and attaches click listeners that call the
 * fragment's enter methods. Every view that gets a listener is also kept in an InnerUnbinder,
 * which bind returns. Calling unbind on that object once clears the listeners and the six fields,
 * and a second call throws. Every lookup is required, so the layout must contain all of these ids
 * when bind runs.
 */
package com.brinerex.mm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  /**
   * Because every lookup is required, a layout missing any of these ids stops binding with an
   * error whose message includes the quoted field or method description.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded as soon as its listener
    // is set.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // image_icon serves both as the iconImage field and as the click target for enterSelectIcon,
    // so it is found once and used for both.
    view = finder.findRequiredView(source, R.id.image_icon, "field 'iconImage' and method 'enterSelectIcon'");
    target.iconImage = finder.castView(view, R.id.image_icon, "field 'iconImage'");
    unbinder.iconView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterSelectIcon();
      }
    });
    // The next five views are only assigned to fields; with no listener attached they need no
    // entry in the unbinder.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_guide, "field 'guideLl'");
    target.guideLl = finder.castView(view, R.id.ll_guide, "field 'guideLl'");
    view = finder.findRequiredView(source, R.id.image_write, "field 'writeImage'");
    target.writeImage = finder.castView(view, R.id.image_write, "field 'writeImage'");
    view = finder.findRequiredView(source, R.id.image_vip, "field 'vipImage'");
    target.vipImage = finder.castView(view, R.id.image_vip, "field 'vipImage'");
    // From here on, views are looked up only for their click handlers and never stored on the
    // fragment; the unbinder keeps the only reference needed to detach each listener.
    view = finder.findRequiredView(source, R.id.rl_help, "method 'enterHelp'");
    unbinder.helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'enterSetting'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera, "method 'enterCamera'");
    unbinder.cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "method 'enterRecommend'");
    unbinder.recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterRecommend();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question, "method 'enterQuestion'");
    unbinder.questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thing, "method 'enterThing'");
    unbinder.thingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterThing();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_info, "method 'enterInfoCenter'");
    unbinder.infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterInfoCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_vip, "method 'enterVIPCenter'");
    unbinder.vipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterVIPCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_condition, "method 'enterCondition'");
    unbinder.conditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterCondition();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder that clears extra bindings;
   * bind still fills in the same ten view fields either way.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the ten clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends MeFragment> implements Unbinder {
    /**
     * Set to null by unbind, which also marks this unbinder as used.
     */
    private T target;

    View iconView;

    View helpView;

    View settingView;

    View cameraView;

    View recommendView;

    View questionView;

    View thingView;

    View infoView;

    View vipCenterView;

    View conditionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot check cannot be bypassed; subclasses extend unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches every listener set in bind and nulls the six fields, so the fragment no longer
     * references views of a destroyed layout; each recorded view is dereferenced, so bind must
     * have completed.
     */
    protected void unbind(T target) {
      iconView.setOnClickListener(null);
      target.iconImage = null;
      target.nameTv = null;
      target.recyclerView = null;
      target.guideLl = null;
      target.writeImage = null;
      target.vipImage = null;
      helpView.setOnClickListener(null);
      settingView.setOnClickListener(null);
      cameraView.setOnClickListener(null);
      recommendView.setOnClickListener(null);
      questionView.setOnClickListener(null);
      thingView.setOnClickListener(null);
      infoView.setOnClickListener(null);
      vipCenterView.setOnClickListener(null);
      conditionView.setOnClickListener(null);
    }
  }
}
