/*
 * True for null or zero length; strings of only whitespace count as not empty.
 */
package com.brinerex.mm.utils;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
