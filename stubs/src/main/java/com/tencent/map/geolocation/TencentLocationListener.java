// Stand-in for the outside location SDK (com.tencent.map.geolocation), written from this
// project's calls: fixes come from android.location.LocationManager, names from Geocoder.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** A fix; {@code error} is 0, or TencentLocationManager.ERROR_NO_ADDRESS with a fix lacking its address. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
