// Stand-in for the watch vendor's IWDS SDK (com.ingenic.iwds), written from this project's calls.
// The device's sensor service is the host's android.hardware.SensorManager: sensors are looked up
// there and its readings are handed on to the listener.
package com.ingenic.iwds.smartsense;

import android.content.Context;
import android.hardware.SensorManager;

public class SensorServiceManager {
    private final SensorManager mSensorManager;

    public SensorServiceManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public Sensor getDefaultSensor(int type) {
        android.hardware.Sensor sensor = mSensorManager.getDefaultSensor(type);
        return sensor == null ? null : new Sensor(sensor);
    }

    public boolean registerListener(final SensorEventListener listener, final Sensor sensor, int rate) {
        return mSensorManager.registerListener(new android.hardware.SensorEventListener() {
            @Override
            public void onSensorChanged(android.hardware.SensorEvent event) {
                listener.onSensorChanged(new SensorEvent(event.values.clone()));
            }

            @Override
            public void onAccuracyChanged(android.hardware.Sensor s, int accuracy) {
                listener.onAccuracyChanged(sensor, accuracy);
            }
        }, sensor.mSensor, rate);
    }
}
