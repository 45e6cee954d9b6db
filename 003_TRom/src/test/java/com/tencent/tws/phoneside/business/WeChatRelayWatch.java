package com.tencent.tws.phoneside.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.proto.TwsCallerToken;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import standin.wechat.WeChatAppStandIn;

/** Test help for the WeChat relay: the WeChat app stand-in installed, and reading the watch's commands. */
final class WeChatRelayWatch {
    /** The watch's WeChat agent, with the signature the phone's allow-list holds for it. */
    static final TwsCallerToken AGENT = new TwsCallerToken("com.tencent.tws.wechatagent", "54be22c232e03c9ebe886667e6857c71");

    static WeChatAppStandIn installWeChat() {
        WeChatAppStandIn wechat = Robolectric.buildContentProvider(WeChatAppStandIn.class)
                .create(WeChatAppStandIn.AUTHORITY).get();
        wechat.addApp(AccountManager.getInstance().getWeChatAppId(), "com.tencent.tws.gdevicemanager");
        return wechat;
    }

    /** The next command cmd the phone sends the watch within 15 s (the main looper runs meanwhile), or null. */
    static TwsMsg expect(WatchStandIn watch, int cmd) throws InterruptedException {
        return expect(watch, cmd, 15000);
    }

    static TwsMsg expect(WatchStandIn watch, int cmd, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TwsMsg m = watch.fromPhone.poll(50, TimeUnit.MILLISECONDS);
            if (m != null && m.cmd() == cmd) {
                return m;
            }
        }
        return null;
    }

    static <T extends JceStruct> T read(TwsMsg m, T struct) {
        struct.readFrom(m.getInputStreamUTF8());
        return struct;
    }

    private WeChatRelayWatch() {
    }
}
