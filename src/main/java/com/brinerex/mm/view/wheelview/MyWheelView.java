/*
 * Wraps NumberPicker as an index wheel. setViewAdapter turns the adapter's item texts into the
 * value range 0..n-1, with those texts as labels. The view registers itself as its own
 * value-change listener, so a user scroll reaches every listener added with addChangingListener.
 * setCurrentItem runs the same notification itself after setValue, but only when the value
 * actually moved.
 */
package com.brinerex.mm.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.brinerex.mm.view.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over an adapter's items, on NumberPicker. Its changing listeners hear of every change of
 * the current item, by hand or by setCurrentItem.
 */
public class MyWheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {
    private final List<MyOnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so items are chosen by scrolling
        // only.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
    }

    public void setViewAdapter(BaseWheelAdapter<?> adapter) {
        String[] texts = adapter.getItemTexts();
        // The labels are cleared before the range changes and set again after it, so a new item
        // count (say from 5 to 3) is never checked against the old label array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public void setCurrentItem(int index) {
        int oldValue = getValue();
        setValue(index);
        // Compares with getValue after setting because the picker may adjust an out-of-range
        // index; no listener runs when the item did not change.
        if (oldValue != getValue()) {
            onValueChange(this, oldValue, getValue());
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (MyOnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, oldVal, newVal);
        }
    }
}
