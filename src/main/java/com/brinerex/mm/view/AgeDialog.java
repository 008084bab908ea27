/*
 * Age-range picker shown as a dialog with two wheels over one shared list: a "不限" entry followed
 * by ages 18 to 65. onCreate inflates the layout, binds views and click handlers with Butter
 * Knife, fills the list and gives each wheel an adapter over it. Turning the small wheel moves the
 * big wheel to the same index. Confirm looks up both wheels' current indexes in the list, passes
 * the two strings to the listener and dismisses; cancel only dismisses. sureDialog calls the
 * listener without a check, so setOnItemSelectListener has to be called before confirm can be
 * tapped.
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
import com.brinerex.mm.view.wheelview.MyOnWheelChangedListener;
import com.brinerex.mm.view.wheelview.MyWheelView;
import com.brinerex.mm.view.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AgeDialog extends Dialog {
    @BindView(R.id.small_wheel)
    MyWheelView smallWheelView;
    @BindView(R.id.big_wheel)
    MyWheelView bigWheelView;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_sure)
    TextView sureTv;
    /**
     * Index 0 is "不限" and index k from 1 to 48 is age 17+k, so index 1 gives "18 岁" and index 48
     * gives "65 岁"; both wheels read this same list.
     */
    private List<String> datas;


    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public AgeDialog(Context context) {
        super(context);
    }

    public AgeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.age_dialog_layout);
        //初始化窗口
        setContentView(view);
        // Needs the view from the line above; it fills the @BindView fields and hooks the @OnClick
        // methods, so every wheel access below depends on it.
        ButterKnife.bind(this, view);

        datas = new ArrayList<>();
        datas.add("不限");
        // The upper bound is exclusive, so 48 ages are added after "不限", giving 49 entries.
        for (int i = 18; i < 66; i++) {
            datas.add(i+" 岁");
        }
        smallWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), datas) {
            @Override
            protected CharSequence getItemText(int index) {
                       // Indexes outside the list yield null rather than throwing, so the wheel
                       // can ask for positions past either end.
                       return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });
        bigWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), datas) {
            @Override
            protected CharSequence getItemText(int index) {
             return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });
        // Works by index only, which is meaningful because both adapters wrap the same datas list;
        // moving the small wheel to 3 puts the big wheel on "20 岁" too.
        smallWheelView.addChangingListener(new MyOnWheelChangedListener() {
            @Override
            public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
                bigWheelView.setCurrentItem(newValue);
            }
        });

    }

    @OnClick(R.id.tv_cancel)
    public void cancelDialog(){
        dismiss();
    }
    @OnClick(R.id.tv_sure)
    public void sureDialog(){
        // Example: small wheel at 1 and big wheel at 3 deliver "18 岁" and "20 岁"; the listener
        // receives the display strings, not numbers.
        onItemSelectListener.onItemSelect(datas.get(smallWheelView.getCurrentItem()),datas.get(bigWheelView.getCurrentItem()));
        dismiss();
    }

    /**
     * Receives the labels exactly as shown on the wheels, including "不限" when index 0 is picked.
     */
    public interface OnItemSelectListener{
        void onItemSelect(String smallItem,String bigItem);
    }
}
