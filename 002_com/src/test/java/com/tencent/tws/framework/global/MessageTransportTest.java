package com.tencent.tws.framework.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.MsgSenderMgr;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.proto.CmdCanNotHandleInfo;
import com.tencent.tws.proto.SetParamsReq;
import com.tencent.tws.proto.SetParamsRsp;
import com.tencent.tws.proto.ShakeHandAck;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Commands between the watch app and the stand-in phone over the command pipe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class MessageTransportTest {
	@Test
	public void commandsGoBothWays() throws Exception {
		StandInPhone phone = new StandInPhone();
		phone.connectAndShakeHands();
		Device dev = DevMgr.getInstance().connectedDev();

		// realtime: the frame reaches the phone and the send result comes back
		AtomicBoolean sent = new AtomicBoolean();
		long id = MsgSender.getInstance().sendCmd(dev, 1019, new ShakeHandAck(5, true, "rt"), new MsgSender.MsgSendCallBack() {
			@Override
			public void onSendResult(boolean bSuc, long lReqId) {
				sent.set(bSuc);
			}

			@Override
			public void onLost(int nReason, long lMsgId) {
			}
		});
		assertEquals(id, phone.command.nextCmd(1019).msgId());
		StandInPhone.waitFor(sent::get);

		// non-realtime: buffered until a realtime send gives it a free ride
		MsgSender.getInstance().sendCmdNonRealtime(dev, 1020, new ShakeHandAck(6, true, "buffered"), null, 1);
		Object buffer = StandInPhone.field(MsgSenderMgr.getInstance(), "mBufferPackList");
		StandInPhone.waitFor(() -> ((java.util.List<?>) buffer).size() == 1);
		MsgSender.getInstance().sendCmd(dev, 1021, new ShakeHandAck(7, true, "ride"), null);
		TwsMsg buffered = phone.command.nextCmd(1020);
		ShakeHandAck body = new ShakeHandAck();
		body.readFrom(buffered.getInputStreamUTF8());
		assertEquals("buffered", body.strShakeHandResultTip);

		// a registered command reaches its handler: 9012 asks the watch's send parameters, 9013 answers
		phone.command.sendCmd(900, 9012, new SetParamsReq(0, 0, 0, 0));
		SetParamsRsp rsp = new SetParamsRsp();
		rsp.readFrom(phone.command.nextCmd(9013).getInputStreamUTF8());
		assertEquals(900, rsp.rspMsgId);
		assertEquals(20, rsp.canSendValue);

		// an unknown command is answered with cmd 0, naming it
		phone.command.sendCmd(901, 4242, null);
		CmdCanNotHandleInfo info = new CmdCanNotHandleInfo();
		info.readFrom(phone.command.nextCmd(0).getInputStreamUTF8());
		assertEquals(901, info.getLCmdIdRespondTo());
		assertEquals(4242, info.getNCmdCanNotHandle());
		assertTrue(sent.get());
	}
}
