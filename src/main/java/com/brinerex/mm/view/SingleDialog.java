/*
 * Shows a titled wheel picker over a caller-supplied list of strings and hands the confirmed entry
 * to a listener. The static newInstance and show factories build the dialog with the dialog style
 * and set datas, title, listener and, optionally, the start index before onCreate runs. onCreate
 * then binds the views, sets the title and fills the wheel from datas. sureDialog reads the
 * wheel's index back into the same datas list, while cancelDialog only dismisses.
 */
package com.brinerex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.view.wheelview.MyWheelView;
import com.brinerex.mm.view.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class SingleDialog extends Dialog {

    @BindView(R.id.dialog_wheel)
    MyWheelView myWheelView;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_sure)
    TextView sureTv;
    @BindView(R.id.tv_dialog_title)
    TextView titleTv;
    private List<String> datas;
    private OnItemSelectListener onItemSelectListener;
    private String title;
    /**
     * This is the start index used when a factory without a position argument is called; 5 selects
     * the sixth entry.
     */
    private int position = 5;

    public SingleDialog(Context context) {
        super(context);
    }

    public SingleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SingleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public static SingleDialog newInstance(Context context, List<String> datas,
                                           String title,
                                           OnItemSelectListener onItemSelectListener) {
        // Fields are filled here because onCreate reads datas, title and position only when the
        // dialog is first shown.
        SingleDialog dialog = new SingleDialog(context, R.style.dialog);
        dialog.datas = datas;
        dialog.setOnItemSelectListener(onItemSelectListener);
        dialog.title = title;
        return dialog;
    }

    public static SingleDialog newInstance(Context context, List<String> datas,
                                           String title, int position,
                                           OnItemSelectListener onItemSelectListener) {
        SingleDialog dialog = new SingleDialog(context, R.style.dialog);
        dialog.datas = datas;
        dialog.position = position;
        dialog.setOnItemSelectListener(onItemSelectListener);
        dialog.title = title;
        return dialog;
    }

    /**
     * This does the same setup as newInstance but shows the dialog at once and returns nothing, so
     * the caller keeps no reference with which to dismiss or reconfigure it.
     */
    public static void show(Context context, List<String> datas, String title,
                            OnItemSelectListener onItemSelectListener) {
        SingleDialog dialog = new SingleDialog(context, R.style.dialog);
        dialog.datas = datas;
        dialog.setOnItemSelectListener(onItemSelectListener);
        dialog.title = title;
        dialog.show();
    }

    public static void show(Context context, List<String> datas, String title, int position,
                            OnItemSelectListener onItemSelectListener) {
        SingleDialog dialog = new SingleDialog(context, R.style.dialog);
        dialog.datas = datas;
        dialog.position = position;
        dialog.setOnItemSelectListener(onItemSelectListener);
        dialog.title = title;
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.province_dialog_layout);
        setContentView(view);
        // Bind before touching titleTv or myWheelView, which stay null until this call.
        ButterKnife.bind(this, view);
        titleTv.setText(title);
        myWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), datas) {
            @Override
            protected CharSequence getItemText(int index) {
                // Indexes outside the list give null text instead of an exception.
                return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });

        // Applies the position passed to a factory, or 5 if none was given.
        myWheelView.setCurrentItem(position);
    }

    @OnClick(R.id.tv_cancel)
    public void cancelDialog(){
        // Cancel only dismisses; the listener is not called.
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void sureDialog(){
        // The wheel index maps straight into datas: for example, index 2 over [A, B, C] reports C.
        onItemSelectListener.onItemSelect(datas.get(myWheelView.getCurrentItem()));
        dismiss();
    }

    public interface OnItemSelectListener{
        void onItemSelect(String content);
    }
}
