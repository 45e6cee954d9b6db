/*
 * Short-connection request that registers one app and reports the outcome to it by broadcast.
 * ShortConnBase drives the address attempts and calls back into this class. Each callback first
 * removes this task from RegisterManager's register map, then, where it reports, broadcasts a
 * bundle with reqMethod "register" and the request id. The bundle carries tokenId on success or
 * errCode on failure. Codes used here are 103 when the network is down, 104 when no address
 * worked, and 105 when the server result code is -1.
 */
package qrom.component.push.core;

import TRom.RegisteTokenRsp;

import android.os.Bundle;
import android.os.Messenger;

import com.qq.jce.wup.UniPacket;

import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.ReportLog;
import qrom.component.push.net.NetClient;
import qrom.component.push.protocol.PacketCodec;
import qrom.component.push.protocol.PacketParser;

public final class RegisterTask extends ShortConnBase {

	public RegisterTask(RegisterManager registerManager,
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
		DebugLog.debug("do RegisterImpl...");
		LogUtil.LogD(RegisterManager.TAG, "do RegisterImpl...");
	}

	/**
	 * Locks the same map object that RegisterManager locks while adding. The int reqId is boxed
	 * for the lookup and the removal. An appId whose inner map becomes empty is removed, so the
	 * outer map keeps no empty entries.
	 */
	private void removeRequest() {
		synchronized (controller.registerMap) {
			Map map = (Map) controller.registerMap.get(appId);
			if (map != null) {
				if (map.containsKey(reqId))
					map.remove(Integer.valueOf(reqId));
				if (map.size() == 0)
					controller.registerMap.remove(appId);
			}
		}
	}

	protected final UniPacket buildPacket() {
		return PacketCodec.buildRegisterReq(appId, appName);
	}

	/**
	 * The failure bundle holds reqMethod, errCode and ReqId. It is sent to appId under Key_Bundle
	 * on the response action.
	 */
	private void notifyRegisterFailed(int errorCode) {
		String msg = "do RegisterImpl failed...appid=" + appId;
		DebugLog.info(msg);
		LogUtil.LogD(RegisterManager.TAG, msg);
		Bundle bundle = new Bundle();
		bundle.putString("reqMethod", "register");
		bundle.putInt("errCode", errorCode);
		bundle.putInt("ReqId", reqId);
		TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId,
				"Key_Bundle", bundle);
	}

	/**
	 * Removal comes first, so the request stops being tracked whatever the payload holds. A null
	 * payload ends here with no broadcast. So does a parsed response that is null when the result
	 * code is not -1.
	 */
	protected final void onResponse2(byte abyte0[], int i) {
		removeRequest();
		if (abyte0 != null) {
			UniPacket uniPacket = PacketParser.decode(abyte0);
			int j = PacketParser.getResultCode(uniPacket);
			RegisteTokenRsp registerResp = PacketCodec.parseRegisterRsp(uniPacket);
			// A result code of -1 is reported as failure 105 even when a response object was
			// parsed; the log line ties this to a guid of 0.
			if (j == -1) {
				ReportLog.error((new StringBuilder("RegisterImpl app ")).append(appId)
						.append(" 注册失败, due to guid=0").append(" reqid=")
						.append(reqId).toString());
				notifyRegisterFailed(105);
				return;
			}
			if (registerResp != null) {
				ReportLog.info((new StringBuilder("RegisterImpl app ")).append(appId)
						.append(" 注册成功, token=").append(registerResp.sToken)
						.append(" reqid=").append(reqId).toString());
				// The success bundle carries tokenId and has no errCode key.
				String tokenId = registerResp.getSToken();
				String msg = "do RegisterImpl sucess...appid=" + appId;
				DebugLog.info(msg);
				LogUtil.LogD(RegisterManager.TAG, msg);
				Bundle bundle = new Bundle();
				bundle.putString("reqMethod", "register");
				bundle.putString("tokenId", tokenId);
				bundle.putInt("ReqId", reqId);
				TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId,
						"Key_Bundle", bundle);
			}
		}
	}

	/**
	 * Reached through dispatchState when the network check fails before sending, after two failed
	 * sends, or when the response timer expires while the network is down.
	 */
	protected final void onNetworkUnavailable() {
		ReportLog.error((new StringBuilder("RegisterImpl app ")).append(appId)
				.append(" 注册失败, due to network is not ok").toString());
		removeRequest();
		notifyRegisterFailed(103);
	}

	/**
	 * Reached from tryNextIp once the address list is empty, including when it was empty from the
	 * start.
	 */
	protected final void onAllIpFailed() {
		ReportLog.error((new StringBuilder("RegisterImpl app ")).append(appId)
				.append(" 注册失败, due to all ip is not ok").toString());
		removeRequest();
		notifyRegisterFailed(104);
	}

	private String appId;
	private Messenger messenger;
	private String appName;
	private int reqId;
	final RegisterManager controller;
}
