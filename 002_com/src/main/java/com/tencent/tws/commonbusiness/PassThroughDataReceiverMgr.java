/*
 * Keeps the set of package names registered to receive pass-through data, persists it in
 * SharedPreferences, and handles incoming pass-through requests from a remote device. Registration
 * and removal resolve the package through PkgInfoCacher by name and uid, update the set and write
 * it back at once; the constructor loads the saved set. doCommand decodes a PassThroughDataReq and
 * checks that the target is installed, registered and carries the claimed signature. It broadcasts
 * the data only on a full match, but always replies with command 2001 carrying the check code.
 * Reads and writes of the set hold the set's own lock.
 */
package com.tencent.tws.commonbusiness;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.PkgInfoCacher;
import com.tencent.tws.framework.common.SimplePkgInfo;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.PassThroughDataReq;
import com.tencent.tws.proto.PassThroughDataResult;
import com.tencent.tws.proto.RespondHead;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import qrom.component.log.QRomLog;

public class PassThroughDataReceiverMgr implements ICommandHandler{

	
	/**
	 * volatile lets the unlocked first check in getInstance see a fully built instance; the second
	 * check inside the lock stops two threads from both constructing one.
	 */
	private static volatile PassThroughDataReceiverMgr g_instance = null;
	private static Object g_instanceLock = new Object();
	private HashSet<String> m_oSetOfReceiverName;
	private static final String TAG = PassThroughDataReceiverMgr.class.getName();
	public static PassThroughDataReceiverMgr getInstance(){
		if(null == g_instance)
		{
			synchronized(g_instanceLock){
				if(null == g_instance)
				{
					g_instance = new PassThroughDataReceiverMgr();
				}
			}
		}		
		return g_instance;
	}
	
	private PassThroughDataReceiverMgr(){
		m_oSetOfReceiverName = new HashSet<String>();
		loadReceivers();
	}
	
	public boolean addReceiver(String strPkgName, int uid){
		boolean bRet = true;
		// The name stored is the one PkgInfoCacher returns for this name and uid pair; if the
		// lookup gives null, nothing changes and false is returned.
		SimplePkgInfo oPkgInfoOfPkgName = PkgInfoCacher.getInstance().getSimplePkgInfo(strPkgName, uid);
		if(null == oPkgInfoOfPkgName)
		{
			bRet = false;
			return bRet;
		}
		synchronized(m_oSetOfReceiverName)
		{
			if(!m_oSetOfReceiverName.contains(oPkgInfoOfPkgName.pkgName()))
			{
				m_oSetOfReceiverName.add(oPkgInfoOfPkgName.pkgName());
			}
			// The set is written back even when the name was already present, so a repeated
			// registration still succeeds and returns true.
			saveReceivers();
		}
		return bRet;
	}
	
	/**
	 * Looks up by name only, without a uid: unregistered names give null, and registered names
	 * give whatever the cache holds for that name.
	 */
	public SimplePkgInfo getReceiver(String strPkgName){
		synchronized(m_oSetOfReceiverName){
			if(m_oSetOfReceiverName.contains(strPkgName))
			{
				return PkgInfoCacher.getInstance().getSimplePkgInfoOfPkgNameFromCache(strPkgName);
			}
			return null;
		}
	}
	

	public void removeReceiver(String strPkgName, int uid){
		Log.v(TAG,"removeReceiver : " + strPkgName + " , id : " + uid);
		SimplePkgInfo oPkgInfoOfPkgName = PkgInfoCacher.getInstance().getSimplePkgInfo(strPkgName, uid);
		if(null == oPkgInfoOfPkgName)
		{
			Log.d(TAG,"removeReceiver failed --> oPkgInfoOfPkgName is empty ");
			return;
		}
		synchronized(m_oSetOfReceiverName){
			m_oSetOfReceiverName.remove(oPkgInfoOfPkgName.pkgName());
			saveReceivers();
		}
	}

	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
		JceInputStream oIn;
		PassThroughDataReq oReq  = new PassThroughDataReq();
		oIn = oMsg.getInputStreamUTF8();
		oReq.readFrom(oIn);
		String strReceiverPkgName = oReq.getStrReceiverName();
		String strReceiverSig = oReq.getStrReceiverSignature();
		String strSenderPkgName = oReq.getStrSenderName();
		byte oData[] = oReq.getByteData();
		// The lock is held through the check, the broadcast and the reply, so a concurrent
		// register or unregister cannot change the set mid-request.
		synchronized(m_oSetOfReceiverName)
		{
			int nResult = isReceiverExist(strReceiverPkgName, strReceiverSig);
			// 1: receiver registered and signature matches
			if(isReceiverExist(strReceiverPkgName, strReceiverSig) == 1)
			{
				notifyRecvData(strReceiverPkgName, oData, oMsg.msgId());
			}
			// A reply is sent for every request, match or not; its RespondHead carries this
			// message id and the sender package.
			sendPassThroughDataResult(oDeviceFrom, nResult, strSenderPkgName, oMsg.msgId());
		}
		return true;
	}
	
	// Result codes: 4 not installed, 0 not registered, 5 signature mismatch, 1 ok
	private int isReceiverExist(String strReceiverPkgName, String strSig){
		if(!isInstalled(GlobalObj.g_appContext, strReceiverPkgName)){
			Log.e(TAG, "packageName for(" + strReceiverPkgName + ") is not installed");
			return 4;
		}

		if(!m_oSetOfReceiverName.contains(strReceiverPkgName))
        {
                Log.e(TAG,"m_oSetOfReceiverName not contains packageName : " + strReceiverPkgName);
                return 0;
        }else{
            SimplePkgInfo oPkgInfo = PkgInfoCacher.getInstance().getSimplePkgInfoOfPkgNameFromCache(strReceiverPkgName);
            if(null == oPkgInfo)
            {
                    Log.v(TAG, "oPkgInfo for packageName is empty");
                    return 0;
            }
            else if(!oPkgInfo.signature().equals(strSig))
            {
                    Log.e(TAG, "oPkgInfo'signature for packageName is not equals!");
                    return 5;
            }
        }
		return 1;
	}
	
	private void notifyRecvData(String strPkgName, byte[] oData,long requestId)
	{
		Intent oIntent = new Intent();
		oIntent.setAction("Action.Tws.PassThroughData.Recv");
		oIntent.putExtra("Data", oData);
		// Delivery is limited to the receiver package, and the payload bytes travel under the
		// "Data" extra.
		oIntent.setPackage(strPkgName);
		GlobalObj.g_appContext.sendBroadcast(oIntent);
	}
	
	private void sendPassThroughDataResult(Device oDevRespondTo, int nResult, String strPkgNameRespondTo, long lIdRespondTo)
	{
		PassThroughDataResult oResult = new PassThroughDataResult(new RespondHead(lIdRespondTo, strPkgNameRespondTo), nResult);
		MsgSender.getInstance().sendCmd(oDevRespondTo, 2001, oResult, null);
	}
	
	
	private final String PT_PREFERENCE = "PassThroughPreference";
	private final String PT_RECEIVERS = "PassThroughReceivers";
	
	
	private boolean saveReceivers(){
		// commit writes synchronously and returns whether the write succeeded; the set is stored
		// under one key in a private preferences file.
		SharedPreferences oPreference = GlobalObj.g_appContext.getSharedPreferences(PT_PREFERENCE, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor oEditor = oPreference.edit();
		// pass a copy so later changes to the live set are seen as changes by SharedPreferences
		oEditor.putStringSet(PT_RECEIVERS, new HashSet<String>(m_oSetOfReceiverName));
		boolean bRet = oEditor.commit();
		return bRet;
	}
	
	
	private void loadReceivers(){
		SharedPreferences oPreference = GlobalObj.g_appContext.getSharedPreferences(PT_PREFERENCE, android.content.Context.MODE_PRIVATE);
		// A null default means no set has been saved yet. Otherwise each saved name is copied into
		// the live set instead of keeping the instance SharedPreferences returned.
		Set<String> oSetReceivers = oPreference.getStringSet(PT_RECEIVERS, null);
		if(null == oSetReceivers){
			QRomLog.i(TAG, "LoadReceivers, no receivers");
		}else {
			synchronized(m_oSetOfReceiverName){
				Iterator<String> it = oSetReceivers.iterator();
				while(it.hasNext()){
					String strReceiverName = it.next();
					m_oSetOfReceiverName.add(strReceiverName);
				}
			}
		}
	}
	
	/**
	 * Scans every installed package for an exact name match; a null name gives false.
	 */
	private boolean isInstalled(Context context, String packageName) {
		boolean hasInstalled = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);  
		for(PackageInfo p : list) {
			if(packageName != null && packageName.equals(p.packageName)) {
				hasInstalled = true;
				break;
			}
		}
		return hasInstalled;
	}
}
