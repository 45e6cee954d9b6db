package com.tencent.tws.phoneside.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.proto.CrashReportReq;
import com.tencent.tws.proto.InternalRespondHead;
import com.tencent.tws.proto.PhoneNetworkStatusData;
import com.tencent.tws.proto.PowerValueData;
import com.tencent.tws.proto.SetHandTypeReq;
import com.tencent.tws.proto.SetHandTypeRsp;
import com.tencent.tws.proto.SyncLanguageResult;
import com.tencent.tws.proto.SyncTimeResult;

import qrom.component.statistic.QStatExecutor;
import qrom.component.statistic.basic.core.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The phone status relays: 1019 → 1018, the power reply, 29/31, 7600/7601; the crash report 23. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStatusCommandsTest {

    @Test
    public void statusRelays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LRHandMgr.getInstance().sendSetHandTypeReq(1); // stored while no watch is connected
        WatchStandIn watch = WatchStandIn.up();

        SetHandTypeReq hand = new SetHandTypeReq();
        TwsMsg req = watch.expect(7600, 10000);
        assertNotNull("the stored hand goes to an ingenic watch on connect", req);
        hand.readFrom(req.getInputStreamUTF8());
        assertEquals(1, hand.reqType);
        // The reply carries the request's msgId and result 0. After it, getLRH reads the requested
        // hand, 1.
        watch.send(7601, new SetHandTypeRsp(req.msgId(), 0));
        assertEquals(1, LRHandMgr.getInstance().getLRH());

        // the watch's crash report lands in the statistics provider (offline: kept in its DB)
        shadowOf(cm).setActiveNetworkInfo(null);
        watch.send(23, new CrashReportReq("com.example.watchapp", "2.1", "java.lang.NullPointerException".getBytes()));
        // On each poll the test forces a report of all stat data. With no active network the crash
        // row stays in the database, so the count reaches 1.
        WatchStandIn.await(() -> {
            QStatExecutor.reportAllStatDatas();
            return crashRows(app) == 1;
        });

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, networkStatus(watch));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, networkStatus(watch));

        // A power value of 55 must be stored and also broadcast as the POWER extra.
        watch.send(2304, new PowerValueData(55));
        WatchStandIn.await(() -> WatchPowerChangedListenerHandler.getPowerVal() == 55);
        assertEquals(55, lastBroadcast(app, WatchPowerChangedListenerHandler.POWER_CHANGED_ACTION).getIntExtra("POWER", -1));

        // The head ids 11 and 12 only label the results; the test checks that error code 3 of the
        // language result passes through in the broadcast.
        watch.send(29, new SyncTimeResult(new InternalRespondHead(11L), 0));
        watch.send(31, new SyncLanguageResult(new InternalRespondHead(12L), 3));
        WatchStandIn.await(() -> lastBroadcast(app, "com.tencent.tws.devicemanager.sync_language_result") != null
                && lastBroadcast(app, "com.tencent.tws.devicemanager.sync_time_result") != null);
        SyncLanguageResult lang = (SyncLanguageResult) lastBroadcast(app, "com.tencent.tws.devicemanager.sync_language_result")
                .getSerializableExtra("com.tencent.tws.devicemanager.key_result");
        assertEquals(3, lang.enumErrCode);
    }

    /**
     * Sends 1019 and decodes the 1018 answer. If no answer arrives within 10 s, rsp is null and
     * the decode throws, which fails the test.
     */
    private static int networkStatus(WatchStandIn watch) throws Exception {
        watch.send(1019, new PhoneNetworkStatusData(0));
        TwsMsg rsp = watch.expect(1018, 10000);
        PhoneNetworkStatusData data = new PhoneNetworkStatusData();
        data.readFrom(rsp.getInputStreamUTF8());
        return data.intNetworkStatus;
    }

    private static int crashRows(Application app) {
        // Opens the statistics database by its name and counts the crash rows for the watch app's
        // package. The cursor closes before the database does.
        SQLiteDatabase db = app.openOrCreateDatabase(CacheManager.DB_NAME, 0, null);
        try (Cursor c = db.rawQuery("SELECT app_package FROM statis_crash_rqd WHERE app_package=?",
                new String[] {"com.example.watchapp"})) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    /**
     * Keeps overwriting the match, so it returns the newest broadcast of this action, or null if
     * there is none.
     */
    private static Intent lastBroadcast(Application app, String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }
}
