// Replaces the Baidu location SDK (com.baidu.location), which the package registry does not
// serve: a small stand-in written from this app's callers, using the device's own location.
package com.baidu.location;

/** Reverse-geocoded place names; empty strings when unknown, never null. */
public class Address {
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
}
