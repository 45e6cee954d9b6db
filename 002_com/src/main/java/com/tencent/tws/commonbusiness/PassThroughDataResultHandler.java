/*
 * Receives a PassThroughDataResult reply from a remote device and broadcasts it as a
 * PassThroughDataResultInfo to the package named in the reply head. That info carries the command
 * id being answered and a converted error code. It reads the same result type that
 * PassThroughDataReceiverMgr sends with command 2001. getInstance lazily builds one shared
 * instance using double-checked locking on a volatile field.
 */
package com.tencent.tws.commonbusiness;

import android.content.Intent;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.api.PassThroughDataResultInfo;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.PassThroughDataResult;

import qrom.component.log.QRomLog;

public class PassThroughDataResultHandler implements ICommandHandler{
	private final String TAG = getClass().getSimpleName();
	private static volatile PassThroughDataResultHandler g_instance = null;
	private static Object g_instanceLock = new Object();
	public static PassThroughDataResultHandler getInstance(){
		if(null == g_instance)	{
			synchronized(g_instanceLock){
				if(null == g_instance)
				{
					g_instance = new PassThroughDataResultHandler();
				}
			}
		}
		
		return g_instance;
	}
	
	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
		
		QRomLog.v(TAG,"doCommand");
		PassThroughDataResult oResult = new PassThroughDataResult();
		JceInputStream oIn = oMsg.getInputStreamUTF8();
		oResult.readFrom(oIn);
		
		String strPkgName = oResult.getORespondHead().getStrPkgNameRespondTo();
		long lIdRespondTo = oResult.getORespondHead().getCmdIdRespondTo();
		// The raw protocol code is not passed on; only the converted value reaches the Intent and
		// the log.
		int nErrCode = convertToParcelResultCode(oResult.getErrCode());
		String strLog = "errcode is " + nErrCode + " pkgname is " + strPkgName + " action is " + "Action.Tws.PassThroughData.SendResult";
		 QRomLog.v(TAG, strLog);
		
		
		PassThroughDataResultInfo oResultInfo = new PassThroughDataResultInfo(lIdRespondTo, nErrCode);
		

		Intent oIntent = new Intent();
		oIntent.setAction("Action.Tws.PassThroughData.SendResult");
		// Delivery is limited to the package named in the reply head, under the same action that
		// PassThroughService uses for its own failure reports.
		oIntent.setPackage(strPkgName);
		oIntent.putExtra("Result", oResultInfo);
		GlobalObj.g_appContext.sendBroadcast(oIntent);	
		return true;
	}
	
	// Maps protocol error codes to the codes handed to client apps
	private int convertToParcelResultCode(int nErrCodeFromProto){
		switch(nErrCodeFromProto){
		case 0:
			return 1;
		case 1:
			return 0;		
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		default:
			return 1;
		}
	}

}
