/*
 * Lets the user pick one province-level region from a scroll wheel. onCreate inflates and binds
 * the layout, fills a list of 34 names, hands it to the wheel through a BaseWheelAdapter and
 * preselects an entry; confirm reads the wheel's current index back into that same list and passes
 * the name to the registered listener, while cancel just dismisses. The list is built only in
 * onCreate, so confirm depends on the dialog having been shown first.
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

public class ProvinceDialog extends Dialog implements MyOnWheelChangedListener {

    @BindView(R.id.tv_cancel)
    TextView cancelTv;

    @BindView(R.id.tv_sure)
    TextView sureTv;

    @BindView(R.id.dialog_wheel)
    MyWheelView myWheelView;

    private List<String> datas;

    private OnItemSelectListener onItemSelectListener;


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public ProvinceDialog(Context context) {
        super(context);
    }

    public ProvinceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProvinceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.province_dialog_layout);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The order of the adds defines the wheel positions, which sureDialog maps back through
        // datas.get, so the list and the wheel always agree.
        datas = new ArrayList<>();
        datas.add("北京");
        datas.add("天津");
        datas.add("上海");
        datas.add("重庆");
        datas.add("河北");
        datas.add("河南");
        datas.add("云南");
        datas.add("辽宁");
        datas.add("黑龙江");
        datas.add("湖南");
        datas.add("安徽");
        datas.add("新疆");
        datas.add("山东");
        datas.add("江苏");
        datas.add("浙江");
        datas.add("江西");
        datas.add("湖北");
        datas.add("广西");
        datas.add("甘肃");
        datas.add("山西");
        datas.add("内蒙古");
        datas.add("陕西");
        datas.add("吉林");
        datas.add("福建");
        datas.add("贵州");
        datas.add("广东");
        datas.add("青海");
        datas.add("西藏");
        datas.add("四川");
        datas.add("宁夏");
        datas.add("海南");
        datas.add("台湾");
        datas.add("香港");
        datas.add("澳门");
        // getItemText returns null for an index outside the list instead of throwing, for example
        // -1 or 34 with the 34 entries above.
        myWheelView.setViewAdapter(new BaseWheelAdapter<String>(getContext(), datas) {
            @Override
            protected CharSequence getItemText(int index) {
                return index >= 0 && index < mList.size() ? mList.get(index) : null;
            }
        });
        // Index 5 is the sixth entry, "河南", so the wheel opens on it rather than on the first
        // item.
        myWheelView.setCurrentItem(5);
    }


    @OnClick(R.id.tv_cancel)
    public void cancelDialog() {
        // Cancel closes the dialog without calling the listener.
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void sureDialog() {
        // The wheel's current item indexes datas directly: with the wheel left at its initial
        // position the listener receives "河南". The listener runs before dismiss.
        onItemSelectListener.onItemSelect(datas.get(myWheelView.getCurrentItem()));
        dismiss();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
    }

    public interface OnItemSelectListener {
        void onItemSelect(String province);
    }
}
