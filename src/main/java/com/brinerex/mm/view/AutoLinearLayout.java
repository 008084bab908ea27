/*
 * Flow layout. onMeasure measures every child with its margins, then runs flow without placing
 * anything to find the total height. onLayout runs the same routine with the final width and
 * places the children, so the measured height and the placement agree. The measured width is
 * always the size from the width spec.
 */
package com.brinerex.mm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lays its children out left to right and wraps to a new line when a row is full, keeping their
 * margins.
 */
public class AutoLinearLayout extends FrameLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured against the full spec, gone ones included, before flow reads
            // their measured sizes.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // An UNSPECIFIED width means no wrapping, so all children sit on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width;
        int height = flow(maxWidth, false);
        // resolveSize keeps the flow height under AT_MOST unless it exceeds the limit, and takes
        // the exact size under EXACTLY.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        flow(right - left, true);
    }

    /**
     * Walks the children in rows within maxWidth, placing them when layout is true; returns the
     * height the rows take.
     */
    private int flow(int maxWidth, boolean layout) {
        int right = maxWidth - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the child would cross the right padding and the row already holds
            // something, so a child wider than the row still gets a row to itself; with right 300,
            // x 250 and w 80 the child moves to the next row.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                int childLeft = x + lp.leftMargin;
                int childTop = y + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The top of the last row plus that row's tallest child and the bottom padding; with no
        // visible children only the vertical padding is left.
        return y + lineHeight + getPaddingBottom();
    }
}
