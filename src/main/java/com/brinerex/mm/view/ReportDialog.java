/*
 * Collects a report reason for a named user: onCreate shows ten fixed reasons in a two-column
 * grid, a tap on a cell records its position in index and redraws the grid, and confirm sends the
 * selected reason to the listener and closes. ReportAdapter reads the same index field while
 * binding each cell, which is how the highlight follows the taps. setName writes into a view bound
 * in onCreate, so it only works once the dialog has been created.
 */
package com.brinerex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.adapter.recyclerview.CommonAdapter;
import com.brinerex.mm.adapter.recyclerview.OnItemClickListener;
import com.brinerex.mm.adapter.recyclerview.ViewHolder;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog {

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_sure)
    TextView sureTv;

    private List<String> datas;
    private ReportAdapter adapter;
    /**
     * -1 means no reason has been chosen yet; any other value is a position in datas set by a tap.
     */
    private int index = -1;

    public ReportDialog(Context context) {
        super(context);
    }

    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private OnItemSelectListener onItemSelectListener;


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.report_dialog_layout);
        setContentView(view);
        ButterKnife.bind(this, view);
        datas = new ArrayList<>();
        datas.add("昵称不雅");
        datas.add("独白不雅");
        datas.add("资料虚假");
        datas.add("谩骂/辱骂");
        datas.add("色情勾搭");
        datas.add("钱财欺诈");
        datas.add("代孕");
        datas.add("传销/推销");
        datas.add("反动");
        datas.add("其他");
        // Two columns with vertical scrolling lay the ten reasons out as five rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        adapter = new ReportAdapter(getContext(), R.layout.item_reportdialog, datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // notifyDataSetChanged rebinds every cell, which clears the old highlight and
                // draws the new one: tapping position 3 leaves only the fourth reason highlighted.
                index = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed, so they select nothing.
                return false;
            }
        }, true);
    }

    /**
     * nameTv is assigned by ButterKnife.bind in onCreate, so call this only after show() has
     * created the dialog.
     */
    public void setName(String name) {
        nameTv.setText(name);
    }

    @OnClick(R.id.tv_sure)
    public void sureDialog() {
        // Confirming with nothing selected shows a toast and keeps the dialog open.
        if (index == -1) {
            ToastUtils.show(getContext(), "请选择举报原因...");
        } else {
            // index is an adapter position in the same order as datas, so it maps straight to the
            // reason text; the listener runs before dismiss.
            onItemSelectListener.onItemSelect(datas.get(index));
            dismiss();
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(String reason);
    }

    private class ReportAdapter extends CommonAdapter<String> {

        public ReportAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder viewHolder, String s) {
            TextView desTv = viewHolder.getView(R.id.tv_des);
            // getPosition gives this holder's adapter position; comparing it with the shared index
            // means at most one cell is drawn as selected.
            if (index == getPosition(viewHolder)) {  //选中
                desTv.setBackgroundResource(R.drawable.button_pre);
                desTv.setTextColor(ReportDialog.this.getContext().getResources().getColor(R.color.white));
            } else {                                 //没选中
                desTv.setBackgroundResource(R.drawable.button_nor);
                desTv.setTextColor(ReportDialog.this.getContext().getResources().getColor(R.color.gray_dark));
            }
            desTv.setText(s);
        }
    }
}
