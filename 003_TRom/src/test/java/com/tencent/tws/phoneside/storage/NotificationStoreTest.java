package com.tencent.tws.phoneside.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.tws.api.Notification;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.notification.management.helper.AccountHelper;
import com.tencent.tws.phoneside.notifications.NotifyApp;
import com.tencent.tws.phoneside.utils.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N1: the per-app notification switch store, through NotifyDatabaseUtil and the manifest's provider. */
@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalObj.g_appContext = app;
    }

    private static NotifyApp app(String pkg, String label) {
        NotifyApp a = new NotifyApp();
        a.packageName = pkg;
        a.label = label;
        return a;
    }

    @Test
    public void rowsAreKeptPerLoggedInUin() {
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        assertNull("nobody logged in: nothing stored", NotifyDatabaseUtil.query("com.example.chat"));

        AccountHelper.setUin("1001");
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        NotifyDatabaseUtil.insert(app("com.example.mail", "Mail"));
        assertEquals("1001", NotifyDatabaseUtil.query("com.example.chat").uin);
        assertTrue(NotifyDatabaseUtil.querySwitch("com.example.chat"));

        NotifyDatabaseUtil.updateSwitch("com.example.chat", false);
        NotifyDatabaseUtil.updateLabel("com.example.mail", "Post");
        assertFalse(NotifyDatabaseUtil.querySwitch("com.example.chat"));
        assertEquals("Post", NotifyDatabaseUtil.query("com.example.mail").label);
        assertEquals(2, NotifyDatabaseUtil.queryAllForWatch().size());

        AccountHelper.setUin("2002");
        assertNull(NotifyDatabaseUtil.query("com.example.chat"));
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        NotifyDatabaseUtil.delete("com.example.chat");
        assertNull(NotifyDatabaseUtil.query("com.example.chat"));

        AccountHelper.setUin("1001");
        assertEquals("other uin's rows stay", 2, NotifyDatabaseUtil.getAllData().size());
    }

    @Test
    public void itemUriReadsOnlyItsRowAndWhiteListInsertLands() {
        ContentResolver cr = app.getContentResolver();
        AccountHelper.setUin("1001");
        NotifyDatabaseUtil.insert(app("com.example.a", "A"));
        ContentValues v = NotifyApp.toContentValues(app("com.example.b", "B"));
        v.put("uin", "1001");
        Uri item = cr.insert(Notification.URI, v);
        try (Cursor c = cr.query(item, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("com.example.b", NotifyApp.fromCursor(c).packageName);
        }

        assertFalse(WhiteListDbUtil.isExist("com.example.white", cr));
        WhiteListDbUtil.insert("com.example.white", cr);
        assertTrue(WhiteListDbUtil.isExist("com.example.white", cr));
    }

    @Test
    public void isOpenNotifyCombinesLoginMasterSwitchAndAppSwitch() {
        AppListDB db = new AppListDB(app);
        Settings settings = Settings.getInstance(app);
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        settings.setValue(Settings.KEY_APP_NOTIFY, true);
        assertTrue("own package is always open", db.isOpenNotify(app.getPackageName()));
        assertFalse("not logged in", db.isOpenNotify("com.example.chat"));

        AccountHelper.setUin("1001");
        NotifyDatabaseUtil.insert(app("com.example.chat", "Chat"));
        assertFalse("phone in use and no always-push", db.isOpenNotify("com.example.chat"));
        assertTrue(db.isOpenNotifyIgnoreUsingPhoneSwitch("com.example.chat"));
        settings.setValue(Settings.KEY_ALWAYS_PUSH, true);
        assertTrue(db.isOpenNotify("com.example.chat"));

        NotifyDatabaseUtil.updateSwitch("com.example.chat", false);
        assertFalse(db.isOpenNotify("com.example.chat"));
        assertFalse("unknown app", db.isOpenNotify("com.example.other"));
        settings.setValue(Settings.KEY_APP_NOTIFY, false);
        NotifyDatabaseUtil.updateSwitch("com.example.chat", true);
        assertFalse("master switch off", db.isOpenNotifyIgnoreUsingPhoneSwitch("com.example.chat"));
    }
}
