/*
 * Shows a titled message dialog with an OK button and an optional cancel button, and reports the
 * tapped button to a PromptDialog.OnClickListener. The static show overloads resolve string
 * resources through the activity, use R.string.dialog_title when no title is given, build the
 * dialog through a private newInstance and show it at once. newInstance only stores texts and
 * flags in fields; onCreate, which runs when show is first called, reads them to fill the views
 * and wire the buttons, so the fields have to be set before show.
 */
package com.brinerex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;

public class PromptDialog extends Dialog {

    private BaseActivity activity;
    private String title;
    private String content;
    private OnClickListener listener;
    /**
     * When false, onCreate hides the whole layout_cancel row and never attaches the cancel click
     * listener, leaving OK as the only button.
     */
    private boolean isShowOk;

    private TextView mTitleText;
    private TextView mMessageText;
    private TextView mCancelText;
    private TextView mOkText;

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Defaults isShowOk to true, so dialogs built here show both buttons and keep the default
     * Dialog cancelability.
     */
    private static PromptDialog newInstance(BaseActivity activity, String title, String content, OnClickListener listener) {
        return newInstance(activity, title, content, listener, true);
    }

    private static PromptDialog newInstance(BaseActivity activity, String title, String content, OnClickListener listener,boolean isShowOk) {
        PromptDialog dialog = new PromptDialog(activity, R.style.dialog);
        dialog.activity = activity;
        dialog.title = title;
        dialog.content = content;
        dialog.listener = listener;
        dialog.isShowOk = isShowOk;
        return dialog;
    }



    /**
     * Same as the five-argument form but also applies setCancelable(cancle), which decides whether
     * the back key can close the dialog without any call to the listener.
     */
    private static PromptDialog newInstance(BaseActivity activity, String title, String content, OnClickListener listener,boolean cancle,boolean isShowOk) {
        PromptDialog dialog = new PromptDialog(activity, R.style.dialog);
        dialog.setCancelable(cancle);
        dialog.activity = activity;
        dialog.title = title;
        dialog.content = content;
        dialog.listener = listener;
        dialog.isShowOk = isShowOk;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialog_layout);
        mTitleText = (TextView) findViewById(R.id.text_title);
        mMessageText = (TextView) findViewById(R.id.text_message);
        mCancelText = (TextView) findViewById(R.id.text_cancel);
        mOkText = (TextView) findViewById(R.id.text_ok);
        LinearLayout layout_quxiao = (LinearLayout) findViewById(R.id.layout_cancel);
        // title and content were stored by newInstance before show, which is why they are
        // available here.
        mTitleText.setText(title);
        mMessageText.setText(content);

        if (!isShowOk){
            layout_quxiao.setVisibility(View.GONE);
        }else {
            mCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener gets BUTTON_NEGATIVE, so the
                    // listener does not have to close it itself.
                    dismiss();
                    listener.onClick(PromptDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }

        // OK is wired whatever isShowOk is, so every shown dialog can be confirmed.
        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The same order applies here: dismiss first, then the listener with BUTTON_POSITIVE.
                listener.onClick(PromptDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Both texts come from resources; this overload and the others without flags pass isShowOk as
     * true.
     */
    public static void show(BaseActivity activity, int titleResId, int contentResId, OnClickListener listener) {
        String title = activity.getString(titleResId);
        String content = activity.getString(contentResId);
        newInstance(activity, title, content, listener).show();
    }

    public static void show(BaseActivity activity, int titleResId, int contentResId, OnClickListener listener,boolean cancle,boolean isShowOk) {
        String title = activity.getString(titleResId);
        String content = activity.getString(contentResId);
        newInstance(activity, title, content, listener,cancle,isShowOk).show();
    }

    /**
     * Without a title argument the title is always R.string.dialog_title.
     */
    public static void show(BaseActivity activity, int contentResId, OnClickListener listener) {
        String title = activity.getString(R.string.dialog_title);
        String content = activity.getString(contentResId);
        newInstance(activity, title, content, listener).show();
    }



    /**
     * Mixes a resource title with a literal content string, for messages built at run time.
     */
    public static void show(BaseActivity activity, int titleResId, String content, OnClickListener listener) {
        String title = activity.getString(titleResId);
        newInstance(activity, title, content, listener).show();
    }

    public static void show(BaseActivity activity, String content, OnClickListener listener) {
        String title = activity.getString(R.string.dialog_title);
        newInstance(activity, title, content, listener).show();
    }

    /**
     * With isShowOk false the dialog shows only OK, and cancelability stays at the Dialog default.
     */
    public static void show(BaseActivity activity, String content, OnClickListener listener,boolean isShowOk) {
        String title = activity.getString(R.string.dialog_title);
        newInstance(activity, title, content, listener,isShowOk).show();
    }

    public static void show(BaseActivity activity, String content, OnClickListener listener,boolean cancle,boolean isShowOk) {
        String title = activity.getString(R.string.dialog_title);
        newInstance(activity, title, content, listener,cancle,isShowOk).show();
    }



    /**
     * which is DialogInterface.BUTTON_POSITIVE for OK or DialogInterface.BUTTON_NEGATIVE for
     * cancel.
     */
    public interface OnClickListener {
        void onClick(PromptDialog dialog, int which);
    }

}
