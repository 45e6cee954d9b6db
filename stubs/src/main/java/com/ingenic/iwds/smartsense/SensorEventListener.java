// Stand-in for the watch vendor's IWDS SDK (com.ingenic.iwds), written from this project's calls.
package com.ingenic.iwds.smartsense;

public interface SensorEventListener {
    void onSensorChanged(SensorEvent event);

    void onAccuracyChanged(Sensor sensor, int accuracy);
}
