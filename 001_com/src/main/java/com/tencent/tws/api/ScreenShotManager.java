/*
 * Queues full-screen capture requests on a private worker thread, binds a remote capture service,
 * forwards each request to it, and routes each result back to the caller's listener. A public call
 * builds a request with a fresh id and the cached display size, then posts it to the worker
 * handler. The worker records the listener by id. It sends the request when the service binder is
 * present, or parks it in a wait queue and retries binding every 500 ms. Connect and disconnect
 * callbacks post messages to the same worker, which then drains the wait queue or answers every
 * tracked listener with code 2. Results arrive on a binder thread and are re-posted to a handler
 * on the looper that built the singleton, where the listener is removed from the id map before it
 * is called.
 */
package com.tencent.tws.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 负责实现截屏操作的调用，见用法 参见{@link #captureWatchFullScreenToPhone(String destpath,
 * ScreenShotResponseListener l)}，上层调用者通过传入一个全路径去保存截屏文件
 * ClassName:ScreenShotManager
 * 
 */
public class ScreenShotManager implements Handler.Callback {
    /**
     * TAG:默认标识
     */
    public static final String TAG = ScreenShotManager.class.toString();

    /**
     * 内容:内部实现使用的消息类型，不做上层使用接口
     *  
     */

    public static final int WHEN_SERVICE_CONNECT = 0x01;

    public static final int WHEN_SERVICE_DISCONNECT = 0x02;

    public static final int STOP_SCREENSHOT_SERVICE = 0x03;

    /**
     * Carries a RequestParams in msg.obj; posted by captureWatchFullScreenToPhone and handled on
     * the worker thread.
     */
    public static final int PROCESS_SEND_QUEUE = 0x04;

    /**
     * Empty message; PROCESS_SEND_QUEUE schedules it only when none is pending, and its own branch
     * reschedules it every 500 ms while binds keep being refused within the limit.
     */
    public static final int PROCESS_RETRY_SEND = 0x05;

    /**
     * mWorkerThread:custom workerthrad使用后台线程避免主线程阻塞
     */
    private HandlerThread mWorkerThread;

    /**
     * mThreadHandler:线程处理
     */
    private Handler mThreadHandler;

    /**singleton instance*/
    private static ScreenShotManager sInstance;
    
    /**handle context*/
    private final Context mContext;

    /**mNumber:唯一识别的id*/
    private AtomicLong mNumber = new AtomicLong(0);

    /**mServiceHasConnnect:当前服务连接状态*/
    private boolean mServiceHasConnnect = false;

    /**mServiceBound:bindService已被接受且尚未解除绑定*/
    private boolean mServiceBound = false;

    /**mCurrentRetryTimes:当前重试次数*/
    private int mCurrentRetryTimes = 0;

    /**最大连接重连次数*/
    private static final int sMaxRetryTimes = 6;

    /**
     * Read once in init; every request uses this size as its capture rectangle, so a later change
     * in display size is not picked up.
     */
    int mScreentHeightPix = 0;
    int mScreenWidthPix = 0;

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected, while the worker thread
     * reads it; sendTask copies it to a local before use.
     */
    private IScreenShotService mService;
    /**
     * Guards only the lookup in the result handler; the map is a ConcurrentHashMap, and the worker
     * paths touch it without this lock.
     */
    private final Object mFocusListenerLock = new Object();

    /**
     * Pending listeners keyed by request id; an entry is added when the worker accepts a request
     * and removed when a result, send failure, disconnect or stop answers or discards it.
     */
    private final ConcurrentHashMap<Long, ScreenShotResponseListener> mFocusIdListenerMap
        = new ConcurrentHashMap<Long, ScreenShotResponseListener>();

    /**
     * Requests accepted while no binder is present; drained by handleServiceConnect and cleared on
     * retry exhaustion, disconnect and stop.
     */
    private BlockingQueue<RequestParams> mWaitSendRequest
        = new LinkedBlockingQueue<RequestParams>();

    private static final String sScreenShotServiceIntent = "com.tws.commonbusiness.ScreenShotServiceRunEnv";

    /**
     * Name:这里是回调的主耦合体，但是回调操作仍然运行在两个线程之中，这里注意使用的handler只是创建当前线程的delegate,而不是通过handle直接发送到worker thread
     */
    private FocusEventHandlerDelegate mFocusEventHandlerDelegate = new FocusEventHandlerDelegate();

    /**
     * mICallBack:服务端返回截屏结果的回调接口
     **/
    private IScreenShotCallBack mICallBack = new IScreenShotCallBack.Stub() {

        /**
         * 将结果转发到回调handler中处理
         * 
         */
        @Override
        public void dispatchScreenShotResult(long id, int resultCode)
            throws RemoteException {
            // The result code becomes msg.what and the boxed id becomes msg.obj; this runs on a
            // binder thread, so the listener is called later on the delegate's looper instead of
            // here.
            Message m = mFocusEventHandlerDelegate.getHandler().obtainMessage(
                resultCode, Long.valueOf(id));
            mFocusEventHandlerDelegate.getHandler().sendMessage(m);
            Log.d(TAG, "we receive back msg now :id -" + id + " resultcode -"
                + resultCode);

        }
    };

    /**
     * mScreenShotConnection:当连接被创建后，便去发送list中的队列，这里可以看到整个servic中并不存在线程问题
     * 
     */

    private ServiceConnection mScreenShotConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Both fields are cleared before the message is posted, so requests handled after this
            // point see no binder and go to the wait queue.
            mServiceHasConnnect = false;
            mService = null;
            mThreadHandler.sendEmptyMessage(WHEN_SERVICE_DISCONNECT);
        }

        /**
         * 这里的回调用户接口,为了简化逻辑，所有的回调结果将全部放到主线程之中去执行
         * 
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IScreenShotService.Stub.asInterface(service);
            mServiceHasConnnect = true;
            // init creates the worker handler before calling bindService, so this callback can
            // rely on it.
            if (mThreadHandler == null) {
                throw new NullPointerException("mThreadHandler is null");
            }
            // Draining runs on the worker, so the wait queue is read and emptied on the same
            // thread that fills it in PROCESS_SEND_QUEUE.
            mThreadHandler.sendEmptyMessage(WHEN_SERVICE_CONNECT);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
      
        // Runs on the worker thread for every message posted to mThreadHandler; returning false
        // for an unknown code lets the Handler fall back to its own handleMessage.
        switch (msg.what) {
        case WHEN_SERVICE_CONNECT:
            handleServiceConnect();
            break;

        case WHEN_SERVICE_DISCONNECT:
            handleServiceDisconncet();
            break;

        case STOP_SCREENSHOT_SERVICE:
            handleStopServiceManager();
            break;

        case PROCESS_SEND_QUEUE:

            final RequestParams request = (RequestParams) msg.obj;
            if (request == null) {
                throw new NullPointerException(
                    "PROCESS_SEND_QUEUE encounter null pointer");
            }

            // ensureServiceConnect counts one retry per refused bind. Once the count exceeds
            // sMaxRetryTimes, that is on the 7th refusal in a row, the request is answered with
            // code 2 on the delegate handler and is put in neither the map nor the queue.
            if (!ensureServiceConnect()) {
                if (mCurrentRetryTimes > sMaxRetryTimes) {
                    mFocusEventHandlerDelegate.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            request.mCallBackListener
                                .onResponseCallBack(2);
                        }
                    });

                    break;
                }

                else {
                    // Only one retry message is kept pending. The request itself then continues to
                    // the map and queue handling below.
                    if (!mThreadHandler.hasMessages(PROCESS_RETRY_SEND)) {
                        mThreadHandler.sendEmptyMessageDelayed(
                            PROCESS_RETRY_SEND, 500);
                    }
                }
            }

            // Stored before sending, so a result arriving on the binder thread can find the
            // listener by id.
            mFocusIdListenerMap.put(request.mId, request.mCallBackListener);

            // A bind that was accepted but has not yet delivered onServiceConnected leaves
            // mService null; the request then waits for handleServiceConnect.
            if (mService == null) {
                mWaitSendRequest.add(request);
                break;
            }

            sendTask(request);

            break;

        // While refusals stay within the limit, bindService is tried again every 500 ms. Past the
        // limit, every waiting request is answered with code 2 directly on the worker thread, not
        // on the delegate looper, and removed from both collections.
        case PROCESS_RETRY_SEND:
            if (!ensureServiceConnect()) {
                if (mCurrentRetryTimes <= sMaxRetryTimes) {
                    mThreadHandler.sendEmptyMessageDelayed(PROCESS_RETRY_SEND,
                        500);
                    break;
                }
                for (RequestParams r : mWaitSendRequest) {
                    r.mCallBackListener
                        .onResponseCallBack(2);
                    mFocusIdListenerMap.remove(Long.valueOf(r.mId));
                }
                mWaitSendRequest.clear();

                break;

            } else {
                break;
            }

        default:
            return false;
        }
        return true;
    }

    /**
     * 
     * getInstance:初始化单例对象
     * 
     * @param context
     *            - content
     * @return singleton object
     */

    public synchronized static ScreenShotManager getInstance(Context context) {
        // Synchronized, so only one manager, worker thread and first bind are created. Only the
        // application context of the first caller is kept; later context arguments are just
        // null-checked.
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }

        if (sInstance == null) {
            sInstance = new ScreenShotManager(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * 
     * 
     * @param context - application context
     */
    private ScreenShotManager(Context context) {
        mContext = context;
        init(context);
    }

    /**
     * 
     * init:启动工作线程，绑定服务并读取屏幕尺寸
     * 
     */

    private void init(Context context) {
        // The worker handler must exist before bindConnectService, because onServiceConnected
        // posts to mThreadHandler and throws if it is missing.
        mWorkerThread = new HandlerThread("ScreenShotManager");
        mWorkerThread.start();

        mThreadHandler = new Handler(mWorkerThread.getLooper(),this);
        bindConnectService();

        final Resources resources = context.getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        final float density = dm.density;

        // For example, a 320 by 320 display gives each request Rect(0, 0, 320, 320).
        mScreentHeightPix = dm.heightPixels;
        mScreenWidthPix = dm.widthPixels;

    }

    /**
     * 输入:destpath 完整路径名
     * 输出:调用后回调ScreenShotResponseListener l
     */
    public void captureWatchFullScreenToPhone(String destpath,
        ScreenShotResponseListener l) {

        // getAndIncrement hands out ids 0, 1, 2 and so on; a null listener makes the RequestParams
        // constructor throw on the calling thread before anything is posted.
        RequestParams request = new RequestParams(mNumber.getAndIncrement(),
            false, mScreenWidthPix, mScreentHeightPix, destpath, l);
        // Returns at once; the rest of the work runs on the worker thread.
        mThreadHandler.obtainMessage(PROCESS_SEND_QUEUE, request).sendToTarget();
    }
    /**
     * closeScreenShotManager:
     * 用法:停止并释放相应资源
     */
    public void closeScreenShotManager() {
        // Asynchronous: the stop runs after the messages already queued ahead of it.
        mThreadHandler.sendEmptyMessage(ScreenShotManager.STOP_SCREENSHOT_SERVICE);
    }

    /**
     * 
     * ensureServiceConnect:retry to bind service
     * 
     * @return boolean 当前服务是否可用
     */
    private boolean ensureServiceConnect() {
        // A bind accepted by the system counts as connected here and resets the retry count. The
        // binder itself arrives later through onServiceConnected, which is why callers still test
        // mService.
        if (mServiceHasConnnect) {
            return true;
        }
        boolean statusOk = bindConnectService();
        if (statusOk) {
            mCurrentRetryTimes = 0;
            mServiceHasConnnect = true;
            return true;
        } else {
            mCurrentRetryTimes++;
            return false;
        }
    }

    /**
     * 
     * bindConnectService:绑定截屏服务
     * 
     */
    private boolean bindConnectService() {
        Intent oIntent = new Intent();
        // The action is resolved only within the package set on the next line.
        oIntent.setAction(sScreenShotServiceIntent);
        oIntent.setPackage("com.tencent.tws.watchside");
        boolean bRet = mContext.bindService(oIntent, mScreenShotConnection,
            Context.BIND_AUTO_CREATE);
        // mServiceBound records an accepted bind, so handleStopServiceManager unbinds only when a
        // binding exists.
        if (bRet) {
            mServiceBound = true;
        }
        return bRet;
    }

    /**
     * 
     * unBindConnectService:解除截屏服务绑定
     * 
     */
    private void unBindConnectService() {
        Intent oIntent = new Intent();
        oIntent.setAction(sScreenShotServiceIntent);
        mContext.unbindService(mScreenShotConnection);
        mServiceBound = false;
    }

    /**
     * 
     * findScreenShotFocusListener:find screenshot listener
     * 
     * @param id
     *            - request id
     */
    private ScreenShotResponseListener findScreenShotFocusListener(long id) {
        return mFocusIdListenerMap.get(id);
    }

    /***
     * Name:FocusEventHandlerDelegate 用于处理listener的handler
     * 
     */

    private class FocusEventHandlerDelegate {

        private final Handler mHandler;

        /**
         * Created while the singleton's fields are initialised, so it uses the looper of the
         * thread that first called getInstance, or the main looper when that thread has none;
         * every listener result from the service runs on that looper.
         */
        FocusEventHandlerDelegate() {
            Looper looper;
            if ((looper = Looper.myLooper()) == null) {
                looper = Looper.getMainLooper();
            }

            if (looper != null) {
                /**
                 * 异步进行回调，避免阻塞整个实现逻辑的执行
                 */
                mHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        ScreenShotResponseListener listener = null;
                        synchronized (mFocusListenerLock) {
                            listener = findScreenShotFocusListener((Long) msg.obj);
                        }

                        // The conditional remove succeeds only if the id still maps to this
                        // listener, so when this handler and handleServiceDisconncet race for one
                        // id, only the one whose remove succeeds calls it.
                        if (listener != null
                            && mFocusIdListenerMap.remove((Long) msg.obj, listener)) {

                            listener.onResponseCallBack(msg.what);

                            Log.d(TAG, "listener callback is ok");
                        }
                    }
                };
            } else {
                mHandler = null;
                throw new NullPointerException(
                    "mHandler is null,because of getMainLooper operation fail");
            }
        }

        Handler getHandler() {
            return mHandler;
        }

    }

    /**
     * Name:RequestParams service所需的参数封装
     * 
     */
    private static class RequestParams {

        public long mId;
        public boolean mCallFromApp;
        public Rect mRect;
        public String mFilePath;
        public ScreenShotResponseListener mCallBackListener;

        /**
         * 
         * <init>:建立参数封装对象RequestParams
         * 
         * @param long id
         *            -分配的请求唯一id
         * 
         * @param boolean flag
         *             -调用来源标记
         * 
         * @param int width
         *            -矩形长度
         * 
         * @param int height
         *             -矩形高度
         * 
         * @param String filepath
         *            -文件完整路径
         * 
         * @param ScreenShotResponseListener
         *            listener -结果回调
         * 
         */

        public RequestParams(long id, boolean flag, int width, int height,
            String filepath, ScreenShotResponseListener listener) {
            mId = id;
            mCallFromApp = flag;
            // The capture area starts at the origin; sendTask passes on only its width and height.
            mRect = new Rect(0, 0, width, height);
            mFilePath = filepath;
            if (listener == null) {
                throw new NullPointerException("your listener is nullpointer!");
            }
            mCallBackListener = listener;
        }
    };

    /**
     * 
     * sendTask:将截屏请求发送给服务
     * 
     */
    private void sendTask(RequestParams request) {
        if (request == null) {
            throw new NullPointerException("sendTask encounter null pointer");
        }
        // A null service means a disconnect is pending; its handler answers this listener.
        IScreenShotService service = mService;
        if (service == null) {
            return;
        }
        try {
            // The id travels with the callback binder, so the service reports each result by id
            // through mICallBack.
            service.screenshot(request.mId, request.mRect.width(),
                request.mRect.height(), request.mFilePath, mICallBack);
            Log.e(TAG, "send task successfully");
        } catch (RemoteException e) {
            e.printStackTrace();
            request.mCallBackListener
                .onResponseCallBack(2);
            mFocusIdListenerMap.remove(Long.valueOf(request.mId));
            Log.e(TAG, "Dead object in sendTask");
        }
    }

    /**
     * 
     * handleServiceConnect:发送等待队列中的请求
     * 
     */
    private void handleServiceConnect() {
        // Each queued request goes through sendTask, which skips it if mService has been cleared
        // again; the queue is emptied either way, and skipped listeners stay in the map.
        for (RequestParams r : mWaitSendRequest) {
            sendTask(r);
        }
        mWaitSendRequest.clear();
    }

    /**
     * 
     * handleServiceDisconncet:通知所有未完成的请求失败并清空
     * 
     */
    private void handleServiceDisconncet() {
        // Runs on the worker thread; a listener gets code 2 only when its conditional remove
        // succeeds, so one already taken by the result handler is not called a second time.
        for (Map.Entry<Long, ScreenShotResponseListener> entry : mFocusIdListenerMap
            .entrySet()) {
            ScreenShotResponseListener listener = entry.getValue();
            if (listener != null
                && mFocusIdListenerMap.remove(entry.getKey(), listener)) {
                listener.onResponseCallBack(2);
            }
        }
        mWaitSendRequest.clear();
        mFocusIdListenerMap.clear();

    }

    private void handleStopServiceManager() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so it
        // is only called while bound.
        if (mServiceBound) {
            unBindConnectService();
        }
        mServiceHasConnnect = false;
        // Waiting requests and listeners are discarded here without being called.
        mWaitSendRequest.clear();
        mFocusIdListenerMap.clear();
        // Drops a pending PROCESS_RETRY_SEND and any requests queued behind the stop message, all
        // without a callback.
        mThreadHandler.removeCallbacksAndMessages(null);
    }
}
