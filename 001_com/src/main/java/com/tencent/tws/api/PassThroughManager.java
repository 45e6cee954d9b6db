/*
 * Sends data from this app to another package and hands incoming data to listeners, all through a
 * remote pass-through service found by its intent action. Each public call wraps its request in a
 * Task and passes it to a lazily created TaskChannelManager, which posts it to its own handler
 * thread. There the task joins a queue kept for every matching service component, the component is
 * bound, and queued tasks are sent in order once its binder arrives, retried with exponential
 * backoff on failure. When a component connects, two broadcast receivers are registered. One
 * matches send results to listeners by request id, and the other passes received data to every
 * string listener and to the single byte-array listener, all of which are held in static fields.
 */
package com.tencent.tws.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * PassThroughManager.java
 * 透传数据功能提供类
 * 该类提供了如下功能：
 * 1)    发送字符串文本格式的数据
 * 2)    接收字符串文本格式的数据
 * 3)    发送Buf格式的数据
 * 4)    接收Buf格式的数据
 */
public class PassThroughManager {
    private static final String TAG = "PassThroughManager";

    /**
     * Used twice: to discover the services that handle pass-through, and as the action of the
     * intent that binds to each one.
     */
    public static final String PASSTHROUGH_SERVICE_ACTION =
            "com.tencent.tws.commonbusiness.PassThroughService";

    /**
     * BIND_AUTO_CREATE makes the bound service be created if it is not already running.
     */
    private static final int PASSTHROUGH_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;

    /**
     * Retry delay is this base shifted left by retryCount - 1, so retries 1 to 6 wait 1000, 2000,
     * 4000, 8000, 16000 and 32000 ms, and the seventh attempt to schedule one clears the queue
     * instead.
     */
    private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;
    private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;

    // Every registered listener hears the received data, so one part of an app (such as
    // WeatherPullTransferManager) does not replace another's listener.
    static final List<PassThroughReceiveDataListener> mReceiveDataListeners =
            new CopyOnWriteArrayList<PassThroughReceiveDataListener>();
    /**
     * Only one byte-array listener exists at a time; each call to regByteArrayRecver replaces it.
     */
    static PassThroughReceiveByteArrayListener mReceiveByteArrayListener = null;

    /**
     * Maps a request id returned by the service's sendData to the listener waiting for that send's
     * result. It is filled on the handler thread and read in the result receiver, so every access
     * synchronizes on the map itself.
     */
    private static Map<Long, PassThroughSendDataResultListener> mSendDataListenerMaps
            = new HashMap<Long, PassThroughSendDataResultListener>();

    /**
     * The receive broadcast calls back with errCode 0, and data is null when the payload is
     * missing or empty. A failed registration with the service calls back with errCode 4 and null
     * data.
     */
    public interface PassThroughReceiveDataListener {
        /**
         * 当接收透传信息时，该方法会被触发，并将收到的信息通过data回传给调用者
         */
        void onReceivePassThroughResult(int errCode, String data);
    }

    public interface PassThroughReceiveByteArrayListener {
        /**
         * 当接收透传信息时，该方法会被触发，并将收到的信息通过data回传给调用者
         */
        void onReceivePassThroughResult(int errCode, byte[] data);
    }

    /**
     * errCode is 2 when the service rejects the send by returning a non-positive request id;
     * otherwise it is the code carried by the result broadcast.
     */
    public interface PassThroughSendDataResultListener {
        /**
         * 当触发发送透传信息后，结果被返回后，该方法会被触发，并将发送结果表示通过errCode回传给调用者
         */
        void onReceiveSendDataResult(int errCode);
    }

    //=============================================================================
    private static PassThroughManager mInstance = null;

    /**
     * Synchronized lazy singleton. Only the first call's context is used, and later contexts are
     * ignored apart from the null checks, which throw NullPointerException.
     */
    public static synchronized PassThroughManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }

        if (mInstance == null) {
            mInstance = new PassThroughManager(context);
        }
        return mInstance;
    }


    private final Context mContext;

    private PassThroughManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // component context.
        mContext = context.getApplicationContext();
        mUiHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * Returns at once; the send happens later on the task thread, and the listener is called when
     * the outcome is known. The sender is always recorded as this app's own package.
     */
    public void sendData(byte[] data, String targetPkgName, PassThroughSendDataResultListener listener) {
        pushTaskChannelQueue(new SendDataTask(mContext.getPackageName(), data, targetPkgName, listener));
    }

    public void sendData(String data, String targetPkgName, PassThroughSendDataResultListener listener) {
        // Encodes with the platform default charset; a null string throws NullPointerException
        // here, before anything is queued.
        sendData(data.getBytes(), targetPkgName, listener);
    }

    private static class SendDataTask implements Task {
        final String packageName;

        final byte[] oData;
        final String strTargetPkgName;
        final PassThroughSendDataResultListener listener;

        public SendDataTask(String packageName, byte[] data, String targetPkgName,
                PassThroughSendDataResultListener listener) {
            this.packageName = packageName;
            this.oData = data;
            this.strTargetPkgName = targetPkgName;
            this.listener = listener;
        }

		@Override
		public void send(IPassThroughService service) throws RemoteException {
			// A positive id means the service accepted the data, so the listener is parked under
			// that id until the result broadcast arrives. A null listener is stored too and is
			// skipped later by the receiver's null check. If this call throws, the task stays
			// queued and the whole send is repeated on retry.
			long requestId = service.sendData(this.packageName, this.oData, this.strTargetPkgName);
			if (requestId > 0) {
				synchronized (mSendDataListenerMaps) {
					mSendDataListenerMaps.put(requestId, this.listener);
					Log.v(TAG, "add PassThroughSendDataResultListener into mSendDataListenerMaps, request id : " + requestId);
				}
			} else {
				if (this.listener != null) {
					this.listener.onReceiveSendDataResult(2);
				}
			}
		}

        /**
         * Logs only the package name, so task logging never prints the payload.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SendDataTask[");
            sb.append("packageName:").append(this.packageName);
            sb.append("]");
            return sb.toString();
        }
    }

    private static class ReceiveDataTask implements Task {
      final String packageName;

      public ReceiveDataTask(String packgeName) {
        this.packageName = packgeName;
      }

      @Override
      public void send(IPassThroughService service) throws RemoteException {
        // Runs on the task thread, so the error callbacks below are made on that thread rather
        // than on the main thread.
        boolean result = service.regDataRecver(packageName);
        if (!result) {
            for (PassThroughReceiveDataListener listener : mReceiveDataListeners) {
                listener.onReceivePassThroughResult(4, null);
            }
            if(mReceiveByteArrayListener != null) {
                mReceiveByteArrayListener.onReceivePassThroughResult(4, null);
            }
        }
      }

      @Override
      public String toString() {
        final StringBuilder sb = new StringBuilder("ReceiveDataTask[");
        sb.append("packageName:").append(this.packageName);
        sb.append("]");
        return sb.toString();
      }
    }

    private static class CancelReceiveDataTask implements Task {
      final String packageName;

      public CancelReceiveDataTask(String packageName) {
        this.packageName = packageName;
      }

      @Override
      public void send(IPassThroughService service) throws RemoteException {
        // The result of the unregister call is ignored; only a RemoteException makes the task be
        // retried.
        service.unRegDataRecver(packageName);
      }
      @Override
      public String toString() {
        final StringBuilder sb = new StringBuilder("CancelReceiveDataTask[");
        sb.append("packageName:").append(this.packageName);
        sb.append("]");
        return sb.toString();
      }

    }

    /**
     * Duplicate listeners are not added twice, and a null listener is ignored, but every call
     * still queues a fresh registration of this package with the service.
     */
    public void regDataRecver(PassThroughReceiveDataListener listener) {
        if (listener != null && !mReceiveDataListeners.contains(listener)) {
            mReceiveDataListeners.add(listener);
        }
        pushTaskChannelQueue(new ReceiveDataTask(mContext.getPackageName()));
    }

    /**
     *
     * 注册方法
     *
     * 方法参数listener（类型为PassThroughReceiveByteArrayListener）：回调接口，定义参见类的定义
     *
     */
    public void regByteArrayRecver(PassThroughReceiveByteArrayListener listener) {
        mReceiveByteArrayListener = listener;
        pushTaskChannelQueue(new ReceiveDataTask(mContext.getPackageName()));
    }

    /**
     * Drops every string listener and the byte-array listener, then asks the service to stop
     * delivering to this package.
     */
    public void unRegDataRecver() {
        mReceiveDataListeners.clear();
        mReceiveByteArrayListener = null;
        pushTaskChannelQueue(new CancelReceiveDataTask(mContext.getPackageName()));
    }

    /**
     * Removes one listener; the package stops receiving only when no listener is left.
     */
    public void unRegDataRecver(PassThroughReceiveDataListener listener) {
        // Removing an absent listener changes nothing, but the cancel is still queued if no
        // listener of either kind is registered.
        mReceiveDataListeners.remove(listener);
        if (mReceiveDataListeners.isEmpty() && mReceiveByteArrayListener == null) {
            pushTaskChannelQueue(new CancelReceiveDataTask(mContext.getPackageName()));
        }
    }

    //=============================================================================

    private static final Object sLock = new Object();
    private static TaskChannelManager sTaskChannelManager;

    /**
     * The manager is created once under sLock; queueTask runs outside the lock because the field
     * is never reset after it is set.
     */
    private void pushTaskChannelQueue(Task task) {
        synchronized (sLock) {
          if (sTaskChannelManager == null) {
            sTaskChannelManager = new TaskChannelManager(mContext.getApplicationContext());
          }
        }
        sTaskChannelManager.queueTask(task);
    }

    /**
     * A task counts as delivered only when send returns normally; a RemoteException leaves it at
     * the head of its queue for a retry.
     */
    private interface Task {
      public void send(IPassThroughService service) throws RemoteException;
    }

    /**
     * All record state is touched only on the handler thread; the binder callbacks re-post their
     * events as messages instead of handling them directly.
     */
    private static class TaskChannelManager implements Handler.Callback, ServiceConnection {
        private static final int MSG_QUEUE_TASK = 0;
        private static final int MSG_SERVICE_CONNECTED = 1;
        private static final int MSG_SERVICE_DISCONNECTED = 2;
        private static final int MSG_RETRY_LISTENER_QUEUE = 3;

        private static final String KEY_BINDER = "binder";

        private final Context mContext;
        private final HandlerThread mHandlerThread;
        private final Handler mHandler;

        /**
         * One record per resolved service component; read and changed only on the handler thread.
         */
        private final Map<ComponentName, ListenerServiceRecord> mRecordMap = new HashMap<ComponentName, ListenerServiceRecord>();

        private static class ListenerServiceRecord {
          public final ComponentName componentName;
          /**
           * bound means bindService returned true, while service stays null until
           * onServiceConnected delivers the binder, so both must hold before tasks are sent.
           */
          public boolean bound = false;
          public IPassThroughService service;
          public LinkedList<Task> taskQueue = new LinkedList<Task>();
          public int retryCount = 0;

          public ListenerServiceRecord(ComponentName componentName) {
            this.componentName = componentName;
          }
        }

        /**
         * Bundles the component and binder into the single msg.obj of a connect message.
         */
        private static class ServiceConnectedEvent {
          final ComponentName componentName;
          final IBinder iBinder;

          public ServiceConnectedEvent(ComponentName componentName, IBinder iBinder) {
            this.componentName = componentName;
            this.iBinder = iBinder;
          }
        }

        public TaskChannelManager(Context context) {
          mContext = context;
          mHandlerThread = new HandlerThread("HealthKitManager");
          // The thread must be started before its looper can be read to build the handler.
          mHandlerThread.start();
          mHandler = new Handler(mHandlerThread.getLooper(), this);
        }

        public void queueTask(Task task) {
          // Messages are handled in FIFO order on the handler thread, so tasks keep the order in
          // which the public methods queued them.
          mHandler.obtainMessage(MSG_QUEUE_TASK, task).sendToTarget();
        }

        @Override
        public boolean handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_QUEUE_TASK:
              handleQueueTask((Task) msg.obj);
              return true;
            case MSG_SERVICE_CONNECTED:
              final ServiceConnectedEvent event = (ServiceConnectedEvent) msg.obj;
              handleServiceConnected(event.componentName, event.iBinder);
              return true;
            case MSG_SERVICE_DISCONNECTED:
              handleServiceDisconnected((ComponentName) msg.obj);
              return true;
            case MSG_RETRY_LISTENER_QUEUE:
              handleRetryListenerQueue((ComponentName) msg.obj);
              return true;
          }
          // Returning false for an unknown code leaves the message unhandled.
          return false;
        }

        /**
         * The component list is refreshed first, and the same task object is added to every
         * record's queue, so with two matching services each receives it once. If no service
         * matches, the task is dropped.
         */
        private void handleQueueTask(Task task) {
          updateListenerMap();
          for (ListenerServiceRecord record : mRecordMap.values()) {
            record.taskQueue.add(task);
            processListenerQueue(record);
          }
        }

        private void handleServiceConnected(ComponentName componentName, IBinder iBinder) {
          final ListenerServiceRecord record = mRecordMap.get(componentName);
          if (record != null) {
            record.service = IPassThroughService.Stub.asInterface(iBinder);
            record.retryCount = 0;
            processListenerQueue(record);
			// The receivers are registered on each connect, after the queue has been drained.
			regToRecvSendDataResult();
            regDataReceiver();
          }
        }

        private void handleServiceDisconnected(ComponentName componentName) {
          final ListenerServiceRecord record = mRecordMap.get(componentName);
          if (record != null) {
            // The queue is kept; the next queued task or retry binds again.
            ensureServiceUnbound(record);
			unRegToRecvSendDataResult();
            unRegDataReceiver();
          }
        }

        private void handleRetryListenerQueue(ComponentName componentName) {
          final ListenerServiceRecord record = mRecordMap.get(componentName);
          if (record != null) {
            processListenerQueue(record);
          }
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
          Log.d(TAG, "Connected to service " + componentName);
          mHandler.obtainMessage(MSG_SERVICE_CONNECTED, new ServiceConnectedEvent(componentName, iBinder)).sendToTarget();
        }

        /**
         * The flag value 4 is passed to queryIntentServices as it stands. Components that declare
         * a permission get no record. Records whose component no longer resolves are unbound and
         * removed together with any queued tasks.
         */
        private void updateListenerMap() {
          final List<ResolveInfo> resolveInfos = mContext.getPackageManager()
              .queryIntentServices(new Intent().setAction(PASSTHROUGH_SERVICE_ACTION), 4);
          final Set<ComponentName> enabledComponents = new HashSet<ComponentName>();

          // Add/update enabled listener records
          for (ResolveInfo resolveInfo : resolveInfos) {
            final ComponentName componentName = new ComponentName(resolveInfo.serviceInfo.packageName,
                resolveInfo.serviceInfo.name);
			if (resolveInfo.serviceInfo.permission != null) {
              Log.w(TAG, "Permission present on component " + componentName + ", not adding listener record.");
              continue;
            }
            enabledComponents.add(componentName);

            if (!mRecordMap.containsKey(componentName)) {
              Log.d(TAG, "Adding listener record for " + componentName);
              mRecordMap.put(componentName, new ListenerServiceRecord(componentName));
            }
          }

          // Remove records of components that are no longer available
          final Iterator<Map.Entry<ComponentName, ListenerServiceRecord>> it = mRecordMap.entrySet().iterator();
          while (it.hasNext()) {
            final Map.Entry<ComponentName, ListenerServiceRecord> entry = it.next();
            if (!enabledComponents.contains(entry.getKey())) {
              Log.d(TAG, "Removing listener record for " + entry.getKey());
              ensureServiceUnbound(entry.getValue());
              it.remove();
            }
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
          Log.d(TAG, "Disconnected from service " + componentName);
          mHandler.obtainMessage(MSG_SERVICE_DISCONNECTED, componentName).sendToTarget();
        }

        /**
         * Returns true for an already bound record even when its binder has not arrived yet. A
         * successful bind resets retryCount, and a failed one calls unbindService on this
         * connection.
         */
        private boolean ensureServiceBound(ListenerServiceRecord record) {
          if (record.bound) {
            return true;
          }

          final Intent intent = new Intent(PASSTHROUGH_SERVICE_ACTION).setComponent(record.componentName);
          record.bound = mContext.bindService(intent, this, PASSTHROUGH_SERVICE_BIND_FLAGS);
          if (record.bound) {
            record.retryCount = 0;
          } else {
            Log.w(TAG, "Unable to bind to listener " + record.componentName);
            mContext.unbindService(this);
          }
          return record.bound;
        }

        private void ensureServiceUnbound(ListenerServiceRecord record) {
          if (record.bound) {
            // Every record binds with this same connection object, so the unbind is made against
            // it.
            mContext.unbindService(this);
            record.bound = false;
          }
          record.service = null;
        }

        /**
         * If a retry for this component is already pending, nothing is counted or scheduled.
         * Example: retryCount going from 2 to 3 gives 1000 * (1 << 2) = 4000 ms. The count is
         * reset only by a successful bind or a connection.
         */
        private void scheduleListenerRetry(ListenerServiceRecord record) {
          if (mHandler.hasMessages(MSG_RETRY_LISTENER_QUEUE, record.componentName)) {
            return;
          }

          record.retryCount += 1;
          if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
            Log.w(TAG, "Giving up on delivering " + record.taskQueue.size() + " tasks to " + record.componentName + " after " + record.retryCount + " retries");
            record.taskQueue.clear();
            return;
          }

          // Exponential backoff
          final int delayMillis = TASK_CHANNEL_RETRY_BASE_INTERVAL_MS * (1 << (record.retryCount - 1));
          Log.d(TAG, "Scheduling retry for " + delayMillis + " ms");
          final Message msg = mHandler.obtainMessage(MSG_RETRY_LISTENER_QUEUE, record.componentName);
          mHandler.sendMessageDelayed(msg, delayMillis);
        }

        private void processListenerQueue(ListenerServiceRecord record) {
          Log.d(TAG, "Processing component " + record.componentName + ", " + record.taskQueue.size() + " queued tasks");
          if (record.taskQueue.isEmpty()) {
            return;
          }
          // A bind that succeeded but has not connected yet also waits for a retry; the connect
          // handler itself drains the queue when the binder arrives.
          if (!ensureServiceBound(record) || record.service == null) {
            scheduleListenerRetry(record);
            return;
          }

          for (;;) {
            // Peek, then remove only after send returns, so a task that throws stays first and is
            // sent again in order.
            final Task task = record.taskQueue.peek();
            if (task == null) {
              break;
            }
            try {
              Log.d(TAG, "Sending task " + task);
              task.send(record.service);
              record.taskQueue.remove();
            } catch (DeadObjectException e) {
              // Remote service connection has died; a retry is scheduled below.
              Log.d(TAG, "Remote service has died: " + record.componentName);
              // Both exception paths stop the loop and leave the remaining tasks for the retry
              // scheduled below.
              break;
            } catch (RemoteException e) {
              // Unable to communicate with remote service. Wait a bit before retrying.
              Log.w(TAG, "RemoteException communicating with " + record.componentName, e);
              break;
            }
          }
          // Tasks left over after an exception get a backed-off retry.
          if (!record.taskQueue.isEmpty()) {
            scheduleListenerRetry(record);
          }
        }

        /**
         * Registered with a null scheduler, so onReceive runs on the main thread. The "Data" extra
         * is decoded as UTF-8 for string listeners, while the byte-array listener gets the raw
         * array, which may be null or empty.
         */
        private BroadcastReceiver mReceiveDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String strData = null;
                byte[] data = intent.getByteArrayExtra("Data");
                if( data != null && data.length > 0 ){
                    try {
                        strData = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Falls back to the platform default charset if UTF-8 is reported as
                        // unsupported.
                        strData = new String(data);
                    }
                }
                for (PassThroughReceiveDataListener listener : mReceiveDataListeners) {
                    listener.onReceivePassThroughResult(0, strData);
                }
                if( mReceiveByteArrayListener != null ){
                    mReceiveByteArrayListener.onReceivePassThroughResult(0, data);
                }
            }
        };

        private void regDataReceiver(){
            IntentFilter oFilter = new IntentFilter("Action.Tws.PassThroughData.Recv");
            // Passing a broadcast permission means only senders holding
            // BroadcastDef.TWS_BROADCAST_PERMISSION can reach this receiver.
            mContext.registerReceiver(mReceiveDataReceiver, oFilter, BroadcastDef.TWS_BROADCAST_PERMISSION, null);
        }

        private void unRegDataReceiver(){
            mContext.unregisterReceiver(mReceiveDataReceiver);
        }

        //sendData Result
        private BroadcastReceiver mSendDataResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each request id resolves once: the listener is called and then removed, and ids
                // with no listener are ignored. The callback runs while holding the map's lock.
                synchronized (mSendDataListenerMaps) {
                    PassThroughDataResultInfo oResult = intent.getParcelableExtra("Result");
                    long requestId = oResult.reqIdRespondTo();
                    PassThroughSendDataResultListener listener =
                            mSendDataListenerMaps.get(requestId);
                    if (listener != null) {
                        listener.onReceiveSendDataResult(oResult.errCode());
                        mSendDataListenerMaps.remove(requestId);
                        Log.v(TAG,
                                "remove PassThroughSendDataResultListener from mSendDataListenerMaps, request id : " + requestId);
                    }
                }
            }
        };

        /**
         * Uses the same permission rule as the data receiver, but listens for the send-result
         * action.
         */
        private void regToRecvSendDataResult(){
            IntentFilter oFilter = new IntentFilter("Action.Tws.PassThroughData.SendResult");
            mContext.registerReceiver(mSendDataResultReceiver, oFilter, BroadcastDef.TWS_BROADCAST_PERMISSION, null);
        }

        private void unRegToRecvSendDataResult(){
            mContext.unregisterReceiver(mSendDataResultReceiver);
        }

    }

    private boolean isApiCompatible() {
      // Compares the version reported by ApiVersionManager with a local version of 1, and returns
      // true when the reported version is at least 1.
      final long dmApiVersion = ApiVersionManager.getApiVersion("tws_passthrough_api", mContext);
      final long localApiVersion = 1L;

      Log.v(TAG, "dmApiVersion = " + dmApiVersion + " , localApiVersion = " + localApiVersion);

      return dmApiVersion >= localApiVersion;
    }

    private Handler mUiHandler;
}
