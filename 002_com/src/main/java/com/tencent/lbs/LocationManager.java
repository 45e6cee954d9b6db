/*
 * Singleton that starts a location request on a background thread and relays the result to a
 * caller-supplied listener. requestLocationInfoOnline stores the listener, lazily starts a worker
 * HandlerThread and posts mLocationRunnable, which registers this object for updates with
 * TencentLocationManager. Results arrive in onLocationChanged and are forwarded to the listener.
 * If registration throws, a message goes to the main-looper handler, which unregisters and reports
 * error 3 with a null location. isFinished is false while a request is outstanding and is set true
 * by any callback or by stopGetLocation.
 */
package com.tencent.lbs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tws.framework.global.GlobalObj;

import qrom.component.log.QRomLog;

public class LocationManager implements Handler.Callback, TencentLocationListener {
    private static final String TAG = LocationManager.class.toString();

    private Handler mHandler;
    private HandlerThread mWorkerThread;
    private Handler mThreadHandler;

    private static final int MSG_NOTIFY_LOCATION_RESULT = 0x01;

    private static LocationManager sInstance;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManager();
        }
        return sInstance;
    }

    private LocationManager() {
        // isFinished starts true so nothing is pending before the first request; mHandler uses the
        // main looper, so handleMessage runs on the main thread whichever thread built the
        // instance.
        isFinished = true;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTIFY_LOCATION_RESULT:
                // Updates are removed before the listener hears of the failure.
                stopGetLocation();
                if(mLocationListener != null) {
                    mLocationListener.onLocationChanged(null,
                            3,null);
                }
                break;
            default:
                isFinished = true;
                break;
        }

        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // for this plain Handler.
        return false;
    }


    private TencentLocationListener mLocationListener;
    public void requestLocationInfoOnline(TencentLocationListener listener) {
        this.isFinished = false;
        // Each call replaces the stored listener, so only the latest caller receives results.
        this.mLocationListener = listener;

        QRomLog.d(TAG, "Start get location info");
        if (null == mWorkerThread) {
            mWorkerThread = new HandlerThread("wear_location_service");
            mWorkerThread.start();
        }
        if (null == mThreadHandler) {
            mThreadHandler = new Handler(mWorkerThread.getLooper());
        } else {
            // Queued runnables from an earlier call are cleared, so a registration that has not
            // started yet is replaced rather than run twice; the worker thread itself is reused.
            mThreadHandler.removeCallbacksAndMessages(null);
        }
        mThreadHandler.post(mLocationRunnable);
    }


    private Runnable mLocationRunnable = new Runnable() {

        @Override
        public void run() {
            QRomLog.d(TAG, "Getting location info");
            try {
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setRequestLevel(3);
                TencentLocationManager locationManager = TencentLocationManager.getInstance(GlobalObj.g_appContext);

                int error = locationManager.requestLocationUpdates(request, LocationManager.this);
                // The returned error code is only logged; a nonzero value does not notify the
                // listener.
                QRomLog.d(TAG,"error ===================== "+error);
            } catch (Exception e) {
                QRomLog.e(TAG, "LBS get location failed");
                // Routed through the main-looper handler so that stopGetLocation and the failure
                // callback run on the main thread.
                Message msg = mHandler.obtainMessage(MSG_NOTIFY_LOCATION_RESULT);
                msg.arg1 = 13;
                msg.obj = false;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    };

    public void stopGetLocation(){
        isFinished = true;
        TencentLocationManager locationManager = TencentLocationManager.getInstance(GlobalObj.g_appContext);
        locationManager.removeUpdates(this);
    }

    private boolean isFinished;
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Updates are not removed here; only stopGetLocation unregisters this object.
        this.isFinished = true;
        if(mLocationListener != null) {
            mLocationListener.onLocationChanged(location, error, reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // A status change also marks the request finished, though nothing is forwarded to the
        // listener.
        this.isFinished = true;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }
}
