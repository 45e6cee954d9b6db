/*
 * Owns the pressure sensor and fans its readings out to registered listeners on one background
 * handler thread. startListening registers a one-shot listener, which gets a single reading and is
 * then dropped. startSerialListenning registers a serial listener that stays until
 * stopSerialListenning is called with the id it returned. Both register the sensor if needed and
 * queue a MSG_QUEUE_EN message. For each reading, BerometerSensor calls notifyAllTask, which
 * queues MSG_QUEUE_TRAVESAL. handleMessage then notifies every task, clears the one-shot set and
 * starts a MSG_QUEUE_CLEAR check that unregisters the sensor once both collections are empty.
 * State is static and shared, and sLock guards the id counter and the registered flag.
 */
package com.tencent.tws.api;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
* 气压计管理类
* 功能：对气压计事件进行管理和分发，管理气压计调度优化
*/
public class BerometerManager implements Handler.Callback, BerometerSensor.ContinueNotifylisterner {
	private static final String TAG = "BerometerManager";

	private final Context mContext;
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static BerometerManager mInstance;

	//注册/注销气压计监听的锁
	private static final Object sLock = new Object();

	//连续气压事件的id种子
	private static long seeds = 0L;
	
	//单次请求的集合
	private static CopyOnWriteArraySet<Task> BerometerListenerMaps = new CopyOnWriteArraySet<Task>();
	//连续气压计请求的集合
	private static ConcurrentHashMap<Long, Task> BerometerListenerMaps1 = new ConcurrentHashMap<Long, Task>();
	
	//气压计服务
	public static final String Berometer_SERVICE_ACTION = "com.tencent.tws.watchside.BerometerService";
	//气压计相关
	private static SensorManager sm;
	/**
	 * Created once in the constructor and registered with or unregistered from sm by
	 * doServiceStartCheck and doServiceClose.
	 */
	private static BerometerSensor mSensor;

	//气压计服务相关
	private final HandlerThread mHandlerThread;
	/**
	 * Bound to mHandlerThread's looper, so all queue changes, notifications and cleanup checks run
	 * in handleMessage on that one thread, in the order they were posted.
	 */
	private final Handler mHandler;
	private static final int MSG_QUEUE_EN = 0; //事件入队
	private static final int MSG_QUEUE_OUT = 1; //事件出队
	private static final int MSG_QUEUE_TRAVESAL = 2; //事件遍历通知
	private static final int MSG_QUEUE_CLEAR = 3; //事件清理
	private static final int MSG_STOP = 4; //退出

	//isEmpty：气压计监听是否未注册；IsExist：清理检查消息是否已发出
	private static boolean isEmpty = true;
	/**
	 * True while a MSG_QUEUE_CLEAR check is pending or repeating. doServiceClose resets it, so the
	 * first notification after a close starts a fresh check.
	 */
	private static boolean IsExist = false;


	/**
	 * Synchronized, so concurrent first calls build only one instance. A null context, or one
	 * without an application context, throws NullPointerException.
	 */
	public static synchronized BerometerManager getInstance(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		if (context.getApplicationContext() == null) {
			throw new NullPointerException("application context is null");
		}
		// Later calls return the first instance and ignore the context they pass. Only the
		// application context is kept.
		if (mInstance == null) {
			mInstance = new BerometerManager(context.getApplicationContext());
		}

		return mInstance;
	}

	private BerometerManager(Context context) {
		mContext = context;

		// thread that handles the queue messages
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper(), this);

		//init sensor
		sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// The manager passes itself as the ContinueNotifylisterner, so every reading comes back to
		// it through notifyAllTask.
		mSensor = new BerometerSensor(sm.getDefaultSensor(6),this);
		Log.d(TAG, "BerometerManager(Context context)");

	}

	/**
	 * 开启连续的气压计服务事件
	 *@param mBerometerlistener 气压计结果监听
	 * @return 返回连续气压计服务事件的id，目的是为了区分不同的状态机,
	 */
	public long startSerialListenning(Berometerlistener mBerometerlistener) {
		if (mBerometerlistener == null) {
			throw new NullPointerException("mBerometerlistener is null");
		}
		// Registers the sensor right away. The task itself is added only when the handler thread
		// runs MSG_QUEUE_EN, so a reading handled before then does not reach it.
		doServiceStartCheck();
		long id;
		synchronized (sLock) {
			// Ids come from a static counter under sLock: the first call returns 0, the next 1,
			// and so on. The id is the key in BerometerListenerMaps1.
			id = seeds++;
		}
		mHandler.obtainMessage(MSG_QUEUE_EN,
				new Task(mBerometerlistener,Task.SERAIAL_EVENT,id)).sendToTarget();
		Log.d(TAG, "startSearialListenning");
		return id;
	}

	/**
	 * 关闭连续的气压计服务事件
	 */
	public void stopSerialListenning(long handleCode) {
		// Removal is queued behind any pending messages. An id that is not registered is ignored
		// by MSG_QUEUE_OUT.
		Message mMessage = mHandler.obtainMessage(MSG_QUEUE_OUT);
		Bundle bundle = new Bundle();
		bundle.putLong("seeds",handleCode);
		mMessage.setData(bundle);
		mMessage.sendToTarget();
	}

	/**
	 * Read only when the sensor is registered in doServiceStartCheck. A new value takes effect
	 * after the sensor has been closed and registered again.
	 */
	public static int DELAY_MODE = SensorManager.SENSOR_DELAY_NORMAL;

	public void setDelayMode(int delayMode){
		DELAY_MODE = delayMode;
	}

	/**
	 * The isEmpty check under sLock means repeated calls register the listener only once until
	 * doServiceClose runs.
	 */
	private void doServiceStartCheck() {
		synchronized (sLock) {
			if (isEmpty) {
				isEmpty = false;
				sm.registerListener(mSensor, mSensor.getSensor(), DELAY_MODE); //polling
			}
		}
	}

	private void doServiceClose() {
		synchronized (sLock) {
			if (!isEmpty) {
				isEmpty = true;
				sm.unregisterListener(mSensor);
				IsExist = false;
			}
		}
	}

	public void startListening(Berometerlistener mBerometerlistener) {
		if (mBerometerlistener == null) {
			throw new NullPointerException("mBerometerlistener is null");
		}
		doServiceStartCheck();
		mHandler.obtainMessage(MSG_QUEUE_EN, new Task(mBerometerlistener,Task.ONESHOT_EVENT)).sendToTarget();
		Log.d(TAG, "startListening");
	}

	/**
	 * 气压计的当前精度
	 * accuracy - The new accuracy of this sensor, one of SensorManager.SENSOR_STATUS_*
	 */
	public int currentAccuracy(){
			return mSensor.getCurrentAccuracy();
	}

	public void stopBerometerService() {
		mHandler.obtainMessage(MSG_STOP).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_QUEUE_EN:
				Task mTask = (Task) msg.obj;
				Log.d(TAG,"MSG_QUEUE_EN " + mTask.getMode());
				// Tasks with any other mode are stored nowhere and never notified.
				if (mTask.getMode() == Task.ONESHOT_EVENT) {
					BerometerListenerMaps.add(mTask);
					Log.d(TAG,"MSG_QUEUE_EN ONESHOT");
				} else if (mTask.getMode() == Task.SERAIAL_EVENT) {
					BerometerListenerMaps1.put(mTask.getCode(),mTask);
					Log.d(TAG,"MSG_QUEUE_EN SERAIAL+ seeds is "+ mTask.getCode());
				}
				// Registers the sensor again if a MSG_QUEUE_CLEAR or MSG_STOP closed it between
				// posting this message and handling it.
				doServiceStartCheck();
				return true;
			case MSG_QUEUE_OUT:
				long seed = msg.getData().getLong("seeds");
				if(BerometerListenerMaps1.containsKey(seed)){
					BerometerListenerMaps1.remove(seed);
				}
				return true;
			case MSG_QUEUE_TRAVESAL:
				// A result that parses as a float is delivered with code 0. Anything else, such as a
				// null result, is delivered with code 1.
				String result = msg.getData().getString("result");
				try {
					Float.parseFloat(result);
					HandleNotify(result, 0);
				} catch (Exception e) {
					HandleNotify(result, 1);
				}
				return true;
			case MSG_QUEUE_CLEAR:
				// When tasks remain, the check posts itself again with a 1000 ms delay. Example:
				// with one serial task active, it repeats every second until stopSerialListenning
				// removes that task, and the next check then unregisters the sensor.
				if(BerometerListenerMaps1.isEmpty() && BerometerListenerMaps.isEmpty()){
					doServiceClose();
					Log.d(TAG,"MSG_QUEUE_CLEAR");
				}else{
					Message mMessage = mHandler.obtainMessage(MSG_QUEUE_CLEAR);
					mHandler.sendMessageDelayed(mMessage,1000);
				}
				return true;
			case MSG_STOP:
				// Drops every queued enqueue, reading and cleanup check before clearing both
				// collections. The handler thread keeps running and the singleton stays usable.
				mHandler.removeCallbacksAndMessages(null);
				BerometerListenerMaps.clear();
				BerometerListenerMaps1.clear();
				doServiceClose();
				return true;
		}
		return false;
	}

	/**
	 * 遍历tasklist，调用listener方法，单次请求通知后即清空，连续请求保留
	 */
	private void HandleNotify(String result,int resultCode) {
		Log.d(TAG,"HandleNotify "+result);
		// One-shot tasks are notified first, then serial ones. Task does not override equals, so
		// one listener registered twice is stored twice and notified twice.
		for (Task mBerometerlistener : BerometerListenerMaps) {
			mBerometerlistener.BerometerResultReceive(result, resultCode);
			Log.d(TAG,"HandleNotify do notify1"+result);
		}
		for (Map.Entry<Long, Task> entry : BerometerListenerMaps1.entrySet()) {
			entry.getValue().BerometerResultReceive(result, resultCode);
			Log.d(TAG,"HandleNotify do notify2"+result);
		}
		// One-shot tasks are removed after exactly one delivery. Serial tasks remain in
		// BerometerListenerMaps1.
		BerometerListenerMaps.clear();

		// IsExist keeps a single cleanup chain alive instead of starting one per reading.
		if(!IsExist){
			mHandler.obtainMessage(MSG_QUEUE_CLEAR).sendToTarget();
			IsExist = true;
		}
	}

	//触发遍历tasklist
	public void notifyAllTask(String result) {
		// Runs on whatever thread delivers sensor events. Only the handler thread touches the task
		// collections.
		Message mMessage = mHandler.obtainMessage(MSG_QUEUE_TRAVESAL);
		Bundle bundle = new Bundle();
		bundle.putString("result",result);
		mMessage.setData(bundle);
		mMessage.sendToTarget();
		Log.d(TAG,"notifyAllTask+result"+result);
	}

	/**
	 * 气压服务结果传递
	 */
	private class Task implements Berometerlistener {
		//请求气压服务的接口对象
		Berometerlistener mBerometerlistener;
		//请求气压服务的事件模式
		private int Mode = 0;
		//请求气压服务的连续事件id
		private long handleCode = -1L;
		//瞬时气压计事件
		public static final int  ONESHOT_EVENT = 0x00000001;
		//连续气压服务事件
		public static final int SERAIAL_EVENT = 0x00000002;

		/**
		 * Defaults to a one-shot task with handleCode -1.
		 */
		public Task(Berometerlistener mBerometerlistener) {
			this(mBerometerlistener, Task.ONESHOT_EVENT);
		}

		public Task(Berometerlistener mBerometerlistener, int Mode) {
			this(mBerometerlistener, Mode, -1L);
		}

		Task(Berometerlistener mBerometerlistener, int Mode, long handleCode) {
			this.mBerometerlistener = mBerometerlistener;
			this.Mode = Mode;
			this.handleCode = handleCode;
		}

		/**
		 * Returns -1 for one-shot tasks. For serial tasks it returns the id from seeds.
		 */
		public long getCode() {
			return handleCode;
		}

		public int getMode() {
			return Mode;
		}

		@Override
		public void BerometerResultReceive(String result,int resultCode) {
			// A null wrapped listener is skipped. The public start methods throw before such a
			// task can be built.
			if (mBerometerlistener != null) {
				mBerometerlistener.BerometerResultReceive(result,resultCode);
			}
		}
	}
}
