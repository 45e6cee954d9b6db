// Stand-in for the outside location SDK (com.tencent.map.geolocation), written from this
// project's calls: fixes come from android.location.LocationManager, names from Geocoder.
package com.tencent.map.geolocation;

/** One fix with its address. */
public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    /** The city's code (the address's postal code); "" when unknown. */
    String getCityCode();
}
