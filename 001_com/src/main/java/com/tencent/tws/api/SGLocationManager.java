/*
 * Forwards location requests from the app to a bound remote ISGLocation service and routes its
 * replies back to the caller's listeners. Each request gets an id that keys its listener in mMap
 * and travels inside the package to the service and back. The work itself runs as messages on one
 * worker thread, which binds the service, holds packages in mSendCache until the connection
 * callback arrives, then sends them through the binder. Replies come in on the registered callback
 * stub, are re-posted to the worker and matched by id in dealReply. stopSougouService empties
 * every table, unregisters the callback and unbinds.
 */
package com.tencent.tws.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide singleton. Binding state is changed on the worker thread through handleMessage.
 * Callers also change the request tables, so those are synchronized collections.
 */
public class SGLocationManager implements Handler.Callback {

	/**
	 * Also used as the name of the worker HandlerThread.
	 */
	private final static String TAG = SGLocationManager.class.toString();

	// service Intent
	private static final String SGLOCATION_SERVICE_INTENT = "com.tencent.tws.commonservice.SGLocationDMAService";

	// hold all send task in case once bind service fail
	private static BlockingQueue<SGLocationPackage> mSendCache = new LinkedBlockingQueue<SGLocationPackage>();

	// hold SGLOCATIONID and LReesultListner
	private Map<Long, SGLocResultListener> mMap = Collections.synchronizedMap(new HashMap<Long, SGLocResultListener>());

	// hold full status SGLocResultListner
	private List<SGLocResultListener> mListeners = Collections.synchronizedList(new ArrayList<SGLocResultListener>());

	// request id of each full status SGLocResultListner
	private Map<SGLocResultListener,Long> mListenersRecord = Collections.synchronizedMap(new HashMap<SGLocResultListener,Long>());
	// context
	private Context mContext;

	// handler message codes
	private final int ADD_SGLOCATION_REQUEST = 1;
	/**
	 * Codes 1, 3, 4, 7 and 10 each have a case in handleMessage: 1 comes from callers, 3 from the
	 * callback stub, 4 from failed binds, 7 from the connection callback and 10 from
	 * stopSougouService.
	 */
	private final int ADD_SGLOCATION_REPLY = 2;
	private final int DEAL_SGLOCATION_REPLY = 3;
	private final int WHEN_SERVICE_CONNECT = 7;
	private final int WHEN_SERVICE_DISCONNECT = 8;
	private final int RETRY_BIND_SERVICE = 4;
	private final int CLEAR_MANAGER_CONTENT = 10;

	private HandlerThread mWorkerThread;

	private Handler mThreadHandler;

	/**
	 * Next request id; read and incremented only inside the synchronized postSGLocationRequest, so
	 * ids start at 0 and each request gets a new one; clearing the manager does not reset it.
	 */
	private static long id = 0;

	private static SGLocationManager sInstance;

	/**
	 * Creates the one instance lazily under the class lock; later calls ignore their context but
	 * still reject a null one or one without an application context.
	 */
	public static synchronized SGLocationManager getInstance(Context context) {

		if (context == null) {
			throw new NullPointerException("context is null");
		}

		if (context.getApplicationContext() == null) {
			throw new NullPointerException("application context is null");
		}

		if (sInstance == null) {
			// use application context
			sInstance = new SGLocationManager(context.getApplicationContext());
		}

		return sInstance;
	}

	private SGLocationManager(Context context) {
		super();
		mContext = context;
		// Started once here; nothing in this class quits it.
		mWorkerThread = new HandlerThread(TAG);
		mWorkerThread.start();
		// Binding this as the callback makes handleMessage run on mWorkerThread. This serialises
		// the worker's own map and flag changes.
		mThreadHandler = new Handler(mWorkerThread.getLooper(), this);
	}

	/**
	 * Binder proxy set in onServiceConnected and set back to null on disconnect; while null,
	 * requests cannot be sent.
	 */
	ISGLocation mSGLocationService;

	/**
	 * Failed bind attempts since the last success; reset to 0 by a successful bind or by clearing.
	 */
	int retryTimes = 0;
	/**
	 * True once bindService has returned true; it stops enSureBindService from binding again.
	 */
	boolean isServiceStart = false;
	/**
	 * True between onServiceConnected and onServiceDisconnected; while false, new requests wait in
	 * mSendCache.
	 */
	boolean serviceIsok = false;
	/**
	 * False when registering the callback threw, in which case cached and new requests fail
	 * through doErrorProcess instead of being sent.
	 */
	boolean registerResultIsOk = false;
	/**
	 * Set to false only after the bind retries run out; while false every new request fails at
	 * once. Clearing the manager sets it back to true.
	 */
	boolean ifDMAExsitThisService = true;

	/**
	 * Receives replies from the service on a binder thread and re-posts them to the worker, so
	 * dealReply runs on the same thread as the other table and flag changes.
	 */
	class UserSGLocationCallback extends SGLocationCallback.Stub {
		@Override
		public void showResult(SGLocationPackage resultData) throws RemoteException {
			if(mThreadHandler!=null){
				mThreadHandler.obtainMessage(DEAL_SGLOCATION_REPLY, resultData).sendToTarget();
				Log.d(TAG, "app receive result now");
			}
		}
	}

	SGLocationCallback mLocationCallBack = new UserSGLocationCallback();

	private void unBindConnectService(){
			Intent oIntent = new Intent();
			oIntent.setAction(SGLOCATION_SERVICE_INTENT);
			mContext.unbindService(m_oServiceConnection);
	}

	/**
	 * Binds by action, limited to the watch-side package; the result only says whether binding
	 * started, and the service itself arrives later in onServiceConnected.
	 */
	private boolean bindConnectService() {
		Intent oIntent = new Intent();
		oIntent.setAction(SGLOCATION_SERVICE_INTENT);
		//bind service in the watch-side package
		oIntent.setPackage("com.tencent.tws.watchside");
		boolean bRet = mContext.bindService(oIntent, m_oServiceConnection, Context.BIND_AUTO_CREATE);
		return bRet;
	}

	/**
	 * Called before each request is handled. Trace of the retry budget with no other request
	 * arriving meanwhile: a first failure sets retryTimes to 1 and posts an immediate retry; each
	 * failing retry then increments it and re-posts after 500 ms while it is at most 10, so
	 * binding is tried 11 times before the cached requests are failed.
	 */
	private boolean enSureBindService() {
		if(isServiceStart){
			return true;
		}
		boolean isOk = bindConnectService();
		Log.d(TAG, "now we enter enSureBindService ,binder service reult is "+isOk);
		//bind service fail
		if (!isOk) {
			retryTimes++;
			if (retryTimes <= 10) {
				mThreadHandler.sendEmptyMessage(RETRY_BIND_SERVICE);
			}
			// we give up bind service,and we tells all task cache that
			// service has stopped
			else {
				dealAllErrorProcess();
			}
			return false;
		}
		isServiceStart = true;
		retryTimes = 0;
		return true;
	}

	private ServiceConnection m_oServiceConnection = new ServiceConnection() {
		// The callback is registered under the app's package name before serviceIsok is set and
		// the flush message is posted, so the worker sees the final registerResultIsOk when it
		// sends the cached packages.
		public void onServiceConnected(ComponentName oName, IBinder oIBinder) {
			mSGLocationService = ISGLocation.Stub.asInterface(oIBinder);
			registerResultIsOk = true;
			try {
				mSGLocationService.registerSGLocationCallback(mContext.getPackageName(), mLocationCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
				registerResultIsOk = false;
			}

			serviceIsok = true;
			mThreadHandler.sendEmptyMessage(WHEN_SERVICE_CONNECT);
			Log.d(TAG, "binder service is ok now. serviceIsok :" + serviceIsok + "," + "registerResultIsOk:"
					+ registerResultIsOk);
		}

		// Drops the proxy and clears serviceIsok so later requests go back to mSendCache;
		// isServiceStart stays true, so enSureBindService does not bind again.
		public void onServiceDisconnected(ComponentName oName) {
			mSGLocationService = null;
			serviceIsok = false;
			mThreadHandler.sendEmptyMessage(WHEN_SERVICE_DISCONNECT);
		}
	};

	// user request

	/**
	 * post a location request
	 */
	public synchronized void postSGLocationRequest(SGLocationRequestParams mParams, SGLocResultListener mListener) {
		// Requests without params are dropped before an id is used.
		if (mParams == null) {
			Log.e(TAG, "forbiden params not match ,directly return");
			return;
		}
		SGLocationPackage mPackage = new SGLocationPackage(id,mParams.mCmdType, mContext.getPackageName(),
				mParams.mills, mParams.mKey, mParams.mStrategy, mParams.mExtraRegion, "");
		
		// Command type 3 makes the listener a full-status one: its mMap entry survives ordinary
		// replies, and its id is kept for removeSGLocationListener. If the same listener posts
		// type 3 twice, the record keeps only the newer id.
		if (mListener != null) {
			if (mParams.mCmdType == 3) {
				registerFullStatusListener(mListener);
				//record id by listener
				mListenersRecord.put(mListener, id);
			}
		}
		// The package above was built with the current id and the map entry uses the same value
		// before the increment; e.g. the first request gets id 0 and the next 1. A null listener
		// is still stored, so its reply is matched but nobody is told.
		mMap.put(id++, mListener);
		mThreadHandler.obtainMessage(ADD_SGLOCATION_REQUEST, mPackage).sendToTarget();
		Log.d(TAG, "postSGLocationRequest now start");
	}
	
	
	/**
	 * Only a full-status listener with a recorded id is removed; any other call just logs. Its
	 * local entries are dropped first, then a package with the same id and request head 4 goes
	 * through the normal send path to the service.
	 */
	public synchronized void removeSGLocationListener(SGLocResultListener mListener){
		
		if(!mListeners.contains(mListener)){
			Log.d(TAG, "removeSGLocationListener fail");
			return;
		}
		
		//remove from mListeners && mMap
		if(mListenersRecord.containsKey(mListener)){
			long id = mListenersRecord.get(mListener);
			mMap.remove(id);
			mListenersRecord.remove(mListener);
			mListeners.remove(mListener);
			SGLocationPackage mPackage = new SGLocationPackage( id, 4, mContext.getPackageName(),
					200, "", 1, 1,"");
			mThreadHandler.obtainMessage(ADD_SGLOCATION_REQUEST, mPackage).sendToTarget();
			Log.d(TAG, "removeSGLocationListener send message is ok");
		}
		
		
	}
	

	// register permant listener
	private void registerFullStatusListener(SGLocResultListener mListener) {
		// Null and duplicates are ignored, so each listener is held once however many type-3
		// requests it posts.
		if (mListener != null && !mListeners.contains(mListener)) {
			mListeners.add(mListener);
			Log.d(TAG, "add permenant listner now");
		}
	}
	/**
	 *  stop sougou service
	 */
	public void stopSougouService(){
		// Handled on the worker in queue order; once it runs, any messages still pending there,
		// such as delayed bind retries, are discarded.
		mThreadHandler.sendEmptyMessage(CLEAR_MANAGER_CONTENT);
	}
	/**
	 * Reads the proxy once so a disconnect between the null check and the call cannot cause a null
	 * dereference; a missing proxy or a RemoteException reports the failure to the request's
	 * listener.
	 */
	private void sendTaskToService(SGLocationPackage mPackage) {
		ISGLocation service = mSGLocationService;
		if (service == null) {
			doErrorProcess(mPackage);
			return;
		}
		try {
			service.sendSGLocationRequest(mPackage);
		} catch (RemoteException e) {
			e.printStackTrace();
			doErrorProcess(mPackage);
		}
	}
	/**
	 * error
	 * @param mPackage
	 */
	private void doErrorProcess(SGLocationPackage mPackage){
		// Reports error -1 to the listener for the package's id, if any, then forgets the id and
		// any full-status record, so that listener gets no further replies for it.
		SGLocResultListener mListener = mMap.get(mPackage.mSGIds);
		if (mListener != null) {
			mListener.onError(-1,
					"service binder fail, give up retry, please check your WATCH-DMA version");
		}
		if (mListeners.contains(mListener)) {
			mListeners.remove(mListener);
			mListenersRecord.remove(mListener);
			Log.d(TAG, "doErrorProcess and remove from mListeners");
		}
		mMap.remove(mPackage.mSGIds);
	}
	/**
	 * all error
	 */
	private void dealAllErrorProcess() {
		// Fails every package waiting in mSendCache, in queue order.
		for (SGLocationPackage mPackage : mSendCache) {
			doErrorProcess(mPackage);
		}
	}
	/**
	 * dealReply
	 * 
	 * @param mPackage
	 */
	private void dealReply(SGLocationPackage mPackage) {

		// The reply's request head chooses the case: -3 ends the request for any listener, -1 and
		// 1 keep a full-status listener's entry but drop a one-shot one, and other heads are
		// ignored.
		SGLocResultListener mListener = null;

		// connection between watch and phone broken
		if (mPackage.mRequestHead == -3) {
			// The listener is removed from all three tables before onError(-2), so even a
			// full-status listener hears this once and nothing after.
			mListener = mMap.get(mPackage.mSGIds);
			mMap.remove(mPackage.mSGIds);
			mListeners.remove(mListener);
			mListenersRecord.remove(mListener);
			if (mListener != null) {
				mListener.onError(-2,
						"connection between watch and phone is broken,so only show one times");
			}
			return;
		}

		// request failed
		if (mPackage.mRequestHead == -1) {

			mListener = mMap.get(mPackage.mSGIds);
			if (!mListeners.contains(mListener)) {
				mMap.remove(mPackage.mSGIds);
			}
			if (mListener != null) {
				// The service's error text in mData is passed through with code 1.
				mListener.onError(1, mPackage.mData);
				Log.d(TAG, "error return now");
			}
			return;
		}

		SGLocationInfo location;

		// location returned
		if (mPackage.mRequestHead == 1) {
			// A reply whose data cannot be parsed returns here without notifying the listener or
			// removing its entry.
			location = SGLocationInfo.StringToSGLocationInfo(mPackage.mData);

			if (location == null) {
				return;
			}

			mListener = mMap.get(mPackage.mSGIds);
			if (!mListeners.contains(mListener)) {
				mMap.remove(mPackage.mSGIds);
			}

			if (mListener != null) {
				mListener.onLocationUpdate(0, location);
				Log.d(TAG, "sucess return now");
			}
			return;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		SGLocationPackage mPackage = null;
		// Only the worker thread runs these cases, so their flag and table changes never
		// interleave with each other.
		switch (msg.what) {
		case ADD_SGLOCATION_REQUEST:
			// Binding is checked first, even for a null package. The checks then run in order: a
			// given-up service fails the request at once, a not-yet-connected one caches it, a
			// failed callback registration fails it, otherwise it is sent.
			enSureBindService();
			mPackage = (SGLocationPackage) msg.obj;
			if (mPackage == null) {
				Log.d(TAG, "when send SGLocationPackage, we find null object");
				return true;
			}
			if(!ifDMAExsitThisService){
				doErrorProcess(mPackage);
				Log.d(TAG, "DMA SERVICE not exist");
				return true;
			}
			
			if (!serviceIsok) {
				mSendCache.add(mPackage);
				Log.d(TAG, "DMA SERVICE not exist");
				return true;
			}
			
			if(!registerResultIsOk){
				doErrorProcess(mPackage);
				Log.d(TAG, "registerResultIsOk is false");
				return true;
			}
			sendTaskToService(mPackage);
			return true;
		case DEAL_SGLOCATION_REPLY:
			mPackage = (SGLocationPackage) msg.obj;
			if (mPackage == null) {
				Log.d(TAG, "DEAL_SGLOCATION_REPLY mPackage is null");
				return true;
			}
			dealReply(mPackage);
			return true;
		case RETRY_BIND_SERVICE:
			// A retry stores the bind result directly, so a success here sets isServiceStart
			// without going through enSureBindService.
			isServiceStart = bindConnectService();
			if (isServiceStart) {
				retryTimes = 0;
				Log.d(TAG, "RETRY_BIND_SERVICE isServiceStart is ok");
				return true;
			}
			
			retryTimes++;
			if (retryTimes <= 10) {
				mThreadHandler.sendEmptyMessageDelayed(RETRY_BIND_SERVICE, 500);
				Log.d(TAG, "RETRY_BIND_SERVICE retry times is ok");
				return true;
			}
			
			// Out of retries: the cached requests fail now, and later ones fail at once until
			// clearing resets this flag.
			ifDMAExsitThisService = false;
			dealAllErrorProcess();
			return true;
		case WHEN_SERVICE_CONNECT:
			// Sends the packages cached while connecting, in arrival order, then empties the
			// cache; if registration failed, each one gets an error instead.
			for (SGLocationPackage task : mSendCache) {
				if (!registerResultIsOk) {
					doErrorProcess(task);
					continue;
				}
				sendTaskToService(task);
				Log.d(TAG, "when service is connect we send a  value");
			}
			mSendCache.clear();
			return true;
		case CLEAR_MANAGER_CONTENT:
			mSendCache.clear();
			mMap.clear();
			mListeners.clear();
			mListenersRecord.clear();
			// Pending messages are removed before unbinding, so delayed retries or queued requests
			// cannot bind again after the reset.
			mThreadHandler.removeCallbacksAndMessages(null);
			if (mSGLocationService != null) {
				// Unregisters under the same package name and callback used in onServiceConnected.
				try {
					mSGLocationService.unRegisterSGLocationCallback(mContext
							.getPackageName(), mLocationCallBack);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			
			if (isServiceStart) {
				unBindConnectService();
			}
			
			// Every flag returns to its initial value, so the next request starts binding from
			// scratch.
			isServiceStart = false;
			retryTimes = 0;
			serviceIsok = false;
			registerResultIsOk = false;
			ifDMAExsitThisService = true;
			break;
		}
		return false;
	}

}
