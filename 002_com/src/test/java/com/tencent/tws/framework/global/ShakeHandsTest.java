package com.tencent.tws.framework.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.proto.ShakeHandAck;
import com.tencent.tws.proto.ShakeHandPhoneInfo;
import com.tencent.tws.proto.ShakeHandWatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The handshake rules on the watch: an ack of another session is ignored, a refusing ack closes the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class ShakeHandsTest {
	@Test
	public void refusedHandshakeClosesTheLink() throws Exception {
		StandInPhone phone = new StandInPhone();
		phone.connectPipes();
		phone.command.sendCmd(1, 3100, new ShakeHandPhoneInfo(50, 1, 1, true, "", "14", "1.0"));
		ShakeHandWatchInfo info = new ShakeHandWatchInfo();
		info.readFrom(phone.command.nextCmd(3101).getInputStreamUTF8());
		assertEquals(50, info.lSessionId);

		phone.command.sendCmd(2, 3102, new ShakeHandAck(49, true, "")); // another session
		phone.command.sendCmd(3, 3102, new ShakeHandAck(50, false, "refused"));
		// the watch closes actively: the command pipe sends the active-close flag
		StandInPhone.Frame frame = phone.command.next();
		assertEquals(1, frame.type);
		assertArrayEquals(new byte[] { 4 }, frame.payload);
		assertNull(DevMgr.getInstance().connectedDev());
	}
}
