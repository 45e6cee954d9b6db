/*
 * Turns gesture-sensor events into screen control: a raise event acquires a screen-brightening
 * wake lock, a lower event releases it and puts the device to sleep, and a shake event broadcasts
 * an intent while the screen is on. The constructor picks one of two sensor sources by
 * Build.BRAND: the platform SensorManager, or a ServiceClient connection whose onConnected
 * callback registers a listener later. Both listeners map event codes onto the same three
 * handlers, which share the wake lock and PowerManager. On any other brand neither init runs, so
 * pm and wakeLock stay null.
 */
package com.tencent.tws.qdozeservice;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.ingenic.iwds.common.api.ConnectFailedReason;
import com.ingenic.iwds.common.api.ServiceClient;
import com.ingenic.iwds.smartsense.Sensor;
import com.ingenic.iwds.smartsense.SensorEvent;
import com.ingenic.iwds.smartsense.SensorEventListener;
import com.ingenic.iwds.smartsense.SensorServiceManager;

public class SensorRotateMonitor {

	private static final String TAG = "SensorRotateMonitorFredjg";
	/**
	 * Sensor type passed to getDefaultSensor on the first-brand path.
	 */
	private final int TYPE_WATCH_GESTURE = 26;

	private Context mContext = null;
	private ActionGuard mActionGuard = null;

	private PowerManager pm = null;
	private PowerManager.WakeLock wakeLock = null;

	private static final String PLATFORM_ZTE_TAG = "ZTE";
	private static final String PLATFORM_INGENIC_TAG = "Ingenic";
	private static final String PLATFORM_LG_TAG = "lge";

	private ServiceClient mClient;
	private SensorServiceManager mService;
	private Sensor mGestureSensor;

	Intent handShakeIntent = null;

	private static Object mInstanceLock = new Object();
	private static SensorRotateMonitor mInstance = null;

	/**
	 * Lazily creates one shared instance under mInstanceLock; later calls ignore their Context
	 * argument and return the first instance.
	 */
	public static SensorRotateMonitor getSingletonInstance(Context c) {
		synchronized (mInstanceLock) {
			if (null == mInstance) {
				mInstance = new SensorRotateMonitor(c);
			}
		}
		return mInstance;
	}

	public SensorRotateMonitor(Context context) {
		mContext = context;
		mActionGuard = ActionGuard.getSingletonInstance(context);

		// The comparison is exact and case-sensitive; a brand matching neither tag registers no
		// listener at all.
		String BRAND_STR = Build.BRAND;
		if (BRAND_STR.equals(PLATFORM_ZTE_TAG)) {
			Log.d(TAG, "ZTE device sensor init");
			initZteSensor();
		} else if (BRAND_STR.equals(PLATFORM_INGENIC_TAG)) {
			Log.d(TAG, "Ingenic device sensor init");
			initIngenicDevice();
		}
	}

	private void initZteSensor() {
		Log.d(TAG, "initSensor == >");

		pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		SensorManager sm = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		android.hardware.Sensor sensor = sm
				.getDefaultSensor(TYPE_WATCH_GESTURE);

		// 亮屏唤醒锁：SCREEN_BRIGHT_WAKE_LOCK 保持屏幕高亮，ACQUIRE_CAUSES_WAKEUP 获取时点亮屏幕
		wakeLock = pm
				.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"BringToSee");

		android.hardware.SensorEventListener mSensorEventListener = new android.hardware.SensorEventListener() {

			@Override
			public void onSensorChanged(android.hardware.SensorEvent event) {
				// The event code is the first value truncated to int: 1 raises, 2 lowers, 3 is the
				// shake, and any other code is ignored.
				switch ((int) event.values[0]) {
				case 1:
					Log.d(TAG, "onSensorChanged 1");
					onHandRaised();// 抬起
					break;
				case 2:
					Log.d(TAG, "onSensorChanged 2");
					onHandDown();// 放下
					break;
				case 3:
					Log.d(TAG, "onSensorChanged 3");
					// 摇三下
					notifyShakeHandDetected();
					break;
				}

			}

			@Override
			public void onAccuracyChanged(android.hardware.Sensor sensor,
					int accuracy) {
			}
		};

		// 传感器的监听
		sm.registerListener(mSensorEventListener, sensor,
				android.hardware.SensorManager.SENSOR_DELAY_NORMAL);

	}

	private void initIngenicDevice() {

		pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// 亮屏唤醒锁：SCREEN_BRIGHT_WAKE_LOCK 保持屏幕高亮，ACQUIRE_CAUSES_WAKEUP 获取时点亮屏幕
		wakeLock = pm
				.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"WatchScreenBrightService.wakelock");

		// The connection completes asynchronously, so mService and mGestureSensor stay null until
		// onConnected runs.
		mClient = new ServiceClient(mContext, "service_sensor", mCallbacks);
		mClient.connect();
	}

	ServiceClient.ConnectionCallbacks mCallbacks = new ServiceClient.ConnectionCallbacks() {
		@Override
		public void onDisconnected(ServiceClient client, boolean unexpected) {
		}

		@Override
		public void onConnectFailed(ServiceClient client,
				ConnectFailedReason reason) {
		}

		@Override
		public void onConnected(ServiceClient client) {
			mService = (SensorServiceManager) mClient
					.getServiceManagerContext();
			// 手势传感器（类型 24）
			mGestureSensor = mService.getDefaultSensor(24);
			
			// If the service reports no such sensor, no listener is registered and no gesture is
			// handled on this path.
			if (mGestureSensor != null) {
				mService.registerListener(mEventListener,
						mGestureSensor, 0);
			}
		}
	};

	SensorEventListener mEventListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent ev) {
			// Codes on this path differ from the other one: 3 lowers, 2 raises, 1 shakes, each
			// compared as an exact float.
			if (ev.values[0] == 3.0f) {
				onHandDown();// 放下
			} else if (ev.values[0] == 2.0f) {
				onHandRaised();// 抬起
			} else if (ev.values[0] == 1.0f) {
				// 摇三下
				notifyShakeHandDetected();
			}
		}
	};

	/**
	 * Disconnects the service client when the instance is collected; on the first-brand path
	 * mClient is null and nothing happens.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		
		if (mClient!= null) {
			mClient.disconnect();
		}
	}

	protected void onHandDown() {
		Log.d(TAG, "onHandDown(), mActionGuard.canAction() = "
				+ mActionGuard.canAction());
		// Acts only while the lock is held, so a lower event with no prior raise, or after the
		// 5000 ms timeout has already released the lock, does nothing. goToSleep with the current
		// uptime turns the screen off at once.
		if (mActionGuard.canAction() && wakeLock.isHeld()) {
			wakeLock.release(); // 放下手释放，让屏幕关闭
			pm.goToSleep(SystemClock.uptimeMillis());
			Log.e(TAG, "put down hand");
		}
	}

	protected void onHandRaised() {
		// Skipping acquire while held means repeated raise events do not extend the timeout; the
		// lock releases 5000 ms after the first raise.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire(5000);// 抬起手，然后让屏幕点亮5000毫秒，然后自动释放
			Log.e(TAG, "Raise hand");
		}
	}

	/**
	 * 亮屏时发送“摇一摇”事件的广播 <BR/>
	 */
	protected void notifyShakeHandDetected() {
		String ACTION_SHAKE_HAND = "com.tencent.tws.action.ACTION_SHAKE_HAND";
		// 创建“摇一摇”的intent
		if (null == handShakeIntent) {
			handShakeIntent = new Intent(ACTION_SHAKE_HAND);
		}

		// Shakes detected while the screen is off are dropped without a broadcast.
		boolean isScreenOpen = getScreenState();
		if (isScreenOpen) {
			long currentTime = System.currentTimeMillis();
			handShakeIntent.putExtra("send_time", currentTime);
			mContext.sendBroadcast(handShakeIntent);
		}
	}

	/**
	 * 判断屏幕状态<BR/>
	 * 
	 * @return 是否亮屏<BR/>
	 */
	public boolean getScreenState() {
		// Returns false when pm was never set, which happens on a brand matching neither tag.
		return pm != null && pm.isScreenOn();
	}
}
