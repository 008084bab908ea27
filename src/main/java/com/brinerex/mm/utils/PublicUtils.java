/*
 * Keeps the current progress dialog in a static field, and showing a new dialog dismisses the old
 * one first.
 */
package com.brinerex.mm.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class PublicUtils {
    private static ProgressDialog sProgressDialog;

    public static void showProgress(Context context) {
        showProgress(context, "正在加载...");
    }

    public static void showProgress(Context context, String message) {
        dimissProgress();
        sProgressDialog = ProgressDialog.show(context, null, message);
    }

    public static void dimissProgress() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the field does not hold on to an old
        // Context.
        sProgressDialog = null;
    }
}
