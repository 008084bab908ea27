/*
 * Generic message dialog with a title, a message and one or two buttons, created only through
 * static show overloads. Each overload turns resource ids into strings where needed, picks a title
 * ("提示" or R.string.dialog_title when none is given), and calls a private newInstance that builds
 * the dialog with R.style.dialog and stores the texts, listener and button mode on fields. show
 * then triggers onCreate, which inflates the layout and copies those fields onto the views, so
 * every field is set before the dialog appears. Tapping a button dismisses the dialog first and
 * then reports DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener. In
 * single-button mode the cancel view is hidden and never gets a listener.
 */
package com.brinerex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;

public class CommonDialog extends Dialog {

    /**
     * Looked up with findViewById in onCreate; unset before the dialog is shown.
     */
    private TextView mTitleText;
    private TextView mMessageText;
    private TextView mCancelText;
    private TextView mOkText;

    private BaseActivity activity;
    private String content;
    private String title;
    /**
     * Receives this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE after the dialog has been
     * dismissed.
     */
    private OnClickListener listener;
    /**
     * Filled from each isShowOk argument: true means the cancel button is hidden and only the
     * confirm button works.
     */
    private boolean isSingle; // 是否单按钮

    /**
     * Only the seven-argument newInstance sets these; when null, onCreate leaves the layout's own
     * button labels in place.
     */
    private String cancelTx;
    private String sureTx;

    /**
     * which is one of DialogInterface's button constants, so callers can switch on BUTTON_POSITIVE
     * and BUTTON_NEGATIVE.
     */
    public interface OnClickListener {
        void onClick(CommonDialog dialog, int which);
    }


    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private static CommonDialog newInstance(BaseActivity activity, String title, String content, OnClickListener listener) {
        // Defaults isShowOk to true, so every overload routed here shows a single confirm button.
        return newInstance(activity, title, content, listener, true);
    }

    private static CommonDialog newInstance(BaseActivity activity, String title, String content, OnClickListener listener, boolean isShowOk) {
        // R.style.dialog is applied in every factory variant.
        CommonDialog dialog = new CommonDialog(activity, R.style.dialog);
        dialog.activity = activity;
        dialog.title = title;
        dialog.content = content;
        dialog.listener = listener;
        dialog.isSingle = isShowOk;
        return dialog;
    }
    private static CommonDialog newInstance(BaseActivity activity, String title, String content,String cancelTx,String sureTx,
                                            OnClickListener listener, boolean isShowOk) {
        // The only variant that stores custom button texts.
        CommonDialog dialog = new CommonDialog(activity, R.style.dialog);
        dialog.activity = activity;
        dialog.title = title;
        dialog.content = content;
        dialog.cancelTx = cancelTx;
        dialog.sureTx = sureTx;
        dialog.listener = listener;
        dialog.isSingle = isShowOk;
        return dialog;
    }

    /**
     * @param cancelable 是否让弹出框消失
     */
    private static CommonDialog newInstance(BaseActivity activity, String title, String content, OnClickListener listener, boolean cancelable, boolean isShowOk) {
        CommonDialog dialog = new CommonDialog(activity, R.style.dialog);
        // Only this variant calls setCancelable; all other variants keep Dialog's default.
        dialog.setCancelable(cancelable);
        dialog.activity = activity;
        dialog.title = title;
        dialog.content = content;
        dialog.listener = listener;
        dialog.isSingle = isShowOk;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates by resource id, so the findViewById calls below depend on these ids existing in
        // common_dialog_layout.
        setContentView(R.layout.common_dialog_layout);
        mTitleText = (TextView) findViewById(R.id.tv_dialog_title);
        mMessageText = (TextView) findViewById(R.id.tv_dialog_message);
        mCancelText = (TextView) findViewById(R.id.tv_cancel);
        mOkText = (TextView) findViewById(R.id.tv_sure);
        mTitleText.setText(title);
        mMessageText.setText(content);
        // Only null keeps the layout text; an empty string does replace it, as showSingle passes
        // for the hidden cancel button.
        if (cancelTx != null) {
            mCancelText.setText(cancelTx);
        }
        if (sureTx != null) {
            mOkText.setText(sureTx);
        }
        // Single mode hides the cancel button and swaps the confirm background, so only
        // BUTTON_POSITIVE can ever be reported.
        if (isSingle) {
            mCancelText.setVisibility(View.GONE);
            mOkText.setBackgroundResource(R.drawable.regist_age_picker_btn_ok_focus);
        } else {
            mCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the listener runs with this dialog
                    // already closing and can safely show another one.
                    dismiss();
                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        // Wired in both modes, so the confirm button always dismisses and reports BUTTON_POSITIVE.
        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }


    /**
     * 点击其中按钮关闭
     */
    public static void show(final BaseActivity activity, int titleResId, int contentResId, OnClickListener listener) {
        String title = activity.getString(titleResId);
        String content = activity.getString(contentResId);
        // Goes through the four-argument newInstance, so this dialog has only the confirm button.
        newInstance(activity, title, content, listener).show();
    }

    public static void show(final BaseActivity activity, int titleResId, int contentResId, OnClickListener listener, boolean cancelable, boolean isShowOk) {
        String title = activity.getString(titleResId);
        String content = activity.getString(contentResId);
        // The one path that lets callers choose cancelability together with the button mode.
        newInstance(activity, title, content, listener, cancelable, isShowOk).show();
    }
    public static void show(final BaseActivity activity, int contentResId, OnClickListener listener) {
        // No title is passed, so the default R.string.dialog_title is used; like the other
        // four-argument path, only confirm shows.
        String title = activity.getString(R.string.dialog_title);
        String content = activity.getString(contentResId);
        newInstance(activity, title, content, listener).show();
    }

    public static void show(final BaseActivity activity, int titleResId, String content, OnClickListener listener) {
        String title = activity.getString(titleResId);
        // Message text is passed as a string; still single-button through the defaulting
        // newInstance.
        newInstance(activity, title, content, listener).show();
    }

    public static void show(final BaseActivity activity, String content, OnClickListener listener, boolean isShowOk) {
        String title = activity.getString(R.string.dialog_title);
        // isShowOk true gives one button, false gives cancel and confirm with default layout
        // labels.
        newInstance(activity, title, content, listener, isShowOk).show();
    }

    public static void show(final BaseActivity activity, String title, String content,String cancelTx,String sureTx, OnClickListener listener,boolean isShowOk) {
        // Passing null for either button text keeps the layout's label for that button.
        newInstance(activity, title, content, cancelTx,sureTx,listener,isShowOk).show();
    }
    public static void show(final BaseActivity activity, String title, int contentId,String cancelTx,String sureTx, OnClickListener listener,boolean isShowOk) {
        // Same as the string overload but resolves the message from a resource id first.
        String content = activity.getString(contentId);
        newInstance(activity, title, content, cancelTx,sureTx,listener,isShowOk).show();
    }

    public static void showSingle(final BaseActivity activity, String title, String content,String sureTx, OnClickListener listener) {
        // Forces single-button mode; the empty cancel text has no visible effect because that
        // button is hidden.
        newInstance(activity, title, content,"",sureTx,listener,true).show();
    }
    public static void show(final BaseActivity activity,String content,String sureTx,OnClickListener listener) {
        // Two-button dialog titled "提示" with "取消" on the cancel button and the caller's text on
        // confirm.
        newInstance(activity, "提示", content,"取消",sureTx,listener,false).show();
    }
    public static void show(final BaseActivity activity,String content,OnClickListener listener) {
        // Two-button dialog with fixed "提示", "取消" and "确定" texts; only the message varies.
        newInstance(activity, "提示", content,"取消","确定",listener,false).show();
    }

    public static void show(final BaseActivity activity, String content, OnClickListener listener, boolean cancelable, boolean isShowOk) {
        String title = activity.getString(R.string.dialog_title);
        // Combines the default resource title with caller-chosen cancelability and button mode.
        newInstance(activity, title, content, listener, cancelable, isShowOk).show();
    }
}
