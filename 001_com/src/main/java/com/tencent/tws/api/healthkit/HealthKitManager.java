/*
 * Hides the health-kit remote service behind a singleton: each public request first checks the API
 * version reported by a content provider, then wraps the request in a Task and posts it to one
 * shared TaskChannelManager. That manager runs on its own HandlerThread. It finds every service
 * that answers HEALTHKIT_SERVICE_ACTION, keeps a FIFO queue per service, binds on demand, and
 * drains the queue once the binder arrives, retrying with exponential backoff. A request task
 * stores its listener under the request id the service returns. Results arrive later as
 * broadcasts, which the receiver matches against the static step and heart-rate listener maps.
 */
package com.tencent.tws.api.healthkit;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tws.api.BroadcastDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运动健康对外aidl接口封装
 * 1、对调用方隐藏调用时序
 * 2、适配API版本
 * 3、为开发者提供的熟悉的回调方式
 * 
 */
public class HealthKitManager {
    private static final String TAG = "HealthKitManager";
    
    private static HealthKitManager mInstance;
    
    /**
     * Intent action used both to discover services and to bind them; every matching service that
     * declares no permission gets each queued task.
     */
    public static final String HEALTHKIT_SERVICE_ACTION = "com.tencent.tws.watchside.healthkit.HealthKitService";

    private static final int LBS_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;

    /**
     * With a 1000 ms base and at most 6 retries, the waits are 1, 2, 4, 8, 16 and 32 s before a
     * queue is dropped.
     */
    private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;

    private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;
    
    private final Context mContext;
    
    private Handler mUiHandler;

    /**
     * Guards the lazy creation of sTaskChannelManager in pushTaskChannelQueue.
     */
    private static final Object sLock = new Object();

    /**
     * One worker shared by every request; it is created on the first compatible request and never
     * released here.
     */
    private static TaskChannelManager sTaskChannelManager;
    
    //接口常量声明
    public static final String HEALTHKIT_API = "tws_healthkit_api"; //接口名称
    
    /**
     * Lowest provider-reported version accepted by isApiCompatible.
     */
    public static final long HEALTHKIT_API_VERSION = 1;
    
    public static final String METHOD_GET_API_VERSION = "METHOD_GET_API_VERSION";
    public static final String EXTRA_API_VERSION_NUMBER = "EXTRA_API_VERSION_NUMBER";
    
    /**
     * 判断API是否支持
     * 
     * @return 返回true则可以调用api，反之，不能调用。
     */
    private boolean isApiCompatible() {
        // A failed lookup gives -1 and a bundle without the version key gives 0; both are below 1,
        // so the API is treated as incompatible.
        long dmApiVersion = getApiVersion(HEALTHKIT_API, mContext);
        long localApiVersion = HEALTHKIT_API_VERSION;
        Log.v(TAG, "dmApiVersion = " + dmApiVersion
                + " , localApiVersion = " + localApiVersion);
        if (dmApiVersion >= localApiVersion) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 开发者可获取的接口版本号
     * 
     * @param context
     * @return 若获取成功，则返回具体的版本号；若获取失败，则返回-1，表示不支持此框架版本仍需要升级。
     */
    public static long getApiVersion(String apiName, Context context) {
        Bundle bundle = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // Asks the API content provider for the named API's version; any exception, such as a
            // missing provider, is logged and leaves bundle null.
            bundle = resolver.call(Uri.parse("content://com.tencent.tws.api"),
                    METHOD_GET_API_VERSION, apiName, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getApiVersion", e.getMessage());
        }
        // -1 means no answer at all; a bundle lacking EXTRA_API_VERSION_NUMBER yields 0 instead.
        long apiVersion = -1;
        if (bundle != null) {
            apiVersion = bundle.getLong(EXTRA_API_VERSION_NUMBER, 0);
        }
        return apiVersion;
    }

    /**
     * errorCode 0 with a response comes from the result broadcast; a non-zero code (for example -1
     * for an incompatible API) comes with a null response.
     */
    public interface HealthKitResponseListener {
        void onReceiveHealthKitResult(int errorCode, HealthKitResponse response);
    }
    /**
     * Runs on the TaskChannelManager thread with a connected proxy; a thrown RemoteException keeps
     * the task queued for a retry.
     */
    private interface Task {
        void send(IHealthKitService service) throws RemoteException;
    }

    /**
     * Step listeners keyed by the request id the service returned; each entry is removed after its
     * single response broadcast.
     */
    private static Map<Long,HealthKitResponseListener> mStepListenerMaps = Collections.synchronizedMap(new HashMap<Long, HealthKitResponseListener>());

    /**
     * Heart-rate listeners stay registered until a stop task clears the whole map; every
     * heart-rate broadcast goes to all of them.
     */
    private static Map<Long,HealthKitResponseListener> mHeartRateListenerMaps = Collections.synchronizedMap(new HashMap<Long, HealthKitResponseListener>());
    /**
     * 获取实例
     */
    public synchronized static HealthKitManager getInstance( Context context ) {
        if(context == null) {
            throw new NullPointerException("context is null");
        }
        
        if(context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }
        
        // The first successful call fixes the instance, so contexts passed later are ignored.
        if(mInstance == null) {
            mInstance = new HealthKitManager(context);
        }
        
        return mInstance;
    }

    /**
     * ctor
     * 
     * @param context
     */
    private HealthKitManager(final Context context) {
        // The singleton holds the application context rather than the caller's.
        mContext = context.getApplicationContext();
        mUiHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * 获取步数
     * 
     * @param start
     * @param end
     * @param listener
     */
    public void getPedometerHistory (final long start , final long end , HealthKitResponseListener listener) {

        //参数校验
        if(start < 0 || end < 0 || end < start) {
            // Rejected arguments show a toast and return without calling the listener; zero and
            // start == end pass, while start=5, end=3 is rejected.
            final String text = "startTime and endTime must > 0,and endTime must > startTime";
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
            return;
        }
        // The package name identifies the caller to the service.
        pushTaskChannelQueue(new PedometerTask(mContext.getPackageName(), start, end, listener), listener);
    }

    public void getPedometerPeriod (final int days , HealthKitResponseListener listener) {

        //参数校验
        if(days < 0) {
            // days == 0 passes; a negative value shows a toast and the listener is never called.
            final String text = "days must > 0";
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
            return;
        }
        pushTaskChannelQueue(new PedometerTask(mContext.getPackageName(), days, listener), listener);
    }

    public void startHeartRateBPM(HealthKitResponseListener listener) {
        pushTaskChannelQueue(new HeartRateTask(mContext.getPackageName(),true,listener),listener);
    }

    public void stopHeartRateBPM() {
        // Has no listener, so an incompatible API fails silently; the stop task clears every
        // heart-rate listener.
        pushTaskChannelQueue(new HeartRateTask(mContext.getPackageName(),false, null),null);
    }
    
    /**
     * Carries either a time range (history) or a day count (period); the constructor used sets
     * history, and the fields it does not use stay 0.
     */
    private static class PedometerTask implements Task {
        final String packageName;
        final long startTime;
        final long endTime;
        final int days;
        final boolean history;
        final HealthKitResponseListener listener;

        public PedometerTask(String packageName, long startTime, long endTime, HealthKitResponseListener listener) {
            this.packageName = packageName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.days = 0;
            this.history = true;
            this.listener = listener;
        }

        public PedometerTask(String packageName, int days, HealthKitResponseListener listener) {
            this.packageName = packageName;
            this.startTime = 0;
            this.endTime = 0;
            this.days = days;
            this.history = false;
            this.listener = listener;
        }

        @Override
        public void send(IHealthKitService service) throws RemoteException {
            RequestHealthResult result = null;
            if(history) {
                // Only the request id comes back here; the listener is stored under it so the
                // later response broadcast can find it. A null result leaves the listener
                // unregistered, so it is never called.
                result = service.getPedometerHistory(packageName, startTime, endTime);
                if (result != null) {
                    mStepListenerMaps.put(result.getReqId(), listener);
                    Log.v(TAG,"add HealthKitResponseListener  into mListenerMaps id : " + result.getReqId());
                } else {
                    Log.w(TAG,"add HealthKitResponseListener , but the result is null , do nothing!!!");
                }
            } else {
                // Same id registration as the history branch, for the day-count request.
                result = service.getPedometerPeriod(packageName,days);
                if (result != null) {
                    mStepListenerMaps.put(result.getReqId(), listener);
                } else {
                    Log.w(TAG, "add mStepListenerMaps , but the result is null , do nothing!!!");
                }
            }
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PedometerTask[");
            sb.append("packageName:").append(packageName);
            sb.append(", startTime:").append(startTime);
            sb.append(", endTime:").append(endTime);
            sb.append(", days:").append(days);
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * isStart chooses between starting the stream with a listener and stopping it with none.
     */
    private static class HeartRateTask implements Task { //心跳 task
        final String packageName;
        final boolean isStart ;
        final HealthKitResponseListener listener;

        public HeartRateTask(String packageName, boolean isStart,HealthKitResponseListener listener) {
            this.packageName = packageName;
            this.isStart = isStart;
            this.listener = listener;
        }

        @Override
        public void send(IHealthKitService service) throws RemoteException {
            if(isStart) {
                RequestHealthResult result = null;
                result = service.startHeartRateBPM(packageName);
                // Only resultCode 0 registers the listener. Otherwise the listener is called at
                // once with a null response and the service's code, or with
                // FAIL_WRONG_CANT_START_HEARTRATE (-8) when no result came back.
                if (result != null && result.resultCode == 0) {
                    mHeartRateListenerMaps.put(result.reqId, listener);
                    Log.v(TAG,"add HealthKitResponseListener  into mListenerMaps id : " + result.getReqId());
                } else if (listener != null) {
                    listener.onReceiveHealthKitResult(
                            result != null ? result.resultCode : RequestHealthResult.FAIL_WRONG_CANT_START_HEARTRATE, null);
                }
            } else {
                service.stopHeartRateBPM(packageName);
                // Runs only after the stop call returns; if that call throws, the map stays intact
                // and the task is retried.
                mHeartRateListenerMaps.clear();
            }
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("HeartRateTask[");
            sb.append("packageName:").append(packageName);
            sb.append(", isStart:").append(isStart);
            sb.append("]");
            return sb.toString();
        }
    }

    private void pushTaskChannelQueue(Task task , HealthKitResponseListener listener) {
        // The version is checked on every request, so each call costs a provider round trip; the
        // listener gets -1, the same value as RequestHealthResult.FAIL_API_NO_COMPATIBLE.
        if (!isApiCompatible()) {
            if (listener != null) {
                listener.onReceiveHealthKitResult(-1, null);
            }
            return;
        }
        synchronized (sLock) {
            if (sTaskChannelManager == null) {
                sTaskChannelManager = new TaskChannelManager(mContext.getApplicationContext());
            }
        }

        // Only posts a message; binding and sending happen on the worker thread, so this returns
        // at once.
        sTaskChannelManager.queueTask(task);
    }

    /**
     * Records and their queues are touched only on mHandlerThread. The ServiceConnection callbacks
     * arrive elsewhere and only post messages, which keeps record state on one thread.
     */
    private static class TaskChannelManager implements Handler.Callback, ServiceConnection{
        private static final int MSG_QUEUE_TASK = 0;
        private static final int MSG_SERVICE_CONNECTED = 1;
        private static final int MSG_SERVICE_DISCONNECTED = 2;
        private static final int MSG_RETRY_LISTENER_QUEUE = 3;


        private static final String KEY_BINDER = "binder";

        private final Context mContext;
        private final HandlerThread mHandlerThread;
        private final Handler mHandler;
        private final Map<ComponentName, ListenerServiceRecord> mRecordMap =
                new HashMap<ComponentName, ListenerServiceRecord>();
        /**
         * Prevents registering mHealthKitReceive twice; it is read and written only inside the two
         * synchronized methods.
         */
        private boolean mReceiverRegistered = false;

        public TaskChannelManager(Context context) {
            mContext = context;
            mHandlerThread = new HandlerThread("HealthKitManager");
            mHandlerThread.start();
            // Passing this as the Callback routes every posted message to handleMessage on the
            // worker thread.
            mHandler = new Handler(mHandlerThread.getLooper(), this);
        }

        /**
         * 队列化任务
         * @param task
         */
        public void queueTask(Task task) {
            mHandler.obtainMessage(MSG_QUEUE_TASK, task).sendToTarget();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUEUE_TASK: //加入队列任务
                    handleQueueTask((Task) msg.obj);
                    return true;
                case MSG_SERVICE_CONNECTED: //链接服务
                    ServiceConnectedEvent event = (ServiceConnectedEvent) msg.obj;
                    handleServiceConnected(event.componentName, event.iBinder);
                    return true;
                case MSG_SERVICE_DISCONNECTED: //服务断开
                    handleServiceDisconnected((ComponentName) msg.obj);
                    return true;
                case MSG_RETRY_LISTENER_QUEUE:
                    handleRetryListenerQueue((ComponentName) msg.obj);
                    return true;
            }
            return false;
        }

        private void handleQueueTask(Task task) {
            //更新所有的componentName
            updateListenerMap();
            // Each resolved service gets the same task object in its own queue. With no matching
            // service the map is empty, the task is dropped and its listener is never called.
            for (ListenerServiceRecord record : mRecordMap.values()) {
                record.taskQueue.add(task);
                processListenerQueue(record);
            }
        }

        private void handleServiceConnected(ComponentName componentName,
                                            IBinder iBinder) {
            // Callbacks for components no longer in mRecordMap are ignored.
            ListenerServiceRecord record = mRecordMap.get(componentName);
            if (record != null) {
                record.service = IHealthKitService.Stub.asInterface(iBinder);
                // Reset so that a later failure starts the backoff again at 1 s.
                record.retryCount = 0;
                processListenerQueue(record);
            }
        }

        private void handleServiceDisconnected(ComponentName componentName) {
            ListenerServiceRecord record = mRecordMap.get(componentName);
            if (record != null) {
                // Drops the proxy and the binding, so the next queued task triggers a fresh bind.
                ensureServiceUnbound(record);
            }
        }

        private void handleRetryListenerQueue(ComponentName componentName) {
            // The record may have been removed by updateListenerMap since this retry was
            // scheduled.
            ListenerServiceRecord record = mRecordMap.get(componentName);
            if (record != null) {
                processListenerQueue(record);
            }
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "Connected to service " + componentName);
            mHandler.obtainMessage(
                    MSG_SERVICE_CONNECTED, new ServiceConnectedEvent(componentName, iBinder)).sendToTarget();
            // The receiver is registered once a service connects, so response broadcasts are
            // listened for only while a connection exists.
            registerHealthKitReceive();
        }

        //获取componentName
        private void updateListenerMap() {
            // Find the set of valid ComponentName's that we want to connect to.
            List<ResolveInfo> resolveInfos =
                    mContext.getPackageManager().queryIntentServices(
                            new Intent().setAction(HEALTHKIT_SERVICE_ACTION),
                            PackageManager.GET_SERVICES);
            // Holds the components found in this scan; records whose component is absent from it
            // are removed below.
            Set<ComponentName> componentNames = new HashSet<ComponentName>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                ComponentName componentName =
                        new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
                // If we explictly disallow support, ignore this.
                if (resolveInfo.serviceInfo.permission != null) {
                    Log.w(TAG, "Permission present on component " + componentName
                            + ", not adding listener record.");
                    continue;
                }
                componentNames.add(componentName);
            }

            // Add any new components.
            for (ComponentName componentName : componentNames) {
                if (!mRecordMap.containsKey(componentName)) {
                    Log.d(TAG, "Adding listener record for " + componentName);
                    mRecordMap.put(componentName, new ListenerServiceRecord(componentName));
                }
            }

            // Remove any deleted components.
            Iterator<Map.Entry<ComponentName, ListenerServiceRecord>> recordIterator =
                    mRecordMap.entrySet().iterator();
            // Iterator.remove allows entries to be dropped during the walk; each removed service
            // is unbound first.
            while (recordIterator.hasNext()) {
                Map.Entry<ComponentName, ListenerServiceRecord> entry = recordIterator.next();
                if (!componentNames.contains(entry.getKey())) {
                    Log.d(TAG, "Removing listener record for " + entry.getKey());
                    ensureServiceUnbound(entry.getValue());
                    recordIterator.remove();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "Disconnected from service " + componentName);
            mHandler.obtainMessage(MSG_SERVICE_DISCONNECTED, componentName).sendToTarget();
            // Broadcasts sent while disconnected reach no listener; registration resumes on the
            // next onServiceConnected.
            unRegisterHealthKitReceive();
        }

        private boolean ensureServiceBound(ListenerServiceRecord record) {
            if (!record.bound) {
                Intent intent = new Intent(HEALTHKIT_SERVICE_ACTION).setComponent(record.componentName);
                // true only means the bind was accepted; record.service stays null until
                // handleServiceConnected runs, which is why processListenerQueue checks both.
                record.bound = mContext.bindService(intent, this, LBS_SERVICE_BIND_FLAGS);
                if (record.bound) {
                    record.retryCount = 0;
                } else {
                    Log.w(TAG, "Unable to bind to listener " + record.componentName);
                    mContext.unbindService(this);
                }
            }

            return record.bound;
        }

        private void ensureServiceUnbound(ListenerServiceRecord record) {
            if (record.bound) {
                mContext.unbindService(this);
                unRegisterHealthKitReceive();
                record.bound = false;
            }
            // Cleared even when the record was never bound.
            record.service = null;
        }

        private void scheduleListenerRetry(ListenerServiceRecord record) {
            // Check if a listener is already scheduled.
            if (mHandler.hasMessages(MSG_RETRY_LISTENER_QUEUE, record.componentName)) {
                return;
            }

            // After six failed attempts retryCount becomes 7 > 6, so the queue is cleared and the
            // dropped tasks' listeners are never called.
            record.retryCount++;
            if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
                Log.w(TAG, String.format("Giving up on delivering %s tasks to %s after %s retries",
                        record.taskQueue.size(), record.componentName, record.retryCount));
                record.taskQueue.clear();
                return;
            }

            // Schedule retry after time in exponentially increasing intervals.
            int delayMs = TASK_CHANNEL_RETRY_BASE_INTERVAL_MS * (1 << (record.retryCount - 1));
            // retryCount 1 gives 1000 ms, 3 gives 1000 * 4 = 4000 ms, and 6 gives 32000 ms.
            Log.d(TAG, "Scheduling retry for " + delayMs + " ms");
            Message msg = mHandler.obtainMessage(MSG_RETRY_LISTENER_QUEUE, record.componentName);
            mHandler.sendMessageDelayed(msg, delayMs);
        }

        private void processListenerQueue(ListenerServiceRecord record) {
            Log.d(TAG, "Processing component " + record.componentName +
                    ", " + record.taskQueue.size() + " queued tasks");
            if (record.taskQueue.isEmpty()) {
                return;
            }

            // Not connected yet: schedule a retry; handleServiceConnected also drains the queue as
            // soon as the binder arrives.
            if (!ensureServiceBound(record) || record.service == null) {
                scheduleListenerRetry(record);
                return;
            }

            while (true) {
                // Peek first and remove only after send returns, so a failed task stays at the
                // head and order is kept on retry.
                Task task = record.taskQueue.peek();
                if (task == null) {
                    break;
                }

                try {
                    Log.d(TAG, "Sending task " + task);
                    task.send(record.service);
                    record.taskQueue.remove();
                } catch (DeadObjectException e) {
                    Log.d(TAG, "Remote service has died: " + record.componentName);
                    break;
                } catch (RemoteException e) {
                    Log.w(TAG, "RemoteException communicating with " + record.componentName, e);
                    break;
                }
            }

            // Any task left after a failure goes through the backoff path.
            if (!record.taskQueue.isEmpty()) {
                scheduleListenerRetry(record);
            }
        }

        /**
         * Per-service state: whether the bind was accepted, the proxy once connected, the FIFO of
         * unsent tasks and the current retry count.
         */
        private static class ListenerServiceRecord {
            public final ComponentName componentName;
            public boolean bound = false;
            public IHealthKitService service;
            public LinkedList<Task> taskQueue = new LinkedList<Task>();
            public int retryCount = 0;

            public ListenerServiceRecord(ComponentName componentName) {
                this.componentName = componentName;
            }
        }

        /**
         * Carries both onServiceConnected arguments in a single Message.obj.
         */
        private static class ServiceConnectedEvent {
            final ComponentName componentName;
            final IBinder iBinder;

            public ServiceConnectedEvent(ComponentName componentName, IBinder iBinder) {
                this.componentName = componentName;
                this.iBinder = iBinder;
            }
        }

        private synchronized void registerHealthKitReceive() {
            if (mReceiverRegistered) {
                return;
            }
            // 注册健康数据响应广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("Action.response.healthkit");
            // Only senders holding BroadcastDef.TWS_BROADCAST_PERMISSION can deliver; with a null
            // handler onReceive runs on the main thread, so listeners are called there.
            mContext.registerReceiver(mHealthKitReceive, intentFilter, BroadcastDef.TWS_BROADCAST_PERMISSION, null);
            mReceiverRegistered = true;
        }

        private synchronized void unRegisterHealthKitReceive() {
            if (!mReceiverRegistered) {
                return;
            }
            mContext.unregisterReceiver(mHealthKitReceive);
            mReceiverRegistered = false;
        }

        BroadcastReceiver mHealthKitReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equalsIgnoreCase("Action.response.healthkit")) {
                    // reqId -4 (REQID_HEART_RATE_BROADCAST) marks the heart-rate stream; any other
                    // id is looked up among step requests.
                    HealthKitResponse response = intent.getParcelableExtra("healthKitResponse");
                    long reqId = response.getReqId();
                    //心跳广播
                    if(reqId == HealthKitResponse.REQID_HEART_RATE_BROADCAST) {
                        HealthKitResponseListener listener;
                        // Iterating a synchronizedMap needs the map's own lock, which also keeps
                        // puts and clear out during the loop.
                        synchronized (mHeartRateListenerMaps) {
                            for(Map.Entry<Long , HealthKitResponseListener> entryListener : mHeartRateListenerMaps.entrySet()) {
                                listener = entryListener.getValue();
                                if(listener != null) {
                                    listener.onReceiveHealthKitResult(0, response);
                                }
                            }
                        }
                    }else {
                        // One-shot: the listener is called with code 0 and then removed; ids with
                        // no stored listener are ignored.
                        HealthKitResponseListener listener = mStepListenerMaps.get(reqId);
                        if (listener != null) {
                            listener.onReceiveHealthKitResult(0, response);
                            mStepListenerMaps.remove(Long.valueOf(reqId));
                            Log.v(TAG, "remove HealthKitResponseListener from mListenerMaps id : " + reqId);
                        }
                    }
                }
            }
        };

    }
}
