// Stand-in for the outside location SDK (com.tencent.map.geolocation), written from this
// project's calls: fixes come from android.location.LocationManager, names from Geocoder.
package com.tencent.map.geolocation;

/** What a location request asks for; the level says how much of the address is wanted. */
public final class TencentLocationRequest {
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }
}
