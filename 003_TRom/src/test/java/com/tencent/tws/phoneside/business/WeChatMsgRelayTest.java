package com.tencent.tws.phoneside.business;

import static com.tencent.tws.phoneside.business.WeChatRelayWatch.AGENT;
import static com.tencent.tws.phoneside.business.WeChatRelayWatch.expect;
import static com.tencent.tws.phoneside.business.WeChatRelayWatch.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.phoneside.notifications.NotifyApp;
import com.tencent.tws.phoneside.storage.NotifyDatabaseUtil;
import com.tencent.tws.phoneside.utils.Settings;
import com.tencent.tws.proto.GetCurrentAccountReq;
import com.tencent.tws.proto.GetCurrentAccountResult;
import com.tencent.tws.proto.InternalRespondHead;
import com.tencent.tws.proto.NotifyMsgResult;
import com.tencent.tws.proto.NotifyWeChatAccountChanged;
import com.tencent.tws.proto.RegRecvMsgReq;
import com.tencent.tws.proto.RegRecvMsgResult;
import com.tencent.tws.proto.TwsCallerToken;
import com.tencent.tws.proto.WeChatMsgInfo;
import com.tencent.tws.proto.WeChatMsgRecvNotify;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.wechat.WeChatAppStandIn;

/**
 * From the phone app's start with a stand-in watch and a stand-in WeChat app: the WeChat
 * account reaches the watch as cmd 18 (and answers 26 with 27), new WeChat messages reach it as
 * cmd 8, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatMsgRelayTest {

    @Test
    public void accountsAndMessagesReachTheWatch() throws Exception {
        // WeChat's notification switch is on for the logged-in user, pushed while the phone is in use
        android.content.Context ctx = GlobalObj.g_appContext;
        android.provider.Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners",
                ctx.getPackageName() + "/.Listener");
        Settings.getInstance(ctx).setValue(Settings.KEY_APP_NOTIFY, true);
        Settings.getInstance(ctx).setValue(Settings.KEY_ALWAYS_PUSH, true);
        AccountManager.getInstance().saveAccessTokenToFile("1001", WeChatAccessTokenInfo.parseFrom(
                "{\"access_token\":\"t\",\"expires_in\":7200,\"refresh_token\":\"r\",\"openid\":\"1001\",\"scope\":\"snsapi_userinfo\"}"));
        NotifyApp mm = new NotifyApp();
        mm.packageName = "com.tencent.mm";
        mm.label = "WeChat";
        NotifyDatabaseUtil.insert(mm);
        WatchStandIn watch = WatchStandIn.up();
        WeChatAppStandIn wechat = WeChatRelayWatch.installWeChat();

        // the watch's WeChat agent subscribes; an app off the allow-list gets a token error
        watch.send(4, new RegRecvMsgReq(AGENT));
        assertEquals(0, read(expect(watch, 5), new RegRecvMsgResult()).enumErrCode);
        watch.send(4, new RegRecvMsgReq(new TwsCallerToken("com.example.other", "00")));
        assertNotNull(expect(watch, 3));

        // WeChat starts with Ann logged in, then Cat
        wechat.login("o-ann");
        assertEquals("o-ann", read(expect(watch, 18), new NotifyWeChatAccountChanged()).strAccountOpenId);
        wechat.login("o-cat");
        assertEquals("o-cat", read(expect(watch, 18), new NotifyWeChatAccountChanged()).strAccountOpenId);
        watch.send(26, new GetCurrentAccountReq(AGENT));
        assertEquals("o-cat", read(expect(watch, 27), new GetCurrentAccountResult()).strCurrentAccount);

        // a text, then another while the first is still unread, then a voice message
        wechat.receive("wxid_bob", "Bob", 1, "hi");
        assertEquals("hi", relayed(watch).strContent);
        // another app's empty delivery result is not taken for the watch's
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(ctx.getPackageManager()).installPackage(other);
        ctx.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("Action.Tws.WeChatNotifyMsgResult"));
        wechat.receive("wxid_bob", "Bob", 1, "are you there");
        WeChatMsgInfo second = relayed(watch);
        assertEquals("are you there", second.strContent);
        assertEquals("o-cat", second.strSelfOpenId);
        byte[] pcm = {1, 2, 3, 4, 5, 6};
        File dir = GlobalObj.g_appContext.getFilesDir();
        wechat.receive("wxid_dan", "Dan", 2, WeChatAppStandIn.writeVoice(dir, "v1", pcm));
        WeChatMsgInfo voice = relayed(watch);
        assertEquals(2, voice.nVoiceType);                 // WeChat's own format, converted to PCM
        assertArrayEquals(pcm, voice.vecContentBytes);

        // the switch turned off: no more messages; WeChat logged out: no account
        NotifyDatabaseUtil.updateSwitch("com.tencent.mm", false);
        wechat.receive("wxid_bob", "Bob", 1, "hello?");
        assertNull(expect(watch, 8, 3000));
        wechat.login(null);
        assertNull(expect(watch, 18, 3000));
        watch.send(26, new GetCurrentAccountReq(AGENT));
        assertEquals(1, read(expect(watch, 27), new GetCurrentAccountResult()).enumErrCode);
    }

    /** The one message of the next cmd 8, answered as the watch's WeChat agent does (cmd 20). */
    private static WeChatMsgInfo relayed(WatchStandIn watch) throws Exception {
        TwsMsg m = expect(watch, 8);
        WeChatMsgRecvNotify notify = read(m, new WeChatMsgRecvNotify());
        watch.send(20, new NotifyMsgResult(new InternalRespondHead(m.msgId()), 0));
        assertEquals(1, notify.vecWeChatMsgRecved.size());
        return notify.vecWeChatMsgRecved.get(0);
    }
}
