/*
 * An interface for a connectable peer that exposes its kind, its underlying object, equality,
 * hashing and a descriptive string.
 */
package com.tencent.tws.framework.common;

public interface  Device
{
    public enum enumDeviceType
    {
        DEVICE_LOCAL,
        DEVICE_BLUETOOTH,
        DEVIE_NULL,
    };
    
    public enumDeviceType deviceType();
    public Object deviceObj();
    public boolean equals( Object oHash );
    public int hashCode();

    /**
     * some info about device
     */
    public String devString();
    
}
