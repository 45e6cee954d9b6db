/*
 * Starts the watch application with Bluetooth on and walks three flows end to end against a phone
 * object that connects and completes its handshake partway through. An installed sender package
 * sends pass-through data through the bound InternalDataService, with the binder's calling uid set
 * to the sender's uid. Taxi request broadcasts are relayed to the phone, and permission sync
 * commands from the phone land in Settings.System. Broadcasts are gathered from the application
 * shadow, so the counts of result intents build up across the whole test.
 */
package com.tencent.tws.findphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import com.tencent.tws.api.IInternalDataService;
import com.tencent.tws.api.PassThroughDataResultInfo;
import com.tencent.tws.didi.DidiConstants;
import com.tencent.tws.didi.model.DidiBusinessRequest;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.StandInPhone;
import com.tencent.tws.framework.global.WatchWithBluetoothOn;
import com.tencent.tws.iospermission.IOSPermissionUtils;
import com.tencent.tws.proto.IOSPermissionSync;
import com.tencent.tws.proto.InternalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

/**
 * From the watch app's start, with the stand-in phone: pass-through data (9104) and its result
 * broadcast, a taxi request broadcast relayed as 7301, the iPhone's permission sync (9150)
 * into Settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class WatchToPhoneRelayTest {
    /**
     * Matches the uid given to the installed sender package, so Binder calls appear to come from
     * that package.
     */
    private static final int SENDER_UID = 10123;

    /**
     * Keeps only the send-result broadcasts, in the order they were sent, from everything the
     * application broadcast during the test.
     */
    private static List<Intent> results(Application app) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("Action.Tws.PassThroughData.SendResult".equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void watchAppsReachThePhoneAndPhoneSettingsReachTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo sender = new PackageInfo();
        sender.packageName = "com.example.sender";
        sender.signatures = new Signature[] {new Signature(new byte[] {5})};
        sender.applicationInfo = new ApplicationInfo();
        sender.applicationInfo.packageName = sender.packageName;
        sender.applicationInfo.uid = SENDER_UID;
        shadowOf(app.getPackageManager()).installPackage(sender);
        IInternalDataService service = IInternalDataService.Stub.asInterface(
                Robolectric.buildService(InternalDataService.class).create().get().onBind(new Intent()));
        // Every later service call is seen as coming from SENDER_UID.
        ShadowBinder.setCallingUid(SENDER_UID);

        // before the phone is there: -1 and a failure broadcast; an unknown caller gets -1 only
        assertEquals(-1, service.sendData("com.example.sender", new byte[] {1}, "com.example.peer"));
        PassThroughDataResultInfo fail = results(app).get(0).getParcelableExtra("Result");
        // The failure broadcast sent while no phone is connected carries error code 2.
        assertEquals(2, fail.errCode());
        assertEquals(-1, service.sendData("com.example.stranger", new byte[] {1}, "com.example.peer"));
        // The unknown package gets -1 without a broadcast, so there is still exactly one result
        // intent.
        assertEquals(1, results(app).size());

        StandInPhone phone = new StandInPhone();
        // From here on the phone side is connected, so sends reach it as commands.
        phone.connectAndShakeHands();

        // the data reaches the phone as 9104, and the sender hears the send result
        long reqId = service.sendData("com.example.sender", new byte[] {7, 8, 9}, "com.example.peer");
        InternalData data = new InternalData();
        // The UTF-8 body of the 9104 command is decoded into InternalData to check the source and
        // destination packages.
        data.readFrom(phone.command.nextCmd(9104).getInputStreamUTF8());
        assertEquals("com.example.sender", data.getStrPkg());
        assertEquals("com.example.peer", data.getDstPkg());
        // The result broadcast arrives asynchronously, so the test waits until a second one exists
        // before reading it.
        StandInPhone.waitFor(() -> results(app).size() == 2);
        Intent ok = results(app).get(1);
        assertEquals("com.example.sender", ok.getPackage());
        PassThroughDataResultInfo okInfo = ok.getParcelableExtra("Result");
        // The success result must name the request id that sendData returned, with error code 0,
        // and must be addressed to the sender's package.
        assertEquals(reqId, okInfo.reqIdRespondTo());
        assertEquals(0, okInfo.errCode());

        // a request from an app without the TWS broadcast permission is not relayed
        app.createPackageContext("com.example.sender", 0).sendBroadcast(new Intent(DidiConstants.ACTION_DIDI_REQUEST)
                .putExtra(DidiConstants.EXTRA_KEY_OPERATE_CMD, DidiConstants.OPR_CMD_FETCH_TOKEN_REQ));
        // a request without a command is dropped; one with a command goes out as 7301
        app.sendBroadcast(new Intent(DidiConstants.ACTION_DIDI_REQUEST));
        app.sendBroadcast(new Intent(DidiConstants.ACTION_DIDI_REQUEST)
                .putExtra(DidiConstants.EXTRA_KEY_OPERATE_CMD, DidiConstants.OPR_CMD_CANCEL_ORDER_REQ)
                .putExtra(DidiConstants.EXTRA_KEY_PARAMS_INFO, "{\"order_id\":\"12\"}"));
        // Idling the main looper lets the broadcasts reach their receivers. The next 7301 command
        // must be the cancel, which shows the first two broadcasts were not relayed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TwsMsg didi = phone.command.nextCmd(7301);
        DidiBusinessRequest req = new DidiBusinessRequest();
        req.readFrom(didi.getInputStreamUTF8());
        assertEquals(DidiConstants.OPR_CMD_CANCEL_ORDER_REQ, req.getCmd());
        assertEquals("{\"order_id\":\"12\"}", req.getRequestInfo());

        // positions 0 and 1 pick the two settings; an unknown position is skipped
        phone.command.sendCmd(50, 9150, new IOSPermissionSync(new ArrayList<>(Arrays.asList(0, 1, 5)),
                new ArrayList<>(Arrays.asList(1, 0))));
        // Waiting on the weather GPS setting covers asynchronous delivery; the default of -1 keeps
        // an unset value from matching.
        StandInPhone.waitFor(() -> Settings.System.getInt(app.getContentResolver(),
                IOSPermissionUtils.WEATHER_GPS_PERMISSION, -1) == 0);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), IOSPermissionUtils.CALENDAR_SYNC_PERMISSION));
        // The second sync lists only position 1 and sets the weather setting to 1, while the
        // calendar value is still 1 afterwards.
        phone.command.sendCmd(51, 9150, new IOSPermissionSync(new ArrayList<>(Arrays.asList(1)),
                new ArrayList<>(Arrays.asList(0, 1))));
        StandInPhone.waitFor(() -> Settings.System.getInt(app.getContentResolver(),
                IOSPermissionUtils.WEATHER_GPS_PERMISSION, -1) == 1);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), IOSPermissionUtils.CALENDAR_SYNC_PERMISSION));
        // The decoded 9104 body carries the sent bytes in findPhoneData.
        assertArrayEquals(new byte[] {7, 8, 9}, data.findPhoneData);
    }
}
