/*
 * Checks three command flows with StandInPhone. First, foreground/background mode sync: the watch
 * sends 9010 on connecting and again after a refused 9011, and the phone's own 9010 is recorded,
 * passed to observers and answered with 9011. Second, pipe RPC: a 90 from the phone becomes a
 * broadcast to the named action, and the receiver's result code and extras return as a 91; an
 * incoming 91 wakes the thread whose call id is registered in RpcState.waitingCalls. Third, 2101
 * auth results are rebroadcast to the asking package as Action.Tws.AuthRegAppResult, while a token
 * error (cmd 3) sends no broadcast.
 */
package com.tencent.tws.framework.global;

import static com.tencent.tws.framework.global.WatchCalls.await;
import static com.tencent.tws.framework.global.WatchCalls.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.tws.api.TwsAuthRegAppResultInfo;
import com.tencent.tws.framework.common.ForegroundAndBackgroundMgr;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.pipe.manager.PipeMgrModule;
import com.tencent.tws.pipe.manager.RpcState;
import com.tencent.tws.pipe.manager.Rpc.ArgDataInfo;
import com.tencent.tws.pipe.manager.Rpc.MethodInfo;
import com.tencent.tws.pipe.manager.Rpc.RemoteInfo;
import com.tencent.tws.pipe.manager.Rpc.RpcPack;
import com.tencent.tws.proto.RespondHead;
import com.tencent.tws.proto.SetForeOrBackgroundModeReq;
import com.tencent.tws.proto.SetForeOrBackgroundModeRsp;
import com.tencent.tws.proto.TokenErr;
import com.tencent.tws.proto.TwsAuthRegAppResult;
import com.tencent.tws.proto.TwsAuthReqAppRespond;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Mode sync (9010/9011), pipe RPC (90/91) and app-auth results (2101), with the stand-in phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class ModeRpcAuthTest {
	@Test
	public void modeSyncRpcAndAuthResult() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInPhone phone = new StandInPhone();
		// A copy-on-write list, because the observer can be called on a thread other than the
		// test's.
		List<Integer> remoteModes = new CopyOnWriteArrayList<>();
		// The observer is added before connecting, so the list holds exactly the changes made
		// after that point.
		ForegroundAndBackgroundMgr.getInstance().addRemoteModeChangeObserver(remoteModes::add);
		phone.connectAndShakeHands();

		// on connecting, the watch sends its mode as 9010; a refusal (9011 with an error) makes it send again
		TwsMsg modeReq = await(phone.command, 9010);
		assertEquals(0, read(modeReq, new SetForeOrBackgroundModeReq()).getReqType());
		// A 9011 answering the request's message id with error 1 counts as a refusal and must make
		// the watch send 9010 again.
		phone.command.sendCmd(40, 9011, new SetForeOrBackgroundModeRsp(modeReq.msgId(), 1));
		modeReq = await(phone.command, 9010);
		phone.command.sendCmd(41, 9011, new SetForeOrBackgroundModeRsp(modeReq.msgId(), 0));
		ForegroundAndBackgroundMgr.getInstance().sendModeChangeToRemote(1);
		assertEquals(1, read(await(phone.command, 9010), new SetForeOrBackgroundModeReq()).getReqType());
		// the phone's own change is recorded, reported and answered
		phone.command.sendCmd(42, 9010, new SetForeOrBackgroundModeReq(1));
		SetForeOrBackgroundModeRsp modeRsp = read(await(phone.command, 9011), new SetForeOrBackgroundModeRsp());
		assertEquals(42, modeRsp.getRspMsgId());
		// Only the phone's 9010 reaches the observer. The watch's own mode changes above do not.
		assertEquals(Arrays.asList(1), remoteModes);
		assertEquals(1, ForegroundAndBackgroundMgr.getInstance().getRemoteModeType());

		// a call from the phone (90) reaches the named action in the watch app; its result goes back as 91
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Arguments arrive as extras named arg0, arg1 and so on. Here arg0 holds the bytes
				// {2, 3}, so the result is the single byte 5.
				byte[] arg = intent.getByteArrayExtra("arg0");
				// getResultExtras(true) creates the result bundle if there is none, so the extras
				// set here return with the ordered broadcast.
				Bundle result = getResultExtras(true);
				result.putByteArray(PipeMgrModule.result, new byte[] { (byte) (arg[0] + arg[1]) });
				// The method name from the call is returned under the result key plus "_class",
				// and pack.getClassName() must equal it.
				result.putString(PipeMgrModule.result + "_class", intent.getStringExtra(PipeMgrModule.method_name));
				setResultCode(Activity.RESULT_OK);
			}
		}, new IntentFilter("test.rpc.ADD"));
		ArrayList<ArgDataInfo> args = new ArrayList<>(Arrays.asList(new ArgDataInfo("bytes", new byte[] { 2, 3 })));
		// The command's message id, 50, becomes the call id in the 91 reply.
		phone.command.sendCmd(50, 90, new RemoteInfo(app.getPackageName(), "test.rpc.ADD", new MethodInfo("add", args, null)));
		RpcPack pack = new RpcPack();
		pack.readFrom(await(phone.command, 91).getInputStream());
		assertEquals(50, pack.getCallId());
		assertEquals(Activity.RESULT_OK, pack.getResult());
		assertEquals("add", pack.getClassName());
		assertArrayEquals(new byte[] { 5 }, pack.getClassBuffer());
		// With no receiver for the action, the broadcast result stays RESULT_CANCELED, and that
		// result is still sent back.
		phone.command.sendCmd(51, 90, new RemoteInfo(app.getPackageName(), "test.rpc.NOBODY", new MethodInfo("add", args, null)));
		pack.readFrom(await(phone.command, 91).getInputStream());
		assertEquals(51, pack.getCallId());
		assertEquals(Activity.RESULT_CANCELED, pack.getResult());
		// a 91 from the phone wakes the call waiting for it
		Object lock = new Object();
		// Registering call id 7 with a lock lets an incoming 91 with that id notify the waiter.
		RpcState.waitingCalls.put(7L, lock);
		Thread waiter = new Thread(() -> {
			synchronized (lock) {
				// The loop tolerates spurious wakeups, and it also covers a notify that came
				// before wait(), because it checks lastPack before waiting.
				while (RpcState.lastPack == null || RpcState.lastPack.getCallId() != 7) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		waiter.start();
		phone.command.sendCmd(52, 91, new RpcPack(7, "r", new byte[] { 9 }, 0, 0));
		waiter.join(10000);
		// If the thread is still alive after 10 s, the 91 never woke it.
		assertTrue(!waiter.isAlive());
		assertArrayEquals(new byte[] { 9 }, RpcState.lastPack.getClassBuffer());

		// the phone's 2101 reaches the app that asked, as Action.Tws.AuthRegAppResult
		phone.command.sendCmd(60, 2101, new TwsAuthReqAppRespond(new RespondHead(33, "com.asker"), new TwsAuthRegAppResult(1, 6)));
		StandInPhone.waitFor(() -> lastAuth(app) != null);
		Intent auth = lastAuth(app);
		assertEquals("com.asker", auth.getPackage());
		TwsAuthRegAppResultInfo info = auth.getParcelableExtra("Result");
		// Result code 1 from the phone must reach the app as 2, while the request id and API
		// permissions pass through unchanged.
		assertEquals(2, info.result());
		assertEquals(33, info.reqId());
		assertEquals(6, info.apiPerms());
		// an unknown code reaches the app as 3; a token error (3) is only logged
		phone.command.sendCmd(61, 3, new TokenErr(new RespondHead(34, "com.asker"), 0));
		phone.command.sendCmd(62, 2101, new TwsAuthReqAppRespond(new RespondHead(35, "com.second"), new TwsAuthRegAppResult(9, 0)));
		StandInPhone.waitFor(() -> "com.second".equals(lastAuth(app).getPackage()));
		assertEquals(3, ((TwsAuthRegAppResultInfo) lastAuth(app).getParcelableExtra("Result")).result());
		// Exactly two auth broadcasts exist, so the token error added none.
		assertEquals(2, new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream().filter(i -> "Action.Tws.AuthRegAppResult".equals(i.getAction())).count());
	}

	/**
	 * Returns the most recent auth broadcast, or null if there is none. The list is copied before
	 * it is read.
	 */
	private static Intent lastAuth(Application app) {
		Intent found = null;
		for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
			if ("Action.Tws.AuthRegAppResult".equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}
}
