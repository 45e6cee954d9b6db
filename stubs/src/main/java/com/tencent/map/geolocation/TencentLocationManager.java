// Stand-in for the outside location SDK (com.tencent.map.geolocation), written from this
// project's calls: fixes come from android.location.LocationManager, names from Geocoder.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Delivers to each listener the last fix Android's LocationManager knows (GPS, then network), then
 * each new fix it reports, on the requesting thread's looper, until removeUpdates. Province, city
 * and district come from Geocoder (admin area, locality, sub-locality).
 */
public final class TencentLocationManager {
    public static final int ERROR_OK = 0;
    /** The fix has no address (Geocoder found none). */
    public static final int ERROR_NO_ADDRESS = 1;
    /** requestLocationUpdates: no location provider on the device. */
    public static final int ERROR_NO_PROVIDER = 1;

    private static TencentLocationManager sInstance;
    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    /** One manager per application (a new application context gets a new one). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.context != app) {
            sInstance = new TencentLocationManager(app);
        }
        return sInstance;
    }

    /** Returns 0, or ERROR_NO_PROVIDER. */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (locationManager == null) {
            return ERROR_NO_PROVIDER;
        }
        removeUpdates(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(listener, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, androidListener);
        List<String> providers = locationManager.getAllProviders();
        Location last = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers.contains(provider)) {
                // The request argument is never read, so updates come as often as each provider
                // reports them (0 ms, 0 m) and Geocoder is asked for an address at every request
                // level. The SDK paces updates by the request's interval and fills the address
                // only as far as its level asks.
                locationManager.requestLocationUpdates(provider, 0L, 0f, androidListener, looper);
                if (last == null) {
                    last = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(looper).post(() -> {
                synchronized (TencentLocationManager.this) {
                    if (!listeners.containsKey(listener)) {
                        return;
                    }
                }
                deliver(listener, fix);
            });
        }
        return ERROR_OK;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    private void deliver(TencentLocationListener listener, Location location) {
        Address address = null;
        try {
            List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            address = null;
        }
        Fix fix = new Fix(location, address);
        // Error 1 here means Geocoder gave no address, and the fix is still delivered. In the SDK
        // the same number is its network-error code.
        listener.onLocationChanged(fix, address == null ? ERROR_NO_ADDRESS : ERROR_OK,
                address == null ? "no address for this fix" : "OK");
    }

    private static final class Fix implements TencentLocation {
        private final Location location;
        private final Address address;

        Fix(Location location, Address address) {
            this.location = location;
            this.address = address;
        }

        public double getLatitude() {
            return location.getLatitude();
        }

        public double getLongitude() {
            return location.getLongitude();
        }

        public String getProvince() {
            return address == null ? "" : nonNull(address.getAdminArea());
        }

        public String getCity() {
            return address == null ? "" : nonNull(address.getLocality());
        }

        public String getDistrict() {
            return address == null ? "" : nonNull(address.getSubLocality());
        }

        public String getCityCode() {
            return address == null ? "" : nonNull(address.getPostalCode());
        }

        private static String nonNull(String s) {
            return s == null ? "" : s;
        }

        @Override
        public String toString() {
            return getProvince() + " " + getCity() + " " + getDistrict() + " (" + getLatitude() + ", " + getLongitude() + ")";
        }
    }
}
