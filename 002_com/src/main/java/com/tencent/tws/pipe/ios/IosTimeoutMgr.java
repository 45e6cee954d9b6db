package com.tencent.tws.pipe.ios;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import qrom.component.log.QRomLog;

/**
 *
 *   处理 ble 超时
 */
public class IosTimeoutMgr {

    private static final String TAG = IosTimeoutMgr.class.getSimpleName();
    private static volatile IosTimeoutMgr instance;

    /**
     * Starts at -1, so the first id handed out is 0.
     */
    private volatile int allocId = -1;

    private ConcurrentMap<Integer, Boolean> waiterMap;

    private HandlerThread waiterThread;
    private Handler waiterHandler;

    private IosTimeoutMgr() {
        waiterMap = new ConcurrentHashMap<Integer, Boolean>();
        waiterThread = new HandlerThread(TAG);
        waiterThread.start();
        waiterHandler = new Handler(waiterThread.getLooper());
    }

    /**
     * The constructor starts one HandlerThread, on which the single-argument setTimeoutListen runs
     * its callbacks.
     */
    public static IosTimeoutMgr getInstance() {
        if (null == instance) {
            synchronized (IosTimeoutMgr.class) {
                if (null == instance) {
                    instance = new IosTimeoutMgr();
                }
            }
        }
        return instance;
    }

    /**
     * 设置监听时间
     * @param ms 毫秒
     * @param runnable 超时后执行
     * @return listen id.
     */
    public synchronized Integer setTimeoutListen(final long ms, final Runnable runnable) {
        // Ids come from one shared counter, so both overloads return distinct ids into the same
        // waiterMap.
        final Integer id = getAllocId();
        QRomLog.d(TAG, "setTimeoutListen id:" + id);
        waiterMap.put(id, true);
        waiterHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delayed task stays queued even after cancelling. Removing the id claims it in
                // one step, so either setInactive or this task wins, never both; the callback runs
                // without holding this lock, as callers take their own locks around it.
                if (null != waiterMap.remove(id)) {
                    runnable.run();
                }
            }
        }, ms);
        return id;
    }

    /**
     * 设置监听时间
     * @param ms 毫秒
     * @param runnable 超时后执行
     * @param handler 指定执行对象
     * @return listen id.
     */
    public synchronized Integer setTimeoutListen(final long ms,
                                                 final Runnable runnable, final Handler handler) {
        final Integer id = getAllocId();
        QRomLog.d(TAG, "setTimeoutListen id:" + id);
        waiterMap.put(id, true);
        // The callback runs on the caller's handler thread, but cancelling still goes through the
        // shared waiterMap.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != waiterMap.remove(id)) {
                    runnable.run();
                }
            }
        }, ms);
        return id;
    }

    /**
     * @param id 由 setTimeoutListen 返回
     */
    public synchronized void setInactive(Integer id) {
        QRomLog.d(TAG, "setInactive id:" + id);
        // A null id is ignored, so callers may pass an id that was never set.
        if (null == id) {
            return;
        }
        waiterMap.remove(id);
    }

    private synchronized Integer getAllocId() {
        allocId++;
        if (allocId > Integer.MAX_VALUE) {
            allocId = 0;
        }
        return allocId;
    }
}
