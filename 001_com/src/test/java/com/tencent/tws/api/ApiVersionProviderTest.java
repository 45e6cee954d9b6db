/*
 * Checks, under Robolectric, how the API-version lookups and TwsDeviceManager answer before and
 * after an ApiVersionProvider is registered under the authority "com.tencent.tws.api". Before
 * registration, the version lookup gives -1 and the device reads as not connected. After it, the
 * known API names give 1, an unknown name gives -1, and the connected state turns true once the
 * stored Bluetooth flag is set.
 */
package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.tws.api.healthkit.HealthKitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiVersionProvider answers API versions and the connected state through its clients. */
@RunWith(RobolectricTestRunner.class)
public class ApiVersionProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void versionsAndConnectedState() {
        // No provider installed: the clients report -1 and not connected.
        assertEquals(-1, ApiVersionManager.getApiVersion(TwsApiName.LBS_API, app));
        assertFalse(TwsDeviceManager.getInstance(app).isDeviceConnected());

        // The asserts above hold only because no provider is registered yet; from this point the
        // lookups reach the real provider.
        Robolectric.setupContentProvider(ApiVersionProvider.class, "com.tencent.tws.api");
        assertEquals(1, ApiVersionManager.getApiVersion(TwsApiName.LBS_API, app));
        assertEquals(1, HealthKitManager.getApiVersion(TwsApiName.HEALTHKIT_API, app));
        assertEquals(-1, ApiVersionManager.getApiVersion("tws_unknown_api", app));

        assertFalse(TwsDeviceManager.getInstance(app).isDeviceConnected());
        // Setting the Bluetooth flag in the shared store is enough to turn isDeviceConnected true,
        // as the next assert checks.
        PhoneNetworkSharedPrefer.getInstance(app).setBtConnected(true);
        assertTrue(TwsDeviceManager.getInstance(app).isDeviceConnected());
    }
}
