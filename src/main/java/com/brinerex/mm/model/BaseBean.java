package com.brinerex.mm.model;

/**
 * Fields every answer of the server carries: its code, a message, and the session when one is
 * started.
 */
public class BaseBean {
    public int code;
    public String msg;
    public String PHPSESSID;

    public String getMsg() {
        return msg;
    }

    public String getPHPSESSID() {
        return PHPSESSID;
    }
}
