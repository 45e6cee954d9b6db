/*
 * Runs background work on its own HandlerThread: build starts the thread and binds a new handler
 * to its looper, and each message is handed to the callback's handleWorkMessage on that thread.
 * The callback is held weakly, so messages that arrive after it is collected are ignored. The
 * thread runs until one of the quit methods is called.
 */
package com.tencent.tws.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tws.util.PreCondition;

import java.lang.ref.WeakReference;

/**
 * 适用于使用handler-msg方式处理后台耗时工作
 * 当每个WorkHandler使用完之后要quitHandlerThreadSafely停止线程，才能
 * 释放本WorkHandler
 */
public class WorkHandler<T extends WorkHandler.Callback> extends Handler {

    private HandlerThread mHandlerThread = null;
    private WeakReference<T> mCallback = null;

    public static <T extends WorkHandler.Callback> WorkHandler<WorkHandler.Callback> build(String name, T callback) {
        PreCondition.checkNull(callback, "WorkHandler build param");
        // A null or empty name falls back to the callback's class name, e.g. a callback of class
        // a.b.Task gives the thread name WorkHandler-a.b.Task.
        if (TextUtils.isEmpty(name)) {
            name = "WorkHandler-" + callback.getClass().getName();
        }
        HandlerThread handlerThread =  new HandlerThread(name);
        // getLooper needs the thread started first, and waits until its looper exists.
        handlerThread.start();
        return new WorkHandler<WorkHandler.Callback>(handlerThread.getLooper(), handlerThread, callback);
    }

    private WorkHandler(Looper looper, HandlerThread handlerThread, T callback){
        super(looper);
        mHandlerThread = handlerThread;
        mCallback = new WeakReference<T>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        WorkHandler.Callback callback = mCallback.get();
        if (null == callback) {
            return;
        }
        callback.handleWorkMessage(msg);
    }

    /**
     * quitSafely still handles messages that are already due, while delayed ones are dropped.
     */
    public void quitHandlerThreadSafely() {
        if (null != mHandlerThread) {
            mHandlerThread.quitSafely();
        }
    }

    /**
     * quit drops every pending message, whether it is due or not.
     */
    public void quitHandlerThread() {
        if (null != mHandlerThread) {
            mHandlerThread.quit();
        }
    }

    public interface Callback {
        public void handleWorkMessage(Message msg);
    }
}
