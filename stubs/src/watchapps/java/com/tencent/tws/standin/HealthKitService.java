// Stand-in for the watch HealthKit service, which the repository lacks. Answers IHealthKitService
// from the step-counter and heart-rate sensors; see the class comment.
package com.tencent.tws.standin;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.tws.api.healthkit.Health;
import com.tencent.tws.api.healthkit.HealthKitResponse;
import com.tencent.tws.api.healthkit.IHealthKitService;
import com.tencent.tws.api.healthkit.RequestHealthResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the watch's HealthKit service (action
 * com.tencent.tws.watchside.healthkit.HealthKitService), which the repository lacks. It answers
 * IHealthKitService from the device's sensors: while it runs it keeps one step sample per
 * TYPE_STEP_COUNTER event (the steps since the previous event, with the time), and streams
 * TYPE_HEART_RATE readings to the packages that started heart rate. Each call answers with a
 * request id; the data follows as an "Action.response.healthkit" broadcast to the caller's package
 * (extra healthKitResponse): the step samples in the asked time span, or heart-rate pushes with
 * request id -4.
 */
public class HealthKitService extends Service {
	private static final long DAY_MS = 24L * 3600 * 1000;

	private final AtomicLong mNextId = new AtomicLong(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Health> mSteps = new ArrayList<Health>();
	private final Set<String> mHeartRatePkgs = new LinkedHashSet<String>();
	private SensorManager mSensorManager;
	private float mLastStepTotal = -1;

	private final SensorEventListener mStepListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float total = event.values[0];
			int steps = mLastStepTotal < 0 ? 0 : (int) (total - mLastStepTotal);
			mLastStepTotal = total;
			synchronized (mSteps) {
				mSteps.add(new Health("", Health.TYPE_STEP_COUNTER, steps, System.currentTimeMillis()));
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private final SensorEventListener mHeartRateListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			List<Health> data = new ArrayList<Health>();
			data.add(new Health("", Health.TYPE_HEART_RATE, (int) event.values[0], System.currentTimeMillis()));
			synchronized (mHeartRatePkgs) {
				for (String pkg : mHeartRatePkgs) {
					reply(pkg, new HealthKitResponse(HealthKitResponse.REQID_HEART_RATE_BROADCAST,
							HealthKitResponse.SUC, data));
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	public void onCreate() {
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor stepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (stepCounter != null) {
			mSensorManager.registerListener(mStepListener, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public void onDestroy() {
		mSensorManager.unregisterListener(mStepListener);
		mSensorManager.unregisterListener(mHeartRateListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void reply(final String pkg, final HealthKitResponse response) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				sendBroadcast(new Intent("Action.response.healthkit").setPackage(pkg)
						.putExtra("healthKitResponse", response));
			}
		});
	}

	private RequestHealthResult steps(String pkg, long start, long end) {
		long id = mNextId.getAndIncrement();
		List<Health> data = new ArrayList<Health>();
		synchronized (mSteps) {
			for (Health h : mSteps) {
				if (h.getTimestamp() >= start && h.getTimestamp() <= end) {
					data.add(h);
				}
			}
		}
		reply(pkg, new HealthKitResponse(id,
				data.isEmpty() ? HealthKitResponse.FAIL_WITH_NO_CONTENT : HealthKitResponse.SUC, data));
		return new RequestHealthResult(RequestHealthResult.SUC, id);
	}

	private final IHealthKitService.Stub mBinder = new IHealthKitService.Stub() {
		@Override
		public RequestHealthResult getPedometerHistory(String packageName, long startTime, long endTime) {
			if (endTime < startTime) {
				return new RequestHealthResult(RequestHealthResult.FAIL_WRONG_TIMESTAMP, -1);
			}
			return steps(packageName, startTime, endTime);
		}

		@Override
		public RequestHealthResult getPedometerPeriod(String packageName, int days) {
			long now = System.currentTimeMillis();
			return steps(packageName, now - days * DAY_MS, now);
		}

		@Override
		public RequestHealthResult startHeartRateBPM(String packageName) {
			long id = mNextId.getAndIncrement();
			Sensor heartRate = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
			if (heartRate == null) {
				return new RequestHealthResult(RequestHealthResult.FAIL_WRONG_CANT_START_HEARTRATE, id);
			}
			synchronized (mHeartRatePkgs) {
				if (mHeartRatePkgs.isEmpty()) {
					mSensorManager.registerListener(mHeartRateListener, heartRate, SensorManager.SENSOR_DELAY_NORMAL);
				}
				mHeartRatePkgs.add(packageName);
			}
			return new RequestHealthResult(RequestHealthResult.SUC, id);
		}

		@Override
		public RequestHealthResult stopHeartRateBPM(String packageName) {
			synchronized (mHeartRatePkgs) {
				if (mHeartRatePkgs.remove(packageName) && mHeartRatePkgs.isEmpty()) {
					mSensorManager.unregisterListener(mHeartRateListener);
				}
			}
			return new RequestHealthResult(RequestHealthResult.SUC, mNextId.getAndIncrement());
		}
	};
}
