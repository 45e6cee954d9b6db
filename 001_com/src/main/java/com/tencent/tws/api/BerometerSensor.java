/*
 * Wraps one Sensor as a SensorEventListener. Each reading is formatted as a two-decimal string and
 * passed to the ContinueNotifylisterner given at construction. Accuracy changes are stored for
 * getCurrentAccuracy. BerometerManager registers this object with SensorManager and receives the
 * readings through notifyAllTask.
 */
package com.tencent.tws.api;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 *构造气压计传感器对象
 **/
public class BerometerSensor implements SensorEventListener {
	private final String TAG = "BerometerSensor";
	private final int SensorName = Sensor.TYPE_PRESSURE;
	private int CurrentAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;

	private final Sensor mSensor;

	private final ContinueNotifylisterner mContinueNotifylisterner;

	/**
	 * Time of the previous event in milliseconds, used only for the logged interval. The first
	 * event logs the time since the epoch, because this starts at 0.
	 */
	private long oldtime = 0;

	public BerometerSensor(Sensor mSersor,ContinueNotifylisterner mContinueNotifylisterner) {
		this.mSensor = mSersor;
		this.mContinueNotifylisterner = mContinueNotifylisterner;
	}

	public Sensor getSensor() {
		return mSensor;
	}

	public int getCurrentAccuracy() {
		return CurrentAccuracy;
	}

	//每次更新都会调用此方法，故应该保持结构尽量简单，避免耗时操作
	public void onSensorChanged(SensorEvent event) {
		int nArgs = event.values.length;
		// Uses the default locale. Example: 1013.256 becomes "1013.26", and some locales use a
		// comma as the decimal separator.
		String mTextFmt = "%.2f";
		String result = "";

		long now = System.currentTimeMillis();
		Log.d("BerometerManager", "onSensorChanged timeInterval is " + (now - oldtime));
		oldtime = now;

		synchronized (this) {
			// The format has a single placeholder, so only values[0] is printed and any extra
			// arguments are ignored.
			if (nArgs == 1)
				result = String.format(mTextFmt, event.values[0]);
			else if (nArgs == 2)
				result = String.format(mTextFmt, event.values[0], event.values[1]);
			else
				result = String.format(mTextFmt, event.values[0], event.values[1], event.values[2]);
		}

		//如果队列里有任务，就触发全部的任务进行通知，如果没有就直接抛弃
		if(null!=mContinueNotifylisterner){
			// Without a listener the reading is formatted and then discarded.
			mContinueNotifylisterner.notifyAllTask(result);
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Called by SensorManager. The value is one of the SensorManager.SENSOR_STATUS_*
		// constants.
		CurrentAccuracy = accuracy;
	}

	/**
	 * 气压计连续事件通知
	 */
	public interface ContinueNotifylisterner {
		void notifyAllTask(String result);
	}
}
