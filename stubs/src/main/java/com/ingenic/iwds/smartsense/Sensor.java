// Stand-in for the watch vendor's IWDS SDK (com.ingenic.iwds), written from this project's calls:
// a device sensor, here one of the host's android.hardware sensors.
package com.ingenic.iwds.smartsense;

public class Sensor {
    final android.hardware.Sensor mSensor;

    Sensor(android.hardware.Sensor sensor) {
        mSensor = sensor;
    }
}
