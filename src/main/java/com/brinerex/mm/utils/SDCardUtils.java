/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.brinerex.mm.utils;

import android.os.Environment;

public class SDCardUtils {

    /**
     * Without a trailing slash.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
