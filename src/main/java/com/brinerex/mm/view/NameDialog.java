/*
 * Asks the user for a nickname: onCreate inflates the layout and binds the confirm button and the
 * text field, and sureDialog validates the trimmed text before handing it to the listener and
 * closing. The listener registered through setOnItemSelectListener is the only outlet for the
 * entered name.
 */
package com.brinerex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.ToastUtils;

public class NameDialog extends Dialog {

    @BindView(R.id.tv_sure)
    TextView sureTv;

    @BindView(R.id.edit_name)
    EditText nameEdit;

    private OnItemSelectListener onItemSelectListener;


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }



    public NameDialog(Context context) {
        super(context);
    }

    public NameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = APPUtils.inflate(R.layout.name_dialog_layout);
        setContentView(view);
        // Binding runs after setContentView, so nameEdit and sureTv exist before any click can
        // reach sureDialog.
        ButterKnife.bind(this, view);
    }


    @OnClick(R.id.tv_sure)
    public void sureDialog() {
        String name = nameEdit.getText().toString().trim();
        // Length is counted after trimming, in UTF-16 units: "  ab " becomes "ab" (2) and passes,
        // while "a" (1) or an eight-character name fails, shows a toast and leaves the dialog open
        // for another try.
        if (TextUtils.isEmpty(name) || name.length() < 2 || name.length() > 7) {
            ToastUtils.show(getContext(), "昵称需2~7个字符...");
        } else {
            // The listener runs before dismiss, so it receives the name while the dialog is still
            // showing.
            onItemSelectListener.onItemSelect(name);
            dismiss();
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(String name);
    }
}
