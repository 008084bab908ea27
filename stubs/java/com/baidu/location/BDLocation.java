// Replaces the Baidu location SDK (com.baidu.location), which the package registry does not
// serve: a small stand-in written from this app's callers, using the device's own location.
package com.baidu.location;

public class BDLocation {
    /** A fix with an address. */
    public static final int TypeNetWorkLocation = 161;
    /** The device had no last known location. */
    public static final int TypeCriteriaException = 62;
    /** A location, but the geocoder gave no address for it. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude, longitude;
    private final Address address;

    public BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address == null ? new Address() : address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }
}
