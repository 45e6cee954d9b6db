/*
 * Checks that each one-shot location request is answered exactly once. The answer comes from the
 * last known GPS fix set through Robolectric, with the address the shadowed geocoder gives for it,
 * or an error when it gives none. Each test starts from a fresh singleton with location
 * permissions granted. Each request is stopped after its answer, so the next one starts anew.
 */
package com.tencent.lbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tws.framework.global.GlobalObj;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A one-shot location through the location stand-in, from Android's last known fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    private Application app;
    /**
     * Each callback's location and error code are queued, so a test can wait for an answer and
     * later check that no extra one arrived.
     */
    private final LinkedBlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
    private final TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            got.add(new Object[] {location, error});
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GlobalObj.g_appContext = app;
        // The singleton is cleared by reflection so that an earlier test's instance does not carry
        // over.
        Field f = LocationManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Android's last fix is at (lat, lng); the geocoder names it as given (no name: no address). */
    private void at(double lat, double lng, String province, String city, String district) throws Exception {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        // The location manager singleton's private geocoder field is read by reflection, so that
        // its Robolectric shadow can be told what to return.
        Field g = TencentLocationManager.class.getDeclaredField("geocoder");
        g.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        // A null city stands for no address: the geocoder then returns an empty list instead of
        // the built Address.
        shadowOf((Geocoder) g.get(TencentLocationManager.getInstance(app)))
                .setFromLocation(city == null ? Collections.<Address>emptyList() : Collections.singletonList(address));
    }

    private Object[] locateOnce() throws Exception {
        LocationManager.getInstance().requestLocationInfoOnline(listener);
        // Waits at most five seconds, so a missing callback gives null and the caller then fails
        // with a NullPointerException on r[1] rather than hanging.
        Object[] r = got.poll(5, TimeUnit.SECONDS);
        LocationManager.getInstance().stopGetLocation();
        return r;
    }

    @Test
    public void eachRequestGetsTheCurrentFixWithItsAddressOrAnError() throws Exception {
        at(22.54, 113.95, "广东", "深圳", "南山");
        Object[] r = locateOnce();
        assertEquals(0, r[1]);
        TencentLocation shenzhen = (TencentLocation) r[0];
        assertEquals("深圳", shenzhen.getCity());
        assertEquals("南山", shenzhen.getDistrict());
        assertEquals(22.54, shenzhen.getLatitude(), 1e-9);

        at(39.98, 116.30, "北京", "北京", "海淀");
        r = locateOnce();
        assertEquals("海淀", ((TencentLocation) r[0]).getDistrict());
        assertEquals(116.30, ((TencentLocation) r[0]).getLongitude(), 1e-9);

        // A point with no names gives an empty geocoder result. The answer then carries
        // ERROR_NO_ADDRESS, with a location whose city is the empty string. The empty queue
        // afterwards shows each request was answered once.
        at(0.0, -160.0, null, null, null);
        r = locateOnce();
        assertEquals(TencentLocationManager.ERROR_NO_ADDRESS, r[1]);
        assertEquals("", ((TencentLocation) r[0]).getCity());
        assertEquals(0, got.size());
    }
}
