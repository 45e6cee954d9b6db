/*
 * onCreate must run first, because it sets the context that deliver later passes on. It also
 * points PushManager's listener at deliver and registers the receiver for the listed actions.
 */
package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;

/**
 * Starts the push core inside TCMService: creates PushManager, delivers the messages it receives
 * to their apps as "qrom.compoent.tcm.action.msg" broadcasts and registers the StatusReceiver for
 * the requests of the apps and the system broadcasts.
 */
final class TCMServiceCore {
	final TCMService service;
	Context context;
	BroadcastReceiver receiver;

	TCMServiceCore(TCMService service) {
		this.service = service;
	}

	void onCreate(Context ctx) {
		this.context = ctx;
		AppContext.getInstance().init(ctx);
		PushManager pushManager = PushManager.getInstance();
		pushManager.setPushListener(new PushDataListener() {
			public void onPushData(String appId, int msgId, int msgType, byte[] data, boolean needExecResult) {
				deliver(appId, msgId, msgType, data, needExecResult);
			}
		});
		// The null check keeps a second onCreate on the same core from registering a second
		// receiver.
		if (receiver == null) {
			receiver = new StatusReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction("qrom.component.push.action.closeLc");
			filter.addAction("qrom.compoent.tcm.action.req");
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			filter.addAction("com.component.push.netflg.test");
			filter.addAction("com.component.push.netflg.release");
			filter.addAction("qrom.component.push.action.closeAll");
			filter.addAction("qrom.component.push.action.updateIplist");
			filter.addAction("qrom.component.push.action.dumpMem");
			TcmBroadcastProtocol.registerReceiverSafely(ctx, receiver, filter);
		}
	}

	/**
	 * The host's observer sees the message first; then it goes to the app.
	 */
	void deliver(String appId, int msgId, int msgType, byte[] data, boolean needExecResult) {
		LogUtil.LogD("TCMServiceCore", "deliver msg appId=" + appId + " msgId=" + msgId + " type=" + msgType);
		// A throw from the host's observer is caught and logged, so the broadcast to the app still
		// goes out.
		try {
			service.onMessage(context, appId, msgId, msgType, data, needExecResult);
		} catch (Throwable e) {
			LogUtil.LogW("TCMServiceCore", e);
		}
		// The keys differ in case (MsgId against msgType), and they must stay as spelled for
		// whatever reads the broadcast.
		Bundle bundle = new Bundle();
		bundle.putInt("MsgId", msgId);
		bundle.putInt("msgType", msgType);
		bundle.putByteArray("message", data);
		bundle.putBoolean("NeedExecResult", needExecResult);
		// The bundle travels under Key_Bundle, the same extra key TCMReceiver uses for its start
		// intent, together with the appId.
		TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.msg", appId, "Key_Bundle", bundle);
	}
}
