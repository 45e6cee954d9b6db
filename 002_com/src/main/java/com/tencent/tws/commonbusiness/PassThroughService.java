/*
 * Bound service exposing IPassThroughService, so apps can send bytes to the connected device and
 * register or unregister as receivers of pass-through data. Each binder call pairs the given
 * package name with the caller's uid. Sends go out as command 2000 through MsgSender. A failed
 * send, whether there is no connected device or the send callback reports failure, is broadcast
 * back to the sender with code 2.
 */
package com.tencent.tws.commonbusiness;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.IPassThroughService;
import com.tencent.tws.api.PassThroughDataResultInfo;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.PkgInfoCacher;
import com.tencent.tws.framework.common.SimplePkgInfo;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.PassThroughDataReq;

public class PassThroughService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return m_oBinder;
	}	
	
	private IPassThroughService.Stub m_oBinder = new IPassThroughService.Stub(){
		@Override
		public long sendData(String packageName, byte[] oData,
				String strTargetPkgName) throws RemoteException
		{	
			// The package name is looked up together with the real calling uid; a null lookup
			// aborts the send with -1 and no broadcast.
			int nCallingUid = getCallingUid();
			SimplePkgInfo oPkgInfo = PkgInfoCacher.getInstance().getSimplePkgInfo(packageName, nCallingUid);
			if(null == oPkgInfo){
				Log.e(TAG, "SendData, cant find pkginf of PkgName " + packageName);
				return -1l;
			}
			Device oConnectedDev = DevMgr.getInstance().connectedDev();
			if(null == oConnectedDev){
				Log.e(TAG, "Send Data, fail with no connected dev");
				// No request id exists yet, so the failure broadcast carries -1, the same value
				// returned to the caller.
				notifyFailWithNetwork(oPkgInfo.pkgName(), -1l);
				return -1l;
			}
			String strReceiverPkgName = null;
			// A null target makes the sender's own package the receiver.
			if(null == strTargetPkgName){
				strReceiverPkgName = oPkgInfo.pkgName();
			}
			else {
				strReceiverPkgName = strTargetPkgName;
			}
			PassThroughDataReq oReq = 
					new PassThroughDataReq(strReceiverPkgName, oPkgInfo.pkgName(),oPkgInfo.signature(), oData);
			// Returns the request id from sendCmd, which the callback later receives as lSendReqId
			// when reporting a failure.
			return MsgSender.getInstance().sendCmd(oConnectedDev, 2000, oReq, 
					new PassThroughDataSendCallBack(oPkgInfo.pkgName()));
		}

		@Override
		public boolean regDataRecver(String packageName)
				throws RemoteException {
			int nCallingUid = getCallingUid();
			// Registration also passes the calling uid, so addReceiver resolves the name for that
			// uid and returns false when the lookup finds nothing.
			return (null == PassThroughDataReceiverMgr.getInstance()) ? false 
					: PassThroughDataReceiverMgr.getInstance().addReceiver(packageName, nCallingUid);
		}

		@Override
		public boolean unRegDataRecver(String packageName)
				throws RemoteException {
			int nCallingUid = getCallingUid();
			PassThroughDataReceiverMgr.getInstance().removeReceiver(packageName, nCallingUid);
			
			return true;
		}
		
	};
	
	private static final String TAG = PassThroughService.class.getName();
	
	
	private class PassThroughDataSendCallBack implements MsgSender.MsgSendCallBack{
		private String m_strPkgName;
		public PassThroughDataSendCallBack(String strPkgName){
			m_strPkgName = strPkgName;
		}
		@Override
		public void onSendResult(boolean bSuc, long lSendReqId) {
			if(!bSuc){
				notifyFailWithNetwork(m_strPkgName, lSendReqId);
			}
		}

		/**
		 * Loss notifications are ignored; only onSendResult produces a failure broadcast.
		 */
		@Override
		public void onLost(int nReason, long lReqId){
			
		}
	}
	
	private void notifyFailWithNetwork(String strSenderName, long lSendReqId)
	{
		// 2: failure on the phone side
		PassThroughDataResultInfo oResultInfo =  new PassThroughDataResultInfo(lSendReqId, 2);
		Intent oIntent = new Intent();
		oIntent.setAction("Action.Tws.PassThroughData.SendResult");
		oIntent.setPackage(strSenderName);
		oIntent.putExtra("Result", oResultInfo);
		GlobalObj.g_appContext.sendBroadcast(oIntent);
	}
}
