// Replaces the Baidu location SDK (com.baidu.location), which the package registry does not
// serve: a small stand-in written from this app's callers, using the device's own location.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
