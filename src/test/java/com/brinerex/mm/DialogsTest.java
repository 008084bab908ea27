/*
 * Opens each dialog class over a PayDetailActivity and records what the listeners report in
 * answers, a fresh list per test instance. For PromptDialog and CommonDialog, confirming reports
 * -1 and cancelling reports -2. SelectDialog and SingleDialog report the text of the wheel's
 * current item when confirmed.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brinerex.mm.activity.PayDetailActivity;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.view.CommonDialog;
import com.brinerex.mm.view.PromptDialog;
import com.brinerex.mm.view.SelectDialog;
import com.brinerex.mm.view.SingleDialog;
import com.brinerex.mm.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialogs nothing else opens.
 */
public class DialogsTest extends AppTestCase {
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void promptDialogAnswersOkAndCancel() {
        BaseActivity activity = start(PayDetailActivity.class);
        PromptDialog.OnClickListener listener = (dialog, which) -> answers.add(which);
        PromptDialog.show(activity, R.string.dialog_title, R.string.dialog_des, listener);
        // OK then cancel, so the list must read -1 then -2.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        PromptDialog.show(activity, "内容", listener);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel));
        assertEquals(Arrays.asList(-1, -2), answers);
        // The false flag hides the whole cancel layout.
        PromptDialog.show(activity, "内容", listener, false);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.layout_cancel).getVisibility());
    }

    @Test
    public void selectAndSingleDialogsReturnTheWheelsItem() {
        BaseActivity activity = start(PayDetailActivity.class);
        SelectDialog select = new SelectDialog(activity, R.style.dialog);
        select.setOnItemSelectListener(answers::add);
        select.show();
        // The first confirm reports the wheel's default item, "23 岁".
        click(select.findViewById(R.id.confirm_button));
        // Reopened with the wheel moved to index 0, the second confirm reports "18 岁".
        select.show();
        ((MyWheelView) select.findViewById(R.id.dialog_wheel)).setCurrentItem(0);
        click(select.findViewById(R.id.confirm_button));

        // Starting at index 1 of A, B, C, so confirming reports "B".
        SingleDialog single = SingleDialog.newInstance(activity, Arrays.asList("A", "B", "C"), "血型", 1, answers::add);
        single.show();
        click(single.findViewById(R.id.tv_sure));
        assertEquals(Arrays.asList("23 岁", "18 岁", "B"), answers);
    }

    @Test
    public void commonDialogShowForms() {
        BaseActivity activity = start(PayDetailActivity.class);
        CommonDialog.OnClickListener listener = (dialog, which) -> answers.add(which);
        // The resource form shows only the confirm button, labeled 确定.
        CommonDialog.show(activity, R.string.dialog_title, R.string.dialog_des, listener);
        Dialog single = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, single.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("确定", ((TextView) single.findViewById(R.id.tv_sure)).getText().toString());
        click(single.findViewById(R.id.tv_sure));
        CommonDialog.show(activity, "确定要删除吗?", listener);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // With both flags false, the cancel button shows as 取消 and the back key leaves the dialog
        // open, so only a button closes it.
        CommonDialog.show(activity, "内容", listener, false, false);
        Dialog fixed = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) fixed.findViewById(R.id.tv_cancel)).getText().toString());
        fixed.onBackPressed();
        assertEquals(true, fixed.isShowing());
        click(fixed.findViewById(R.id.tv_sure));
        assertFalse(fixed.isShowing());
        // Confirm, cancel and confirm in the order tapped.
        assertEquals(Arrays.asList(-1, -2, -1), answers);
    }
}
