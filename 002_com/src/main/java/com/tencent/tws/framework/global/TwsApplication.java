package com.tencent.tws.framework.global;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.tencent.tws.commonbusiness.FindMyDevHandler;
import com.tencent.tws.base.info.ObtainWatchAppInfoManager;
import com.tencent.tws.commonbusiness.LBSResultHandler;
import com.tencent.tws.commonbusiness.PassThroughDataReceiverMgr;
import com.tencent.tws.commonbusiness.PassThroughDataResultHandler;
import com.tencent.tws.commonbusiness.PhoneNetworkStatusHandler;
import com.tencent.tws.commonbusiness.RemoteDevAppCmdHandler;
import com.tencent.tws.commonbusiness.TokenResultHandler;
import com.tencent.tws.commonbusiness.WeChatMsgNotifier;
import com.tencent.tws.commonbusiness.WeChatResultHandler;
import com.tencent.tws.file.operate.FileOperateCommandHandler;
import com.tencent.tws.filetransfermanager.FileTransferManager;
import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.framework.common.ConnectionStrategy;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.ForegroundAndBackgroundMgr;
import com.tencent.tws.framework.common.ModifyParamsModuleTest;
import com.tencent.tws.framework.common.MsgDispatcher;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.MsgSenderMgr;
import com.tencent.tws.framework.common.ShakeHandsLogic;
import com.tencent.tws.framework.common.UnSupportCmdHandler;
import com.tencent.tws.didi.DidiMananger;
import com.tencent.tws.iospermission.IOSPermissionStoreHandler;
import com.tencent.tws.packagemanager.ApplicationManagerCore;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.manager.PipeMgrModule;
import com.tencent.tws.pipe.manager.RpcBackModule;
import com.tencent.tws.util.SeqGenerator;
import com.tencent.tws.wifi.connect.WifiConnectManager;

import qrom.component.log.QRomLog;

/**
 * The app's start, shared by the watch and the phone app. The side comes from the manifest's
 * application meta-data CODE_SIDE ("slave" on the watch, "master" on the phone). onCreate sets
 * GlobalObj, then brings up the framework in order: message sender, pipe, device manager with the
 * handshake, the command table, then the connection strategy and the foreground/background sync.
 */
public class TwsApplication extends Application {
	private static final String TAG = "TwsApplication";
	public static final String META_CODE_SIDE = "com.tencent.tws.CODE_SIDE";
	/** Optional: a class of the app whose static start() runs once the framework is up (the phone's handlers). */
	public static final String META_SIDE_START = "com.tencent.tws.SIDE_START";

	@Override
	public void onCreate() {
		super.onCreate();
		GlobalObj.g_appContext = getApplicationContext();
		GlobalObj.CODE_SIDE = readCodeSide();
		QRomLog.i(TAG, "start, side " + GlobalObj.CODE_SIDE);
		// message and request ids count up from 1; the default range 0..0 gives every message id 0
		SeqGenerator.getInstance().setRange(1, Long.MAX_VALUE);

		MsgSender.getInstance().init();
		MsgSenderMgr.getInstance().init();

		PipeHelperFactory.getInstance().initPipe();

		DevMgr.getInstance().init();
		DevMgr.getInstance().setShakeHandsLogic(ShakeHandsLogic.getInstance());

		MsgDispatcher.getInstance().prepareToRecvMsg(commandTable(GlobalObj.CODE_SIDE),
				new SparseArray<UnSupportCmdHandler>(), DevMgr.getInstance().getConnectStatusHandlerThread());

		startSide();

		ConnectionStrategy.getInstance().init();
		ForegroundAndBackgroundMgr.getInstance().init();

		// The watch relays the watch apps' taxi requests to the phone (its receiver registers here).
		if ("slave".equals(GlobalObj.CODE_SIDE)) {
			DidiMananger.getInstance();
		}

		// the Wi-Fi link registers its own commands; the file-transfer managers bind their
		// receivers, so files from the peer arrive over either pipe
		WifiConnectManager.getInstance();
		FileTransferManager.getInstance();
		FileTransferManager.getWifiInstance();
	}

	private void startSide() {
		String strStart = readMetaData(META_SIDE_START);
		if (strStart == null) {
			return;
		}
		try {
			Class.forName(strStart).getMethod("start").invoke(null);
		} catch (Exception e) {
			QRomLog.e(TAG, "startSide " + strStart + ": " + e);
		}
	}

	private String readCodeSide() {
		String strSide = readMetaData(META_CODE_SIDE);
		if (strSide == null) {
			QRomLog.e(TAG, "no " + META_CODE_SIDE + " in the manifest");
		}
		return strSide;
	}

	private String readMetaData(String strName) {
		try {
			ApplicationInfo oInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (oInfo.metaData != null) {
				return oInfo.metaData.getString(strName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			QRomLog.e(TAG, "readMetaData: " + e);
		}
		return null;
	}

	/**
	 * The commands this side handles, each by its handler's class name.
	 */
	public static SparseArray<CommandHandler> commandTable(String strSide) {
		SparseArray<CommandHandler> oTable = new SparseArray<CommandHandler>();
		if ("master".equals(strSide)) {
			put(oTable, ShakeHandsLogic.class, 3101);
			put(oTable, FindMyDevHandler.class, 124, 125);
			put(oTable, PassThroughDataResultHandler.class, 2001);
			put(oTable, FileOperateCommandHandler.class, 9003, 9004);
			put(oTable, ForegroundAndBackgroundMgr.class, 9010, 9011);
			put(oTable, ModifyParamsModuleTest.class, 9012, 9013);
			put(oTable, ApplicationManagerCore.class, 3000, 3001, 3002, 3003, 3004, 3005);
			put(oTable, RemoteDevAppCmdHandler.class, 1150, 1151, 1152, 1153, 1154, 1155);
			put(oTable, PassThroughDataReceiverMgr.class, 2000);
			put(oTable, ObtainWatchAppInfoManager.class, 9001, 9002);
			put(oTable, PipeMgrModule.class, 90);
			put(oTable, RpcBackModule.class, 91);
			return oTable;
		}
		put(oTable, ShakeHandsLogic.class, 3100, 3102);
		put(oTable, FindMyDevHandler.class, 124, 125);
		put(oTable, TokenResultHandler.class, 3, 2101);
		put(oTable, PassThroughDataResultHandler.class, 2001);
		put(oTable, WeChatResultHandler.class, 5, 9, 16, 17, 18, 20, 22, 27, 9021, 9022);
		put(oTable, FileOperateCommandHandler.class, 9003, 9004);
		put(oTable, ForegroundAndBackgroundMgr.class, 9010, 9011);
		put(oTable, ModifyParamsModuleTest.class, 9012, 9013);
		put(oTable, IOSPermissionStoreHandler.class, 9150);
		put(oTable, ApplicationManagerCore.class, 3000, 3001, 3002, 3003, 3004, 3005);
		put(oTable, RemoteDevAppCmdHandler.class, 1150, 1151, 1152, 1153, 1154, 1155);
		put(oTable, PassThroughDataReceiverMgr.class, 2000);
		put(oTable, LBSResultHandler.class, 1001, 1003);
		put(oTable, PhoneNetworkStatusHandler.class, 1018);
		put(oTable, WeChatMsgNotifier.class, 8, 9020);
		put(oTable, ObtainWatchAppInfoManager.class, 9001, 9002);
		put(oTable, PipeMgrModule.class, 90);
		put(oTable, RpcBackModule.class, 91);
		return oTable;
	}

	private static void put(SparseArray<CommandHandler> oTable, Class<?> oHandlerClass, int... cmds) {
		for (int nCmd : cmds) {
			oTable.put(nCmd, new CommandHandler(oHandlerClass.getName()));
		}
	}
}
