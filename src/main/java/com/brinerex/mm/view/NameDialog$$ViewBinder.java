/*
 * Connects a NameDialog to its inflated layout: bind looks up the confirm text view and the name
 * field by id, stores them in the dialog's package-visible fields, and routes confirm clicks to
 * sureDialog. The returned InnerUnbinder keeps the confirm view so that unbind can detach its
 * click listener and clear both fields, and it can be used once.
 */
package com.brinerex.mm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class NameDialog$$ViewBinder<T extends NameDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The description string is what findRequiredView reports if the id is absent from the
        // layout, so a failed bind names the field and method that needed the view.
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'sureDialog'");
        target.sureTv = finder.castView(view, R.id.tv_sure, "field 'sureTv'");
        unbinder.sureView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding to sureDialog, so
        // a double tap does not normally submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureDialog();
            }
        });

        view = finder.findRequiredView(source, R.id.edit_name, "field 'nameEdit'");
        target.nameEdit = finder.castView(view, R.id.edit_name, "field 'nameEdit'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends NameDialog> implements Unbinder {
        private T target;
        /**
         * Only the clickable view is kept, because it is the only one with a listener that unbind
         * has to remove.
         */
        View sureView;

        protected InnerUnbinder(T target){
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing the fields
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
             unbind(target);
            target = null;
        }

        protected void unbind(T target){
            sureView.setOnClickListener(null);
            target.sureTv = null;
            target.nameEdit = null;
        }
    }
}
