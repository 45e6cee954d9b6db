/*
 * Short-connection request that unregisters one app; it is the counterpart of RegisterTask and
 * works on RegisterManager's unregister map. ShortConnBase drives the address attempts. Each
 * callback first removes this task from that map, then, where it reports, broadcasts a bundle with
 * reqMethod "unRegister" and the request id, adding errCode 103 or 104 on failure. Unlike
 * registration, the response is parsed straight from the bytes and no result code is checked.
 */
package qrom.component.push.core;

import TRom.UnregisteTokenRsp;

import android.os.Bundle;
import android.os.Messenger;

import com.qq.jce.wup.UniPacket;

import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.ReportLog;
import qrom.component.push.net.NetClient;
import qrom.component.push.protocol.PacketCodec;

public final class UnregisterTask extends ShortConnBase {

	public UnregisterTask(RegisterManager registerManager,
			int i, NetClient netClient, String s, String s1,
			Messenger messenger) {
		super(netClient);
		appId = null;
		this.messenger = null;
		appName = null;
		reqId = 0;
		controller = registerManager;
		appId = s;
		this.messenger = messenger;
		appName = s1;
		reqId = i;
		DebugLog.debug("do UnRegisterImpl...");
		LogUtil.LogD(RegisterManager.TAG, "do UnRegisterImpl...");
	}

	/**
	 * Same locking and cleanup as RegisterTask.removeRequest, applied to the unregister map.
	 */
	private void removeRequest() {
		synchronized (controller.unregisterMap) {
			Map map = (Map) controller.unregisterMap.get(appId);
			if (map != null) {
				if (map.containsKey(reqId))
					map.remove(Integer.valueOf(reqId));
				if (map.size() == 0)
					controller.unregisterMap.remove(appId);
			}
		}
	}

	protected final UniPacket buildPacket() {
		return PacketCodec.buildUnregisterReq(appId, appName);
	}

	/**
	 * Writes a report-log line before broadcasting the failure bundle.
	 */
	private void notifyUnregisterFailed(int errorCode) {
		DebugLog.debug("do UnRegisterImpl failed...");
		LogUtil.LogD(RegisterManager.TAG, "do UnRegisterImpl failed...");
		ReportLog.info((new StringBuilder("UnRegisterImpl app ")).append(appId)
				.append(" 反注册失败 reqid=").append(reqId).toString());
		Bundle bundle = new Bundle();
		bundle.putString("reqMethod", "unRegister");
		bundle.putInt("errCode", errorCode);
		bundle.putInt("ReqId", reqId);
		TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId,
				"Key_Bundle", bundle);
	}

	/**
	 * Removal comes first. A null payload, or one for which parseUnregisterRsp returns null, ends
	 * here with no broadcast.
	 */
	protected final void onResponse2(byte abyte0[], int i) {
		removeRequest();
		if (abyte0 != null) {
			UnregisteTokenRsp unregisteTokenRsp = PacketCodec.parseUnregisterRsp(abyte0);
			if (unregisteTokenRsp != null) {
				DebugLog.debug("UnRegisterImpl send result back!");
				LogUtil.LogD(RegisterManager.TAG, "UnRegisterImpl send result back!");
				DebugLog.debug("do UnRegisterImpl success...");
				LogUtil.LogD(RegisterManager.TAG, "do UnRegisterImpl success...");
				ReportLog.info((new StringBuilder("UnRegisterImpl app ")).append(appId)
						.append(" 反注册成功 reqid=").append(reqId).toString());
				// The success bundle has no errCode key, which is what sets it apart from a
				// failure bundle.
				Bundle bundle = new Bundle();
				bundle.putString("reqMethod", "unRegister");
				bundle.putInt("ReqId", reqId);
				TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId,
						"Key_Bundle", bundle);
			}
		}
	}

	/**
	 * Code 103: the network was found down before sending, after two failed sends, or when the
	 * timer expired.
	 */
	protected final void onNetworkUnavailable() {
		removeRequest();
		notifyUnregisterFailed(103);
	}

	/**
	 * Code 104: each address in the list failed, or the list was empty from the start.
	 */
	protected final void onAllIpFailed() {
		removeRequest();
		notifyUnregisterFailed(104);
	}

	private String appId;
	private Messenger messenger;
	private String appName;
	private int reqId;
	final RegisterManager controller;
}
