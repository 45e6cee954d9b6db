/*
 * One test walks a single linked session in order, and each step relies on the link and
 * registrations left by the steps before it. Phone replies are read with watch.expect(command,
 * timeoutMs), which gives null when nothing arrives in time; effects that reach the app
 * asynchronously are waited for with WatchStandIn.await. Broadcast counts add up over the whole
 * test, so after the reconnect the test expects 2 connected broadcasts, not 1.
 */
package com.tencent.tws.phoneside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.tws.api.PassThroughManager;
import com.tencent.tws.commonbusiness.PassThroughDataReceiverMgr;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.packagemanager.module.FetchAppInfoRequest;
import com.tencent.tws.packagemanager.module.FetchAppInfoResponse;
import com.tencent.tws.phoneside.business.WatchPowerChangedListenerHandler;
import com.tencent.tws.pipe.android.BluetoothPipeMasterHelper;
import com.tencent.tws.pipe.manager.PipeMgrModule;
import com.tencent.tws.pipe.manager.Rpc.MethodInfo;
import com.tencent.tws.pipe.manager.Rpc.RemoteInfo;
import com.tencent.tws.pipe.manager.Rpc.RpcPack;
import com.tencent.tws.proto.PassThroughDataReq;
import com.tencent.tws.proto.PassThroughDataResult;
import com.tencent.tws.proto.PowerValueData;
import com.tencent.tws.proto.SearchDeviceAppReq;
import com.tencent.tws.proto.SearchDeviceAppRsp;
import com.tencent.tws.proto.ShakeHandAck;
import com.tencent.tws.proto.ShakeHandPhoneInfo;
import com.tencent.tws.util.SignatureUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the phone app's start: the master pipes connect to the stand-in watch and pass
 * the pipe handshake, the framework handshake 3100/3101/3102 completes, frames pass both ways, the
 * watch's 2000, 1150, 9001, 3004 and 90 are answered, a lost link reconnects,
 * and a 3101 of another session is not acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinkTest {

    @Test
    public void linkHandshakeFramesAndReconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String self = app.getPackageName();
        Signature sign = new Signature(new byte[] {1, 2, 3});
        // Gives the app a known signature so that the 2000 request below can carry its MD5 from
        // SignatureUtil.getSignMd5.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(self).signatures = new Signature[] {sign};
        PackageInfo other = new PackageInfo();
        other.packageName = "com.phone.app";
        // Installs com.phone.app so that the 1150 search and the 9001/3004 fetches have a package
        // to find; com.not.there is never installed.
        shadowOf(app.getPackageManager()).installPackage(other);
        WatchStandIn watch = WatchStandIn.up();
        // One handshake per pipe; the reconnect later brings the count to 2 + 2 = 4.
        assertEquals("command and data pipe handshakes", 2, watch.pipeHandshakes);
        assertEquals(3, BluetoothPipeMasterHelper.getInstance().getPipeState());
        TwsMsg req = watch.expect(3100, 1000);
        ShakeHandPhoneInfo phone = new ShakeHandPhoneInfo();
        phone.readFrom(req.getInputStreamUTF8());
        assertEquals("the app's version name", "1.0", phone.dmVersionWhole);
        ShakeHandAck ack = new ShakeHandAck();
        ack.readFrom(watch.expect(3102, 5000).getInputStreamUTF8());
        // The ack must carry the session id the phone sent in 3100; the last section sets
        // sessionSkew to cover a mismatched session.
        assertEquals(phone.lSessionId, ack.lSessionId);
        assertTrue(ack.bShakeHandSuc);
        // The connected broadcast arrives after the ack and asynchronously, so it is awaited
        // rather than asserted at once.
        WatchStandIn.await(() -> broadcasts(app, "Action.Tws.device_connected") == 1);

        // frames both ways: the phone asks the watch's power, the watch's answer reaches its handler
        MsgSender.getInstance().sendCmd(DevMgr.getInstance().connectedDev(), 2304, new PowerValueData(0), null);
        assertNotNull(watch.expect(2304, 5000));
        // The watch's answer carries 40, and the handler's static power value becoming 40 shows
        // the frame reached it.
        watch.send(2304, new PowerValueData(40));
        WatchStandIn.await(() -> WatchPowerChangedListenerHandler.getPowerVal() == 40);

        // a phone app registered through the SDK gets a watch app's data; the watch gets 2001
        AtomicReference<byte[]> got = new AtomicReference<>();
        PassThroughManager.getInstance(app).regByteArrayRecver((code, data) -> got.set(data));
        // Registration reaches PassThroughDataReceiverMgr asynchronously, so the test waits for
        // getReceiver(self) before sending 2000.
        WatchStandIn.await(() -> PassThroughDataReceiverMgr.getInstance().getReceiver(self) != null);
        watch.send(2000, new PassThroughDataReq(self, "com.watch.chat", SignatureUtil.getSignMd5(sign), "hi".getBytes()));
        PassThroughDataResult result = new PassThroughDataResult();
        result.readFrom(watch.expect(2001, 5000).getInputStreamUTF8());
        assertEquals(1, result.getErrCode());
        // The 2001 result comes back before delivery to the callback is confirmed, so the data is
        // awaited after it.
        WatchStandIn.await(() -> got.get() != null);
        assertArrayEquals("hi".getBytes(), got.get());

        // the watch searches phone apps, one installed and one not
        watch.send(1150, new SearchDeviceAppReq(1, "com.phone.app"));
        SearchDeviceAppRsp search = new SearchDeviceAppRsp();
        search.readFrom(watch.expect(1151, 5000).getInputStreamUTF8());
        assertEquals(1, search.getIIsInstalled());
        // Request ids 1 and 2 keep the two searches apart; the same response object is read again
        // for the second reply.
        watch.send(1150, new SearchDeviceAppReq(2, "com.not.there"));
        search.readFrom(watch.expect(1151, 5000).getInputStreamUTF8());
        assertEquals(0, search.getIIsInstalled());

        // 9001 and 3004: the watch asks the phone's apps by name
        watch.send(9001, new FetchAppInfoRequest("fetch-appinfo-req", 5, 3, Arrays.asList("com.phone.app"), 0));
        FetchAppInfoResponse apps = new FetchAppInfoResponse();
        apps.readFrom(watch.expect(9002, 5000).getInputStreamUTF8());
        assertEquals("com.phone.app", apps.getDeviceAppInfoList().get(0).getAppPackageName());
        watch.send(3004, new FetchAppInfoRequest("fetch-appinfo-req", 6, 1, Arrays.asList("com.phone.app"), 0));
        apps.readFrom(watch.expect(3005, 5000).getInputStreamUTF8());
        // 6 is the request id sent in the 3004 request and echoed in 3005.
        assertEquals(6, apps.getReqId());

        // the watch's call (90) reaches the named action in the phone app; its result comes back as 91
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Result extras and result code travel back only with an ordered broadcast; the
                // bytes stored under PipeMgrModule.result come back as the class buffer of the 91
                // reply.
                getResultExtras(true).putByteArray(PipeMgrModule.result, new byte[] {7});
                setResultCode(Activity.RESULT_OK);
            }
        }, new IntentFilter("test.rpc.CALL"));
        // send returns the call id, and the 91 reply must echo it.
        long callId = watch.send(90, new RemoteInfo(self, "test.rpc.CALL", new MethodInfo("call", null, null)));
        RpcPack pack = new RpcPack();
        // The 91 reply is read with getInputStream, not the UTF-8 stream the other replies use.
        pack.readFrom(watch.expect(91, 5000).getInputStream());
        assertEquals(callId, pack.getCallId());
        assertEquals(Activity.RESULT_OK, pack.getResult());
        assertArrayEquals(new byte[] {7}, pack.getClassBuffer());

        // the link drops: the phone reconnects and shakes hands again
        watch.dropLink();
        WatchStandIn.await(() -> broadcasts(app, "Action.Tws.device_passive_disconnected") == 1);
        WatchStandIn.await(() -> broadcasts(app, "Action.Tws.device_connected") == 2);
        // The reconnect repeats both pipe handshakes, so the count rises from 2 to 4.
        assertEquals(4, watch.pipeHandshakes);
        assertNotNull(watch.expect(3102, 5000));

        // a 3101 of another session is not acknowledged and the phone stays unconnected
        watch.sessionSkew = 1;
        // The drop after setting sessionSkew makes the phone send 3100 again, this time against a
        // 3101 from another session.
        watch.dropLink();
        assertNotNull(watch.expect(3100, 10000));
        // No 3102 within 2000 ms counts as not acknowledged, and connectedDev stays null.
        assertNull(watch.expect(3102, 2000));
        assertNull(DevMgr.getInstance().connectedDev());
    }

    /**
     * Counts every matching broadcast since the app started, not since the last check, which is
     * why callers compare with running totals.
     */
    private static int broadcasts(Application app, String action) {
        int n = 0;
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) { // a copy: other threads still broadcast
            if (action.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }
}
