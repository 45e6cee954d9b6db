/*
 * Exercises the statistics component end to end in one process. Events, a thread crash and a crash
 * report arriving as command 23 are written to the statistics database, then uploaded to a local
 * WUP server according to the active network type. Each test first starts that server, sets the
 * network and resets process-wide singletons, and only then calls QStatExecutor.init, so init runs
 * against this test's application and server. The database is read directly through rows, the
 * provider through query, and what the server got through uploads.
 */
package qrom.component.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.SparseArray;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.framework.common.MsgDispatcher;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.proto.CrashReportReq;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import qrom.component.statistic.basic.StatisticProviderImpl;
import qrom.component.statistic.basic.StatisticTimerEngine;
import qrom.component.statistic.basic.core.CacheManager;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.crash.CrashReporterTest;
import qrom.component.statistic.basic.uri.UriMatcherHolder;
import qrom.component.statistic.basic.util.PrefsUtil;
import standin.wup.StatServant;
import standin.wup.WupServerStandIn;

/**
 * From the phone app's start: QStatExecutor, a crash on a thread and the watch's cmd 23 →
 * QStatisticProvider (from the manifest) → statistics DB → WUP upload to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by startWupServer and stopped by tearDown, so each test must call startWupServer first.
     */
    private WupServerStandIn wup;

    @After
    public void tearDown() {
        wup.stop();
        // Clears the server URL so a later test in the same JVM does not reach this test's stopped
        // server.
        System.clearProperty("qrom.wup.server");
    }

    /**
     * null means no active network; any other value installs a connected network of that type with
     * subtype 0.
     */
    private void network(Integer type) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Polls up to 100 times, 50 ms apart, so for roughly 5 s. It idles the statistics engine's
     * looper before each check so queued engine work runs, and throws AssertionError if done never
     * holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(StatisticTimerEngine.getInstance().getLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private List<String> rows(String table, String column) {
        List<String> out = new ArrayList<>();
        // Opens the database by name for each read and closes it in finally; rows come back
        // ordered by _id.
        SQLiteDatabase db = context.openOrCreateDatabase(CacheManager.DB_NAME, 0, null);
        try (Cursor c = db.query(table, new String[] {column}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        return out;
    }

    /** What the WUP stand-in received: "key=data" per item, "crash package version" per record. */
    private static List<String> uploads() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> row : StatServant.stats()) {
            out.add(row.get("key") + "=" + row.get("data"));
        }
        for (String crash : StatServant.crashes()) {
            // Keeps the text before the first colon, the record's package and version, e.g.
            // "com.example.watchapp 2.1".
            out.add("crash " + crash.substring(0, crash.indexOf(':')));
        }
        return out;
    }

    private String query(int code) {
        try (Cursor c = context.getContentResolver().query(UriMatcherHolder.getUri(code), null, null, null, null)) {
            // Returns the first column of the first row, or null when the provider returns no
            // cursor or an empty one.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @SuppressWarnings("unchecked")
    private static SparseArray<CommandHandler> registered() throws Exception {
        // Reads MsgDispatcher's private handler table by reflection; the field name must match or
        // getDeclaredField throws NoSuchFieldException.
        Field f = MsgDispatcher.class.getDeclaredField("m_oSparseArrayOfMsgReceiver");
        f.setAccessible(true);
        return (SparseArray<CommandHandler>) f.get(MsgDispatcher.getInstance());
    }

    /**
     * Builds a TwsMsg whose bytes are a big-endian 8-byte long 1, then a 4-byte int 23, the key
     * cmd23 is registered under, then the Jce-encoded request, which parse reads back.
     */
    private static TwsMsg crashReport(CrashReportReq req) throws Exception {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        req.writeTo(out);
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(msg);
        header.writeLong(1);
        header.writeInt(23);
        msg.write(out.toByteArray());
        TwsMsg m = new TwsMsg(msg.toByteArray());
        m.parse();
        return m;
    }

    /**
     * The phone app's start has run for this test, but the statistics singletons may still hold
     * an earlier test's application (one JVM runs every test): start them as a fresh process would.
     */
    private static void freshProcess() throws Exception {
        // Runs tasks still queued on the engine's looper before the singletons are reset, so they
        // do not run later against the new state.
        shadowOf(StatisticTimerEngine.getInstance().getLooper()).idle();
        Field f = StatisticProviderImpl.class.getDeclaredField("instance");
        f.setAccessible(true);
        Field handler = StatisticProviderImpl.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // Acts only when a provider instance and its handler both exist; otherwise there is
        // nothing queued to drop.
        if (f.get(null) != null && handler.get(f.get(null)) != null) {
            ((Handler) handler.get(f.get(null))).removeCallbacksAndMessages(null); // its queued flush
        }
        // Leaving instance null puts the provider singleton back in its unset state, as in a new
        // process.
        f.set(null, null);
        CrashReporterTest.freshProcess();
    }

    private void startWupServer() throws Exception {
        wup = new WupServerStandIn();
        // Cleared before start so uploads() sees only this test's records, since StatServant's
        // record lists are static.
        StatServant.clear();
        wup.start(0);
        // Publishes the server's URL under qrom.wup.server for the code under test; tearDown
        // removes it.
        System.setProperty("qrom.wup.server", wup.getUrl());
    }

    @Test
    public void eventsLandInTheDbAndAreUploadedByTheirNetworkRule() throws Exception {
        startWupServer();
        // Starts offline, so the first report stores events without sending any.
        network(null);
        freshProcess();
        QStatExecutor.init(context);
        // Waits until no crash records are left, so the count checked below comes only from the
        // worker's crash.
        await(() -> CrashReporter.countExceptionData(context) == 0);
        // CR: a crash on one of the app's threads is recorded, then reported with the statistics
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("phone crash");
        });
        worker.start();
        // join returns after the thread has died, and the uncaught-exception handler runs on that
        // thread before it ends, so the crash is already recorded here.
        worker.join();
        assertEquals(1, CrashReporter.countExceptionData(context));
        // Two events, a count with content and a Wi-Fi user-action count, which become the two
        // statis_common rows awaited below.
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "WMS_F_CALLER_INVALID");
        QStatExecutor.triggerUserActionCntByWifi("TWS_DM_WIFI_COUNT_27");
        // the watch's crash report (cmd 23) through the command table the start registered; a
        // message cut short is only logged
        CommandHandler cmd23 = registered().get(23);
        assertTrue(cmd23.doCommand(crashReport(new CrashReportReq("com.example.watchapp", "2.1",
                "java.lang.NullPointerException".getBytes())), null));
        // The same 12-byte header crashReport writes, long 1 then int 23, with no request body;
        // doCommand still returns true and the crash table gains no row.
        assertTrue(cmd23.doCommand(new TwsMsg(new byte[] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 23}), null));
        QStatExecutor.reportAllStatDatas();
        // Waits, idling the engine's looper, until both event rows are in statis_common.
        await(() -> rows("statis_common", "key").size() == 2);

        // offline: stored, nothing sent
        assertEquals(List.of("WMS_F_CALLER_INVALID", "1"), rows("statis_common", "data"));
        assertEquals(List.of("com.example.watchapp"), rows("statis_crash_rqd", "app_package"));
        assertEquals(QStatExecutor.SDK_VERSION, query(UriMatcherHolder.TMS_VERSION));
        assertTrue(uploads().isEmpty());

        // on a mobile network the Wi-Fi-only count waits
        network(ConnectivityManager.TYPE_MOBILE);
        QStatExecutor.reportAllStatDatas();
        // On mobile the crash rows and the content count leave the database, while the Wi-Fi
        // user-action count stays, as the next line checks.
        await(() -> rows("statis_common", "key").size() == 1 && rows("statis_crash_rqd", "_id").isEmpty());
        assertEquals(List.of("TWS_DM_WIFI_COUNT_27"), rows("statis_common", "key"));

        network(ConnectivityManager.TYPE_WIFI);
        QStatExecutor.reportAllStatDatas();
        await(() -> rows("statis_common", "key").isEmpty());
        // On Wi-Fi everything goes: both events and two crash records, the watch app's at version
        // 2.1 and this app's own crash at version 1.0.
        assertTrue(uploads().toString(), uploads().containsAll(List.of("TWS_DM_WIFI_CNT_29=WMS_F_CALLER_INVALID",
                "TWS_DM_WIFI_COUNT_27=1", "crash com.example.watchapp 2.1", "crash " + context.getPackageName() + " 1.0")));
        assertEquals(0, CrashReporter.countExceptionData(context));

        // the engine's daily round sends daily-active at once, and once a day however many calls come
        shadowOf(StatisticTimerEngine.getInstance().getLooper()).idleFor(java.time.Duration.ofSeconds(2));
        await(() -> uploads().contains("T_DAILY_ACTIVE_FORCE=1") && rows("statis_common", "key").isEmpty());
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "later");
        QStatExecutor.reportAllStatDatas();
        shadowOf(StatisticTimerEngine.getInstance().getLooper()).idleFor(java.time.Duration.ofSeconds(2));
        await(() -> uploads().contains("TWS_DM_WIFI_CNT_29=later"));
        // A second round sends the new event but no second daily-active count, so that count
        // appears exactly once.
        assertEquals(uploads().toString(), 1, Collections.frequency(uploads(), "T_DAILY_ACTIVE_FORCE=1"));
        // a new app version counts again
        PrefsUtil.saveVersion(context, "0.9");
        QStatExecutor.reportAllStatDatas();
        shadowOf(StatisticTimerEngine.getInstance().getLooper()).idleFor(java.time.Duration.ofSeconds(2));
        await(() -> Collections.frequency(uploads(), "T_DAILY_ACTIVE_FORCE=1") == 2);

        // the QIMEI is the GUID the WUP server handed out
        await(() -> QStatExecutor.getQIMEI() != null);
        assertTrue(QStatExecutor.getQIMEI().matches("[0-9a-f]+"));

        // closed by the ROM: queries answer -10105 and new events are dropped
        ContentValues close = new ContentValues();
        close.put("closeRomStatModel", true);
        // Inserting closeRomStatModel=true at the CLOSE_ROM_STAT URI turns statistics off; from
        // then on both getQIMEI and the provider's version query answer -10105.
        context.getContentResolver().insert(UriMatcherHolder.getUri(UriMatcherHolder.CLOSE_ROM_STAT), close);
        assertEquals("-10105", QStatExecutor.getQIMEI());
        assertEquals("-10105", query(UriMatcherHolder.TMS_VERSION));
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "late");
        QStatExecutor.reportAllStatDatas();
        // await(() -> true) idles the engine's looper once, so a write the report had queued would
        // land before the empty check.
        await(() -> true);
        assertEquals(List.of(), rows("statis_common", "key"));
    }

    @Test
    public void aVersion1DatabaseIsUpgradedAndStillStores() throws Exception {
        startWupServer();
        network(ConnectivityManager.TYPE_WIFI);
        freshProcess();
        // as version 1 left it: statis_common without the columns steps 2 and 4 add, no later tables
        context.deleteDatabase(CacheManager.DB_NAME);
        SQLiteDatabase old = context.openOrCreateDatabase(CacheManager.DB_NAME, 0, null);
        old.execSQL("CREATE TABLE IF NOT EXISTS statis_common (_id INTEGER PRIMARY KEY,key TEXT,data TEXT,type INTEGER,"
                + "extra_data TEXT,report_type INTEGER,update_time LONG DEFAULT -1,statis_time LONG DEFAULT -1,"
                + "app_package TEXT,app_version  TEXT);");
        old.execSQL("CREATE TABLE IF NOT EXISTS statis_crash_rqd (_id INTEGER PRIMARY KEY,app_package TEXT,"
                + "app_version TEXT,crash_data BLOB,update_time LONG DEFAULT -1);");
        // user_version 1 marks the file as schema version 1, the version the upgrade starts from.
        old.execSQL("PRAGMA user_version=1");
        old.close();
        QStatExecutor.init(context);
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "upgraded");
        QStatExecutor.reportAllStatDatas();
        // Passes once the new event, stored in the upgraded database, reaches the server.
        await(() -> uploads().contains("TWS_DM_WIFI_CNT_29=upgraded"));
    }
}
