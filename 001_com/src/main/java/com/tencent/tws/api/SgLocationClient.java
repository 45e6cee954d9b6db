/*
 * Keeps one process-wide client that turns each registered listener into a ListenerHandler. That
 * handler converts the caller's LocationRequest into SGLocationRequestParams and registers an
 * inner result listener with SGLocationManager. Updates and errors from the inner listener are
 * passed straight to the caller's listener on the thread that delivers them. The listener list and
 * the handler list are static and guarded by sLock. close() stops every handler and clears both
 * lists, then posts a stop message so the worker thread stops the SGLocationManager service.
 */
package com.tencent.tws.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SgLocationClient implements Handler.Callback {

    final private static String TAG = "SgLocationClient";

    /** 用于同步写操作 */
    private static  Object sLock = new Object();

    /**volatile signleton instance*/
    private volatile static SgLocationClient sInstance;

    /**当前所有监听的列表*/
    private static List<SgLocationListener> mWatchListener = new ArrayList<SgLocationListener>();

    /** 用于写线程操作*/
    private static  List<ListenerHandler> mRequestHandler = new ArrayList<ListenerHandler>();

    /**上下文实例，用於回调*/
    private Context mAPPContext;
    
    /**worker thread*/
    private HandlerThread mWorkerThread;
    
    /**worker thread message processor*/
    private Handler mThreadHandler;

    final int STARTREQUEST = 0x01;

    /**
     * Posted by close(); the worker thread then stops the SGLocationManager service.
     */
    final int STOPREQUEST = 0x02;

    /**
     * create:对象实例封装的帮助类
     * 
     * @param context
     *            -当前用于初始化的Content
     * @return SGLocationClient singleton instance
     */
    // 这种模板方法对于高并发的操作有比较好的指端性能
    public static SgLocationClient create(Context mContext) {
        // Double-checked locking on the volatile sInstance: only the first call builds the client,
        // and later context arguments are ignored. On that first call a null context throws at
        // getApplicationContext, before the constructor's own null check.
        if (sInstance == null) {
            synchronized (SgLocationClient.class) {
                if (sInstance == null) {
                    sInstance = new SgLocationClient(
                        mContext.getApplicationContext());
                    Log.d(TAG, "LocationManager start first time");
                }
            }
        }
        return sInstance;
    }

    private SgLocationClient(Context mContext) {
        if (mContext == null) {
            throw new NullPointerException("context is null");
        }
        /** context便于callback规避内存泄漏使用*/
        mAPPContext = mContext;
        setUp(mContext);
    }

    private void setUp(Context mContext) {
        // This worker looper handles the client's stop message, and every ListenerHandler is built
        // on it too.
        mWorkerThread = new HandlerThread("SgLocationClient");
        mWorkerThread.start();
        mThreadHandler = new Handler(mWorkerThread.getLooper(),
            this);
        Log.d(TAG, "LocationManager setUP end");
    }

    /**
     * stop and release location manager 注意，停止服务的操作通过工作线程执行，
     * 因此此次操作为异步。
     */
    public void close() {
        onDestroy();
    }

    // 清理所有上下文变量 防止内存泄漏
    private void onDestroy() {

        // Each handler unregisters its inner listener while the lock is held. Both lists are then
        // emptied, so the same listeners can be added again.
        synchronized (sLock) {
            mWatchListener.clear();

            for (ListenerHandler mHandler : mRequestHandler) {
                mHandler.stop();
            }

            mRequestHandler.clear();
        }

        // Queued after every inner listener has been removed, so the service stop on the worker
        // comes after the unregistering.
        mThreadHandler.obtainMessage(STOPREQUEST).sendToTarget();
    }

    /**
     * Registers a listener for the given request. When a location change occurs,
     * the listener will be invoked (see
     * {@link SgLocationListener#onLocationChanged}).
     * 
     * @param request
     *            a non-null {@link LocationRequest} object to manage location
     *            request
     * @param listener
     *            a {@link SgLocationListener} object that will receive
     *            updates when the location changes; null or already registered
     *            listeners are ignored
     **/
    public void addListener(LocationRequest request, SgLocationListener listener) {
        ListenerHandler mHandler = null;
        // The unlocked contains check skips the lock for listeners already known; it is repeated
        // under sLock so two threads adding the same listener register it only once.
        if ((listener != null) && (!mWatchListener.contains(listener))) {
            synchronized (sLock) {
                if (mWatchListener.contains(listener)) {
                    Log.d(TAG, "replicate listener");
                    return;
                }
                mWatchListener.add(listener);
                // 这里的回调函数使用SgLocationClient的application context而不是原始的上下文
                mHandler = new ListenerHandler(listener, request,
                    mAPPContext, mWorkerThread.getLooper());
                mRequestHandler.add(mHandler);
            }

            Log.d(TAG, "add listerner is ok");
            // start() runs outside the lock on the caller's thread, after the handler is already
            // listed, so a concurrent close or removeListener can stop it first.
            mHandler.start();
        } else {
            Log.d(TAG, "replicate listener");
        }

    }

    /**
     * 
     * Removes location update registration.
     * 
     * @param listener
     *            the {@link SgLocationListener} object to unregister
     */
    public void removeListener(SgLocationListener listener) {
        // Stops only the first handler whose listener is the same object. Breaking right after the
        // remove ends the for-each before it walks the modified ArrayList.
        synchronized (sLock) {
            mWatchListener.remove(listener);
            for (ListenerHandler mHandler : mRequestHandler) {
                if (mHandler.getListener() == listener) {
                    mHandler.stop();
                    mRequestHandler.remove(mHandler);
                    break;
                }
            }
        }
    }

    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case STARTREQUEST:
            break;
        case STOPREQUEST:
            // Runs on the worker thread with the stored application context.
            SGLocationManager.getInstance(mAPPContext).stopSougouService();
            Log.d(TAG, "LocationManager STOPREQUEST end");
            break;
        default:
            return false;
        }
        return true;
    }

    /**
     * Pairs one caller listener with its converted request and with the inner listener it
     * registers with SGLocationManager; it is built on the client's worker looper.
     */
    private static class ListenerHandler extends Handler {
        /** 真实的封装监听器调用对象 */
        private final SgLocationListener mListener;
        private final SGLocationRequestParams mInnerParams;

        /** 真实用户请求 */
        private SGLocResultListener mInnerListener;

        private final WeakReference<Context> mContext;

        public ListenerHandler(SgLocationListener mListener,
            LocationRequest mRequest, Context out, Looper mLooper) {
            super(mLooper);
            this.mInnerParams = new SGLocationRequestParams();
            this.mListener = mListener;
            this.mContext = new WeakReference<Context>(out);
            init(mRequest);
        }

        private void init(LocationRequest mRequest) {
            mInnerParams
                .setRequestCmd(3);
            // Only the interval in milliseconds is taken from the caller's request.
            mInnerParams.setInterval(mRequest.getIntervalMillis());
        }

        public SgLocationListener getListener() {
            return mListener;
        }

        /** 开始记录请求 */
        public void start() {
            // Kept in a field because stop() must pass this same object to
            // removeSGLocationListener.
            mInnerListener = new SGLocResultListener() {

                @Override
                public void onLocationUpdate(int status,
                    SGLocationInfo location) {
                    Log.d(TAG, "success info");

                    if (mListener != null) {
                        // 此时的回调是直接通知上层请求者，会受到listener设计本身的影响，上层调用者自行选择最终的回调的操作主线程
                        mListener.onLocationChanged(LocationInfo
                            .fromBundle(LocationInfo
                                .generateBundle(location)));
                    }

                }

                @Override
                public void onError(int errorCode, String message) {
                    Log.d(TAG, "error info");
                    if (mListener != null) {
                        mListener.onLocationError(errorCode, message);
                    }
                }
            };
            SGLocationManager.getInstance(mContext.get())
                .postSGLocationRequest(mInnerParams, mInnerListener);
        }

        /** 停止记录 */
        public void stop() {
            // Does nothing if start() never ran.
            if (mInnerListener != null) {
                SGLocationManager.getInstance(mContext.get())
                    .removeSGLocationListener(mInnerListener);
            }
        }
    }

}
