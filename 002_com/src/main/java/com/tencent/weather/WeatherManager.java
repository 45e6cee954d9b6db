/*
 * Fetches weather for either a user-chosen city or the device's current location and reports the
 * outcome to one WeatherInfoListener. A request with no city starts a one-shot location lookup on
 * a background HandlerThread, and onLocationChanged turns the fix into a city and sends the
 * weather request; a named city is sent at once. The reply comes in through onDispatchWupEndData
 * or onDispatchWupErr, which hand raw bytes to the listener and post a message to a main-thread
 * Handler. handleMessage then sets isFinished and reports failures with an error code. The
 * listener, language code and isFinished flag are shared across these steps, and each new request
 * replaces them.
 */
package com.tencent.weather;

import OPT.QubeWeather;
import OPT.QubeWeatherRes;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tws.api.WeatherInfo;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.utils.ChinaCityHelper;
import com.tencent.utils.LauncherConstants;
import com.tencent.utils.LocationUtil;
import com.tencent.weather.wup.QWearWupManager;
import com.tencent.weather.wup.QubeWupDataFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

import qrom.component.log.QRomLog;

/**
 * Implements TencentLocationListener so this instance receives the location fix, and
 * Handler.Callback so the main-looper Handler routes result messages to handleMessage.
 */
public class WeatherManager implements TencentLocationListener, Handler.Callback {
    private static final String TAG = "WeatherManager";
    public static final String ACTION_QUERY_WEATHER_RESULT = LauncherConstants.PACKAGE_NAME + ".action.ACTION_QUERY_WEATHER_RESULT";
    public static final String EXTRA_DATA_WEATHER = "WeatherWidgetDataService.EXTRA_DATA";
    public static final String EXTRA_REQ_ID = "WeatherWidgetDataService.EXTRA_REQ_ID";
    
    /**
     * Timeout value, 20000, passed to every requestWupNoRetry call.
     */
    private static final int CONNECTION_TIMEOUT = 20 * 1000;
    private static final int MSG_NOTIFY_WEATHER_RESULT = 1;
    /**
     * Posted for any failure; arg1 carries the error code reported to the listener, and
     * handleMessage turns 0 into 10.
     */
    private static final int MSG_NOTIFY_WEATHER_DATA_NULL = 2;
    
    /**
     * Lazily created by getInstance, the only place the private constructor is called.
     */
    private static WeatherManager sInstance;
    /**
     * Replaced on every requestWeatherInfoOnline call, so only the latest caller hears about
     * results, including replies that belong to an earlier request.
     */
    private WeatherInfoListener mWeatherInfoListener;
    private Calendar mCalendar = null;
    private SimpleDateFormat mSimpleDateFormat = null;
    private HandlerThread mWorkerThread;
    private Handler mThreadHandler, mHandler;
    /**
     * False from the start of a request until handleMessage processes a result or failure message;
     * it starts true so an idle manager reads as finished.
     */
    private boolean isFinished = true;
    /**
     * 0 for Chinese, 1 for English; read later in onLocationChanged, so it must be set before the
     * location lookup is posted.
     */
    private int mlanguageCode ;
    
	/**
	 * Formats the request timestamp as weekday, month, day, time, year and a GMT offset.
	 */
	private static final String DATE_FORMAT_STR = "EEE MMM dd HH:mm:ss yyyy 'GMT'Z";
    private WeatherManager() {
        // Bound to the main looper, so handleMessage and the listener's failure callbacks run on
        // the main thread whatever thread posts the message.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mCalendar = Calendar.getInstance();
        // mCalendar and mSimpleDateFormat are shared by every send method, and those methods
        // are synchronized on this instance.
        mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_STR);
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized WeatherManager getInstance() {
        if(sInstance == null){
            sInstance = new WeatherManager();
        }
        return sInstance;
    }
    
    public interface IWeatherInfoCallback {

        public void onUpdateWeatherInfoResult(boolean result);

        public void onLocationResult(boolean result);

        public void onLoadLocalDBCacheCompleted();
    }

    /**
     * Requests weather data with the Chinese language code.
     */
    public void requestWeatherInfoOnline(String userSetCity,WeatherInfoListener listener){
    	requestWeatherInfoOnline(userSetCity, "zh", listener);
    }
    
    
    /***
     * 执行获取天气
     *
     * @param language : zh -> 0, en -> 1
     */
    public void requestWeatherInfoOnline(String userSetCity,String language,WeatherInfoListener listener) {
        	// Marked unfinished before any work; it flips back only when a message reaches
        	// handleMessage.
        	isFinished = false;
        	mWeatherInfoListener = listener;
        	if (TextUtils.isEmpty(language)) {
        		mlanguageCode = 0;
        	}
        	// Only the exact string "en" selects code 1; null, empty or any other language gives
        	// 0, for example "fr" gives 0.
        	if("en".equals(language)){
        		 mlanguageCode = 1;
        	}else{
        		mlanguageCode = 0;
        	}
        	
        	// An empty or null city means the location must be looked up first.
        	if (TextUtils.isEmpty(userSetCity)) {
            	QRomLog.d(TAG, "启动LBS定位");
                // The worker thread is created once and reused until destroy quits it and clears
                // the field.
                if (mWorkerThread == null) {
                    mWorkerThread = new HandlerThread("wear_location_service");
                    mWorkerThread.start();
                }
                if (mThreadHandler == null) {
                    mThreadHandler = new Handler(mWorkerThread.getLooper());
                } else {
                    // Drops a location runnable still queued from an earlier request before
                    // posting the new one.
                    mThreadHandler.removeCallbacksAndMessages(null);
                }
                // The runnable only registers for updates; the fix arrives later in
                // onLocationChanged.
                mThreadHandler.post(mLocationRunnable);
            } else {
            	QRomLog.d(TAG, "Get Location Base On User setting: "+ userSetCity);
            	// In the Chinese default locale the stored string is restored into province, city
            	// and area parts and sent through the City overload; elsewhere the raw string goes
            	// out as is.
            	if (LocationUtil.isCHDefaultLocale()) {
                    ChinaCityHelper.City city = ChinaCityHelper.City.restore(userSetCity);
                    QRomLog.d(TAG, "ChinaCityHelper :::::::::::::: -> " + city.province + "," + city.city + "," + city.area);
                    sendWeatherWupRequestWithUserSetting(city, mlanguageCode);
                } else {
                    sendWeatherWupRequestWithUserSetting(userSetCity, mlanguageCode);
                }
                // Stops location updates and quits any worker thread left from an earlier
                // location-based request, so a late fix cannot send a second request.
                destroy();
            }
            
    }

    /**
     * Tears down in order: unregister from location updates, clear the worker handler's queue and
     * quit its looper, then drop both references so the next location request builds a new thread.
     */
    public void destroy() {
        // Stop background component
        stopGetLocation();
        if (mThreadHandler != null) {
            mThreadHandler.removeCallbacksAndMessages(null);
            if (mThreadHandler.getLooper() != null) {
                mThreadHandler.getLooper().quit();
            }
            mThreadHandler = null;
        }
        if (mWorkerThread != null) {
            mWorkerThread.quit();
            mWorkerThread = null;
        }
    } 
    
    
    /**
     * Sends the location as a byte array instead of a city, with no language code and empty
     * strings in the last two arguments.
     */
    public synchronized void sendWeatherWupRequestWithLBS(byte[] lbs) {
    	QRomLog.e(TAG, "=====sendWeatherWupRequestWithLBS=====");
        QWearWupManager wupManager = QWearWupManager.getInstance();
        // The calendar is reset to now before formatting, because it is shared and still holds the
        // time of the previous request.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        UniPacket wupReq = QubeWupDataFactory.createWeatherReq(
                wupManager.getUserInfo()
                , wupManager.getGUIDBytes(),
		      lbs
		      , null, mSimpleDateFormat.format(mCalendar.getTime()), "", "");
        
        wupManager.requestWupNoRetry(100,wupReq, CONNECTION_TIMEOUT);
    }

    /**
     * Used both for a user-set city in the Chinese locale and for a city built from a location
     * fix.
     */
    private synchronized void sendWeatherWupRequestWithUserSetting(ChinaCityHelper.City city, int language) {
    	QRomLog.e(TAG, "=====sendWeatherWupRequestWithUserSetting===");
        QWearWupManager wupManager = QWearWupManager.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        UniPacket wupReq = QubeWupDataFactory.createWeatherReq(
                wupManager.getUserInfo(), wupManager.getGUIDBytes(),
                null, city, language, mSimpleDateFormat.format(mCalendar.getTime()));
        wupManager.requestWupNoRetry(100,wupReq, CONNECTION_TIMEOUT);
    }

    /**
     * Sends the user's city string unparsed, for locales other than the Chinese default.
     */
    private synchronized void sendWeatherWupRequestWithUserSetting(String city,int language) {
    	QRomLog.e(TAG, "=====sendWeatherWupRequestWithUserSetting===");
        QWearWupManager wupManager = QWearWupManager.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        UniPacket wupReq = QubeWupDataFactory.createWeatherReq(
                wupManager.getUserInfo(), wupManager.getGUIDBytes(),
                null, city, language, mSimpleDateFormat.format(mCalendar.getTime()));
        wupManager.requestWupNoRetry(100,wupReq, CONNECTION_TIMEOUT);
    }
    
    @Override
    public void onLocationChanged(TencentLocation location, int error,
            String reason) {
        // A null fix, an empty city or the literal "Unknown" counts as failure and reports code 12
        // to the listener through the main-thread handler.
        if (location == null || TextUtils.isEmpty(location.getCity()) || "Unknown".equalsIgnoreCase(location.getCity())) {
            QRomLog.d(TAG,
                    "get TencentLocation failed error : " + error
                            + " , reason : " + reason);
            Message msg = mHandler.obtainMessage(MSG_NOTIFY_WEATHER_DATA_NULL);
            msg.arg1 = 12;
            mHandler.sendMessage(msg);
        } else {
            QRomLog.d(TAG, "TencentLocation Res :::::::::::: "
                    + location.toString());

            QRomLog.d(TAG, location.getProvince() + location.getCity()
                    + location.getDistrict());
            // The city code from the fix is persisted before the request goes out.
            saveUserCityCode(location.getCityCode());
            Log.e(TAG, "mlanguageCode ===================="+mlanguageCode);
            // Province, city and district of the fix become the City used for the request, with
            // the language chosen in requestWeatherInfoOnline.
            sendWeatherWupRequestWithUserSetting(new ChinaCityHelper.City(
                    location.getProvince(), location.getCity(),
                    location.getDistrict()),  mlanguageCode);
        }
        // Unregisters on success and on failure alike, so updates end after the first callback.
        stopGetLocation();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // nothing to do
    }

    /**
     * Every case sets isFinished, but only failures call the listener, since success bytes were
     * already passed to onGetWeatherResult. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTIFY_WEATHER_RESULT:
                isFinished = true;
                break;
            case MSG_NOTIFY_WEATHER_DATA_NULL:
                isFinished = true;
                if (mWeatherInfoListener != null) {
                    // An arg1 of 0, as posted by onDispatchWupErr or the location runnable, is
                    // reported as 10; a location failure posted with arg1 12 is reported as 12.
                    if (msg.arg1 != 0) {
                        mWeatherInfoListener.onGetWeatherFailed(msg.arg1);
                    } else {
                        mWeatherInfoListener.onGetWeatherFailed(10);
                    }
                }
                break;
            default:
                isFinished = true;
                break;
        }
        return false;
    }

    /**
     * Orders forecasts by the mDay string, compared lexicographically in ascending order.
     */
    static class MyComparator implements Comparator<WeatherInfo> {

        @Override
        public int compare(WeatherInfo lhs, WeatherInfo rhs) {
            if (lhs.mDay != null) {
                return lhs.mDay.compareTo(rhs.mDay);
                
            }
            return -1;
        }

    }
    
    /**
     * Passes the raw reply to the listener first, then parses it only to decide whether a success
     * or an empty-data message is posted; nothing happens when no listener is set.
     */
    public void onDispatchWupEndData(int reqId, byte[] data) {
    	QRomLog.e(TAG, "======onDispatchWupEndData======");
        if (mWeatherInfoListener == null) {
            return;
        }
        
        mWeatherInfoListener.onGetWeatherResult(data);
        
        WeatherInfo[] mLWeatherInfo = null;
        WeatherInfo aWeatherInfo  =  null;
        
        // The reply is decoded under the key "stRsp"; a null result or an empty weather list
        // leaves the array null.
        QubeWeatherRes result = (QubeWeatherRes) QubeWupDataFactory
                .parseWupResponseByFlg(data, "stRsp");
        if (null != result) {
            String cityName = result.getSCityStr();
            QRomLog.d(TAG, "cityName :::::::::::::::::::::: " + cityName);

            ArrayList<QubeWeather> sTiArray = result.getVcQubeWeather();
            if (null != sTiArray && !sTiArray.isEmpty()) {
                // customized city
                String city = getUserSetCity();
                if (!TextUtils.isEmpty(city)) {
                    cityName = city;
                }
                mLWeatherInfo = new WeatherInfo[sTiArray.size()];
                for(int i=0;i<sTiArray.size();i++){
                	// Each entry becomes a WeatherInfo labelled with the response's city name.
                	aWeatherInfo = WeatherInfoUtil.getWeatherInfo(sTiArray.get(i), cityName);
                	mLWeatherInfo[i] = aWeatherInfo;
                }
                
                
                Arrays.sort(mLWeatherInfo, new MyComparator());
            }
        }
        // Success needs at least one entry; otherwise the failure reaches the listener with code
        // 10.
        if (mLWeatherInfo != null && mLWeatherInfo.length > 0) {
            QRomLog.d(TAG, " onDispatchWupEndData :::::::: " + mLWeatherInfo.toString());
            Message msg = mHandler.obtainMessage(MSG_NOTIFY_WEATHER_RESULT);
            mHandler.sendMessage(msg);
        } else {
        	Message msg = mHandler.obtainMessage(MSG_NOTIFY_WEATHER_DATA_NULL);
        	msg.arg1 = 10;
        	mHandler.sendMessage(msg);
            QRomLog.d(TAG, "Get Location Failed！");
        }
    }

    /**
     * arg1 is left at 0, so handleMessage reports code 10 to the listener.
     */
    public void onDispatchWupErr(int reqId) {
    	QRomLog.e("cdd", "======onDispatchWupErr====== : Get Location Failed");
        Message msg = mHandler.obtainMessage(MSG_NOTIFY_WEATHER_DATA_NULL);
        mHandler.sendMessage(msg);
    }

    
    public interface WeatherInfoListener {
    	public void onGetWeatherResult(byte[] rsp);
    	public void onGetWeatherFailed(int errorCode);
    }
    
    private static String getUserSetCity() {
    	return null;
    }

    
    /**
     * Runs on the worker thread; it registers this instance for location updates and posts a
     * failure when registration returns a non-zero code or throws.
     */
    private Runnable mLocationRunnable = new Runnable() {

        @Override
        public void run() {
        	QRomLog.d(TAG, "Start LBS Location");
            try {
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setRequestLevel(3);
                TencentLocationManager locationManager = TencentLocationManager
                        .getInstance(GlobalObj.g_appContext);
                int error = locationManager.requestLocationUpdates(request,
                        WeatherManager.this);
                QRomLog.d(TAG, "error ===================== " + error);
                // A non-zero return is reported as a failure with arg1 0, which the listener sees
                // as code 10.
                if (error != 0) {
                    Message msg = mHandler.obtainMessage(MSG_NOTIFY_WEATHER_DATA_NULL);
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
            	QRomLog.e(TAG, "LBS Location Failed...");
                Message msg = mHandler.obtainMessage(MSG_NOTIFY_WEATHER_DATA_NULL);
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    };
    /**
     * Uses the same application-context manager that registered this instance, so it removes that
     * registration.
     */
    private void stopGetLocation() {
        TencentLocationManager locationManager = TencentLocationManager
                .getInstance(GlobalObj.g_appContext);
        locationManager.removeUpdates(this);
    }

	/**
	 * Reports false while a request sits between requestWeatherInfoOnline and its result or
	 * failure message.
	 */
	public boolean isFinished() {
		return isFinished;
	}
	
	/**
	 * commit writes synchronously on the calling thread, and each call overwrites the stored code.
	 */
	private void saveUserCityCode(String code){
		SharedPreferences oPreference = GlobalObj.g_appContext.getSharedPreferences("city", 0);
		SharedPreferences.Editor oEditor = oPreference.edit();
		oEditor.putString("city_code", code);
		oEditor.commit();
		
	}
	
	/**
	 * Decodes a reply the same way as onDispatchWupEndData but posts no messages, returning every
	 * entry's toString concatenated in mDay order, or an empty string when the reply does not
	 * decode or holds no entries.
	 */
	public static String getStringWeatherInfo(byte[] data){
		WeatherInfo[] mLWeatherInfo = null;
		StringBuffer buffer = new StringBuffer();
		JceStruct jceRsp = QubeWupDataFactory.parseWupResponseByFlg(data, "stRsp");
		QubeWeatherRes result = (QubeWeatherRes) jceRsp;
		WeatherInfo aWeatherInfo  =  null;
		if (null != result) {
            String cityName = result.getSCityStr();
            QRomLog.d(TAG, "cityName :::::::::::::::::::::: " + cityName);

            ArrayList<QubeWeather> sTiArray = result.getVcQubeWeather();
            if (null != sTiArray && !sTiArray.isEmpty()) {
                // customized city
                String city = getUserSetCity();
                if (!TextUtils.isEmpty(city)) {
                    cityName = city;
                }
                mLWeatherInfo = new WeatherInfo[sTiArray.size()];
                for(int i=0;i<sTiArray.size();i++){
                	aWeatherInfo = WeatherInfoUtil.getWeatherInfo(sTiArray.get(i), cityName);
                	mLWeatherInfo[i] = aWeatherInfo;
                }
                
                if (mLWeatherInfo != null && mLWeatherInfo.length > 0) {
                	Arrays.sort(mLWeatherInfo, new MyComparator());
                	for(int i=0;i<mLWeatherInfo.length;i++){
                		buffer.append(mLWeatherInfo[i].toString());
                	}
                	return buffer.toString();
                }
            }
        }
		
		return buffer.toString();
	}

}
