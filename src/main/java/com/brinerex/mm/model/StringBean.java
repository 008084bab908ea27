/*
 * Response bean whose data payload is a single plain string.
 */
package com.brinerex.mm.model;

public class StringBean extends BaseBean {

    public String data;
}
