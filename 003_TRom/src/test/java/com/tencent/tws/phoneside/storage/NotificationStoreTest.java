/*
 * Checks that per-app notification switches are stored per logged-in account. Logging in means
 * saving a WeChat access token for an openid, and stored rows carry that openid as uin; before any
 * login an insert stores nothing. isOpenNotify is checked against the master switch
 * KEY_APP_NOTIFY, KEY_ALWAYS_PUSH and the per-app switch. The provider is also used directly
 * through Notification.URI and its item URIs. Switching accounts hides one account's rows without
 * removing them.
 */
package com.tencent.tws.phoneside.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.tws.api.Notification;
import com.tencent.tws.phoneside.business.AccountManager;
import com.tencent.tws.phoneside.business.WeChatAccessTokenInfo;
import com.tencent.tws.phoneside.notifications.NotifyApp;
import com.tencent.tws.phoneside.utils.Settings;
import com.tencent.tws.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the phone app's start: the per-app notification switches of the logged-in account,
 * through NotifyDatabaseUtil and the manifest's NotificationProvider, and AppListDB.isOpenNotify.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {

    @Test
    public void switchesOfTheLoggedInAccount() {
        System.setProperty(HttpUtil.WECHAT_API_URL_PROPERTY, "http://127.0.0.1:9"); // no profile server
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        AppListDB db = new AppListDB(app);
        Settings settings = Settings.getInstance(app);
        android.provider.Settings.Secure.putString(cr, "enabled_notification_listeners", app.getPackageName() + "/.Listener");
        settings.setValue(Settings.KEY_APP_NOTIFY, true);

        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        // Before any login the insert just above leaves no row and isOpenNotify is false for it,
        // while the app's own package counts as open anyway.
        assertNull("nobody logged in: nothing stored", NotifyDatabaseUtil.query("com.example.chat"));
        assertFalse("nobody logged in", db.isOpenNotify("com.example.chat"));
        assertTrue("this app is always open", db.isOpenNotify(app.getPackageName()));

        login("o-1001");
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        NotifyDatabaseUtil.insert(app("com.example.mail", "Mail"));
        assertEquals("o-1001", NotifyDatabaseUtil.query("com.example.chat").uin);
        // With KEY_ALWAYS_PUSH still unset, isOpenNotify is false while
        // isOpenNotifyIgnoreUsingPhoneSwitch is true; setting always-push just below turns
        // isOpenNotify true.
        assertFalse("phone in use, no always-push", db.isOpenNotify("com.example.chat"));
        assertTrue(db.isOpenNotifyIgnoreUsingPhoneSwitch("com.example.chat"));
        settings.setValue(Settings.KEY_ALWAYS_PUSH, true);
        assertTrue(db.isOpenNotify("com.example.chat"));
        NotifyDatabaseUtil.updateSwitch("com.example.chat", false);
        NotifyDatabaseUtil.updateLabel("com.example.mail", "Post");
        assertFalse(db.isOpenNotify("com.example.chat"));
        assertFalse("unknown app", db.isOpenNotify("com.example.other"));
        assertEquals("Post", NotifyDatabaseUtil.query("com.example.mail").label);
        // Two rows, chat and mail; the chat row still counts although its switch is off.
        assertEquals(2, NotifyDatabaseUtil.queryAllForWatch().size());

        // an item URI reads only its row; the white list takes its package key
        ContentValues v = NotifyApp.toContentValues(app("com.example.b", "B"));
        // The uin ties the row to account o-1001, so the logged-in account's queries see it.
        v.put("uin", "o-1001");
        // The insert returns the new row's item URI, which the query below reads, and the same
        // holds for the delete further on.
        Uri item = cr.insert(Notification.URI, v);
        try (Cursor c = cr.query(item, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("com.example.b", NotifyApp.fromCursor(c).packageName);
        }
        // deleting through an item URI removes only that row
        ContentValues gone = NotifyApp.toContentValues(app("com.example.gone", "Gone"));
        gone.put("uin", "o-1001");
        cr.delete(cr.insert(Notification.URI, gone), null, null);
        assertNull(NotifyDatabaseUtil.query("com.example.gone"));
        assertNotNull("the other rows stay", NotifyDatabaseUtil.query("com.example.chat"));
        assertFalse(WhiteListDbUtil.isExist("com.example.white", cr));
        WhiteListDbUtil.insert("com.example.white", cr);
        assertTrue(WhiteListDbUtil.isExist("com.example.white", cr));

        login("o-2002");
        // o-2002 sees none of o-1001's rows, so the chat row it then inserts, deletes and inserts
        // again is its own.
        assertNull(NotifyDatabaseUtil.query("com.example.chat"));
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        NotifyDatabaseUtil.delete("com.example.chat");
        assertNull(NotifyDatabaseUtil.query("com.example.chat"));
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        NotifyDatabaseUtil.updateSwitch("com.example.chat", true);
        login("o-1001");
        // o-1001 switched chat off earlier, and o-2002's switch-on for its own row does not reach
        // it.
        assertFalse("the other account's switch stays off", NotifyDatabaseUtil.querySwitch("com.example.chat"));
        // Three matches o-1001's chat, mail and com.example.b rows, since gone was deleted;
        // o-2002's chat row is kept but not counted among them.
        assertEquals("the other account's rows stay", 3, NotifyDatabaseUtil.getAllData().size());
        settings.setValue(Settings.KEY_APP_NOTIFY, false);
        // With the master switch off, even the check that ignores phone use is false.
        assertFalse("master switch off", db.isOpenNotifyIgnoreUsingPhoneSwitch("com.example.mail"));
    }

    private static NotifyApp app(String pkg, String label) {
        NotifyApp a = new NotifyApp();
        a.packageName = pkg;
        a.label = label;
        return a;
    }

    /**
     * The JSON's openid is the argument, and it becomes the uin of rows inserted while this
     * account is logged in, as the uin check after the first login shows.
     */
    private static void login(String openId) {
        AccountManager.getInstance().saveAccessTokenToFile(openId, WeChatAccessTokenInfo.parseFrom(
                "{\"access_token\":\"t\",\"expires_in\":7200,\"refresh_token\":\"r\",\"openid\":\"" + openId
                        + "\",\"scope\":\"snsapi_userinfo\"}"));
    }
}
