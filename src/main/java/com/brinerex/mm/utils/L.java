/*
 * Debug logging under a single tag; String.valueOf turns a null message into the text null.
 */
package com.brinerex.mm.utils;

import android.util.Log;

public class L {
    private static final String TAG = "mm";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
