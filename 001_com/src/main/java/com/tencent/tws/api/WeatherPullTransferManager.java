/*
 * Keeps one process-wide weather subscription client that sends subscribe and cancel commands to
 * the device-manager package through PassThroughManager and routes pushed weather back to callers.
 * getInstance builds it from the application context, and the constructor registers the shared
 * push listener at once, so callers can subscribe straight away. Subscribing stores the caller's
 * listener in a static map keyed by city name. A push whose parsed sCity matches a key reaches
 * that listener, and a failed send or a successful cancel drops the key. stopWeatherSubscribe
 * empties the map and unregisters the receiver, and the next subscribe or cancel registers it
 * again.
 */
package com.tencent.tws.api;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 天气订阅管理器
 */
public class WeatherPullTransferManager {

    private static WeatherPullTransferManager sInstance = null;

    /**
     * Class.toString adds a "class " prefix, so log lines are tagged "class
     * com.tencent.tws.api.WeatherPullTransferManager".
     */
    private static final String TAG = WeatherPullTransferManager.class.toString();
    private Context mContext;

    public static final String targetPkgName =  "com.tencent.tws.devicemanager";
    /**
     * The map is static, so its entries outlive any one instance. ConcurrentHashMap rejects null
     * keys and values, so a null city name or listener makes subscribeToTopic throw
     * NullPointerException before anything is sent.
     */
    private static ConcurrentHashMap<String,SubscribeToTopicListener> mMap = new ConcurrentHashMap<>();
    /**
     * Tracks whether mPushListener is registered. Because the constructor sets it to true, the
     * re-registration branches in subscribe and cancel only run after stopWeatherSubscribe.
     */
    private boolean isRegStart = false;

    /**
     * 获取需要的实例
     */
    public static synchronized WeatherPullTransferManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }

        if (sInstance == null) {
            sInstance = new WeatherPullTransferManager(context.getApplicationContext());
        }

        return sInstance;
    }

    private WeatherPullTransferManager(Context context) {
        this.mContext = context;
        // Field initializers run before the constructor body, so mPushListener is already set when
        // it is registered here.
        regDataRecver();
        isRegStart = true;

    }

    public synchronized void subscribeToTopic(String cityName, final SubscribeToTopicListener mListener){
        Log.i("weather_dbg","subscribeToTopic :subscribeToTopic  :"+isRegStart);
        // 接收器未注册时才注册
        if(!isRegStart ) {
            regDataRecver();
            isRegStart = true;
        }

        // A second subscribe for the same city replaces the earlier listener, so only the latest
        // one gets pushes and send failures.
        mMap.put(cityName,mListener);

        WeatherPullTransferCommand mData = new WeatherPullTransferCommand(mContext.getPackageName(),1,cityName);

        sendData(mData,mListener);

    }

    public synchronized void cancelSubscribeToTopic(String cityName,final UnSubscribeToTopicListener mListener){
        if(!isRegStart) {
            regDataRecver();
            isRegStart = true;
        }
        WeatherPullTransferCommand mData = new WeatherPullTransferCommand(mContext.getPackageName(),2,cityName);
        sendData(mData,mListener);

    }

    public synchronized void stopWeatherSubscribe(){
        // Clears the listeners for all cities even if the receiver was never registered. Nothing
        // is sent to the device here, so the device side is not told of the stop.
        mMap.clear();
        if(isRegStart) {
          unRegDataRecver();
            isRegStart = false;
        }

    }

    private void sendData(final WeatherPullTransferCommand mData,final SubscribeToTopicListener mListener){

        PassThroughManager.getInstance(mContext).sendData(WeatherPullTransferCommand.WeatherPullTransferCommand2String(mData), targetPkgName,
                new PassThroughManager.PassThroughSendDataResultListener() {
                    @Override
                    public void onReceiveSendDataResult(int resultCode) {
                        if(0 == resultCode){
                            Log.i(TAG,"sendData is ok");
                        }else{
                            Log.i(TAG,"sendData is bad");
                            // On a failed send the city's listener hears ERROR with null data and
                            // is dropped. The lookup uses mAreaAddress's string form, so it only
                            // finds the listener when that string equals the city name given to
                            // put.
                            if(null != mData.mAreaAddress && mMap.containsKey(mData.mAreaAddress.toString())){
                                mMap.get(mData.mAreaAddress.toString()).publishArrived(WeatherPullResponseResult.ERROR,null);
                                mMap.remove(mData.mAreaAddress.toString());
                            }
                        }
                    }
                });

    }

    private void sendData(final WeatherPullTransferCommand mData, final UnSubscribeToTopicListener mListener){
        PassThroughManager.getInstance(mContext).sendData(WeatherPullTransferCommand.WeatherPullTransferCommand2String(mData), targetPkgName,
                new PassThroughManager.PassThroughSendDataResultListener() {
                    @Override
                    public void onReceiveSendDataResult(int resultCode) {
                        if(0 == resultCode){
                            Log.i(TAG,"cancel sendData is ok");
                            // The listener is removed only after the cancel is sent successfully.
                            // On failure it stays in the map and keeps receiving pushes.
                            mMap.remove(mData.mAreaAddress.toString());
                            mListener.cancelResponse(WeatherPullResponseResult.SUC);
                        }else{
                            Log.i(TAG,"cancel sendData is bad");
                            mListener.cancelResponse(WeatherPullResponseResult.ERROR);
                        }
                    }
                });

    }

    private void regDataRecver(){
        Log.i("weather_dbg","subscribeToTopic : regDataRecver");
      PassThroughManager.getInstance(mContext).regDataRecver(mPushListener);
    }

    private final PassThroughManager.PassThroughReceiveDataListener mPushListener =
            new PassThroughManager.PassThroughReceiveDataListener() {
          @Override
          public void onReceivePassThroughResult(int resultCode, String data) {
             Log.i(TAG,"onReceivePassThroughResult: resultCode"+resultCode+"  data"+data);
              // Only resultCode 0 is handled. Any other code just logs the data, and no listener
              // is told. A push goes to the listener subscribed under its city.
              if(resultCode == 0){
                  // Data that fails to parse or has no sCity is dropped without notice. A matched
                  // listener stays in the map, so it keeps getting later pushes.
                  WeatherPushStandardFormat mData = WeatherPushStandardFormat.jsonString2WeatherPushStandardFormat(data);
                  if(null != mData && null != mData.sCity) {
                      Log.i("weather_dbg", "push for city " + mData.sCity);
                      SubscribeToTopicListener listener = mMap.get(mData.sCity);
                      if(listener != null){
                          listener.publishArrived(WeatherPullResponseResult.SUC, mData);
                      }
                  }
              }else{
                  Log.i(TAG,"error data should check: "+data);
              }
          }
      };

    private void unRegDataRecver(){
        PassThroughManager.getInstance(mContext).unRegDataRecver(mPushListener);
    }
}
