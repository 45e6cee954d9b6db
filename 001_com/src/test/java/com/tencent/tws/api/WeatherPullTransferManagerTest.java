/*
 * Checks WeatherPullTransferManager's city weather-alert subscriptions, which travel over the
 * pass-through channel. Bound to the pass-through action, a local IPassThroughService records each
 * outgoing payload and hands out increasing ids, and the test answers by broadcasting send results
 * and received data. A subscription succeeds or fails according to the send result broadcast for
 * its id. Pushed alerts reach only cities with a live subscription, and the app's own pass-through
 * receiver keeps receiving every push throughout. Data broadcast by another package reaches no
 * receiver.
 */
package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.tws.api.healthkit.HealthKitManagerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Weather-alert subscription by city over pass-through. The device manager's pass-through
 * service is played by a binder that records what is sent; its replies are the broadcasts it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherPullTransferManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each sendData call records "target payload" and returns the new list size as the id, so the
     * sends get ids 1, 2 and 3 in order; those are the ids that sendResult answers.
     */
    private final IPassThroughService.Stub deviceManager = new IPassThroughService.Stub() {
        public long sendData(String pkg, byte[] data, String target) {
            sent.add(target + " " + new String(data, StandardCharsets.UTF_8));
            return sent.size();
        }
        // Registration of a data receiver always succeeds here.
        public boolean regDataRecver(String pkg) { return true; }
        public boolean unRegDataRecver(String pkg) { return true; }
    };

    /**
     * Broadcasts the device manager's verdict, meaning a result code for a given send id.
     */
    private void sendResult(long id, int code) {
        app.sendBroadcast(new Intent("Action.Tws.PassThroughData.SendResult")
                .putExtra("Result", new PassThroughDataResultInfo(id, code)));
        LbsManagerTest.settle();
    }

    /**
     * Broadcasts incoming pass-through data whose UTF-8 JSON holds the city under "sCity" and the
     * alert title under "sTitle".
     */
    private void push(String city, String title) throws Exception {
        String json = new JSONObject().put("sCity", city).put("sTitle", title).toString();
        app.sendBroadcast(new Intent("Action.Tws.PassThroughData.Recv").putExtra("Data", json.getBytes(StandardCharsets.UTF_8)));
        LbsManagerTest.settle();
    }

    /**
     * Records "name code title", printing "null" when the event carries no data.
     */
    private SubscribeToTopicListener subscriber(String name) {
        return (code, data) -> events.add(name + " " + code + " " + (data == null ? null : data.sTitle));
    }

    @Test
    public void subscribePushAndCancel() throws Exception {
        shadowOf(app).grantPermissions(BroadcastDef.TWS_BROADCAST_PERMISSION); // held by the framework
        ComponentName cn = new ComponentName("com.tencent.tws.devicemanager", "com.tencent.tws.commonbusiness.PassThroughService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn,
                new IntentFilter(PassThroughManager.PASSTHROUGH_SERVICE_ACTION));
        // The recording binder above is what binding the pass-through component returns.
        shadowOf(app).setComponentNameAndServiceForBindService(cn, deviceManager);

        // The app's own pass-through listener keeps hearing data beside the weather subscription.
        List<String> appData = Collections.synchronizedList(new ArrayList<>());
        // Registered first, so the test can show that subscribing and cancelling leave this
        // receiver in place.
        PassThroughManager.getInstance(app).regDataRecver((code, data) -> appData.add(data));
        WeatherPullTransferManager weather = WeatherPullTransferManager.getInstance(app);
        weather.subscribeToTopic("Shenzhen", subscriber("sz"));
        LbsManagerTest.settle();
        // Acknowledges send 1, the Shenzhen subscription, with code 0.
        sendResult(1, 0);
        weather.subscribeToTopic("Beijing", subscriber("bj"));
        LbsManagerTest.settle();
        sendResult(2, 2); // the device manager could not deliver it
        // Each subscription is sent to the device manager as JSON holding the caller's package
        // name, type 1 and the city.
        assertEquals(List.of(
                "com.tencent.tws.devicemanager {\"mPackageName\":\"org.robolectric.default\",\"mType\":1,\"mAreaAddress\":\"Shenzhen\"}",
                "com.tencent.tws.devicemanager {\"mPackageName\":\"org.robolectric.default\",\"mType\":1,\"mAreaAddress\":\"Beijing\"}"),
                sent);

        push("Shenzhen", "Typhoon");
        push("Beijing", "Snow"); // subscription failed: nobody hears it
        push("Shenzhen", "Rainstorm");
        // The cancellation is the third send, which is why its result is confirmed with id 3.
        weather.cancelSubscribeToTopic("Shenzhen", code -> events.add("cancel " + code));
        LbsManagerTest.settle();
        sendResult(3, 0);
        push("Shenzhen", "Heat");
        // Trace: the Beijing subscriber hears code 1 with no data once its send fails with 2.
        // Shenzhen hears Typhoon and Rainstorm, the cancel reports 0, and Heat, pushed after the
        // cancel, is not heard.
        assertEquals(List.of("bj 1 null", "sz 0 Typhoon", "sz 0 Rainstorm", "cancel 0"), events);
        weather.stopWeatherSubscribe();
        LbsManagerTest.settle();
        push("Shenzhen", "Fog");
        // Five pushes were made (Typhoon, Snow, Rainstorm, Heat and Fog), and the app receiver saw
        // all five, including Fog after the weather service was stopped.
        assertEquals(5, appData.size());
        assertTrue(appData.get(4).contains("Fog"));

        // Another app's data broadcast reaches no listener.
        HealthKitManagerTest.otherApp(app).sendBroadcast(new Intent("Action.Tws.PassThroughData.Recv")
                .putExtra("Data", "forged".getBytes(StandardCharsets.UTF_8)));
        LbsManagerTest.settle();
        // The count stays at five, so the other package's data was ignored.
        assertEquals(5, appData.size());
    }
}
