package com.brinerex.mm.utils;

import android.content.Context;

/**
 * Tells that a hello was sent.
 */
public class ToastNotifyUtils {

    public static void show(Context context) {
        ToastUtils.show(context, "打招呼成功");
    }
}
