/*
 * Gives apps location and weather results from an LBS service that is found by intent action, with
 * caches in front of it. Each request becomes a Task that the LbsManager singleton hands to one
 * lazily created TaskChannelManager. On its own handler thread, that manager binds each matching
 * service, sends the queued tasks and retries with doubling delays. A send the service accepts
 * parks the listener in a static map under the returned request id; the result later arrives as a
 * broadcast, whose receiver finds that listener, calls it and drops it. Location and weather
 * results are cached in static fields, and local weather is also read from another package's
 * shared preferences and written to a content provider.
 */
package com.tencent.tws.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This is a lbs manager, through which the app can get location info/weather
 * info.
 */
public class LbsManager {

	private static final String TAG = "LbsManager";
	/**
	 * Created once by getInstance and shared by all callers; it holds only the application
	 * context.
	 */
	private static LbsManager mInstance;
	private static final Object sLock = new Object();
	/**
	 * Application context taken in the constructor, so the long-lived singleton does not hold on
	 * to the caller's Activity or Service context.
	 */
	private final Context mContext;
	/**
	 * Shared by every request; created on the first push under sLock and not replaced afterwards.
	 */
	private static TaskChannelManager sTaskChannelManager;
	
	private static final String AUTHORITY = "com.tencent.tws.provider.weather";
	/**
	 * Target of the local weather insert done in LbsWeatherListenerNew after a fetch that
	 * succeeds.
	 */
	public static final Uri WEATHER_PROVIDER_URI = Uri.parse("content://"
			+ AUTHORITY + "/weather");
	private  long weatherDelayTimes=2*3600*1000;	

    	/**
     	* Action of the LBS service that is bound to.
     	**/
    	public static final String LBS_SERVICE_ACTION = "com.tencent.tws.commnbusiness.LBSService";

    	private static final int LBS_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;
    	/**
     	* The name of LocalWeatherInfo changed
     	*/
    	public static final String LOCAL_WEATHERINFO_CHANGED = "com.tencent.tws.LOCAL_WEATHERINFO_CHANGED";

    	/**
    	 * Base of the retry delay; each further retry doubles it, giving 1 s, 2 s, 4 s and so on.
    	 */
    	private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;
    	/**
    	 * Once retryCount goes past this many retries, the record's queued tasks are cleared
    	 * instead of retried.
    	 */
    	private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;

    	/**
    	 * Location listeners waiting for a broadcast, keyed by the request id the service
    	 * returned. Tasks add entries on the handler thread and the receiver removes them on the
    	 * main thread, so every access synchronizes on the map itself.
    	 */
    	private static Map<Long, LbsLocationListener> mLocationListenerMaps = new HashMap<Long, LbsLocationListener>();
    	/**
    	 * Same scheme for weather listeners. An entry is either a caller's listener (city
    	 * requests) or an LbsWeatherListenerNew wrapper (local requests), and the receiver handles
    	 * the two kinds differently.
    	 */
    	private static Map<Long, LbsWeatherListener> mWeatherListenerMaps = new HashMap<Long, LbsWeatherListener>();
    	/**
    	 * Weather cache lifetime, 2 × 3600 × 1000 = 7,200,000 ms. isCacheVaild uses it, and city
    	 * results store it as their living time.
    	 */
    	private static long WeatherDelayTimes = 2 * 3600 * 1000;
	
	/**
	 * Weather cache keyed by city name. It is filled for the local city from shared preferences,
	 * and for named cities from successful results in the receiver; ConcurrentHashMap because
	 * callers and the main thread both touch it.
	 */
	private static ConcurrentHashMap<String,cacheWeatherInfo>mLBSWeatherRecord=new ConcurrentHashMap<String,cacheWeatherInfo>();

	//add cache for getLocationInfoByArea

	 private static long LBSdelayTimes = 6 * 3600 * 1000;	
	 /**
	  * Last location result with code 0, handed out by getLocationInfoByArea while it is fresh. It
	  * is null until the first such result, and that null forces a fetch whatever mCacheTime
	  * holds.
	  */
	 private static LBSLocationResult mLocalReserveResult;
	 /**
	  * Time the cached location was stored, written under sLock_location by the receiver.
	  */
	 private static long mCacheTime=Long.MAX_VALUE;	 
	 private static final Object sLock_location = new Object();	 
	 /**
	  * Local city name, used as the cache key by getWeatherInfo and the fallback logic. It stays
	  * "NONE" until fetchWeatherInfo reads a city from preferences.
	  */
	 private static String mLocalPosition="NONE";	 
	 /**
	  * Set after a local weather fetch succeeds, so the receiver ignores the next
	  * LOCAL_WEATHERINFO_CHANGED broadcast once and clears the flag.
	  */
	 private static boolean changeFlag=false;
	 
	 /**
	  * Wraps the caller's listener for local weather requests. On success it stores the result in
	  * the weather provider. On failure it substitutes cached data for mLocalPosition when the
	  * store time fits the time-of-day rules below. The wrapped listener then gets the resulting
	  * code and result.
	  */
	 private class LbsWeatherListenerNew implements LbsWeatherListener{
	 	private LbsWeatherListener inner;
	 	public LbsWeatherListenerNew(LbsWeatherListener out){
			this.inner=out;
		}
		@Override
		public void onReceiveLbsWeather(int error,
				LBSWeatherResult oLBSWeatherResult) {
			int mRealCode=error;
			LBSWeatherResult mRealResult=oLBSWeatherResult;			 
			if(0==error){
				changeFlag=true;
				if(oLBSWeatherResult==null)
					Log.d(TAG,"on ReceiveLbsWeather Result is null");
				// Turns the result into JSON strings. It yields null for a null result or a null
				// weather array, and then nothing is inserted.
				WeatherInfoCacher mWeatherInfo=WeatherInfoCacher.WeatherResultToCacheWeatherInfo(mRealResult);
				if(mWeatherInfo!=null){
					//insert weather into ContentProvider
					ContentValues values=new ContentValues();
					values.put("city", mWeatherInfo.mPosition);
					values.put("storeTime", mWeatherInfo.mStoreTime);
					values.put("weatherinfo", mWeatherInfo.mWeatherResult);
					// The insert runs on the thread that delivers the result broadcast, before the
					// wrapped listener is called.
					mContext.getContentResolver().insert(WEATHER_PROVIDER_URI, values);
					Log.d(TAG,"update contentprovider value is ok");
            			}
				Log.d(TAG,"cache locale weather now + "+mLocalPosition );				
			}else{
				Log.d(TAG,"i come here");
				// The fallback applies only when the local city has a cache entry; otherwise the
				// original error and result pass through unchanged.
				if(mLBSWeatherRecord.get(mLocalPosition)!=null){
					final long currentTime = System.currentTimeMillis();					
					long lastrequestTime =mLBSWeatherRecord.get(mLocalPosition).mRestoreTime;
					Calendar calendar_now = Calendar.getInstance();
					calendar_now.setTimeInMillis(currentTime);
					int hour_now = calendar_now.get(Calendar.HOUR_OF_DAY);
					int minute_now=calendar_now.get(Calendar.MINUTE);
					int seconds_now=calendar_now.get(Calendar.SECOND);
					// start of the current day
					long compareTime = currentTime - (hour_now * 3600*1000 + minute_now * 60*1000 + seconds_now*1000);
					// From 8:31 on (the minute must exceed 30 at hour 8), only data stored since
					// midnight today counts, and it is returned with code 0. Example at 10:00: an
					// entry stored at 06:00 today is returned; one stored at 20:00 yesterday is
					// not, so the original error stays.
					if(hour_now==8&&minute_now>30||hour_now>=9){
						if(compareTime<=lastrequestTime&&lastrequestTime<currentTime){
							mRealCode=0;
							mRealResult=mLBSWeatherRecord.get(mLocalPosition).mRecord;
							Log.d(TAG,"get cache 8:30 before");								
						}
					}else{							
						// Before 8:31 the window reaches back to the start of yesterday:
						// comparetime1 is 86,400,000 ms before today's start. Example at 07:15:
						// data from 20:00 yesterday is returned with code 16, and data from 06:00
						// today with code 0.
						long comparetime1=compareTime-(long)86400000;
						if(lastrequestTime>=comparetime1&&lastrequestTime<compareTime){
							mRealCode=16;
							mRealResult=mLBSWeatherRecord.get(mLocalPosition).mRecord;							
							Log.d(TAG,"get yesterday data");
						}
						// The yesterday range and the today range do not overlap, so at most one
						// of the two branches replaces the result.
						if(lastrequestTime>=compareTime&&lastrequestTime<currentTime){
							mRealCode=0;
							mRealResult=mLBSWeatherRecord.get(mLocalPosition).mRecord;							
							Log.d(TAG,"get today early data");
						}
					}
				}
			}
			// Reached on success and on failure, so each call on the wrapper produces exactly one
			// call on the wrapped listener.
			inner.onReceiveLbsWeather(mRealCode,mRealResult);
		}		 
	 }

	/**
	 * Loads the local city's weather from another package's "weather" preferences into
	 * mLBSWeatherRecord. It returns early and caches nothing if that package is missing, no city
	 * is stored, the string set is absent, or any entry fails to parse. mLocalPosition takes the
	 * stored city only while it is still "NONE".
	 */
	private void fetchWeatherInfo(String mCityName){
		//fetch from file and update cachelist
		Log.d(TAG,"fetch from file is start");
		SharedPreferences sp=null;
		Context configContext;
		try{
			// CONTEXT_IGNORE_SECURITY allows a context for the other package to be created so that
			// its preference file can be opened.
			configContext=mContext.createPackageContext("com.tencent.tws.watchside",Context.CONTEXT_IGNORE_SECURITY);
			sp=configContext.getSharedPreferences("weather", Context.MODE_WORLD_READABLE|Context.MODE_WORLD_WRITEABLE);
			Log.d(TAG,"getSharePrefence is ok now ");			
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			return;
		}		
		if(sp==null) 
			return;
		
		String Position=sp.getString("city", "NONE");
		long mRestoreTime=sp.getLong("mRestoreTime", -1);
		long mLivingTime=sp.getLong("mLivingTime", -1);		
		Set<String> result=sp.getStringSet("weatherInfo",null);	
		
		Log.d(TAG,"fetch from file is middle1");		
		if(Position.equals("NONE")) 
			return;
		if(mLocalPosition.equals("NONE")){
			mLocalPosition=Position;
			Log.d(TAG,"reboot first time now");
		}
		
		if(result==null) 
			return;
		
		Log.d(TAG,"fetch from file is middle2");

		// The array is sized by the set's count. Each parsed entry carries its own index and is
		// stored there, so the set's iteration order does not matter.
		WeatherInfo[] info = new WeatherInfo[result.size()];
		for(String tmp:result){
			if(tmp==null) 
				return ;		
			WeatherInfo.InternalWeatherInfo info1=WeatherInfo.StringToWeatherInfo(tmp);
			if(info1==null)
				return ;
			info[info1.index]=info1.info;
		}
		// The store time read from preferences becomes mRestoreTime, so isCacheVaild and the
		// fallback judge the data's age from that time.
		LBSWeatherResult mResult=new LBSWeatherResult(info,-1,0);
		mLBSWeatherRecord.put(Position,new cacheWeatherInfo(
							Position,mRestoreTime,mLivingTime,mResult));
		Log.d(TAG,"fetch from file is ok "+info[1].toString());
	}

	/**
	 * One cache entry: the city, the store time that drives expiry and the time-of-day fallback, a
	 * living time, and the weather result itself.
	 */
	private static class cacheWeatherInfo{
		//city name		
		public  String mPosition;
		//needtime to cache
		public  long mRestoreTime;
		//livingtime
		public  long mLivingTime;
		//realrecord
		public LBSWeatherResult mRecord;

		public cacheWeatherInfo(String position,long mRestoreTime,long mLivingTime,
								LBSWeatherResult mRecord){
			this.mPosition=position;
			this.mRestoreTime=mRestoreTime;
			this.mLivingTime=mLivingTime;
			this.mRecord=mRecord;
		}
		
		/**
		 * Valid while the current time is before store time plus 7,200,000 ms. Example: data
		 * stored at 09:00 stays valid until just before 11:00.
		 */
		boolean isCacheVaild(){
			return System.currentTimeMillis()<mRestoreTime+WeatherDelayTimes;
		}
	}

	/**
     	* A listener provided by users to receive weather updates of their position after 
    * {@link LbsManager#getWeatherInfo(LbsWeatherListener)} is called.
     	**/
	public static interface LbsWeatherListener {
        	/**
         	* Callback when weather info of current position is received by Lbs service.
         	*/
        	public void onReceiveLbsWeather(int error, LBSWeatherResult oLBSWeatherResult);
    	}

    	/**
     	* A listener provided by users to receive location updates of their position after 
     	* {@link LbsManager#getLoactionInfo(LbsLocationListener)} is called.
     	*/
    	public static interface LbsLocationListener {
        	/**
         	* Callback when location info of current position is received by Lbs service.
         	*/
        	public void onReceiveLbsLocation(int error, LBSLocationResult oLBSLocationResult);
    	}
    
	/**
	 * Called by the broadcast receiver with true and the broadcast's result when a
	 * LOCAL_WEATHERINFO_CHANGED broadcast is not suppressed by changeFlag.
	 */
	public static interface WeatherChangeListener{
		public void onWeatherInfoChange(boolean result,LBSWeatherResult oResult);
	}

    /**
     * Static, so the process has a single change listener; each registration replaces the previous
     * one.
     */
    private static WeatherChangeListener mWeatherChangeListener;

	/**
	 * Registers a listener notified when the local weather info changes.
	 */
	public void registerLocalWeatherChangerListener(WeatherChangeListener listener){
		mWeatherChangeListener=listener;
	}

	public void unRegisterLocalWeatherChangerListener(){
		// With no listener registered, the receiver still consumes changeFlag but notifies nobody.
		mWeatherChangeListener=null;
	}

	/**
     	* Get LbsManager, NEVER pass in null context.
     	* @throws NullPointerException if context or its application context is null.
     	*/
    	public synchronized static LbsManager getInstance(Context context) {
    		if (context == null) {
    			throw new NullPointerException("context is null");
    		}
    		if (context.getApplicationContext() == null) {
    			throw new NullPointerException("application context is null");
    		}
        // Later calls return the first instance and ignore their context argument apart from the
        // null checks above.
        if (mInstance == null) {
            mInstance = new LbsManager(context);
        }
        return mInstance;
    	}

    	private LbsManager(Context context) {
        	mContext = context.getApplicationContext();
    	}

	/**
    	 * Get his/her lastest Lbs location info from server. The info will come to
    	 * {@link LbsManager.LbsLocationListener#onReceiveLbsLocation(int, LBSLocationResult)}.
    	*/
    	public void getLoactionInfo(LbsLocationListener listener) {
    		// If the installed API version is below 1, the listener gets code 4 at once and
    		// nothing is queued. The listener must not be null here.
    		if(!isApiCompatible()){
    			listener.onReceiveLbsLocation(4, null);
    			return;
    		}

        	// Only posts a message to the handler thread. The result comes later from the
        	// broadcast receiver, or at once with the service's error code if the service rejects
        	// the request.
        	pushTaskChannelQueue(new LocationTask(mContext.getPackageName(), listener));
    	}

	/**
	 * The value is in milliseconds, since it is compared against currentTimeMillis; negative
	 * values are ignored. With 0, every getLocationInfoByArea call fetches, because the current
	 * time is never below mCacheTime + 0.
	 */
	public void setLocationInfoByAreaLivingTime(final int DefaultTime){
		if(DefaultTime<0) 
			return;
		LBSdelayTimes=(long)DefaultTime;
	}

	/**
	 * Returns the cached location while it is younger than LBSdelayTimes (6 h by default,
	 * 21,600,000 ms) and fetches otherwise. A cache hit calls the listener synchronously on the
	 * caller's thread, passing the cached result's own code as the error.
	 */
	public void getLocationInfoByArea(LbsLocationListener listener){
		if(System.currentTimeMillis()>=(mCacheTime+LBSdelayTimes)||mLocalReserveResult==null){
			this.getLoactionInfo(listener);
		}else{
			Log.d(TAG,"getLocationInfoByArea cache value");
			listener.onReceiveLbsLocation(mLocalReserveResult.m_iResultCode,mLocalReserveResult);			
		}
	}

	/**
    	 * Get his/her current weather info from server. The info will come to 
    	 * {@link LbsManager.LbsWeatherListener#onReceiveLbsWeather(int, LBSWeatherResult)}
    	*/
    	public void getWeatherInfo(LbsWeatherListener listener) {
    		// Defaults the language to "zh".
    		getWeatherInfo(listener, "zh");
    	}

	/**
     	* Get his/her current weather info from server. The info will come to 
     	* {@link LbsManager.LbsWeatherListener#onReceiveLbsWeather(int, LBSWeatherResult)}
     	*/
    	public void getWeatherInfo(LbsWeatherListener listener, String languageCode) {
		//fetch data from file in first time
		fetchWeatherInfo(mLocalPosition);
    		// Preferences are reread on every call, before the version check. An incompatible API
    		// reports code 1, and only to a listener that is not null.
    		if(!isApiCompatible()){
    			if (listener != null)
    			    listener.onReceiveLbsWeather(1, null);
    			return;
    		}
		
		// On a cache hit the listener is called synchronously with the stored result's code. On a
		// miss, the empty city plus the language code selects the city-and-language service call
		// in WeatherTask, and the listener is wrapped so that failures can fall back to the cache.
		if(mLBSWeatherRecord.containsKey(mLocalPosition)&&mLBSWeatherRecord.get(mLocalPosition).isCacheVaild()){
			listener.onReceiveLbsWeather(mLBSWeatherRecord.get(mLocalPosition).mRecord.mResultCode,mLBSWeatherRecord.get(mLocalPosition).mRecord);
		}else{
	        pushTaskChannelQueue(new WeatherTask(mContext.getPackageName(),"",languageCode, new LbsWeatherListenerNew(listener)));			
		}	        
    	}

    	/**
    	 * Get weather of given city name from server.
    	 * @param cityName
    	 * @param listener
    	*/
    	public void getWeatherInfoWithCity(String cityName, LbsWeatherListener listener) {
    		getWeatherInfoWithCity(cityName, "zh", listener);
    	}

    	/**
    	 * Get weather of given city name from server.
    	 * @param cityName
    	 * @param languageCode
    	 * @param listener
    	*/
	public void getWeatherInfoWithCity(String cityName, String languageCode, LbsWeatherListener listener) {
		// Same incompatibility handling as the local request: code 1 and no task queued.
		if(!isApiCompatible()){
			if (listener != null)
			    listener.onReceiveLbsWeather(1, null);
			return;
		}
		//add cache here
		if(mLBSWeatherRecord.containsKey(cityName)&&mLBSWeatherRecord.get(cityName).isCacheVaild()){
			// Lookup uses the exact query string, while results are cached under the city name in
			// the result's first WeatherInfo, so a hit needs the two names to match.
			Log.d(TAG,"we get cache value from city");
			listener.onReceiveLbsWeather(mLBSWeatherRecord.get(cityName).mRecord.mResultCode,mLBSWeatherRecord.get(cityName).mRecord);
		}else{
	        // The listener stays unwrapped, so the receiver caches a successful result under the
	        // returned city name before calling it.
	        pushTaskChannelQueue(new WeatherTask(mContext.getPackageName(), cityName,languageCode, listener));							
		}
	        
    	}

    /**
     * Location request: asks the service for an async lookup and parks the listener under the
     * request id that comes back.
     */
    private static class LocationTask implements Task {

        final String packageName;
        final LbsLocationListener listener;

        public LocationTask(String packageName, LbsLocationListener listener) {
            this.packageName = packageName;
            this.listener = listener;
        }

        @Override
        public void send(ILbsApiService service) throws RemoteException {
            LBSApiResult res = service.asyncGetLocationInfo(packageName);
            if (res != null) {
                // errCode 0 means the request was accepted, and the listener waits for the
                // broadcast carrying apiReqId. Any other code is reported at once on the handler
                // thread. If res is null, the task still counts as sent, and no listener is parked
                // or called.
                if (res.errCode() == 0) {
                    synchronized(mLocationListenerMaps) {
                        mLocationListenerMaps.put(res.apiReqId(), listener);
                    }
                    Log.v(TAG, "add LocationListener  into mListenerMaps id : " + res.apiReqId());
                    return;
                }
                listener.onReceiveLbsLocation(res.errCode(), null);
            }
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder("LocationTask[");
            builder.append("packageName:").append(packageName);
            builder.append("]");
            return builder.toString();
        }
    }

    /**
     * Weather request for the local position or a named city, with an optional language code.
     */
    private static class WeatherTask implements Task {

        final String packageName;
        final String cityName;
        final String lowerCaseLanguageCode;
        final LbsWeatherListener listener;

        public WeatherTask(String packageName, LbsWeatherListener listener) {
            this(packageName, "", "", listener);
        }

        public WeatherTask(String packageName, String cityName, LbsWeatherListener listener) {
            this(packageName, cityName, "", listener);
        }

        public WeatherTask(String packageName, String cityName, String lowerCaseLanguageCode, LbsWeatherListener listener) {
            this.packageName = packageName;
            this.cityName = cityName;
            this.listener = listener;
            this.lowerCaseLanguageCode = lowerCaseLanguageCode;
        }

        @Override
        public void send(ILbsApiService service) throws RemoteException {
            LBSApiResult res = null;
            // Picks the service call by which strings are empty. Both empty calls
            // asyncGetWeatherInfo, and only the language empty calls the city call. Anything else
            // calls the city-and-language call, which getWeatherInfo reaches with city "" and
            // language "zh".
            if (TextUtils.isEmpty(lowerCaseLanguageCode) && TextUtils.isEmpty(cityName)) {
                res = service.asyncGetWeatherInfo(packageName);
            } else if (TextUtils.isEmpty(lowerCaseLanguageCode) && !TextUtils.isEmpty(cityName)) {
                res = service.asyncGetWeatherInfoWithCity(packageName, cityName);
            } else {
                res = service.asyncGetWeatherInfoWithCityAndLanguageCode(
                    packageName, cityName, lowerCaseLanguageCode);
            }

            if (res != null) {
                // Same accept-or-report handling as LocationTask, using the weather listener map.
                if (res.errCode() == 0) {
                    synchronized(mWeatherListenerMaps) {
                        mWeatherListenerMaps.put(res.apiReqId(), listener);
                    }
                    Log.v(TAG, "add WeatherListener  into mListenerMaps id : " + res.apiReqId());
                    return;
                }
                listener.onReceiveLbsWeather(res.errCode(), null);
            }
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder("WeatherTask[");
            builder.append("packageName:").append(packageName);
            builder.append(", cityName:").append(cityName);
            builder.append(", lowerCaseLanguageCode:").append(lowerCaseLanguageCode);
            builder.append("]");
            return builder.toString();
        }
    }

	/**
	 * Creates the shared channel manager lazily under sLock. queueTask only posts a message, so
	 * the caller does not block on binding or IPC.
	 */
	private void pushTaskChannelQueue(Task task) {
		synchronized(sLock) {
			if (sTaskChannelManager == null) {
				sTaskChannelManager = new TaskChannelManager(mContext.getApplicationContext());
			}
		}
		sTaskChannelManager.queueTask(task);
	}

    /**
     * Does all service work on one HandlerThread. Binder callbacks, queued tasks and retries each
     * arrive as messages, so the record map, the task queues and receiver registration are touched
     * only from that thread.
     */
    private static class TaskChannelManager implements Handler.Callback,
        ServiceConnection {

	/**
	 * Created in the constructor; registered each time a service connects and unregistered when
	 * one disconnects.
	 */
	private LbsBroadcastReceive mLbsBroadcastReceive;    	
    private static final int MSG_QUEUE_TASK = 0;
    private static final int MSG_SERVICE_CONNECTED = 1;
    private static final int MSG_SERVICE_DISCONNECTED = 2;
    private static final int MSG_RETRY_LISTENER_QUEUE = 3;

    private static final String KEY_BINDER = "binder";

    private final Context mContext;
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    /**
     * Holds one record per resolved service component and is resynchronized on every queued task.
     */
    private final Map<ComponentName, LbsServieRecord> mRecordMap = new HashMap<ComponentName, LbsServieRecord>();

    public TaskChannelManager(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread(TAG);
        // The thread is started here, and nothing in this class stops it.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);
	 mLbsBroadcastReceive=new LbsBroadcastReceive();				
    }
    public void PostDelayRunnable(Runnable run,long mDelayTimes){
           // Runs the runnable on the handler thread after the given delay in milliseconds.
           mHandler.postDelayed(run,mDelayTimes);
    }

    public void queueTask(Task task) {
       mHandler.obtainMessage(MSG_QUEUE_TASK, task).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each message type maps to one handler method; unknown types return false so the Handler
        // does not treat them as handled.
        switch (msg.what) {
            case MSG_QUEUE_TASK:
                handleQueueTask((Task)msg.obj);
                return true;
            case MSG_SERVICE_CONNECTED:
                ServiceConnectedEvent event = (ServiceConnectedEvent) msg.obj;
                handleServiceConnected(event.componentName, event.iBinder);
                return true;
            case MSG_SERVICE_DISCONNECTED:
                handleServiceDisconnected((ComponentName) msg.obj);
                return true;
            case MSG_RETRY_LISTENER_QUEUE:
                handleRetryListenerQueue((ComponentName)msg.obj);
                return true;
        }
        return false;
    }

    /**
     * Refreshes the service records first, then adds the same Task object to every record's queue,
     * so two matching services each receive the request. With no matching service, the task goes
     * into no queue and is dropped.
     */
    private void handleQueueTask(Task task) {
        updateListenerMap();
        for (LbsServieRecord r : mRecordMap.values()) {
            r.taskQueue.add(task);
            processListenerQueue(r);
        }
    }

    private void handleServiceConnected(ComponentName componentName, IBinder iBinder) {
        final LbsServieRecord r = mRecordMap.get(componentName);
        if (r != null) {
            // Resets retryCount so a later failure starts again at the 1 s delay; the queue is
            // then drained with the new binder.
            r.service = ILbsApiService.Stub.asInterface(iBinder);
            r.retryCount = 0;
            processListenerQueue(r);
            // Result broadcasts are only listened for once a service is connected.
            registerLbsBroadcast();
        }
    }

    private void handleServiceDisconnected(ComponentName componentName) {
        LbsServieRecord r = mRecordMap.get(componentName);
        if (r != null) {
            // Drops the binder and the binding. Queued tasks stay and are sent once a pending
            // retry or the next queued task binds again.
            ensureServiceUnbound(r);
            unRegisterLbsBroadcast();
        }
    }

    private void handleRetryListenerQueue(ComponentName componentName) {
        LbsServieRecord r = mRecordMap.get(componentName);
        if (r != null) {
            processListenerQueue(r);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Connected to service " + componentName);
        }
        // Binder callbacks arrive on the main thread; passing them on as messages keeps record
        // updates on the handler thread.
        mHandler.obtainMessage(MSG_SERVICE_CONNECTED, new ServiceConnectedEvent(componentName, iBinder))
            .sendToTarget();
    }

    /**
     * Reset our set of service records based on the current state of the system,
     * reusing existing records where possible.
     */
    private void updateListenerMap() {
        // Resolves services by action on every call, so installed or removed services are picked
        // up at the next request.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(new Intent().setAction(LBS_SERVICE_ACTION), PackageManager.GET_SERVICES);   
       
        // Retrieve current list of listeners.
        final Set<ComponentName> enabledListeners = new HashSet<ComponentName>();
        for (final ResolveInfo resolveInfo : services) {
            Log.v(TAG, "updateListenerMap : " + resolveInfo.serviceInfo.packageName);
            final ComponentName componentName = new ComponentName(resolveInfo.serviceInfo.packageName,
                resolveInfo.serviceInfo.name);
            // Services guarded by a permission are skipped.
            if (resolveInfo.serviceInfo.permission != null) {
                Log.w(TAG, "Permission present on component "
                        + componentName + ", not adding listener record.");
                continue;
            }
            enabledListeners.add(componentName);
        }

        // Add new listeners
        for (ComponentName componentName : enabledListeners) {
            if (!mRecordMap.containsKey(componentName)) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Adding listener record for " + componentName);
                }
                mRecordMap.put(componentName, new LbsServieRecord(componentName));
            }
        }

        // Remove records of components that are no longer present.
        Iterator<Map.Entry<ComponentName, LbsServieRecord>> recordIterator =
                mRecordMap.entrySet().iterator();
        while (recordIterator.hasNext()) {
            Map.Entry<ComponentName, LbsServieRecord> entry = recordIterator.next();
            if (!enabledListeners.contains(entry.getKey())) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Removing listener record for " + entry.getKey());
                }
                // A removed record is unbound and its queued tasks are discarded with it.
                ensureServiceUnbound(entry.getValue());
                recordIterator.remove();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Disconnected from service "+componentName);
        }
        // Like the connect callback, the disconnect callback is handed to the handler thread.
        mHandler.obtainMessage(MSG_SERVICE_DISCONNECTED, componentName).sendToTarget();
    }

    /**
     * Attempt to bind the listener. Returns true if we know we successfully
     * bound the service or otherwise ensured the service is still bound.
     *
     * @return true if the service is bound.
     */
    private boolean ensureServiceBound(LbsServieRecord record) {
        if (record.bound) {
            return true;
        }

       final Intent intent = new Intent(LBS_SERVICE_ACTION).setComponent(record.componentName);
        // bound only means the bind request was accepted. The binder arrives later through
        // onServiceConnected, so callers also check record.service.
        record.bound = mContext.bindService(intent, this,
                LBS_SERVICE_BIND_FLAGS);

        if (record.bound) {
            record.retryCount = 0;
        } else {
            Log.w(TAG, "Unable to bind to listener " + record.componentName);
            // On failure the connection is released before the caller schedules a retry.
            mContext.unbindService(this);
        }

        return record.bound;
    }

    /**
     * Disconnect from the service if bound and drop the service reference.
     */
    private void ensureServiceUnbound(LbsServieRecord record) {
        if (record.bound) {
            mContext.unbindService(this);
            record.bound = false;
        }
        record.service = null;
    }

    private void scheduleListenerRetry(LbsServieRecord record) {
        // A pending retry is keyed by this record's componentName object, so at most one retry
        // message is queued per record.
        if (mHandler.hasMessages(MSG_RETRY_LISTENER_QUEUE, record.componentName)) {
            // We're already planning on retrying this listener, bail.
            return;
        }

        record.retryCount++;
        if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
            Log.w(TAG, "Giving up on delivering " + record.taskQueue.size() + " tasks to "
                    + record.componentName + " after " + record.retryCount + " retries");
            record.taskQueue.clear();
            return;
        }

        // Doubling backoff: retryCount 1 gives 1000 ms, 2 gives 2000 ms, 3 gives 4000 ms, up to 6
        // giving 32000 ms. The seventh increment exceeds the maximum and clears the queue instead.
        int delayMs = TASK_CHANNEL_RETRY_BASE_INTERVAL_MS * (1 << (record.retryCount - 1));
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Scheduling retry for " + delayMs + " ms");
        }
        Message message = mHandler.obtainMessage(MSG_RETRY_LISTENER_QUEUE,
                record.componentName);
        mHandler.sendMessageDelayed(message, delayMs);
    }

    private void processListenerQueue(LbsServieRecord record) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Processing component " + record.componentName + ", " + record.taskQueue.size()
                    + " queued tasks");
        }
        if (record.taskQueue.isEmpty()) {
            return;
        }

        // The first call usually ends here. The bind succeeds but service is still null until the
        // connection callback, so a 1 s retry is scheduled, and the connection then drains the
        // queue and resets the count.
        if (!ensureServiceBound(record) || record.service == null) {
            // Couldn't bind.  Retry for a while later.
            scheduleListenerRetry(record);
            return;
        }

        while (true) {
            // Peeks and removes only after a successful send, so a task that throws stays at the
            // head and is retried in order.
            Task task = record.taskQueue.peek();
            if (task == null) {
                break;
            }

            try {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Sending task " + task);
                }
                task.send(record.service);
                record.taskQueue.remove();
            } catch (DeadObjectException ex) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Remote service has died: " + record.componentName);
                }
                // A dead binder leaves the task queued; the retry below or a disconnect followed
                // by a rebind delivers it later.
                break; // try again later, after rebind
            } catch (RemoteException ex) {
                Log.w(TAG, "RemoteException communicating with " + record.componentName, ex);
                break;
            }
        }

        // Anything left after a break gets a delayed retry, which counts toward the retry limit.
        if (!record.taskQueue.isEmpty()) {
            scheduleListenerRetry(record);
        }
    }

    /**
     * Per-service state kept on the handler thread: whether a bind is active, the binder proxy, a
     * FIFO of tasks and the retry count.
     */
    private static class LbsServieRecord {

        public final ComponentName componentName;
        public boolean bound = false;
        public ILbsApiService service;
        public LinkedList<Task> taskQueue = new LinkedList<Task>();
        public int retryCount = 0;

        public LbsServieRecord(ComponentName componentName) {
            this.componentName = componentName;
        }
    }

    /**
     * Carries both connection-callback arguments in a single message object.
     */
    private static class ServiceConnectedEvent {

        final ComponentName componentName;
        final IBinder iBinder;

        public ServiceConnectedEvent(ComponentName componentName, IBinder iBinder) {
            this.componentName = componentName;
            this.iBinder = iBinder;
        }
    }
    /**
     * Receive broadcast from lbs server, the intent from the Server is processed here
     * @name LbsBroadcastReceive 
     * @brief receive broadcast from Lbs Server
    */
    private class LbsBroadcastReceive extends BroadcastReceiver {       
       /**
        * Runs on the main thread, since no handler is given at registration. Location and weather
        * results go to the listener parked under the result's request id, which is then removed,
        * so each id is delivered at most once; results with unknown ids are ignored.
        */
       @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
	     Log.v(TAG,"onReceive  ++++++++++++++++++++++++ " + action);
		 if (action == null) {
		     return;
		 }

		 if(action.equals("Action.Tws.LbsGetLocationResult"))	{
		  Object extra = intent.getParcelableExtra("Result");
		  // Extras of any other type end handling without a callback.
		  if (!(extra instanceof LBSLocationResult)) {
		      return;
		  }
		  LBSLocationResult oResult = (LBSLocationResult)extra;
		  long requestId = oResult.m_lRequestId;
                Log.v(TAG, "oResult :::::::: " + oResult.m_strCity + " , requestId = " + requestId);

            synchronized(mLocationListenerMaps) {
                LbsLocationListener listener = mLocationListenerMaps.get(requestId);
                if (listener != null) {
                    listener.onReceiveLbsLocation(oResult.m_iResultCode, oResult);

	                // Only results with code 0 refresh the location cache; mCacheTime is written
	                // under sLock_location.
	                if(oResult.m_iResultCode==0){
				mLocalReserveResult=oResult;
				Log.d(TAG,"cache locationByarea now");
				synchronized(sLock_location){
					mCacheTime=System.currentTimeMillis();
	    			}
		       	}

                    mLocationListenerMaps.remove(requestId);
                    Log.v(TAG, "remove LbsLocationListener from mListenerMaps id : " + requestId);
                }
            }
		}else if(action.equals("Action.Tws.LbsGetWeatherResult")){
			Object extra = intent.getParcelableExtra("Result");
			if (!(extra instanceof LBSWeatherResult)) {
				return;
			}
			LBSWeatherResult oResult = (LBSWeatherResult)extra;
	        	long requestId = oResult.mRequestId;
            		Log.v(TAG, "requestId = " + requestId);

            		synchronized(mWeatherListenerMaps) {
                		LbsWeatherListener listener = mWeatherListenerMaps.get(requestId);
                		if (listener != null) {
                			// Local-weather wrappers receive the raw result and do their own
                			// storing and fallback.
                			if(listener instanceof LbsWeatherListenerNew){
							listener.onReceiveLbsWeather(oResult.mResultCode, oResult);//send result to listener
					}else{
						if(oResult.mResultCode==0)	{
							final WeatherInfo[] info=oResult.getWeatherInfos();
							// A city result with code 0 is cached under its first entry's city
							// name with the current time. A missing name skips caching but still
							// calls the listener.
							if(info!=null&&info.length>0&&info[0]!=null&&info[0].mCityName!=null){
								String mCityName=info[0].mCityName;
								mLBSWeatherRecord.put(mCityName,new cacheWeatherInfo(mCityName,System.currentTimeMillis(),WeatherDelayTimes,oResult));
							}	
							listener.onReceiveLbsWeather(oResult.mResultCode, oResult);//send result to listener
							Log.d(TAG,"we put cache value for this  city");
				        }else{
				          	listener.onReceiveLbsWeather(oResult.mResultCode, oResult);//send result to listener
	                    		}	
					}
				   mWeatherListenerMaps.remove(requestId);//remove listener which complete task
                   Log.v(TAG, "remove LbsWeatherListener from mListenerMaps id : " + requestId);
                }
       		       }
		 }else if(action.equals(LOCAL_WEATHERINFO_CHANGED)){
			// Suppresses the one change broadcast expected after this process's own successful
			// local fetch.
			if(changeFlag){
				changeFlag=false;
				return ;
			}
			Object extra = intent.getParcelableExtra("Result");
			// Null when the extra is missing or of another type; the change listener is still
			// called.
			LBSWeatherResult oResult = extra instanceof LBSWeatherResult ? (LBSWeatherResult)extra : null;
			Log.d("TAG","get here");
			if(mWeatherChangeListener!=null)
				mWeatherChangeListener.onWeatherInfoChange(true,oResult);
		}
        }
    }

  private void registerLbsBroadcast(){    	
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction("Action.Tws.LbsGetWeatherResult");
	intentFilter.addAction("Action.Tws.LbsGetLocationResult");
	intentFilter.addAction(LOCAL_WEATHERINFO_CHANGED);
	// Only senders holding BroadcastDef.TWS_BROADCAST_PERMISSION are delivered, and delivery
	// happens on the main thread because the scheduler is null.
	mContext.registerReceiver(mLbsBroadcastReceive, intentFilter, BroadcastDef.TWS_BROADCAST_PERMISSION, null);
    }

    private void unRegisterLbsBroadcast() {
        mContext.unregisterReceiver(mLbsBroadcastReceive);
    }
}

    /**
     * A task sent to the LBS service.
     */
    private interface Task {

        /**
         * Called on the handler thread with a connected binder. A RemoteException leaves the task
         * queued for a retry.
         */
        void send(ILbsApiService service) throws RemoteException;
    }

    private boolean isApiCompatible() {
        // Requests proceed only when the reported version of "tws_lbs_api" is at least 1, the
        // level this client needs.
        long dmApiVersion = ApiVersionManager.getApiVersion("tws_lbs_api", mContext);
        long localApiVersion = 1;

        if (dmApiVersion < localApiVersion) {
            return false;
        }
        return true;
    }
    
	/**
	 * Converts a weather result to and from a JSON string for the weather provider. "TotalNumber"
	 * holds the count, and keys "0" to "n-1" hold the entries.
	 */
	public static class WeatherInfoCacher {
		public String mPosition;
		public String mStoreTime;
		public String mWeatherResult;

		public WeatherInfoCacher(String city, String storetime,
				String Weatherresult) {
			this.mPosition = city;
			this.mStoreTime = storetime;
			this.mWeatherResult = Weatherresult;
		}

		public LBSWeatherResult StringToWeatherResult() {
			JSONObject resultJson;
			int size;
			WeatherInfo[] weatherArray;
			try {
				resultJson = new JSONObject(this.mWeatherResult);
				size = resultJson.getInt("TotalNumber");
				weatherArray = new WeatherInfo[size];
				Integer i = 0;
				String tmp = "";
				// The count drives the loop, so every key from "0" up to TotalNumber - 1 must be
				// present.
				while (i < size) {
					tmp = resultJson.getString(i.toString());
					// Each entry is parsed by WeatherInfo.StringToWeatherInfo, and only its info
					// part is kept; the slot comes from the JSON key.
					weatherArray[i] = WeatherInfo.StringToWeatherInfo(tmp).info;
					i++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key or malformed JSON makes the whole conversion return null.
				return null;
			}
			LBSWeatherResult result = new LBSWeatherResult(weatherArray, -1, 0);
			return result;
		}

		public static WeatherInfoCacher WeatherResultToCacheWeatherInfo(
				LBSWeatherResult oResult) {
			if (oResult == null)
				return null;
			final WeatherInfo[] weatherArray = oResult.getWeatherInfos();
			if (weatherArray == null)
				return null;
			// The city comes from the first entry, and the store time is the current millis
			// written as a decimal string.
			final String cityName = weatherArray[0].mCityName;
			final Long storeTime = System.currentTimeMillis();
			final int size = weatherArray.length;

			JSONObject resultJson = new JSONObject();
			try {
				resultJson.put("TotalNumber", size);
				Integer i = 0;
				while (i < size) {
					// Each entry is written with its position so that the key and the serialized
					// index agree.
					resultJson.put(i.toString(), WeatherInfo
							.WeatherInfoToString(weatherArray[i], i));
					i++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d(TAG, " error happen cacheWeatherInfp");
				return null;
			}

			WeatherInfoCacher cacheInfo = new WeatherInfoCacher(cityName,
					storeTime + "", resultJson.toString());
			return cacheInfo;
		}
	}
}
