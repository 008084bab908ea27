package com.brinerex.mm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;
import com.brinerex.mm.view.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tx_lot, "field 'mLotTv' and method 'selectLot'");
    target.mLotTv = finder.castView(view, R.id.tx_lot, "field 'mLotTv'");
    unbinder.lotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectLot();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_search, "field 'mSearchTv' and method 'selectSearch'");
    target.mSearchTv = finder.castView(view, R.id.tx_search, "field 'mSearchTv'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_mail, "field 'mMailTv' and method 'selectMail'");
    target.mMailTv = finder.castView(view, R.id.tx_mail, "field 'mMailTv'");
    unbinder.mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectMail();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_nearby, "field 'mNearbyTv' and method 'selectNearby'");
    target.mNearbyTv = finder.castView(view, R.id.tx_nearby, "field 'mNearbyTv'");
    unbinder.nearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectNearby();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_me, "field 'meTv' and method 'selectMe'");
    target.meTv = finder.castView(view, R.id.tx_me, "field 'meTv'");
    unbinder.meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectMe();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.tv_msg_count, "field 'countTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View lotView;

    View searchView;

    View mailView;

    View nearbyView;

    View meView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      lotView.setOnClickListener(null);
      target.mLotTv = null;

      searchView.setOnClickListener(null);
      target.mSearchTv = null;

      mailView.setOnClickListener(null);
      target.mMailTv = null;

      nearbyView.setOnClickListener(null);
      target.mNearbyTv = null;

      meView.setOnClickListener(null);
      target.meTv = null;

      target.mViewPager = null;
      target.countTv = null;
    }
  }
}
