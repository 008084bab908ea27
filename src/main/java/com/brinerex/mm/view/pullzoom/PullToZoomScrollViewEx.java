/*
 * Builds a vertical layout inside the scroll view: the first child is a header frame that holds
 * the zoom view behind the header view, and the content goes below it. When the view is scrolled
 * to the top and a header height has been set, dragging down stretches the header by half the drag
 * distance. On release or cancel, a 200 ms animation shrinks it back to that height. mHeaderHeight
 * is the rest height both paths return to, and it is set only through setHeaderLayoutParams.
 * mStartY carries the drag origin from one move event to the next.
 */
package com.brinerex.mm.view.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view with a header (the zoom view under the header view) above its content. Pulled down
 * at the top, the header grows; let go, it springs back.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private final LinearLayout mRootLayout;
    private final FrameLayout mHeaderContainer;
    private int mHeaderHeight;
    /**
     * -1 means no drag origin has been taken yet; up and cancel put it back to -1 so the next
     * gesture starts fresh.
     */
    private float mStartY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootLayout.addView(mHeaderContainer);
        addView(mRootLayout);
    }

    public void setHeaderView(View headerView) {
        mHeaderContainer.addView(headerView);
    }

    public void setZoomView(View zoomView) {
        // Index 0 draws the zoom view first, so it sits behind the header view however the two
        // setters are ordered; MATCH_PARENT lets it fill the frame as the frame grows.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        mRootLayout.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Zoom works only while this height is positive (checked on every move), so a MATCH_PARENT
        // or WRAP_CONTENT height leaves the header fixed.
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && mHeaderHeight > 0) {
                    // The origin is taken at the first move seen at scroll position 0, not at the
                    // down event, so the pull is measured from where the top was reached.
                    if (mStartY < 0) {
                        mStartY = ev.getY();
                    }
                    float pull = ev.getY() - mStartY;
                    if (pull > 0) {
                        // For example, with a rest height of 300 and a pull of 100 px, the header
                        // becomes 350; returning true keeps the ScrollView from also scrolling on
                        // this move.
                        setHeaderHeight(mHeaderHeight + (int) (pull / 2));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                int height = mHeaderContainer.getLayoutParams().height;
                // Animates only a stretched header, so releasing a drag that never stretched
                // leaves the layout alone.
                if (height > mHeaderHeight) {
                    ValueAnimator animator = ValueAnimator.ofInt(height, mHeaderHeight);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.setDuration(200).start();
                }
                break;
        }
        // Up and cancel still reach ScrollView so it can end its own gesture handling.
        return super.onTouchEvent(ev);
    }
}
