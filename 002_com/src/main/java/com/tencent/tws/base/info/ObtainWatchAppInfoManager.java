/*
 * Exchanges installed-app lists between this device and a connected peer over the messaging layer,
 * acting as both requester and responder. The requesting side builds a FetchAppInfoRequest through
 * one of the request methods and sends it as command 9001. On the other side, doCommand decodes
 * the request and an AsyncTask looks up the installed apps, then replies with one or more 9002
 * responses. When a 9002 response arrives, handleObtainResponse decodes it and hands its list to
 * every observer registered through addObserver. The single shared instance owns the observer
 * list, and add, remove and delivery each guard it with the list's own monitor.
 */
package com.tencent.tws.base.info;

import android.os.AsyncTask;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.packagemanager.module.AppItemInfo;
import com.tencent.tws.packagemanager.module.FetchAppInfoRequest;
import com.tencent.tws.packagemanager.module.FetchAppInfoResponse;
import com.tencent.tws.util.ApplicationUtil;
import com.tencent.tws.util.SeqGenerator;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class ObtainWatchAppInfoManager implements ICommandHandler { 
	private static final String TAG = "ObtainWatchAppInfoManager";
	
	public static final int REQUEST_TYPE_ALL_APPS 						 = 1;
	public static final int REQUEST_TYPE_ALL_APPS_EXCEPT_SYSTEM_APP 	 = 2;
	public static final int REQUEST_TYPE_SPECIFIED_APPS 				 = 3;
	
	public static final int FLAG_WITHOUT_ICON = 0;
	public static final int FLAG_WITH_ICON = 1;
	
	/**
	 * Caps the entries per response only when icons are included; a list without icons always goes
	 * out as one response, whatever its size.
	 */
	public static final int MAX_APPINFO_COUNT_PER_TRANSFER = 10;
	
	/**
	 * Each observer here gets every incoming response chunk, whichever request or observer
	 * argument started it.
	 */
	private List<ObtainWatchAppInfoObserver> mObservers = new ArrayList<ObtainWatchAppInfoObserver>();
	
	public static interface ObtainWatchAppInfoObserver{
		public void onWatchAppInfoReceived(int flag, int iconFlag, List<AppItemInfo> devAppInfos);
	}
	
	/**
	 * The instance is built when this holder class is first loaded, which is the first getInstance
	 * call, and class initialization makes that creation thread-safe.
	 */
	private static class SingletonHolder {
        private static ObtainWatchAppInfoManager INSTANCE = new ObtainWatchAppInfoManager();
    }

    public static ObtainWatchAppInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ObtainWatchAppInfoManager() {
    }

    public void addObserver(ObtainWatchAppInfoObserver observer) {
    	synchronized (mObservers) {
    		mObservers.add(observer);
		}
    }
    
    public void removeObserver(ObtainWatchAppInfoObserver observer) {
    	// A null observer is logged and ignored rather than passed to the list.
    	if(observer == null) {
    		QRomLog.v(TAG, "removeObserver observer is NULL");
    		return;
    	}
    	synchronized (mObservers) {
  		  mObservers.remove(observer);
  		}
    }
    
    // request all apps include system app
    public long requestAllAppInfo(int iconFlag, ObtainWatchAppInfoObserver observer){
    	return requestAppInfoByPackageName(null, REQUEST_TYPE_ALL_APPS, iconFlag, observer);
    }
    
    // request all apps except system app
    public long requestAllAppInfoExceptSystemApp(int iconFlag, ObtainWatchAppInfoObserver observer){
    	return requestAppInfoByPackageName(null, REQUEST_TYPE_ALL_APPS_EXCEPT_SYSTEM_APP, iconFlag, observer);
    }
    
    /**
     * A null or empty name list widens the request to all apps including system apps, so this path
     * never sends a specified-apps request without names.
     */
    public long requestAppInfoByPackageName(List<String> packageNameList, int iconFlag, ObtainWatchAppInfoObserver observer){
    	int requestType = REQUEST_TYPE_SPECIFIED_APPS;
    	if(packageNameList == null || packageNameList.isEmpty()){
    		QRomLog.w(TAG, "requestAppInfoByPackageName packageNameList is NULl or EMPTY, change to REQUEST_TYPE_ALL_APPS");
    		requestType = REQUEST_TYPE_ALL_APPS;
    	}
    	
    	return requestAppInfoByPackageName(packageNameList, requestType, iconFlag, observer);
    }
    
    /**
     * Returns -1 when no device is connected or sending fails; otherwise it returns the sequence
     * number stored as the request id, which the peer copies into each response. The observer must
     * be non-null, but it is only checked here: results reach the observers registered with
     * addObserver.
     */
    private long requestAppInfoByPackageName(List<String> packageNameList, int requestType ,int iconFlag, ObtainWatchAppInfoObserver observer){

        QRomLog.v(TAG, "requestAppInfoByPackageName requestType = " + requestType + ", iconFlag = " + iconFlag + ", observer = " + observer +", packageNameList = "+ packageNameList);
        if(observer == null) {
    		throw new RuntimeException("requestAppInfoByPackageName observer is NULL");
    	}
   
        Device oTargetDevice = DevMgr.getInstance().connectedDev();
        if (null == oTargetDevice) {
            QRomLog.d(TAG, "requestAppInfoByPackageName no connected device");
            return -1;
        }

        long msgId = SeqGenerator.getInstance().genSeq();
        FetchAppInfoRequest appInfoReq = new FetchAppInfoRequest("fetch-appinfo-req", msgId, requestType, packageNameList , iconFlag);
        long cmdReqId = MsgSender.getInstance().sendCmd(oTargetDevice, 9001 , appInfoReq, null);
        // sending failed, return directly
        if(cmdReqId == -1){
        	return -1;
        }
        return msgId;
    }

    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        int cmd = oMsg.cmd();
        
        JceInputStream inputStream = oMsg.getInputStreamUTF8();
        switch(cmd) {
        case 9001:
            handleObtainRequest(inputStream);
            break;
        case 9002:
            handleObtainResponse(inputStream);
            break;
        }
        return false;
     }

    private void handleObtainRequest(JceInputStream inputStream) {
        FetchAppInfoRequest req = new FetchAppInfoRequest();
        req.readFrom(inputStream);
        ObtainInstalledAppTask task = new ObtainInstalledAppTask();
        // The app lookup and the replies run in the task, off the thread that delivered the
        // command.
        task.execute(req);
    }
    
    private class ObtainInstalledAppTask extends AsyncTask<FetchAppInfoRequest, Void, Void>{

		@Override
		protected Void doInBackground(FetchAppInfoRequest... params) {
			FetchAppInfoRequest req = params[0];
			int flag = req.getFlag();
			long reqId = req.getReqId();
			int withIcon = req.getIconFlag();
			List<String> pkgNames = req.getPkgName();
			
			List<AppItemInfo> list = new ArrayList<AppItemInfo>();
			// A specified-apps request with a null or empty name list falls through to the full
			// scan. For example, flag 3 with no names gives containSystemApp false, so system apps
			// are left out.
			if(flag == REQUEST_TYPE_SPECIFIED_APPS && pkgNames != null && !pkgNames.isEmpty()){
				list = ApplicationUtil.getAppInfoByPackageNames(GlobalObj.g_appContext, pkgNames , withIcon);
			}else{
				boolean containSystemApp = flag == REQUEST_TYPE_ALL_APPS ? true : false; 
				list = ApplicationUtil.getAllInstalledAppListInfo(GlobalObj.g_appContext, withIcon, containSystemApp);
			}

			// An icon flag other than 0 or 1 makes the task send no response at all.
			if(withIcon == FLAG_WITHOUT_ICON){
				sendAppInfoResponse(reqId, list, flag, withIcon);
			}else if(withIcon == FLAG_WITH_ICON){
				sendAppInfoResponseBySpliting(reqId, list, flag, withIcon);
			}

			return null;
		}
		
		private void sendAppInfoResponseBySpliting(long reqId, List<AppItemInfo> list, int flag, int withIcon) {
			
			if (list.size() < 0)
			{
				QRomLog.e(TAG, "invalid result data. abort!!!");
				return;
			}

			int appCnt = list.size();
			QRomLog.d(TAG, "app count = " + appCnt);

			// Splits the list into chunks of 10 and sends them in order. For 25 apps, batch =
			// (25-1)/10 = 2, which sends [0,10), [10,20) and the final [20,25). For 20 apps, batch
			// = 1, which sends two full chunks. Exactly 10 apps goes out as one response.
			if(appCnt > MAX_APPINFO_COUNT_PER_TRANSFER){
				int batch = (appCnt - 1) / MAX_APPINFO_COUNT_PER_TRANSFER;
				for (int i = 0; i <= batch; i++) {
					List<AppItemInfo> subList;
					if(i < batch){		
						// Each chunk is a view of the original list, sent before the next one is
						// taken.
						subList = list.subList(i * MAX_APPINFO_COUNT_PER_TRANSFER, i * MAX_APPINFO_COUNT_PER_TRANSFER + MAX_APPINFO_COUNT_PER_TRANSFER);
						QRomLog.d(TAG, "subList.size is : " + subList.size());
					}else {
						subList = list.subList(i * MAX_APPINFO_COUNT_PER_TRANSFER, appCnt);
						QRomLog.d(TAG, "subList.size is : " + subList.size());
					}
					sendAppInfoResponse(reqId, subList, flag, withIcon);
				}
			}else {
		
				sendAppInfoResponse(reqId, list, flag, withIcon);
			}
		}

		private void sendAppInfoResponse(long reqId, List<AppItemInfo> subList, int flag, int withIcon){
			FetchAppInfoResponse resp = new FetchAppInfoResponse("fetch-appinfo-rsp", reqId, subList,"" ,flag, withIcon);
			
			QRomLog.d(TAG, "after package FetchAppInfoResponse ： " + resp.toByteArray().length);

			// The connected device is looked up again for every chunk, so if it goes away partway
			// through, the remaining chunks are dropped without an error.
			Device oTargetDevice = DevMgr.getInstance().connectedDev();
	        if (null == oTargetDevice) {
	            QRomLog.d(TAG, "requestAppInfoByPackageName no connected device");
	            return;
	        }

			MsgSender.getInstance().sendCmd(oTargetDevice, 9002 , resp, null);
		}
    }
    
    /**
     * Responses are not matched against pending requests: reqId is only logged, and observers
     * receive flag, iconFlag and the list but not the id. A chunked reply therefore reaches
     * observers as several separate callbacks.
     */
    private void handleObtainResponse(JceInputStream inputStream) {
        FetchAppInfoResponse resp = new FetchAppInfoResponse();
        resp.readFrom(inputStream);
        
        long reqId = resp.getReqId();
        int flag = resp.getFlag();
        int iconFlag = resp.getIconFlag();
        List<AppItemInfo> infos = resp.getDeviceAppInfoList();
        
        QRomLog.v(TAG, "handleObtainResponse reqId = " + reqId + ", flag = " + flag +", iconFlag = " + iconFlag + ", infosSize = " + infos.size());
        
        // Callbacks run while the list lock is held, so a thread that adds or removes an observer
        // waits until delivery finishes.
        synchronized (mObservers) {
        	for(int i = 0;i < mObservers.size();i++){
        		ObtainWatchAppInfoObserver observer = mObservers.get(i);
        		observer.onWatchAppInfoReceived(flag, iconFlag, infos);
        	}
        }
    }


}
