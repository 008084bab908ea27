/*
 * Shows a dialog pinned to the bottom of the screen, at full width, whose wheel offers a fixed
 * list of age labels, and reports the chosen label to a listener. onCreate inflates the layout,
 * binds views through ButterKnife, fills the datas list and places the window. confirm later reads
 * the wheel's current index back into that same list, so the wheel adapter and confirm must keep
 * indexing one list. A listener must be set before the confirm click for the click to have any
 * effect.
 */
package com.brinerex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.view.wheelview.MyOnWheelChangedListener;
import com.brinerex.mm.view.wheelview.MyWheelView;
import com.brinerex.mm.view.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog implements MyOnWheelChangedListener {

    @BindView(R.id.dialog_wheel)
    MyWheelView myWheelView;
    private List<String> datas;
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public SelectDialog(Context context) {
        super(context);
    }

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.select_dialog_layout);
        setContentView(view);
        // Binding must come before myWheelView is used below, since the field is null until this
        // call.
        ButterKnife.bind(this, view);
        // Ages 18 through 65
        datas = new ArrayList<>();
        // Index i - 18 holds age i, which gives 48 labels at indexes 0 through 47.
        for (int i = 18; i < 66; i++) {
            datas.add(i + " 岁");
        }
        myWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), datas) {
            @Override
            protected CharSequence getItemText(int index) {
                // Out-of-range indexes yield null text instead of throwing.
                return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });

        // Index 5 preselects the label for age 23 (18 + 5).
        myWheelView.setCurrentItem(5);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding together with a MATCH_PARENT width lets the dialog span the
        // screen from edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottom_dialog);
    }

    @OnClick(R.id.confirm_button)
    public void confirm(){
        int currentItem = myWheelView.getCurrentItem();
        String content = datas.get(currentItem);
        // With no listener set, the click neither reports nor dismisses, so the dialog stays open.
        if (onItemSelectListener != null){
            onItemSelectListener.onItemSelect(content);
            dismiss();
        }
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
    }

    public interface OnItemSelectListener{
        void onItemSelect(String content);
    }
}
