/*
 * Year-and-month picker dialog built from two wheels with separate lists: years 1950 to 1997 and
 * months 1 to 12. onCreate inflates and binds the layout, fills both lists, attaches an adapter to
 * each wheel and starts the year wheel on 1990. Confirm maps each wheel's current index into its
 * own list, sends the two labels to the listener and dismisses; cancel simply dismisses. Unlike
 * the range dialogs, the two wheels are not linked. The listener is called without a null check,
 * so it has to be set before confirm is tapped.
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

import java.util.ArrayList;
import java.util.List;

public class BirthdayDialog extends Dialog {
    @BindView(R.id.year_wheel)
    MyWheelView yearWheelView;
    @BindView(R.id.month_wheel)
    MyWheelView monthWheelView;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_sure)
    TextView sureTv;
    /**
     * Index i holds year 1950+i; 48 entries, last "1997年".
     */
    private List<String> years;
    /**
     * Index i holds month i+1, from "1月" at 0 to "12月" at 11.
     */
    private List<String> months;
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public BirthdayDialog(Context context) {
        super(context);
    }

    public BirthdayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BirthdayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.birthday_dialog_layout);
        //初始化窗口
        setContentView(view);
        // Must run after the content view is set; it populates the wheel and button fields used
        // below.
        ButterKnife.bind(this, view);

        years = new ArrayList<>();
        months = new ArrayList<>();
        // Exclusive bound stops at 1997, so 48 years.
        for (int i = 1950; i < 1998; i++) {
            years.add(i + "年");
        }
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
        monthWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), months) {
            @Override
            protected CharSequence getItemText(int index) {
                // Out-of-range indexes return null instead of throwing.
                return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });
        yearWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), years) {
            @Override
            protected CharSequence getItemText(int index) {
                return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });
        // Index 40 maps to 1950+40, so the year wheel opens on "1990年"; the month wheel keeps its
        // default position.
        yearWheelView.setCurrentItem(40);
    }

    @OnClick(R.id.tv_cancel)
    public void cancelDialog() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void sureDialog() {
        // Each wheel indexes its own list, so the year and month choices are independent; year
        // index 40 and month index 0 give "1990年" and "1月".
        onItemSelectListener.onItemSelect(years.get(yearWheelView.getCurrentItem()), months.get(monthWheelView.getCurrentItem()));
        dismiss();
    }

    /**
     * Both arguments are the display labels with their 年 and 月 suffixes.
     */
    public interface OnItemSelectListener {
        void onItemSelect(String yearItem, String monthItem);
    }
}
