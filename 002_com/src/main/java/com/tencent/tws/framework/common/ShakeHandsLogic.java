package com.tencent.tws.framework.common;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.utils.DeviceInfoUtil;
import com.tencent.tws.proto.AccountInfoProto;
import com.tencent.tws.proto.ShakeHandAck;
import com.tencent.tws.proto.ShakeHandPhoneInfo;
import com.tencent.tws.proto.ShakeHandWatchInfo;
import com.tencent.tws.proto.WatchDeviceInfo;
import com.tencent.tws.util.SeqGenerator;

import qrom.component.log.QRomLog;

/**
 * The framework handshake once the pipe is up. The phone ("master") sends 3100 with its info, the
 * watch answers 3101 with its own, and the phone closes with the 3102 ack. The phone succeeds on
 * 3101, the watch on a successful 3102; both report through IShakeHandResultCallBack. It is also
 * the command handler for 3100-3102.
 */
public class ShakeHandsLogic implements IShakeHandsLogic, ICommandHandler {
	private static final String TAG = "ShakeHandsLogic";
	private static final int SHAKE_HAND_VER = 1;
	private static ShakeHandsLogic g_instance;

	private IShakeHandResultCallBack m_oCallBack;
	private Device m_oDevice; // device of the handshake DevMgr started, null when none
	private long m_lSessionId;
	private boolean m_bAcked; // the watch got the phone's successful ack
	private WatchDeviceInfo m_oWatchDevInfo; // phone: the watch's info from its last 3101

	/** Phone: the device info the watch sent in its last handshake, null before any. */
	public synchronized WatchDeviceInfo getWatchDeviceInfo() {
		return m_oWatchDevInfo;
	}

	public static synchronized ShakeHandsLogic getInstance() {
		if (g_instance == null) {
			g_instance = new ShakeHandsLogic();
		}
		return g_instance;
	}

	private static boolean isMaster() {
		return "master".equals(GlobalObj.CODE_SIDE);
	}

	@Override
	public void setShakeHandResultCallBack(IShakeHandResultCallBack oCB) {
		m_oCallBack = oCB;
	}

	@Override
	public void shakeHands(Device oDevice) {
		boolean bAcked;
		synchronized (this) {
			m_oDevice = oDevice;
			bAcked = m_bAcked;
			if (isMaster()) {
				m_lSessionId = SeqGenerator.getInstance().genSeq();
			}
		}
		if (!isMaster()) {
			// The watch waits for the phone's 3100, unless the ack came before DevMgr started.
			if (bAcked) {
				notifySuc();
			}
			return;
		}
		PackageInfo oPkgInfo = null;
		try {
			oPkgInfo = GlobalObj.g_appContext.getPackageManager().getPackageInfo(GlobalObj.g_appContext.getPackageName(), 0);
		} catch (Exception e) {
			QRomLog.e(TAG, "shakeHands, no package info: " + e);
		}
		ShakeHandPhoneInfo oInfo = new ShakeHandPhoneInfo(m_lSessionId, SHAKE_HAND_VER,
				oPkgInfo == null ? 0 : oPkgInfo.versionCode, true, "", Build.VERSION.RELEASE,
				oPkgInfo == null || oPkgInfo.versionName == null ? "" : oPkgInfo.versionName);
		QRomLog.d(TAG, "shakeHands, send 3100, session " + m_lSessionId);
		if (MsgSender.getInstance().sendCmd(oDevice, MsgCmdDefine.CMD_SHAKEHAND_PHONE_REQ, oInfo, null) < 0) {
			notifyFail(true);
		}
	}

	@Override
	public synchronized void reset() {
		m_oDevice = null;
		m_lSessionId = 0;
		m_bAcked = false;
	}

	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
		switch (oMsg.cmd()) {
		case MsgCmdDefine.CMD_SHAKEHAND_PHONE_REQ:
			return onPhoneInfo(oMsg, oDeviceFrom);
		case MsgCmdDefine.CMD_SHAKEHAND_WATCH_RSP:
			return onWatchInfo(oMsg, oDeviceFrom);
		case MsgCmdDefine.CMD_SHAKEHAND_ACK:
			return onAck(oMsg);
		default:
			return false;
		}
	}

	// watch: keep the phone's versions and answer with the watch's info
	private boolean onPhoneInfo(TwsMsg oMsg, Device oDeviceFrom) {
		ShakeHandPhoneInfo oInfo = new ShakeHandPhoneInfo();
		oInfo.readFrom(oMsg.getInputStreamUTF8());
		synchronized (this) {
			m_lSessionId = oInfo.lSessionId;
			m_bAcked = false;
		}
		DeviceInfoUtil.savePhoneOSVersion(GlobalObj.g_appContext, oInfo.osVersion);
		DeviceInfoUtil.saveDmVersion(GlobalObj.g_appContext, oInfo.dmVersionWhole);

		WatchDeviceInfo oDevInfo = new WatchDeviceInfo();
		oDevInfo.strAndroidOsVer = Build.VERSION.RELEASE;
		oDevInfo.strVendorName = Build.MANUFACTURER;
		oDevInfo.strProductName = Build.PRODUCT;
		oDevInfo.strWatchModel = Build.MODEL;
		oDevInfo.strBuildNo = Build.DISPLAY;
		// no account is bound on the watch
		oDevInfo.oAccountInfo = new AccountInfoProto();
		oDevInfo.oAccountInfo.enumAccountType = WatchAccountInfo.ACCOUNT_TYPE_EMPTY;
		ShakeHandWatchInfo oRsp = new ShakeHandWatchInfo(oInfo.lSessionId, SHAKE_HAND_VER, true, true, oDevInfo);
		QRomLog.d(TAG, "recv 3100, session " + oInfo.lSessionId + ", send 3101");
		MsgSender.getInstance().sendCmd(oDeviceFrom, MsgCmdDefine.CMD_SHAKEHAND_WATCH_RSP, oRsp, null);
		return true;
	}

	// phone: the watch answered this session; ack it and the handshake is done
	private boolean onWatchInfo(TwsMsg oMsg, Device oDeviceFrom) {
		ShakeHandWatchInfo oInfo = new ShakeHandWatchInfo();
		oInfo.readFrom(oMsg.getInputStreamUTF8());
		synchronized (this) {
			if (m_oDevice == null || oInfo.lSessionId != m_lSessionId) {
				QRomLog.e(TAG, "recv 3101 of session " + oInfo.lSessionId + ", expected " + m_lSessionId);
				return true;
			}
		}
		synchronized (this) {
			m_oWatchDevInfo = oInfo.oDevInfo;
		}
		QRomLog.d(TAG, "recv 3101, send 3102");
		MsgSender.getInstance().sendCmd(oDeviceFrom, MsgCmdDefine.CMD_SHAKEHAND_ACK,
				new ShakeHandAck(oInfo.lSessionId, true, ""), null);
		notifySuc();
		return true;
	}

	// watch: the phone's ack ends the handshake
	private boolean onAck(TwsMsg oMsg) {
		ShakeHandAck oAck = new ShakeHandAck();
		oAck.readFrom(oMsg.getInputStreamUTF8());
		boolean bStarted;
		synchronized (this) {
			if (oAck.lSessionId != m_lSessionId) {
				QRomLog.e(TAG, "recv 3102 of session " + oAck.lSessionId + ", expected " + m_lSessionId);
				return true;
			}
			m_bAcked = oAck.bShakeHandSuc;
			bStarted = m_oDevice != null;
		}
		QRomLog.d(TAG, "recv 3102, suc " + oAck.bShakeHandSuc + ", started " + bStarted);
		if (!oAck.bShakeHandSuc) {
			notifyFail(true);
		} else if (bStarted) {
			notifySuc();
		}
		return true;
	}

	private void notifySuc() {
		Device oDevice;
		synchronized (this) {
			oDevice = m_oDevice;
			m_bAcked = false;
		}
		if (m_oCallBack != null && oDevice != null) {
			m_oCallBack.onShakeHandSuc(oDevice);
		}
	}

	private void notifyFail(boolean bCloseConnection) {
		if (m_oCallBack != null) {
			m_oCallBack.onShakeHandFail(bCloseConnection);
		}
	}
}
