/*
 * Callback that a MyWheelView calls with the old and new item index.
 */
package com.brinerex.mm.view.wheelview;

public interface MyOnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
