package com.tencent.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tws.api.WeatherInfo;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.weather.wup.WupManagerFactory;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.wup.base.net.WupConnector;
import standin.wup.WupServerStandIn;

/**
 * Weather for a city (or the located one) through the WUP client and the WUP stand-in; the
 * answer as relayed in cmd 1003.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {
    private WupServerStandIn server;
    private Locale defaultLocale;

    /**
     * got counts down only on a result, while a failure only records its code. A test tells the
     * two paths apart by the latch count and by failed, which stays 0 when no failure was
     * reported.
     */
    private static final class Listener implements WeatherManager.WeatherInfoListener {
        final CountDownLatch got = new CountDownLatch(1);
        volatile byte[] rsp;
        volatile int failed;

        @Override
        public void onGetWeatherResult(byte[] rsp) {
            this.rsp = rsp;
            got.countDown();
        }

        @Override
        public void onGetWeatherFailed(int errorCode) {
            failed = errorCode;
        }
    }

    static void resetSingleton(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GlobalObj.g_appContext = app;
        resetSingleton(WeatherManager.class, "sInstance");
        resetSingleton(WupManagerFactory.class, "sWearWupManager");
        server = new WupServerStandIn().start(0);
        System.setProperty(WupConnector.SERVER_URL_PROPERTY, server.getUrl());
        // The default locale is saved because the first test switches to Locale.CHINA, and
        // tearDown restores it for the tests that follow.
        defaultLocale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(WupConnector.SERVER_URL_PROPERTY);
        Locale.setDefault(defaultLocale);
    }

    /** Runs one request and waits until WeatherManager has handled its outcome on the main looper. */
    private static Listener request(String city, String lang) throws Exception {
        Listener l = new Listener();
        WeatherManager.getInstance().requestWeatherInfoOnline(city, lang, l);
        // The loop gives up after 10 seconds, and the assertion after it turns a hang into a
        // failure instead of blocking the run.
        long end = System.currentTimeMillis() + 10000;
        while (!WeatherManager.getInstance().isFinished() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no outcome", WeatherManager.getInstance().isFinished());
        return l;
    }

    @Test
    public void twoCitiesGetTheirOwnForecastAndTheRelayedAnswerDecodes() throws Exception {
        // A plain city name (non-Chinese locale), English asked for.
        Listener en = request("Shenzhen", "en");
        assertEquals(0, en.failed);
        WeatherInfo[] shenzhen = WeatherInfoUtil.getWeatherInfos(en.rsp);
        assertNotNull(shenzhen);
        assertEquals(5, shenzhen.length);
        assertEquals("Shenzhen", shenzhen[0].mCityName);
        assertTrue(shenzhen[0].mDayWeatherDesc.matches("[A-Za-z ]+"));
        // Days must be strictly ascending. The one exception is a December day followed by a
        // January one, when the forecast crosses the year end.
        for (int i = 1; i < shenzhen.length; i++) {
            assertTrue(shenzhen[i - 1].mDay.compareTo(shenzhen[i].mDay) < 0
                    || shenzhen[i - 1].mDay.startsWith("12月") && shenzhen[i].mDay.startsWith("01月"));
        }

        // The Chinese locale: the stored "province|city|district" form, Chinese texts only.
        Locale.setDefault(Locale.CHINA);
        Listener zh = request("广东|北京|海淀", "zh");
        assertEquals(0, zh.failed);
        WeatherInfo[] beijing = WeatherInfoUtil.getWeatherInfos(zh.rsp);
        assertEquals("北京", beijing[0].mCityName);
        // The province part of the stored form is dropped: the full address is the city and the
        // district joined by a space.
        assertEquals("北京 海淀", beijing[0].mFullAddress);
        // Combining a few values from each answer checks that the two cities did not get the same
        // forecast.
        assertNotEquals(shenzhen[0].mMaxT + shenzhen[1].mMaxT + shenzhen[0].mDayWeatherIndex,
                beijing[0].mMaxT + beijing[1].mMaxT + beijing[0].mDayWeatherIndex);
        assertTrue(WeatherManager.getStringWeatherInfo(zh.rsp).contains("北京"));
    }

    @Test
    public void withoutACityTheLocatedCityIsAskedAndItsCodeKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江");
        address.setLocality("杭州");
        address.setSubLocality("西湖");
        address.setPostalCode("310000");
        // The geocoder is a private field of the location manager singleton. It is reached by
        // reflection so that its shadow can return the prepared address.
        Field g = TencentLocationManager.class.getDeclaredField("geocoder");
        g.setAccessible(true);
        shadowOf((Geocoder) g.get(TencentLocationManager.getInstance(app))).setFromLocation(Collections.singletonList(address));

        Listener l = request("", "zh");
        assertEquals(0, l.failed);
        assertEquals("杭州 西湖", WeatherInfoUtil.getWeatherInfos(l.rsp)[0].mFullAddress);
        // The located address's postal code is what the manager stores as city_code in the "city"
        // preferences.
        assertEquals("310000", app.getSharedPreferences("city", 0).getString("city_code", null));
    }

    @Test
    public void answerWithoutDaysAndServerDownBothReportCode10() throws Exception {
        Listener empty = request(" ", "zh");
        // A blank city still gets a result callback, and it is also reported as failure code 10
        // because the answer has no days.
        assertTrue(empty.got.await(1, TimeUnit.SECONDS));
        assertEquals(10, empty.failed);

        // No WUP server at the set address.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty(WupConnector.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        Listener down = request("Shenzhen", "zh");
        // The latch never counted down, so no result was delivered, only failure code 10.
        assertEquals(1, down.got.getCount());
        assertEquals(10, down.failed);
    }
}
