/*
 * Connects a ProvinceDialog to its layout: bind fills the wheel, cancel and confirm fields by id
 * and sends clicks on the two text views to cancelDialog and sureDialog. The returned
 * InnerUnbinder holds both clickable views so that unbind can remove their listeners and null all
 * three dialog fields; a second unbind throws.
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

public class ProvinceDialog$$ViewBinder<T extends ProvinceDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The wheel gets no click handler, so the unbinder keeps no reference to it and only nulls
        // the field.
        view = finder.findRequiredView(source, R.id.dialog_wheel, "field 'myWheelView'");
        target.myWheelView = finder.castView(view, R.id.dialog_wheel, "field 'myWheelView'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'cancelDialog'");
        target.cancelTv = finder.castView(view, R.id.tv_cancel, "field 'cancelTv'");
        unbinder.cancelView = view;
        // Rapid repeat taps are filtered by DebouncingOnClickListener before cancelDialog runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'sureDialog'");
        target.sureTv = finder.castView(view, R.id.tv_sure, "field 'sureTv'");
        unbinder.sureView = view;
        // Confirm clicks go to sureDialog, which reads the wheel's current item, so myWheelView
        // must already be bound by this point.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureDialog();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ProvinceDialog> implements Unbinder {
        private T target;
        /**
         * Both clickable views are kept so unbind can detach the listeners attached in bind.
         */
        View cancelView;
        View sureView;

        protected InnerUnbinder(T target){
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws rather than clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaching the listeners stops a late click from calling cancelDialog or sureDialog on a
         * dialog whose fields are now null.
         */
        protected void unbind(T target){
            target.myWheelView = null;
            cancelView.setOnClickListener(null);
            target.cancelTv = null;
            sureView.setOnClickListener(null);
            target.sureTv = null;
        }
    }
}
