/*
 * Keeps a per-package table of signature digests and API permission bits, and uses it to answer
 * app registration commands from a connected device. The table starts from built-in entries and is
 * then overlaid on a worker thread from a local database opened with a key. It is refreshed from a
 * remote WUP service by synchronous request tasks, which also persist changes and acknowledge
 * them. Registrations for unknown packages, and removals of uninstalled packages, are queued and
 * flushed together after a short delay on the worker thread. The in-memory map is shared by the
 * command path, the broadcast receiver and the worker, so accesses after construction take its
 * lock.
 */
package com.tencent.tws.phoneside.framework;

import TRom.AckReq;
import TRom.AppPerm;
import TRom.CheckUpdatesReq;
import TRom.CheckUpdatesRsp;
import TRom.DelReq;
import TRom.DelRsp;
import TRom.EntityItem;
import TRom.QueryReq;
import TRom.QueryRsp;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.kingkong.database.SQLiteDatabase;
import com.tencent.tws.api.TwsApiPerm;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.RespondHead;
import com.tencent.tws.proto.TwsAuthRegAppReq;
import com.tencent.tws.proto.TwsAuthRegAppResult;
import com.tencent.tws.proto.TwsAuthReqAppRespond;
import com.tencent.tws.proto.TwsCallerToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

public class AuthenticateCenter extends BroadcastReceiver implements Handler.Callback, ICommandHandler {

    private static final String TAG = AuthenticateCenter.class.getName();
    

    /**
     * worker thread and database names
     */
    private static final String WORKER_THREAD = "AuthenticateCenter_WorkerThread";
    /**
     * Database file created through AuthDbHelper; rows live in table TwsAuthTable with the columns
     * PkgName, SigMd5 and ApiPerm.
     */
    private static final String AUTHENTICATION_DB_NAME = "AuthenticateDb.db";


    /**
     * handler common
     */
    private HandlerThread m_oWorkerThread;
    /**
     * Handler bound to the worker thread's looper, so handleMessage runs the load, update, inquire
     * and delete steps one at a time and never in parallel.
     */
    private Handler m_oHandler;
    /**
     * Message codes dispatched by handleMessage; the load message is posted at construction,
     * before the first update message.
     */
    private static final int EVENT_LOAD_AUTHENTICATE_DATA = 1;
    private static final int EVENT_UPDATE_AUTHENTICATE_DATA_FOMR_SERVER = 2;
    private static final int EVENT_INQUIRE_AUTHENTICATE_DATA_FROM_SERVER = 3;
    private static final int EVENT_DEL_AUTHENTICATE_PKG_FROM_SERVER = 4;

    /**
     * members for cache request of TWS_CMD_AUTH_REGAPP
     */
    private static final int INQUIRE_DELAY_MILLISEC = 2000;
	/**
	 * Delay before a batch is flushed: the first queued registration or removal posts one delayed
	 * message, and later ones within this window join the same batch.
	 */
	private static final int DEL_DELAY_MILLISED = 2000;
	/**
	 * Registrations for packages not in the map, waiting to be sent in one query; guarded by its
	 * own lock and emptied by inquireAuthDataImpl.
	 */
	private ArrayList<RegReq> m_oArrRegReqCached;
	/**
	 * Packages removed from the device and awaiting deletion; being a set, a package removed twice
	 * before the flush is sent once. A new registration from the same package takes it out again.
	 */
	private HashSet<String> m_oSetDelPkgCached;

    /**
     * members for AuthenticateCenter
     */
    private AuthDbHelper m_oDbHelper = null;
    /**
     * Lazily created singleton; getInstance is synchronized, so only one instance is built, and
     * with it one worker thread and one receiver.
     */
    private static AuthenticateCenter g_instance = null;

    /**
     * options
     */
    private String m_strKey = "YOUR_DB_KEY";
    


    /**
     * member for caching authentication info
     */
    private HashMap<String, AuthInfo> m_oMapOfAuthorizationInfo;

    // inner class for AuthInfo
    private class AuthInfo {
        private String pkgName;
        private String sigMd5;
        private long apiPerm;
        /**
         * Set when an entry is changed from server data; saveAuthDataToDb writes only dirty
         * entries. Entries from the built-in list or the database start clean.
         */
        private boolean dirty;

        public AuthInfo(String strPkgName, String strSigMd5, long l64ApiPerm) {
            pkgName = strPkgName;
            sigMd5 = strSigMd5;
            apiPerm = l64ApiPerm;
        }

        /**
         * Accessors are synchronized because the worker thread updates entries in place while
         * other threads read them.
         */
        public synchronized void setDirty(boolean bDirty) {
            dirty = bDirty;
        }

        public synchronized void setApiPerm(long l64ApiPerm) {
            apiPerm = l64ApiPerm;
        }

        public synchronized void setSigMd5(String strSigMd5) {
            sigMd5 = strSigMd5;
        }

        public synchronized boolean isDirty() {
            return dirty;
        }

        public synchronized long getApiPerm() {
            return apiPerm;
        }

        public synchronized String getPkgName() {
            return pkgName;
        }

        public synchronized String getSigMd5() {
            return sigMd5;
        }
    }

    /**
     * A queued registration; the sequence number and device are kept so the reply can go back to
     * the right sender once the server query finishes.
     */
    private class RegReq {

        private long seq;
        private String pkgName;
        private String sigMd5;
        private Device device;

        public RegReq(long l64Seq, String strPkgName, String strSigMd5, Device dev) {
            this.seq = l64Seq;
            this.pkgName = strPkgName;
            this.sigMd5 = strSigMd5;
            this.device = dev;
        }
        
        public long getSeq() {
            return seq;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getSigMd5() {
            return sigMd5;
        }

        public Device getDevice() {
            return device;
        }
    }


    /**
     * public interfaces
     */
    public static synchronized AuthenticateCenter getInstance () {
        if (g_instance == null) {
            g_instance = new AuthenticateCenter();
        }
        return g_instance;
    }

    /**
     * Returns true only when the package is in the map and the given digest matches the stored
     * one, ignoring case; the permission bits are not consulted, so an entry with PERM_NONE still
     * passes.
     */
    public boolean callerValid(String strPkgName, String strSigMd5) {
        AuthInfo oInfo;
        synchronized (m_oMapOfAuthorizationInfo) {
            oInfo = m_oMapOfAuthorizationInfo.get(strPkgName);
            if (oInfo == null) {
	            QRomLog.e(TAG, "oInfo is null, pkgName : " + strPkgName + " , MapSize : " + m_oMapOfAuthorizationInfo.size());
	            return false;
            }
        }
        return oInfo.getPkgName().equalsIgnoreCase(strPkgName) &&
                oInfo.getSigMd5().equalsIgnoreCase(strSigMd5);
    }

    private boolean isSelfPkgName(String strPkgName){
    	if(strPkgName.equalsIgnoreCase("com.tencent.tws.wechatagent")){
    		return true;
    	}
    	return false;
    }

    /**
     * Only posts a message, so the refresh runs later on the worker thread.
     */
    public void updateAuthData() {
    	updateAuthDataFromNetwork();
    }

    /**
     * Handles command 2100 (register app) and ignores the rest; returns true for every command.
     */
    @Override
    public boolean doCommand(TwsMsg twsMsg, Device dev) {
        switch (twsMsg.cmd()) {
            case 2100:
                handleRegApp(twsMsg, dev);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * override methods
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the worker thread.
        switch(msg.what) {

            // With no break, loading falls through into the inquire step, which returns at once
            // when no registrations are queued.
            case EVENT_LOAD_AUTHENTICATE_DATA:
                loadAuthenticationData();

            case EVENT_INQUIRE_AUTHENTICATE_DATA_FROM_SERVER:
            	inquireAuthDataImpl();
                break;

            case EVENT_UPDATE_AUTHENTICATE_DATA_FOMR_SERVER:
            	updateAuthDataImpl();
                break;

            case  EVENT_DEL_AUTHENTICATE_PKG_FROM_SERVER:
            	delAuthPkgImpl();
           	 	break;

           	 default:
           	 	break;
        }

        return true;
    }

    /**
     * Registered in init; on an uninstall, queues the package for deletion from the map, the
     * database and the server.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Uri uri = intent.getData();
            // For a package: URI, the scheme-specific part is the package name.
            String strPkgName = uri.getSchemeSpecificPart();
            if (TextUtils.isEmpty(strPkgName)) {
            QRomLog.e(TAG, "onReceive ACTION_PACKAGE_REMOVED but pkgName is empty, return");
            return;
        }
            // These two packages keep their entries even when uninstalled.
            if(strPkgName.equals("com.tencent.tws.watchside") || strPkgName.equals("com.tencent.tws.wechatagent")) {
                QRomLog.e(TAG, "onReceive ACTION_PACKAGE_REMOVED : " + strPkgName + ", return");
                return;
            }

            // Only packages that have an entry are queued; the map lock is held while the deletion
            // is queued.
            synchronized (m_oMapOfAuthorizationInfo) {     
                if (m_oMapOfAuthorizationInfo.containsKey(strPkgName)) {
                    /* 删除本地缓存 */
                    delAuthPkgNameFromNetwork(strPkgName);
                }
            }
        }
    }


    /**
     * private methods
     */
    private AuthenticateCenter() {
        init();
    }

    /**
     * Order matters here. The handler must exist before initAuthorizationInfo posts the load
     * message, and the load is posted before the update, so the worker reads the database before
     * applying server data.
     */
    private void init() {
        m_oWorkerThread = new HandlerThread(WORKER_THREAD);
        m_oWorkerThread.start();
        m_oHandler = new Handler(m_oWorkerThread.getLooper(), this);
        
        m_oArrRegReqCached = new ArrayList<RegReq>();
        m_oSetDelPkgCached = new HashSet<String>();

        // Fills the map before any command can be answered.
        initAuthorizationInfo();
		
		PushHelper.getInstance().init();
		
		/* 首次启动时，从网络更新一次认证信息 */
    	updateAuthDataFromNetwork();

        regApkRemovedBroadcastReceiver();
		
    }

    private void regApkRemovedBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // ACTION_PACKAGE_REMOVED intents carry package: URIs, so the filter must name that scheme
        // or nothing matches.
        intentFilter.addDataScheme("package");
        GlobalObj.g_appContext.registerReceiver(this, intentFilter);
    }

    /**
     * Seeds the map with built-in packages, all granted PERM_ALL, then asks the worker to load the
     * database. A database row for the same package replaces the built-in entry.
     */
    private void initAuthorizationInfo () {
        m_oMapOfAuthorizationInfo = new HashMap<String, AuthInfo>();
        m_oMapOfAuthorizationInfo.put("com.example.testgetdata", new AuthInfo("com.example.testgetdata", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.tencent.tws.watchside", new AuthInfo("com.tencent.tws.watchside", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.tencent.tws.launcherui", new AuthInfo("com.tencent.tws.launcherui", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.tencent.tws.launcher", new AuthInfo("com.tencent.tws.launcher", "8ddb342f2da5408402d7568af21e29f9", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.tencent.tws.wechatagent", new AuthInfo("com.tencent.tws.wechatagent", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.example.androidtest", new AuthInfo("com.example.androidtest", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.tencent.tws.gdevicemanager", new AuthInfo("com.tencent.tws.gdevicemanager", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oMapOfAuthorizationInfo.put("com.example.lbsapitest", new AuthInfo("com.example.lbsapitest", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
		m_oMapOfAuthorizationInfo.put("com.tencent.tws.api.watch", new AuthInfo("com.tencent.tws.api.watch", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
		m_oMapOfAuthorizationInfo.put("com.tencent.tws.api.phone", new AuthInfo("com.tencent.tws.api.phone", "54be22c232e03c9ebe886667e6857c71", TwsApiPerm.PERM_ALL));
        m_oHandler.sendEmptyMessage(EVENT_LOAD_AUTHENTICATE_DATA);
    }

    /**
     * Runs on the worker and reads every row of TwsAuthTable into the map. Returns false without
     * touching the map when the helper cannot be made.
     */
    private boolean loadAuthenticationData() {
        AuthDbHelper oDbHelper = getDbHelper();
        if (oDbHelper == null) {
            Log.e(TAG, "loadAuthenticationData, fail to getDbHelper");
            return false;
        }

        SQLiteDatabase oDb = oDbHelper.getReadableDatabase();
        Cursor oCursor = oDb.rawQuery("SELECT * FROM TwsAuthTable", null);
        recordDataFromCursor(oCursor);

        oCursor.close();
        oDb.close();
        return true;
    }

    /**
     * Creates the helper on first use, re-checking inside the lock. The native library kkdb must
     * load first; on failure the method returns null, and a later call tries again.
     */
    private AuthDbHelper getDbHelper() {
        if (m_oDbHelper != null) {
            return m_oDbHelper;
        }

        synchronized (this) {
            if (m_oDbHelper == null) {
                if (!SQLiteDatabase.LoadLib("kkdb")) {
                    QRomLog.e(TAG, "Load kingkong fail");
                    return null;
                }

                m_oDbHelper = new AuthDbHelper(GlobalObj.g_appContext, AUTHENTICATION_DB_NAME, m_strKey, null, 1, null);
            }
            return m_oDbHelper;
        }
    }

    /**
     * Each row becomes a fresh, clean AuthInfo that overwrites any entry for the same package; a
     * null cursor is ignored.
     */
    private void recordDataFromCursor(Cursor oCursor) {
        if (oCursor == null) {
            QRomLog.i(TAG, "recordDataFromCursor, cursor is null");
            return;
        }

        while (oCursor.moveToNext()) {
            String strPkgName = oCursor.getString(oCursor.getColumnIndex("PkgName"));
            String strSigMd5 = oCursor.getString(oCursor.getColumnIndex("SigMd5"));
            long l64ApiPerm = oCursor.getLong(oCursor.getColumnIndex("ApiPerm"));

            synchronized (m_oMapOfAuthorizationInfo) {
                m_oMapOfAuthorizationInfo.put(strPkgName, new AuthInfo(strPkgName, strSigMd5, l64ApiPerm));
            }

        }
    }
	
    /**
     * Deletes each named package's row inside one transaction. Null or empty input counts as
     * success and does no database work.
     */
    private boolean removeAuthDataToDb(ArrayList<String> oArrRemovePkgName) {
        if (oArrRemovePkgName == null || oArrRemovePkgName.isEmpty()) {
            Log.e(TAG, "removeAuthDataToDb, oArrRemovePkgName is null or empty");
            return true;
        }

        AuthDbHelper oDbHelper = getDbHelper();
        if (oDbHelper == null) {
            Log.e(TAG, "removeAuthDataToDb, fail to getDbHelper");
            return false;
        }

        SQLiteDatabase oDb = oDbHelper.getWritableDatabase();
        oDb.beginTransaction();
        String strWhereClause = "PkgName =? ";
        for (String strPkgName : oArrRemovePkgName) {
            oDb.delete("TwsAuthTable", strWhereClause, new String[] { strPkgName });
        }
        oDb.setTransactionSuccessful();
        oDb.endTransaction();
        oDb.close();

        return true;
    }

    /**
     * Writes only dirty entries, using replace so the row of an existing package is overwritten.
     * The entries are collected under the map lock first, so the database work runs without
     * holding it.
     */
    private boolean saveAuthDataToDb() {
        AuthDbHelper oDbHelper = getDbHelper();
        if (oDbHelper == null) {
            Log.e(TAG, "saveAuthDataToDb, fail to getDbHelper");
            return false;
        }

        ArrayList<AuthInfo> oArrAuthInfo = new ArrayList<AuthInfo>();
        synchronized (m_oMapOfAuthorizationInfo) {
            for(HashMap.Entry<String, AuthInfo> entry : m_oMapOfAuthorizationInfo.entrySet()) {
                AuthInfo oInfo = entry.getValue();
                if (oInfo.isDirty()) {
                    oArrAuthInfo.add(oInfo);
                }
            }
        }

        int nInfoCount = oArrAuthInfo.size();
        // Nothing changed: success, with no transaction opened.
        if (nInfoCount == 0) {
            Log.i(TAG, "saveAuthDataToDb, no dirty data");
            return true;
        }

        SQLiteDatabase oDb = oDbHelper.getWritableDatabase();
        oDb.beginTransaction();
        boolean bSuccess = true;
        for(int i=0; i<nInfoCount; ++i) {
            AuthInfo oInfo = oArrAuthInfo.get(i);
            ContentValues values = new ContentValues();
            values.put("PkgName", oInfo.getPkgName());
            values.put("SigMd5", oInfo.getSigMd5());
            values.put("ApiPerm", oInfo.getApiPerm());

            // replace returns -1 on failure. The loop then stops and the transaction is left
            // unmarked, so endTransaction rolls back every row written so far. Example: with three
            // dirty entries where the second fails, the table stays as it was.
            long lResult = oDb.replace("TwsAuthTable", null, values);
            if (lResult == -1) {
                bSuccess = false;
                break;
            }
        }
        if (bSuccess) {
            oDb.setTransactionSuccessful();
        }
        oDb.endTransaction();
        oDb.close();

        return bSuccess;
    }

    /**
     * Called for each incoming registration, so a package that registers again after being queued
     * for removal is not deleted at the next flush.
     */
    private void cancelAuthDelApkInCache(String PkgName) {
    	synchronized (m_oSetDelPkgCached) {
	    	if(m_oSetDelPkgCached.contains(PkgName)) {
	    		Log.i(TAG, "cancelAuthDelApkInCache, cancel del pkg " + PkgName);
	    		m_oSetDelPkgCached.remove(PkgName);
	    	}
    	}
    }

    /**
     * Decodes the register request and either answers at once from the map or, for an unknown
     * package, queues a server query and replies later through notifyInquireResult.
     */
    private void handleRegApp(TwsMsg oTwsMsg, Device dev) {
        JceInputStream oJis = oTwsMsg.getInputStreamUTF8();
        TwsAuthRegAppReq oAuthRegAppReq = new TwsAuthRegAppReq();
        oAuthRegAppReq.readFrom(oJis);
        TwsCallerToken oClient =  oAuthRegAppReq.getOCallerToken();
        String strPkgName = oClient.getStrPkgName();
        String strSigMd5 = oClient.getStrPkgSignature();

		cancelAuthDelApkInCache(strPkgName);
			
        AuthInfo oInfo;
		
        synchronized (m_oMapOfAuthorizationInfo) {
			oInfo = m_oMapOfAuthorizationInfo.get(strPkgName);
        }
		
        if (oInfo == null) {
            QRomLog.d(TAG, "native m_oMapOfAuthorizationInfo dont have package name : " + strPkgName + " authorization info, get from network");
			// 添加到注册队列缓存
			
            inquireAuthDataFromNetwork(oTwsMsg.msgId(), oClient, dev); // 加到 网络请求队列
			
            return;
        } else {
			long l64EffectiveApiPerm = oInfo.getApiPerm();
			
            // A known package with a different signature is still answered with result 0, but with
            // PERM_NONE, so the caller learns it has no permissions rather than getting an error.
            if(!oInfo.getSigMd5().equalsIgnoreCase(strSigMd5)) {
                l64EffectiveApiPerm = TwsApiPerm.PERM_NONE;
            }
			
			sendRespOfRegApp(oTwsMsg.msgId(), strPkgName, 0 ,l64EffectiveApiPerm, dev);
        }

    }

    /**
     * Sends command 2101 back to the device, echoing the request's sequence number and package
     * name so the device can match the reply.
     */
    private void sendRespOfRegApp(long l64Seq, String strPkgName, int nResult, long l64ApiPerm, Device dev) {
        RespondHead oRespondHead = new RespondHead(l64Seq, strPkgName);
        TwsAuthRegAppResult oRegAppResult = new TwsAuthRegAppResult(nResult, l64ApiPerm);
        TwsAuthReqAppRespond oRegAppResp = new TwsAuthReqAppRespond(oRespondHead, oRegAppResult);

        MsgSender oMsgSender = MsgSender.getInstance();
        oMsgSender.sendCmd(dev, 2101, oRegAppResp, null);
    }

    private void updateAuthDataFromNetwork() {
    	m_oHandler.sendEmptyMessage(EVENT_UPDATE_AUTHENTICATE_DATA_FOMR_SERVER);
    }

    /**
     * Adding to an empty queue posts one delayed inquire message; later calls only append.
     * Example: registrations at 0, 500 and 1500 ms go out as one query about 2000 ms after the
     * first.
     */
    private void inquireAuthDataFromNetwork(long l64Seq, TwsCallerToken oClient, Device dev) {
    	synchronized (m_oArrRegReqCached) {
	    	RegReq oReq = new RegReq(l64Seq, oClient.getStrPkgName(), oClient.getStrPkgSignature(), dev);
	    	boolean bFirstReq = m_oArrRegReqCached.size() == 0;
	    	m_oArrRegReqCached.add(oReq);

	    	if (bFirstReq) {
	    		m_oHandler.sendEmptyMessageDelayed(EVENT_INQUIRE_AUTHENTICATE_DATA_FROM_SERVER, INQUIRE_DELAY_MILLISEC);
	    	}
	  	}
    }

    /**
     * Same batching as inquireAuthDataFromNetwork, applied to removals.
     */
    private void delAuthPkgNameFromNetwork(String strPkgName) {
    	synchronized (m_oSetDelPkgCached) {
    		boolean bFirstDelReq = m_oSetDelPkgCached.size() == 0;
    		m_oSetDelPkgCached.add(strPkgName);

    		if(bFirstDelReq) {
    			m_oHandler.sendEmptyMessageDelayed(EVENT_DEL_AUTHENTICATE_PKG_FROM_SERVER, DEL_DELAY_MILLISED);
    		}
    	}
    }


    /**
     * methods running on worker threading
     */
    private void updateAuthDataImpl() {
        // Runs on the worker. The update request needs the ROM base info, so without it the
        // refresh is skipped, and nothing here retries it.
        Log.i(TAG, "updateAuthDataImpl, enter");

        if (RomBaseInfoHelper.getRomBaseInfo() == null) {
            Log.e(TAG, "updateAuthDataImpl, getRomBaseInfo fail");
            return;
        }

    	new UpdateTask().execute();
    }

    /**
     * Copies the queued registrations and clears the queue under its lock, so registrations that
     * arrive during the network call start a new batch with a new delayed message.
     */
    private void inquireAuthDataImpl() {
    	ArrayList<RegReq> oArrRegReq = null;
    	synchronized (m_oArrRegReqCached) {
			if(m_oArrRegReqCached.size() <= 0) {
				return;
			}    		
	    	oArrRegReq = new ArrayList<RegReq>(m_oArrRegReqCached);
	    	m_oArrRegReqCached.clear();
    	}

        // Without base info, every queued registration is still answered: with code 2, or with 0
        // when the map already holds a matching entry.
        if (RomBaseInfoHelper.getRomBaseInfo() == null) {
	       	Log.e(TAG, "inquireAuthDataImpl, getRomBaseInfo fail");
	       	notifyInquireResult(oArrRegReq, QueryTask.ERR_NO_BASE_INFO);
            return;
        }

    	// Runs synchronously on the worker, blocking later messages until the query finishes or
    	// times out.
    	new QueryTask(oArrRegReq).execute();
    }

    /**
     * Removes the batched packages from the map and the database before asking the server, so
     * local removal happens even when the server step is skipped or fails.
     */
    private void delAuthPkgImpl() {
		ArrayList<String> oArrDelPkgNames = null;
		
		synchronized (m_oSetDelPkgCached) {
			if(m_oSetDelPkgCached == null || m_oSetDelPkgCached.size() <= 0) {
				return;
			}

			oArrDelPkgNames = new ArrayList<String>(m_oSetDelPkgCached);
			m_oSetDelPkgCached.clear();

            /* 先删除本地缓存 */
            delAuthDataRecord(oArrDelPkgNames);
            removeAuthDataToDb(oArrDelPkgNames);
		}

	   	if (RomBaseInfoHelper.getRomBaseInfo() == null) {
	        Log.e(TAG, "delAuthPkgImpl, getRomBaseInfo fail");
	    	return;
	    }

        Log.i(TAG, "begin do AuthPkgDelTask");
        DelTask oDelTask = new DelTask(oArrDelPkgNames);
		oDelTask.execute();
    }

    /**
     * Decodes each item's detail bytes as an AppPerm and inserts or updates that package's entry,
     * marking it dirty for saveAuthDataToDb. Example: an item for a known package with permissions
     * [2] replaces its digest and sets its bits to PERM_NONE with PERM_WECHAT added.
     */
    private void updateAuthRecord(ArrayList<EntityItem> oArrUpdateEntityItems) {
        for (EntityItem oItem : oArrUpdateEntityItems) {
            JceInputStream oJis = new JceInputStream(oItem.getVDetail(), 0);
            AppPerm oAppPerm = new AppPerm();
            oAppPerm.readFrom(oJis);
            String strSigMd5 = oAppPerm.getSSigMd5();	// 签名认证
            ArrayList<Integer> oArrPerms = oAppPerm.getVtPerms();

            synchronized (m_oMapOfAuthorizationInfo) {
                String strPkgName = oAppPerm.getSPackage();
                AuthInfo oInfo = m_oMapOfAuthorizationInfo.get(strPkgName);
                if (oInfo == null) {
                    oInfo = new AuthInfo(strPkgName, strSigMd5, convertToApiPermFromPermArr(oArrPerms));
                    m_oMapOfAuthorizationInfo.put(strPkgName, oInfo);
                } else {
                    oInfo.setSigMd5(strSigMd5);
                    oInfo.setApiPerm(convertToApiPermFromPermArr(oArrPerms));
                }
                oInfo.setDirty(true);

            }

        }
    }

    private void delAuthDataRecord(ArrayList<String> oArrDelPkgNames) {
        synchronized (m_oMapOfAuthorizationInfo) {
			for(String pkgName : oArrDelPkgNames) {
				m_oMapOfAuthorizationInfo.remove(pkgName);
			}
        }
    }

    /**
     * Answers every request in the batch. The result code comes from the task error, but a map
     * entry whose digest matches overrides it with 0 and that entry's permission bits; otherwise
     * the permissions are PERM_NONE. Example: after ERR_NO_RESPONSE, a cached match still gets 0
     * while an unknown package gets 2.
     */
    private void notifyInquireResult(ArrayList<RegReq> oArrReq, int nErrCode) {
		for(RegReq oReq : oArrReq) {
			long l64ApiPerm = TwsApiPerm.PERM_NONE;
			AuthInfo oInfo;

			synchronized (m_oMapOfAuthorizationInfo) {	
				oInfo = m_oMapOfAuthorizationInfo.get(oReq.getPkgName());
			}

			int nResult = convertToTwsAuthRegAppResultErrCode(nErrCode);

			if (oInfo != null && oInfo.getSigMd5().equalsIgnoreCase(oReq.getSigMd5())) {
				l64ApiPerm = oInfo.getApiPerm();
				nResult = 0;
			}

			sendRespOfRegApp(oReq.getSeq(), oReq.getPkgName(), nResult,
								l64ApiPerm, oReq.getDevice());
		}
    }

    /**
     * Maps task errors to reply result codes: 0 for success, 2 for no response or missing base
     * info, and 1 for a bad return code, a parse failure or any other value.
     */
    private int convertToTwsAuthRegAppResultErrCode(int nWupErrCode) {
        int nTwsAuthErrCode;

        switch(nWupErrCode) {
            case WupTask.ERR_OK:
                nTwsAuthErrCode = 0;
                break;

            case WupTask.ERR_NO_RESPONSE:
            case WupTask.ERR_NO_BASE_INFO:
                nTwsAuthErrCode = 2;
                break;

            case WupTask.ERR_WUP_RET:
            case WupTask.ERR_PARSE:
            default:
                nTwsAuthErrCode = 1;
                break;
        }

        return nTwsAuthErrCode;
    }

    /**
     * Folds server permission codes into a bit set. Code 0 returns PERM_ALL at once, code 2 adds
     * PERM_WECHAT, and 1 or unknown codes add nothing. Null or empty input gives PERM_NONE.
     * Example: [2, 1] gives PERM_NONE with PERM_WECHAT set, while [2, 0] gives PERM_ALL.
     */
    public static long convertToApiPermFromPermArr(ArrayList<Integer> oArrPerms) {
        assert (oArrPerms != null);
        if (oArrPerms == null) {
            Log.e(TAG, "convertToApiPermFromPermArr, oArrPerms is null");
            return TwsApiPerm.PERM_NONE;
        } else if (oArrPerms.size() <= 0) {
        Log.e(TAG, "convertToApiPermFromPermArr, oArrPerms size is 0");
        return TwsApiPerm.PERM_NONE;
    }
        long l64EffectivePerm = TwsApiPerm.PERM_NONE;
        for (Integer writeData : oArrPerms) {
            switch (writeData) {
                case 0:
                    l64EffectivePerm = TwsApiPerm.PERM_ALL;
                    return l64EffectivePerm;
                case 1:
                    break;
                case 2:
                    l64EffectivePerm |= TwsApiPerm.PERM_WECHAT;
                    break;
            }
        }
        return l64EffectivePerm;
    }



    /**
     * base class for synchronous wup tasks
     */
    private abstract class WupTask {
    	/**
    	 * Error codes shared by every task and by convertToTwsAuthRegAppResultErrCode. buildPacket
    	 * names the servant and function and lets the subclass add its request under REQ_KEY;
    	 * sendSyncRequest blocks the worker for up to TIMEOUT_MS.
    	 */
    	public static final int ERR_OK          = 0;
        public static final int ERR_NO_RESPONSE = 1;
        public static final int ERR_WUP_RET     = 2;
        public static final int ERR_PARSE       = 3;
        public static final int ERR_NO_BASE_INFO = 4;
		
        protected static final String SERVANT_NAME = "twsapp";
        protected static final String ENCODE_NAME = "utf-8";
        protected static final String REQ_KEY = "stReq";
        protected static final String RSP_KEY = "stRsp";
        protected static final long TIMEOUT_MS = 10000;
        
        /**
         * Set on every path of sendSyncRequest, so subclasses read it right after the call to
         * learn the outcome.
         */
        protected int mErrCode;
        protected String mTag = null;
        protected String mFuncName = null;

        public WupTask(String strTag, String strFuncName) {
            mTag = strTag;
            mFuncName = strFuncName;
        }
        
        public abstract void execute();
        
        public int getErrCode() {
        	return mErrCode;
        }
        
        /**
         * Checks in order: no bytes gives ERR_NO_RESPONSE, a nonzero packet result gives
         * ERR_WUP_RET, and an undecodable body gives ERR_PARSE. Only after all three pass does it
         * set ERR_OK and return the response; each failure returns null.
         */
        protected JceStruct sendSyncRequest() {
            byte[] ret = WupMgr.getInstance().sendSynWupRequest(buildPacket(), TIMEOUT_MS);
            if(null == ret) {
            	Log.e(mTag, "syncDoTask, sendSynWupRequest return null");
            	mErrCode = ERR_NO_RESPONSE;
            	return null;
            }
            
            int nRet = QRomWupDataBuilder.getuniPacketResult(ret);           
            if(!isRetSuccess(nRet)) {
                mErrCode = ERR_WUP_RET;
            	return null;
            }
            
            JceStruct rsp = parseResponse(ret);
            if(null == rsp) {
            	Log.e(mTag, "sendWupAndGetResp, parse Response fail");
            	mErrCode = ERR_PARSE;
            	return null;
            }
            
            mErrCode = ERR_OK;
            return rsp;
        }
        
        /**
         * Only a result of 0 counts as success.
         */
        protected boolean isRetSuccess(int nRet) {
            boolean bSuc;
            switch(nRet) {
                case 0:
                    bSuc = true;
                    break;

                default:
                    bSuc = false;
                    Log.e(mTag, "isWupRetSuc, fail, ret type is " + nRet);
                    break;
            }

            return bSuc;
        }

		
		/**
		 * Decodes the packet and takes the object stored under RSP_KEY. Null input or any
		 * exception while decoding or casting yields null, which the caller reports as ERR_PARSE.
		 */
		protected JceStruct parseResponse(byte[] data) {
			JceStruct oRoot = null;
				
			if(data != null){
				try{
					UniPacket Rsp = new UniPacket();
					Rsp.decode(data);
					oRoot = (JceStruct) Rsp.get(RSP_KEY);
				}catch(Exception e){
					QRomLog.w(TAG,e);
				}
			}
	
			return oRoot;
		}

        protected UniPacket buildPacket() {
            UniPacket packet = new UniPacket();
            packet.setServantName(SERVANT_NAME);
            packet.setEncodeName(ENCODE_NAME);
            packet.setFuncName(mFuncName);
            // The subclass adds its request struct after the common servant, encoding and function
            // fields are set.
            fillRequest(packet);
            return packet;
        }
        
        protected abstract void fillRequest(UniPacket packet);
    }
    
    /**
     * Fetches permission updates. On a nonempty reply it applies them to the map and saves the
     * dirty entries, and only after a successful save does it acknowledge the same items.
     */
    private class UpdateTask extends WupTask {
    	private static final String FUNC_CHECK_UPDATES = "checkUpdates";

    	public UpdateTask() {
    		super("AuthUpdateTask", FUNC_CHECK_UPDATES); 
    	}
    	
    	@Override
    	public void execute() {
    		CheckUpdatesRsp oRsp = (CheckUpdatesRsp) sendSyncRequest();
            if (mErrCode != ERR_OK) {
                Log.e(mTag, "syncDoTask, AuthUpdateTask fail, err code is " + getErrCode());
                return;
            }
			
            // An empty update list ends the task with no save and no acknowledgement.
            ArrayList<EntityItem> oArrUpdateEntityItems = oRsp.getVItem();
            if (oArrUpdateEntityItems == null || oArrUpdateEntityItems.isEmpty()) {
            	Log.i(mTag, "syncDoTask, rsp getVItem no content");
            	return;
            }
			
            updateAuthRecord(oArrUpdateEntityItems);
			
            if (!saveAuthDataToDb()) {
            	Log.e(mTag, "syncDoTask, saveAuthDataToDb fail");
            	return;
            }
			
            Log.i(mTag, "syncDoTask, suc, next to do is ackUpdateComplete");
            sendAck(oArrUpdateEntityItems);
    	}

		@Override
		protected void fillRequest(UniPacket packet) {
			// Each request carries the constant 3 and the ROM base info; every caller checks the
			// base info before creating a task.
			packet.put(REQ_KEY, new CheckUpdatesReq(
												3,
												RomBaseInfoHelper.getRomBaseInfo()));
		}

		private void sendAck(ArrayList<EntityItem> oArrUpdateEntityItems) {
            AckTask oAckTask = new AckTask(oArrUpdateEntityItems);
            oAckTask.execute();
		}
		
    }

	/**
	 * Tells the server that the listed update items were applied, mapping each item key to 0.
	 */
	private class AckTask extends WupTask {
		private static final String FUNC_ACK = "ack";
		private ArrayList<EntityItem> mItems;
		private HashMap<String, Integer> mAckMap = null;
		
		public AckTask(ArrayList<EntityItem> oArrUpdateEntityItems) {
			super("AuthAckTask", FUNC_ACK);
			
			mItems = oArrUpdateEntityItems;
		}
		
		@Override
		public void execute() {
			// The map must be built before sendSyncRequest, because fillRequest reads it while the
			// packet is built; with no items it stays null.
			buildAckMap();
			
			sendSyncRequest();
			if (mErrCode != ERR_OK) {
                Log.e(mTag, "syncDoTask, fail, err code is " + mErrCode);
                return;
			}

			Log.i(mTag, "syncDoTask, suc");
		}

		@Override
		protected void fillRequest(UniPacket packet) {
			AckReq oReq = new AckReq(
					3, 
					RomBaseInfoHelper.getRomBaseInfo(), 
					mAckMap);
			packet.put(REQ_KEY, oReq);
		}

		private void buildAckMap() {
		    if (mItems == null || mItems.size() <= 0) {
				Log.e(mTag, "ackUpdateComplete, no need to ack, because no update AppPerms");
				return;
		    }

		    mAckMap = new HashMap<String, Integer>();
		    for (EntityItem oItem : mItems) {
				mAckMap.put(oItem.sItemKey, 0);
		    }
		} 
	}
	
    /**
     * Asks the server about the queued packages by name, stores any returned entries and answers
     * the whole batch.
     */
    private class QueryTask extends WupTask {
        private static final String FUNC_QUERY = "query";
		private ArrayList<RegReq> mRegReqs;

        public QueryTask(ArrayList<RegReq> oArrReq) {
            super("AuthQueryTask", FUNC_QUERY);

        	assert(oArrReq != null);
            mRegReqs = oArrReq;
        }

        @Override
        public void execute() {
       		QueryRsp oRsp = (QueryRsp) sendSyncRequest();

            if (mErrCode != ERR_OK) {
                Log.e(AuthenticateCenter.TAG, "syncDoTask, AuthQueryTask fail, err code is " + getErrCode());
				notifyInquireResult(mRegReqs, mErrCode);
                return;
            }
			
            ArrayList<EntityItem> oArrUpdateEntityItems = oRsp.getVItem();
            // An empty reply still carries ERR_OK, so each request is answered with result 0 and
            // either a matching entry's permissions or PERM_NONE.
            if (oArrUpdateEntityItems == null || oArrUpdateEntityItems.isEmpty()) {
            	Log.e(mTag, "syncDoTask, rsp getVItem no content");
            	notifyInquireResult(mRegReqs, mErrCode);
            	return;
            }
			
            updateAuthRecord(oArrUpdateEntityItems);
			
            // A failed save does not stop the replies; the map is already updated, so the answers
            // use the new data.
            if (!saveAuthDataToDb()) {
            	Log.e(mTag, "syncDoTask, saveAuthDataToDb fail");
            }
            
            notifyInquireResult(mRegReqs, mErrCode);

            Log.i(mTag, "syncDoTask, suc");
        }
		
		/**
		 * Package names in queue order; a package queued twice appears twice.
		 */
		private ArrayList<String> buildPkgNameList() {
			ArrayList<String> oArrPkgName = new ArrayList<String>();
			for (RegReq oReq : mRegReqs) {
				oArrPkgName.add(oReq.getPkgName());
			}
			
			return oArrPkgName;
		}

        @Override
        protected void fillRequest(UniPacket packet) {
            QueryReq oQueryReq = 
				new QueryReq(
					3, 
					RomBaseInfoHelper.getRomBaseInfo(), 
					buildPkgNameList());
        	packet.put(REQ_KEY, oQueryReq);
        }
    }
	
	/**
	 * Reports uninstalled packages to the server; delAuthPkgImpl has already done the local
	 * removal, so this task only affects the server side.
	 */
	private class DelTask extends WupTask {
		private static final String FUNC_DEL_ITEM = "delItem";
		private ArrayList<String> mPkgNames;
	
		public DelTask(ArrayList<String> oArrDelPkgNames) {
			super("AuthPkgDelTask", FUNC_DEL_ITEM);
			mPkgNames = oArrDelPkgNames;
		}
	
		public ArrayList<String> getPkgNames() {
			return mPkgNames;
		}
		
		@Override
		protected void fillRequest(UniPacket packet) {
			packet.put(
				REQ_KEY, 
				new DelReq(
					3, 
					RomBaseInfoHelper.getRomBaseInfo(), 
					mPkgNames));
		}
	
		@Override
		public void execute() {
			logPkgNames();
			
			DelRsp rsp = (DelRsp) sendSyncRequest();
			if (mErrCode != ERR_OK) {
                Log.e(mTag, "syncDoTask, sendWupAndGetResp fail, err code is " + mErrCode);
                return;
			}

			// Checks only that the per-package result map is present and nonempty before logging
			// completion.
			Map<String, Integer> oMapDelRet = rsp.getMDelResult();
			if(oMapDelRet == null || oMapDelRet.isEmpty()) {
				Log.e(mTag, "syncDoTask, no DelRet");
				return;
			}
			
			// 打印为了分别出错误还是成功的
			
			Log.i(mTag, "syncDoTask, done");
		}
	
		/**
		 * Builds one log line listing every package in the batch, each followed by a space.
		 */
		private void logPkgNames() {
			String strLog = "logDelPkgName:";
	
			for (String strPkgName : mPkgNames) {
				strLog += strPkgName;
				strLog += " ";
			}
				
			Log.i(mTag, strLog);
		}
		
	}
}
