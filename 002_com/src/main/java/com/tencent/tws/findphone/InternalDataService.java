/*
 * Exposes a bound binder interface through which a calling package hands a byte payload to the
 * connected device as command 9104, then reports the outcome back to that package by broadcast.
 * sendData checks the sender's package against the calling uid, looks up the connected device,
 * wraps the payload in InternalData and passes it to MsgSender with a callback bound to the sender
 * name. The callback turns the send result into a PassThroughDataResultInfo holding the request id
 * and a status, 0 for success and 2 for failure. It broadcasts that object under one fixed action,
 * limited to the sender's package.
 */
package com.tencent.tws.findphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.IInternalDataService;
import com.tencent.tws.api.PassThroughDataResultInfo;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.PkgInfoCacher;
import com.tencent.tws.framework.common.SimplePkgInfo;
import com.tencent.tws.proto.InternalData;

public class InternalDataService extends Service 
{
	public static final String TAG = InternalDataService.class.getSimpleName();
    public InternalDataService() 
    {
    	
    }
    
    /**
     * Sends status 0 for the given request id; setPackage limits delivery to receivers in the
     * sender's package, so other apps listening for the action do not get it.
     */
    private void notifySendDataWithOK(String strSenderName, long lSendReqId)
	{
		
    	PassThroughDataResultInfo oResultInfo = new PassThroughDataResultInfo(lSendReqId, 0);
		
		Intent oIntent = new Intent();
		
    	oIntent.setAction("Action.Tws.PassThroughData.SendResult");
    	oIntent.setPackage(strSenderName);
    	oIntent.putExtra("Result", oResultInfo);
    	
    	sendBroadcast(oIntent);
	}
	
	/**
	 * Same broadcast as notifySendDataWithOK but with status 2, so a receiver tells the outcomes
	 * apart only by the status in the "Result" extra.
	 */
	private void notifyFailWithNetwork(String strSenderName, long lSendReqId)
	{
		
		PassThroughDataResultInfo oResultInfo = new PassThroughDataResultInfo(lSendReqId, 2);
		
		Intent oIntent = new Intent();
		
    	oIntent.setAction("Action.Tws.PassThroughData.SendResult");
    	oIntent.setPackage(strSenderName);
    	oIntent.putExtra("Result", oResultInfo);
    	
    	sendBroadcast(oIntent);

	
	}

	
    /**
     * Binder object handed out by onBind; every bound client calls into this one instance.
     */
    private IInternalDataService.Stub mImpl = new IInternalDataService.Stub()
	{
    	@Override
    	public long sendData(String senderName, byte[] sendData, String toPkgName) throws RemoteException
    	{
    		// The uid of the calling process is passed along with the claimed name, and a null
    		// lookup returns -1 before any device lookup, send or broadcast happens.
    		int nCallingUid = this.getCallingUid();
    		SimplePkgInfo oPkgInfo = PkgInfoCacher.getInstance().getSimplePkgInfo(senderName, nCallingUid);
    		if (null == oPkgInfo)
    		{
				Log.e(TAG, "SendData, cant find pkginf of PkgName " + senderName);
				return -1;
    		}
    		
    		//find connected dev
    		Device oConnectedDev = DevMgr.getInstance().connectedDev();
    		// With no connected device, the sender gets a status-2 broadcast with request id -1,
    		// since no request was created, and the call also returns -1.
    		if (null == oConnectedDev)
    		{
    			Log.e(TAG, "Send Data, fail with no connected dev");
    			
    			notifyFailWithNetwork(oPkgInfo.pkgName(),	//pkg name
						-1);								//req id
    			
    			return -1;
    		}
    		
    		InternalData oInternalData = new InternalData(senderName, sendData, toPkgName);
    		
    		//ask send cmd
    		return  MsgSender.getInstance().sendCmd(oConnectedDev,								//dev
    												9104,		//cmd
    												oInternalData,										//data content
    												new InternalDataServiceCallBack(senderName));	//callback
    		
    	}
	};
	
	@Override
	public IBinder onBind(Intent intent) 
    {
		return mImpl;
	}
	
	private class InternalDataServiceCallBack implements MsgSender.MsgSendCallBack
	{
		private String m_strPkgName;
		
		public InternalDataServiceCallBack(String strPkgName)
		{
			m_strPkgName = strPkgName;
		}
		
		/**
		 * Maps bSuc onto one of the two broadcasts and passes lSendReqId through unchanged, so the
		 * sender can match it to the value sendData returned.
		 */
		@Override
		public void onSendResult(boolean bSuc, long lSendReqId)
		{
			if (!bSuc)
			{
				notifyFailWithNetwork(m_strPkgName,	//pkg name
									lSendReqId);	//req id
				
			}
			else
			{
				notifySendDataWithOK(m_strPkgName, lSendReqId);
			}
		}


		/**
		 * Has an empty body, so onLost sends no broadcast for that request.
		 */
		@Override
		public void onLost(int nReason, long lReqId) 
		{
			
		}
	}
}
