package com.tencent.tws.phoneside.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.phoneside.notifications.NotifyApp;
import com.tencent.tws.phoneside.storage.NotifyDatabaseUtil;
import com.tencent.tws.proto.NotificationRemovedNotify;
import com.tencent.tws.proto.PhoneCallBackReq;
import com.tencent.tws.proto.QNotificationRemovedNotify;
import com.tencent.tws.util.HttpUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Notification actions from the watch (1005, 1016, 1010 broadcasts; 1007 opens an app, or answers 1015;
 * 1008 switches an app's notifications off).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCommandsTest {

    @Test
    public void actionsBroadcastOpenAndBlockApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chat package gets an activity with a MAIN/LAUNCHER filter, which is the component
        // that 1007 for this package is expected to start.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        PackageInfo pi = new PackageInfo();
        pi.packageName = chat.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);
        // 1008: the logged-in account's apps, both switched on, and a switch listener
        System.setProperty(HttpUtil.WECHAT_API_URL_PROPERTY, "http://127.0.0.1:9"); // no profile server
        // Logs in openid o-1001 from the token JSON. Since the API address points at loopback port
        // 9, no profile request can succeed.
        AccountManager.getInstance().saveAccessTokenToFile("o-1001", WeChatAccessTokenInfo.parseFrom(
                "{\"access_token\":\"t\",\"expires_in\":7200,\"refresh_token\":\"r\",\"openid\":\"o-1001\",\"scope\":\"snsapi_userinfo\"}"));
        // Each row is given only a package name. The later assertTrue on mail shows that a new row
        // reads as switched on.
        for (String pkg : new String[] {"com.example.chat", "com.example.mail"}) {
            NotifyApp row = new NotifyApp();
            row.packageName = pkg;
            NotifyDatabaseUtil.insert(row);
        }
        // A concurrent list, because the listener may add entries while the test thread reads them
        // in await.
        List<String> told = new CopyOnWriteArrayList<>();
        NotificationApiModule.getInstance().setNotifySwitchBtnChangedListener((pkg, on) -> told.add(pkg + "=" + on));
        WatchStandIn watch = WatchStandIn.up();
        ShadowApplication shadowApp = shadowOf(app);

        // The values sent here are read back from the broadcast extras: id 7 for 1005, trigger
        // index 2 (the last argument) for 1016, and the package name for 1010.
        watch.send(1005, new NotificationRemovedNotify(7, "com.example.chat", "t", 0, 0, 0));
        watch.send(1016, new NotificationRemovedNotify(8, "com.example.mail", "t", 0, 1, 2));
        watch.send(1010, new QNotificationRemovedNotify(9, "com.example.q", "t", 3));
        // Waits for at least three broadcasts. extra() then looks up each one by its action,
        // whatever order they arrived in.
        WatchStandIn.await(() -> shadowApp.getBroadcastIntents().size() >= 3);
        assertEquals(7, ((NotificationRemovedNotify) extra(shadowApp, "Action.Tws.NotificationRemoved")).intId);
        assertEquals(2, ((NotificationRemovedNotify) extra(shadowApp, "Action.Tws.NotificationTrigger")).intTriggerActionIndex);
        assertEquals("com.example.q", ((QNotificationRemovedNotify) extra(shadowApp, "Action.Tws.QNotificationRemoved")).strPackageName);

        watch.send(1007, new PhoneCallBackReq("com.example.chat"));
        WatchStandIn.await(() -> shadowApp.peekNextStartedActivity() != null);
        assertEquals(chat, shadowApp.getNextStartedActivity().getComponent());

        // No activity matches this package, so the phone is expected to answer with 1015 within 10
        // s.
        watch.send(1007, new PhoneCallBackReq("com.example.missing"));
        assertNotNull("a failed open answers 1015", watch.expect(1015, 10000));

        watch.send(1008, new PhoneCallBackReq(""));
        watch.send(1008, new PhoneCallBackReq("com.example.chat"));
        // The empty-package 1008 was sent first, so by the time chat's switch change arrives it
        // has already been handled.
        WatchStandIn.await(() -> told.contains("com.example.chat=false"));
        assertFalse(NotifyDatabaseUtil.querySwitch("com.example.chat"));
        assertTrue("an empty package changes no row", NotifyDatabaseUtil.querySwitch("com.example.mail"));
        // Exactly one listener call, so the empty package did not notify the listener.
        assertEquals("[com.example.chat=false]", told.toString());
    }

    /**
     * Returns the serializable "Result" extra of the first broadcast with this action, and fails
     * the test if no broadcast has it.
     */
    private static Object extra(ShadowApplication shadowApp, String action) {
        List<Intent> sent = shadowApp.getBroadcastIntents();
        for (Intent i : sent) {
            if (action.equals(i.getAction())) {
                return i.getSerializableExtra("Result");
            }
        }
        throw new AssertionError("no broadcast " + action);
    }
}
