/*
 * Holds the item list and turns each item into a label through the subclass's getItemText, giving
 * MyWheelView one string per item in list order.
 */
package com.brinerex.mm.view.wheelview.adapter;

import android.content.Context;

import java.util.List;

/**
 * The items a MyWheelView shows; subclasses tell the text of each.
 */
public abstract class BaseWheelAdapter<T> {
    protected List<T> mList;

    public BaseWheelAdapter(Context context, List<T> list) {
        mList = list;
    }

    protected abstract CharSequence getItemText(int index);

    public String[] getItemTexts() {
        String[] texts = new String[mList.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(getItemText(i));
        }
        return texts;
    }
}
