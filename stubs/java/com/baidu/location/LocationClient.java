// Replaces the Baidu location SDK (com.baidu.location), which the package registry does not
// serve: a small stand-in written from this app's callers, using the device's own location.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each start() takes the device's last known location (gps, then network, then passive),
 * reverse-geocodes it with this client's Geocoder (Locale.CHINA) on the calling thread, and posts one BDLocation to every
 * registered listener on the main looper. stop() drops a report not yet delivered.
 */
public class LocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private volatile int generation;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final int gen = ++generation;
        final BDLocation result = locate();
        mainHandler.post(() -> {
            for (BDLocationListener listener : listeners) {
                if (gen != generation) return;
                listener.onReceiveLocation(result);
            }
        });
    }

    public void stop() {
        generation++;
    }

    private BDLocation locate() {
        Location location = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            if (location != null || manager == null) break;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider on this device
            }
        }
        if (location == null) return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null);
        double lat = location.getLatitude(), lng = location.getLongitude();
        android.location.Address found = null;
        try {
            if (Geocoder.isPresent()) {
                @SuppressWarnings("deprecation")
                List<android.location.Address> list = geocoder.getFromLocation(lat, lng, 1);
                if (list != null && !list.isEmpty()) found = list.get(0);
            }
        } catch (Exception e) {
            // geocoder service unavailable or failed: reported as a server error below
        }
        if (found == null) return new BDLocation(BDLocation.TypeServerError, lat, lng, null);
        Address address = new Address();
        address.province = orEmpty(found.getAdminArea());
        address.city = orEmpty(found.getLocality());
        address.district = orEmpty(found.getSubLocality());
        address.address = found.getMaxAddressLineIndex() >= 0 ? orEmpty(found.getAddressLine(0)) : "";
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, address);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
