/*
 * Builds the bar in code. It reads the title and right-text attributes, paints the theme red
 * background and adds three TextViews with shared styling through addText, each placed by one
 * RelativeLayout rule. Only the center text is kept in a field for later changes; the right one is
 * found by its id.
 */
package com.brinerex.mm.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinerex.mm.R;
import com.brinerex.mm.utils.APPUtils;

/**
 * Title bar of a screen: a back arrow that closes it, the title (app:titleText) in the middle and
 * an optional right text (app:rightText, id custom_title_righTx).
 */
public class TitleBar extends RelativeLayout {
    private TextView mCenterTx;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = a.getString(R.styleable.TitleBar_titleText);
        String right = a.getString(R.styleable.TitleBar_rightText);
        // Both attributes are read before recycle, and nothing may read the TypedArray after it.
        a.recycle();
        setBackgroundColor(getResources().getColor(R.color.theme_red));
        TextView backTx = addText("<", ALIGN_PARENT_LEFT);
        backTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only when the bar's context is itself an Activity; with a
                // wrapped context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mCenterTx = addText(title, CENTER_IN_PARENT);
        addText(right, ALIGN_PARENT_RIGHT).setId(R.id.custom_title_righTx);
    }

    private TextView addText(String text, int rule) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // 17 is in sp, the unit setTextSize(float) uses.
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        // 12 dp of padding on every side enlarges the tap area of each text.
        int padding = APPUtils.dip2px(12);
        textView.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        addView(textView, params);
        return textView;
    }

    public TextView getCenterTx() {
        return mCenterTx;
    }
}
