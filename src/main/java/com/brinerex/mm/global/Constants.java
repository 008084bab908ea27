/*
 * Holds app-wide constants; DATA is the key text "data".
 */
package com.brinerex.mm.global;

//静态变量，全局静态变量记录
public class Constants {

    public static final String DATA = "data";

}
