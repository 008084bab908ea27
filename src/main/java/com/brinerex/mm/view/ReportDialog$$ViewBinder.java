/*
 * Connects a ReportDialog to its layout: bind assigns the confirm text view, the list and the name
 * label by id and routes confirm clicks to sureDialog. The returned InnerUnbinder keeps only the
 * confirm view, the single one given a listener, so unbind can clear that listener before nulling
 * the three fields; unbind works once and throws if reused.
 */
package com.brinerex.mm.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinerex.mm.R;

public class ReportDialog$$ViewBinder<T extends ReportDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView reports the description string if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'sureDialog'");
        target.sureTv = finder.castView(view, R.id.tv_sure, "field 'sureTv'");
        unbinder.sureView = view;
        // Rapid repeat taps are filtered by DebouncingOnClickListener before sureDialog runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureDialog();
            }
        });

        // The RecyclerView and the name label are bound without listeners; castView converts each
        // view to its field's type and reports the description if the types differ.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ReportDialog> implements Unbinder {
        private T target;
        View sureView;

        protected InnerUnbinder(T target){
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
             unbind(target);
            target = null;
        }

        protected void unbind(T target){
            sureView.setOnClickListener(null);
            target.sureTv = null;
            target.recyclerView = null;
            target.nameTv = null;
        }
    }
}
