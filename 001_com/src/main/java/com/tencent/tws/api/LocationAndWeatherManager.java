/*
 * Gives apps one shared entry point for weather and location data. Cached weather is read
 * synchronously from a content provider and checked for age against the local start of today.
 * Location requests and city weather requests go to a bound remote service. Public requests,
 * binder replies and connection events are all posted to one worker HandlerThread. There each
 * request gets a sequence id, its listener is stored in a map under that id, and its package is
 * queued until the service connects. A content observer reloads cached weather when the provider
 * changes and notifies a single registered listener.
 */
package com.tencent.tws.api;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAndWeatherManager implements android.os.Handler.Callback {
	private static final String TAG = LocationAndWeatherManager.class.toString();

	private static LocationAndWeatherManager sInstance;

	private Context mContext;

	private HandlerThread mWorkerThread; // business task thread
	private Handler mThreadHandler; // handler of work thread
	private ContentResolver mResolver;

	private static final Uri WEATHER_URI = Uri.parse("content://com.tencent.tws.provider.weather/weather");
	private static final String[] COLUMN_NAMES = new String[] { "city", "storeTime", "weatherinfo" };

	/**
	 * Next request id, shared by weather and location requests, so ids are unique across both
	 * listener maps; it is read before the increment when a package is built.
	 */
	private static long seds = 0;
	/**
	 * Holds packages built while serviceIsok is false; WHEN_SERVICE_CONNECT drains it.
	 */
	private static BlockingQueue<LBSRequestPackage> mSendCache = new LinkedBlockingQueue<LBSRequestPackage>();
	/**
	 * Maps a request id to the listener that is waiting for it; an entry leaves the map when a
	 * reply with that id arrives, when an error is reported for it, or when the manager is
	 * cleared.
	 */
	private static Map<Long, LbsLocationListener> mLocationListenerMaps = new HashMap<Long, LbsLocationListener>();
	private static Map<Long, LbsWeatherListener> mWeatherListenerMaps = new HashMap<Long, LbsWeatherListener>();

	private static final String LBSSERVICE_INTENT = "com.tws.commonservice.LBSGloableManagerService";

	/**
	 * 1000 * 3600 * 2 = 7,200,000 ms, i.e. two hours; cached weather older than this gets the
	 * stricter previous-day check in fetchWeatherInfo.
	 */
	private static long WeatherDelayTimes = 1000 * 3600 * 2;

	/**
	 * Message codes dispatched by handleMessage; DEAL_WEATHER_REPLY, DEAL_LOCATION_REPLY and
	 * WHEN_SERVICE_DISCONNECT are accepted but do nothing.
	 */
	private final int ADD_WEATHER_REQUEST = 1;
	private final int ADD_WEATHER_REPLY = 2;
	private final int DEAL_WEATHER_REPLY = 3;
	private final int ADD_LOCATION_REQUEST = 4;
	private final int ADD_LOCATION_REPLY = 5;
	private final int DEAL_LOCATION_REPLY = 6;
	private final int WHEN_SERVICE_CONNECT = 7;
	private final int WHEN_SERVICE_DISCONNECT = 8;
	private final int RETRY_BIND_SERVICE = 9;
	private final int CLEAR_MANAGER_CONTENT = 10;

	/**
	 * Synchronized so concurrent first calls build one instance; the instance keeps the
	 * application context, not the argument. A null context or null application context throws
	 * NullPointerException.
	 */
	public static synchronized LocationAndWeatherManager getInstance(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null"); //$NON-NLS-1$
		}

		if (context.getApplicationContext() == null) {
			throw new NullPointerException("application context is null"); //$NON-NLS-1$
		}

		if (null == sInstance) {
			sInstance = new LocationAndWeatherManager(context.getApplicationContext());
		}

		return sInstance;
	}

	/**
	 * The worker thread must be started before its looper is taken; every message on
	 * mThreadHandler runs handleMessage on that thread.
	 */
	private LocationAndWeatherManager(Context context) {
		mContext = context;

		mWorkerThread = new HandlerThread("HttpManager");
		mWorkerThread.start();
		mThreadHandler = new Handler(mWorkerThread.getLooper(), this);
		mResolver = mContext.getContentResolver();
	}

	/**
	 * Clearing is asynchronous: the CLEAR_MANAGER_CONTENT message is handled later on the worker
	 * thread.
	 */
	public void stopLBSService() {
		mThreadHandler.sendEmptyMessage(CLEAR_MANAGER_CONTENT);
	}

	public interface WeatherChangeListener {
		void onWeatherInfoChange(boolean isSuc, LBSWeatherResult m);
	}

	/**
	 * Last weather read by the observer; it is written in onChange and read by mHandler.
	 */
	private LBSWeatherResult mInfo;

	/**
	 * Built with no looper argument, so it binds to the looper of the thread that first calls
	 * getInstance, and the change listener is called on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((null != mInfo) && (null != mWeatherChangeListener)) {
				Log.d(TAG, "receive change now");
				mWeatherChangeListener.onWeatherInfoChange(true, mInfo);
			}
		}
	};

	/**
	 * Change notifications arrive on mHandler's thread. The provider is re-read there, then a
	 * message is posted so the listener runs in a later pass of the loop.
	 */
	ContentObserver mObserver = new ContentObserver(mHandler) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			mInfo = fetchWeatherInfo();

			Message.obtain(mHandler, 0).sendToTarget();
		}
	};

	private WeatherChangeListener mWeatherChangeListener;

	public void registerLocalWeatherChangerListener(WeatherChangeListener l) {
		// notifyForDescendants is true, so changes under child URIs also fire. Only one listener
		// is kept; registering again replaces it.
		mResolver.registerContentObserver(WEATHER_URI, true, mObserver);
		mWeatherChangeListener = l;
	}

	public void unRegisterLocalWeatherChangerListener() {
		mResolver.unregisterContentObserver(mObserver);
		mWeatherChangeListener = null;
	}

	public interface LbsWeatherListener {
		void onReceiveLbsWeather(int resultCode, LBSWeatherResult arg);
	}

	public interface LbsLocationListener {
		void onReceiveLbsLocation(int resultCode, LBSLocationResult arg);
	}

	/**
	 * Runs on a binder thread and hands the result to the worker thread, so the listener maps are
	 * only touched there; null results are dropped.
	 */
	public class WeatherRequestCallBack extends IWeatherRequestCallBack.Stub {
		public void showResult(int resultCode, LBSWeatherResult resultData) throws RemoteException {
			if (resultData != null) {
				mThreadHandler.obtainMessage(ADD_WEATHER_REPLY, resultData).sendToTarget();
				Log.d(TAG,"app receive weather by cityname result");
			}
		}
	}

	WeatherRequestCallBack mWeatherCallBack = new WeatherRequestCallBack();

	public class LocationRequestCallBack extends ILocationRequestCallBack.Stub {
		public void showResult(int resultCode, LBSLocationResult resultData) throws RemoteException {
			if (resultData != null) {
				mThreadHandler.obtainMessage(ADD_LOCATION_REPLY, resultData).sendToTarget();
			}
		}
	}

	LocationRequestCallBack mLocationCallBack = new LocationRequestCallBack();

	/**
	 * Written by the ServiceConnection callbacks on the main thread and read on the worker thread,
	 * hence volatile.
	 */
	volatile LbsRequest mLbsRequestService = null;
	int retryTimes = 0;
	boolean isServiceStart = false;
	volatile boolean serviceIsok = false;
	volatile boolean registerResultIsOk = false;
	/**
	 * Becomes false once binding retries are exhausted; new requests then fail at once with code 5
	 * until CLEAR_MANAGER_CONTENT sets it back.
	 */
	boolean mPermitSendData = true;

	/**
	 * Returns true once bindService has succeeded, which does not mean the service is connected;
	 * serviceIsok only changes in onServiceConnected. A failed bind schedules RETRY_BIND_SERVICE
	 * while retryTimes stays at 10 or below.
	 */
	private boolean enSureBindService() {
		if (true == isServiceStart) {
			return true;
		}
		boolean isOk = bindConnectService();
		if (isOk == false) {
			retryTimes++;
			if (retryTimes <= 10) {
				mThreadHandler.sendEmptyMessage(RETRY_BIND_SERVICE);
			}
			return false;
		} else {
			isServiceStart = true;
			retryTimes = 0;
			return true;
		}
	}

	private boolean bindConnectService() {
		Intent oIntent = new Intent();
		oIntent.setAction(LBSSERVICE_INTENT);
		// Setting the package makes the intent explicit for bindService.
		oIntent.setPackage("com.tencent.tws.watchside");
		boolean bRet = mContext.bindService(oIntent, m_oServiceConnection, Context.BIND_AUTO_CREATE);
		return bRet;
	}

	private void unBindConnectService() {
		Intent oIntent = new Intent();
		oIntent.setAction(LBSSERVICE_INTENT);
		mContext.unbindService(m_oServiceConnection);
	}

	/**
	 * On connect, the app's two callbacks are registered with the service. registerResultIsOk is
	 * set first and cleared if the remote call throws. serviceIsok is set after that, and
	 * WHEN_SERVICE_CONNECT then flushes queued packages.
	 */
	private ServiceConnection m_oServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			mLbsRequestService = LbsRequest.Stub.asInterface(service);
			// 注册回调函数
			registerResultIsOk = true;
			try {
				mLbsRequestService.registerWeatherCallBack(mContext.getPackageName(), mWeatherCallBack, mLocationCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
				registerResultIsOk = false;
			}
			serviceIsok = true;
			mThreadHandler.sendEmptyMessage(WHEN_SERVICE_CONNECT);
		}

		public void onServiceDisconnected(ComponentName name) {
			// After a disconnect, new requests are queued again; listeners already in the maps
			// stay there.
			mLbsRequestService = null;
			serviceIsok = false;
			registerResultIsOk = false;
			mThreadHandler.sendEmptyMessage(WHEN_SERVICE_DISCONNECT);
		}
	};

	/**
	 * A listener gets the cached result when its code is 0. Otherwise it gets code 8 if the device
	 * is not connected, code 9 if the phone is offline, and else the answer from LbsManager; a
	 * cached code 16 also falls through. A null listener is ignored, and an incompatible API gives
	 * code 4 with null.
	 */
	public void getWeatherInfo(final LbsWeatherListener l) {
		if (null == l) {
			return;
		}

		if (!isApiCompatible()) {
			l.onReceiveLbsWeather(4, null);
			Log.e(TAG,"getWeatherInfo failed : !isApiCompatible");
			return;
		}
		LBSWeatherResult returnValue = fetchWeatherInfo();
		
		if(returnValue.mResultCode == 0){
			l.onReceiveLbsWeather(returnValue.mResultCode, returnValue);
		}
		else
		{			
			if(!TwsDeviceManager.getInstance(mContext).isDeviceConnected())
			{
				Log.e(TAG,"getWeatherInfo failed : !isDeviceConnected");
				returnValue.mResultCode = 8; 
				l.onReceiveLbsWeather(8, returnValue );
			}
			else if (!PhoneNetworkManager.getInstance(mContext).isPhoneOnline()) {
		        returnValue.mResultCode = 9;
		        l.onReceiveLbsWeather(9, returnValue );
				Log.e(TAG,"getWeatherInfo failed : !isPhoneOnline + resultCode = "+returnValue.mResultCode);
			}
			else{
				LbsManager.getInstance(mContext).getWeatherInfo(new LbsManager.LbsWeatherListener() {
					@Override
					public void onReceiveLbsWeather(int resultCode, LBSWeatherResult arg) {
						l.onReceiveLbsWeather(resultCode, arg);
					}
				});
			}
		}
	}

	/**
	 * Synchronous and cache-only: any non-zero code from fetchWeatherInfo is returned as is, with
	 * no remote fallback.
	 */
	public LBSWeatherResult getWeatherInfo() {
		if (!isApiCompatible()) {
			return new LBSWeatherResult(null, -1L, 4);
		}

		LBSWeatherResult returnValue = fetchWeatherInfo();
		return returnValue;
	}

	/**
	 * The listener is called later on the worker thread, or at once with code 4 when the API is
	 * incompatible.
	 */
	public void getLoactionInfo(final LbsLocationListener l) {
		if (!isApiCompatible()) {
			l.onReceiveLbsLocation(4, null);
			return;
		}

		mThreadHandler.obtainMessage(ADD_LOCATION_REQUEST, l).sendToTarget();
	}

	public void getWeatherInfoWithCity(String cityName, final LbsWeatherListener l) {
		if (!isApiCompatible()) {
			l.onReceiveLbsWeather(4, null);
			return;
		}
		// The city travels in the Bundle under "cityName", which ADD_WEATHER_REQUEST reads back.
		Message msg = mThreadHandler.obtainMessage(ADD_WEATHER_REQUEST, l);
		Bundle bundle = new Bundle();
		bundle.putString("cityName", cityName);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	private boolean isApiCompatible() {
		// Requires the reported "tws_lbs_api" version to be at least 1.
		long dmApiVersion = ApiVersionManager.getApiVersion("tws_lbs_api", mContext);
		long localApiVersion = 1;
		return dmApiVersion >= localApiVersion;
	}

	/**
	 * Reads only the first provider row. The default city value "city" marks "no row", giving code
	 * 5; a negative store time gives code 6. Every result carries request id -1.
	 */
	private LBSWeatherResult fetchWeatherInfo() {
		Cursor cursor = mResolver.query(WEATHER_URI, COLUMN_NAMES, null, null, null);
		String mAreaCity = "city";
		String mStoreTime = "-1";
		String mWeatherInfos = "";
		Log.d(TAG,"enter fetchWeatherInfo");
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					Log.d(TAG,"enter cursor");
					mAreaCity = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0]));
					mStoreTime = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]));
					mWeatherInfos = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]));
 					Log.d(TAG,"exit cursor +" + mAreaCity + "cursor count "+cursor.getCount());
				}
			} finally {
				cursor.close();
			}
		}
		
		if(mAreaCity.equals("city"))
		{
			Log.d(TAG,"error1 city");
 			return new LBSWeatherResult(null, -1L, 5);
		}
		
		long mStoreTimeReally = Long.parseLong(mStoreTime);
		if(mStoreTimeReally<0){
			Log.d(TAG,"IOS permission denied");
			return new LBSWeatherResult(null, -1L, 6);
		}
		
		long currentTime = System.currentTimeMillis();
        long compareTime = getTodayStartTime();
        // Cutoff is the start of today plus 8.5 hours. At 09:00, data stored yesterday at 23:00 is
        // before today's start, so code 5 is returned; at 08:00 the same data passes this check.
        long mLimitValue = compareTime + 3600 * 8 * 1000 + 1800 * 1000;
        if(currentTime>mLimitValue)
        {
            if(mStoreTimeReally<compareTime)
            {
    			Log.d(TAG,"error2");
     			return new LBSWeatherResult(null, -1L, 5);
            }
        }
		
		// Data older than two hours is rejected only if it was stored before the start of
		// yesterday. At 07:00, data from yesterday 06:00 is 25 h old but passes, and later gets
		// code 16.
		if(mStoreTimeReally + WeatherDelayTimes < currentTime ) {
            if(mStoreTimeReally<compareTime - 3600 * 24 * 1000)
            {
    			Log.d(TAG,"error3");
     			return new LBSWeatherResult(null, -1L, 5);
            }
        }
		
		try {
			// "TotalNumber" gives the entry count; the entries sit under the keys "0", "1", … and
			// each is parsed by WeatherInfo.StringToWeatherInfo.
			JSONObject mInfoData = new JSONObject(mWeatherInfos);
			int mCallTimes = mInfoData.getInt("TotalNumber");
			WeatherInfo[] mInfoArray = new WeatherInfo[mCallTimes];
			String tmepLocalData = "";
			for (Integer i = 0; i < mCallTimes; i++) {
				tmepLocalData = mInfoData.getString(i.toString());
				mInfoArray[i] = WeatherInfo.StringToWeatherInfo(tmepLocalData).info;
				Log.d(TAG,"local read contentprovider result +"+mInfoArray[i].toString());
			}
			
			// Data stored before today's start is still returned, but with code 16 instead of 0.
			if(compareTime > mStoreTimeReally )
			{
				return new LBSWeatherResult(mInfoArray, -1L, 16);				
			}
			else
			{
				return new LBSWeatherResult(mInfoArray, -1L, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG,"error4");
 			return new LBSWeatherResult(null, -1L, 5);
		}

	}
	
	/**
	 * Subtracts the local hour, minute and second from now but not the milliseconds. So at
	 * 14:30:15.250 the result is 00:00:00.250 of today.
	 */
	private long getTodayStartTime() {
    	long currentTime = System.currentTimeMillis(); //现在的绝对时间  
        Calendar calendar_now = Calendar.getInstance(); //现在的日历时间  
        calendar_now.setTimeInMillis(currentTime); //设置成当前日历表示的时间  
        //当前日历对应的凌晨时间绝对时间值 = currentTime - 当前日历表示本日经历的时间毫秒值  
        int hour_now = calendar_now.get(Calendar.HOUR_OF_DAY);  
        int minute_now = calendar_now.get(Calendar.MINUTE);  
        int seconds_now = calendar_now.get(Calendar.SECOND);  
        return currentTime - hour_now * 3600 * 1000 - minute_now * 60 * 1000 - seconds_now * 1000;
    	
    }

	/**
	 * Type 2 is a location request and type 1 a weather request; the matching listener gets code 5
	 * with null and is removed, so a later reply with that id is ignored.
	 */
	private void sendErrorResonseRightNow(LBSRequestPackage mPackage) {
		LbsLocationListener mListener1 = null;
		LbsWeatherListener mListener2 = null;
		if ((mPackage.mType == 2) && (mLocationListenerMaps.containsKey(mPackage.mAPPSession))) {
			mListener1 = mLocationListenerMaps.get(mPackage.mAPPSession);
			mListener1.onReceiveLbsLocation(5, null);
			mLocationListenerMaps.remove(mPackage.mAPPSession);
		}

		if (mPackage.mType == 1 && mWeatherListenerMaps.containsKey(mPackage.mAPPSession)) {
			mListener2 = mWeatherListenerMaps.get(mPackage.mAPPSession);
			mListener2.onReceiveLbsWeather(5, null);
			mWeatherListenerMaps.remove(mPackage.mAPPSession);
		}
	}

	private void sendTaskToService(LBSRequestPackage mPackage) {
		// The volatile field is read once, so a disconnect on the main thread cannot null it
		// between the check and the call.
		LbsRequest service = mLbsRequestService;
		if (registerResultIsOk == false || service == null) {
			sendErrorResonseRightNow(mPackage);
			return;
		}
		try {
			service.sendWeatherRequest(mPackage);
		} catch (RemoteException e) {
			e.printStackTrace();
			sendErrorResonseRightNow(mPackage);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ADD_WEATHER_REQUEST: {
			// 添加任务
			LbsWeatherListener mListener = (LbsWeatherListener) msg.obj;
			if (!mPermitSendData) {
				mListener.onReceiveLbsWeather(5, null);
				return true;
			}
			enSureBindService();
			String cityName = msg.getData().getString("cityName");
			// The package takes seds before the increment, so seds - 1 below is this request's id.
			LBSRequestPackage mPackage = new LBSRequestPackage(seds, mContext.getPackageName(),
					1, cityName);
			mWeatherListenerMaps.put(seds++, mListener);
			// Binding is asynchronous, so the first request after binding normally takes the queue
			// branch.
			if (serviceIsok) {
				// 如果service可用，那么直接发送请求；
				if (false == registerResultIsOk) {
					mWeatherListenerMaps.remove(seds - 1);
					mListener.onReceiveLbsWeather(5, null);
					return true;
				}
				sendTaskToService(mPackage);
			} else {
				// 如果service不可用，那么添加到缓存队列
				mSendCache.add(mPackage);
			}
			return true;
		}
		case ADD_WEATHER_REPLY: {
			LBSWeatherResult resultData = (LBSWeatherResult) msg.obj;
			if (resultData == null) {
				return true;
			}
			Log.d(TAG, "app receive weather by cityname result 1");
			// Replies whose id is no longer in the map, for example after an error or a clear, are
			// dropped.
			if (mWeatherListenerMaps.containsKey((Long) resultData.mRequestId)) {
				Log.d(TAG, "app receive weather by cityname result 2");
				LbsWeatherListener mListener = mWeatherListenerMaps.get(resultData.mRequestId);
				mWeatherListenerMaps.remove((Long) resultData.mRequestId);
				mListener.onReceiveLbsWeather(resultData.mResultCode, resultData);
			}
			return true;
		}
		case DEAL_WEATHER_REPLY: {
			return true;
		}
		case ADD_LOCATION_REQUEST: {
			// 添加请求
			LbsLocationListener mListener = (LbsLocationListener) msg.obj;
			if (!mPermitSendData) {
				mListener.onReceiveLbsLocation(5, null);
				return true;
			}
			enSureBindService();
			LBSRequestPackage mPackage = new LBSRequestPackage(seds, mContext.getPackageName(),
					2, "");
			mLocationListenerMaps.put(seds++, mListener);
			if (serviceIsok) {
				// 如果service可用，那么直接发送请求；
				if (false == registerResultIsOk) {
					mLocationListenerMaps.remove(seds - 1);
					mListener.onReceiveLbsLocation(5, null);
					return true;
				}
				sendTaskToService(mPackage);
			} else {
				// 如果service不可用，那么添加到缓存队列
				mSendCache.add(mPackage);
			}
			return true;
		}
		case ADD_LOCATION_REPLY: {
			LBSLocationResult resultData = (LBSLocationResult) msg.obj;
			if (resultData == null) {
				return true;
			}
			if (mLocationListenerMaps.containsKey((Long) resultData.m_lRequestId)) {
				LbsLocationListener mListener = mLocationListenerMaps.get(resultData.m_lRequestId);
				mLocationListenerMaps.remove((Long) resultData.m_lRequestId);
				mListener.onReceiveLbsLocation(resultData.m_iResultCode, resultData);
			}
			return true;
		}
		case DEAL_LOCATION_REPLY: {
			return true;
		}
		case WHEN_SERVICE_CONNECT: {
			// Each queued package is sent, or failed with code 5 by sendTaskToService, and then
			// the queue is emptied.
			for (LBSRequestPackage mPackage : mSendCache) {
				sendTaskToService(mPackage);
			}
			mSendCache.clear();
			return true;
		}
		case WHEN_SERVICE_DISCONNECT: {
			return true;
		}
		case RETRY_BIND_SERVICE: {
			// Retries are sent with no delay. retryTimes counts failures across enSureBindService
			// and here, so up to ten retries follow the first failed bind.
			isServiceStart = bindConnectService();
			if (isServiceStart == true) {
				retryTimes = 0;
				return true;
			} else {
				retryTimes++;
				if (retryTimes <= 10) {
					mThreadHandler.sendEmptyMessage(RETRY_BIND_SERVICE);
				} else {
					// After the last retry, sending is blocked; with no service, each queued
					// package is failed with code 5 to its listener.
					mPermitSendData = false;
					for (LBSRequestPackage mPackage : mSendCache) {
						sendTaskToService(mPackage);
					}
				}
				return true;
			}
		}
		// Tears down everything so the next request starts a fresh bind: caches and maps are
		// emptied, pending messages are removed, callbacks are unregistered, the service is
		// unbound and the flags are reset.
		case CLEAR_MANAGER_CONTENT:{
			mSendCache.clear();
			mLocationListenerMaps.clear();
			mWeatherListenerMaps.clear();
			// Requests still waiting as messages are discarded here, and their listeners are not
			// called.
			mThreadHandler.removeCallbacksAndMessages(null);
			LbsRequest service = mLbsRequestService;
			if(service!=null)
			{
				try {
					service.unnRegisterWeatherCallBack(mContext.getPackageName() , mWeatherCallBack, mLocationCallBack);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if(isServiceStart == true)
			{
				unBindConnectService();
			}
			isServiceStart = false;
			mLbsRequestService = null;
			serviceIsok = false;
			registerResultIsOk = false;
			mPermitSendData = true;
			return true;
		}
		default: {
			return false;
		}
		}
	}
}
