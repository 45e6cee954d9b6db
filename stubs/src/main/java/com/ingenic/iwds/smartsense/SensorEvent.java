// Stand-in for the watch vendor's IWDS SDK (com.ingenic.iwds), written from this project's calls:
// one reading of a device sensor.
package com.ingenic.iwds.smartsense;

public class SensorEvent {
    public final float[] values;

    SensorEvent(float[] values) {
        this.values = values;
    }
}
