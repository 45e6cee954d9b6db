/*
 * Drives app registration through the watch link and checks what the phone's authenticate center
 * answers. The WUP server's URL is set as a system property before the watch link comes up; each
 * request then goes out as command 2100, and register reads back the matching 2101. A launcher
 * package with its listed signature gets PERM_ALL, and the same package with another signature
 * gets PERM_NONE. An unknown package is resolved through the WUP server, and its grant is written
 * to AuthenticateDb.db. After the server stops, an unknown package gets error code 2 and no
 * permission.
 */
package com.tencent.tws.phoneside.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.tws.api.TwsApiPerm;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.proto.TwsAuthRegAppReq;
import com.tencent.tws.proto.TwsAuthReqAppRespond;
import com.tencent.tws.proto.TwsCallerToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.wup.AuthServant;
import standin.wup.WupServerStandIn;

/**
 * From the phone app's start: 2100 for an allow-listed package is answered at once; an unknown
 * one is asked of the WUP servant twsapp (the stand-in), answered with its permission mask in 2101
 * and kept in the auth DB; with the server unreachable the answer says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateCenterTest {

    @Test
    public void registerAppsFromAllowListAndServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WupServerStandIn wup = new WupServerStandIn().start(0);
        // The grant is registered as lower-case a1b2 while the later request sends A1B2; the test
        // expects the match to succeed and the stored row to hold a1b2.
        AuthServant.grant("com.example.partner", "a1b2", 2); // 2: the WeChat API
        System.setProperty("qrom.wup.server", wup.getUrl());
        WatchStandIn watch = WatchStandIn.up();
        try {
            TwsAuthReqAppRespond known = register(watch, "com.tencent.tws.launcher", "8ddb342f2da5408402d7568af21e29f9");
            assertEquals(0, known.oResult.oErrCode);
            assertEquals(TwsApiPerm.PERM_ALL, known.oResult.lApiPerms);
            assertEquals("another signature gets no permission", TwsApiPerm.PERM_NONE,
                    register(watch, "com.tencent.tws.launcher", "ffff").oResult.lApiPerms);
            assertFalse("the WeChat agent's name with another signature is no valid caller",
                    AuthenticateCenter.getInstance().callerValid("com.tencent.tws.wechatagent", "ffff"));

            TwsAuthReqAppRespond partner = register(watch, "com.example.partner", "A1B2");
            assertEquals(0, partner.oResult.oErrCode);
            assertEquals(TwsApiPerm.PERM_WECHAT, partner.oResult.lApiPerms);
            // The database file is opened read-only straight from its path, so the check reads the
            // persisted row itself.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("AuthenticateDb.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            try (Cursor c = db.rawQuery("SELECT SigMd5, ApiPerm FROM TwsAuthTable WHERE PkgName=?",
                    new String[] {"com.example.partner"})) {
                assertTrue(c.moveToFirst());
                assertEquals("a1b2", c.getString(0));
                assertEquals(TwsApiPerm.PERM_WECHAT, c.getLong(1));
            }
            db.close();

            // Stopping the server here leaves the next unknown package unresolvable; the finally
            // block stops it again, so a failed assertion never leaves it running.
            wup.stop();
            TwsAuthReqAppRespond stranger = register(watch, "com.example.stranger", "0000");
            assertEquals("no answer from the server", 2, stranger.oResult.oErrCode);
            assertEquals(TwsApiPerm.PERM_NONE, stranger.oResult.lApiPerms);
        } finally {
            wup.stop();
        }
    }

    /**
     * Each call sends one 2100 request and waits up to 20 s for a 2101. It then checks that the
     * reply's head names this request's message id and package, so an answer meant for an earlier
     * request cannot pass.
     */
    private static TwsAuthReqAppRespond register(WatchStandIn watch, String pkg, String sig) throws Exception {
        long id = watch.send(2100, new TwsAuthRegAppReq(new TwsCallerToken(pkg, sig)));
        TwsMsg msg = watch.expect(2101, 20000);
        TwsAuthReqAppRespond rsp = new TwsAuthReqAppRespond();
        rsp.readFrom(msg.getInputStreamUTF8());
        assertEquals(id, rsp.oRespHead.CmdIdRespondTo);
        assertEquals(pkg, rsp.oRespHead.strPkgNameRespondTo);
        return rsp;
    }
}
