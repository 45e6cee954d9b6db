package com.tencent.tws.phoneside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.business.WatchPowerChangedListenerHandler;
import com.tencent.tws.pipe.android.BluetoothPipeMasterHelper;
import com.tencent.tws.proto.PowerValueData;
import com.tencent.tws.proto.ShakeHandAck;
import com.tencent.tws.proto.ShakeHandPhoneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F4 and F1 from the phone app's start: the master pipes connect to the stand-in watch and pass
 * the pipe handshake, the framework handshake 3100/3101/3102 completes, frames pass both ways, a
 * lost link reconnects, and a 3101 of another session is not acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinkTest {

    @Test
    public void linkHandshakeFramesAndReconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchStandIn watch = WatchStandIn.up();
        assertEquals("command and data pipe handshakes", 2, watch.pipeHandshakes);
        assertEquals(3, BluetoothPipeMasterHelper.getInstance().getPipeState());
        TwsMsg req = watch.expect(3100, 1000);
        ShakeHandPhoneInfo phone = new ShakeHandPhoneInfo();
        phone.readFrom(req.getInputStreamUTF8());
        assertEquals("the app's version name", "1.0", phone.dmVersionWhole);
        ShakeHandAck ack = new ShakeHandAck();
        ack.readFrom(watch.expect(3102, 5000).getInputStreamUTF8());
        assertEquals(phone.lSessionId, ack.lSessionId);
        assertTrue(ack.bShakeHandSuc);
        WatchStandIn.await(() -> broadcasts(app, "Action.Tws.device_connected") == 1);

        // frames both ways: the phone asks the watch's power, the watch's answer reaches its handler
        MsgSender.getInstance().sendCmd(DevMgr.getInstance().connectedDev(), 2304, new PowerValueData(0), null);
        assertNotNull(watch.expect(2304, 5000));
        watch.send(2304, new PowerValueData(40));
        WatchStandIn.await(() -> WatchPowerChangedListenerHandler.getPowerVal() == 40);

        // the link drops: the phone reconnects and shakes hands again
        watch.dropLink();
        WatchStandIn.await(() -> broadcasts(app, "Action.Tws.device_passive_disconnected") == 1);
        WatchStandIn.await(() -> broadcasts(app, "Action.Tws.device_connected") == 2);
        assertEquals(4, watch.pipeHandshakes);
        assertNotNull(watch.expect(3102, 5000));

        // a 3101 of another session is not acknowledged and the phone stays unconnected
        watch.sessionSkew = 1;
        watch.dropLink();
        assertNotNull(watch.expect(3100, 10000));
        assertNull(watch.expect(3102, 2000));
        assertNull(DevMgr.getInstance().connectedDev());
    }

    private static int broadcasts(Application app, String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }
}
