/*
 * Lazy singleton Device for the local side. Every LocalDevice is equal to every other, all share
 * one hash taken from the DEVICE_LOCAL name, and none carries an underlying device object.
 */
package com.tencent.tws.framework.common;

public class LocalDevice implements Device {
	private static volatile LocalDevice g_instance = null;
	private static Object g_lock = new Object();

	public static LocalDevice getInstance()
	{
		if (g_instance == null)	{
			synchronized (g_lock) {
				if (g_instance == null) {
					g_instance = new LocalDevice();
				}
			}
		}

		return g_instance;
	}

	@Override
	public enumDeviceType deviceType() {
		return enumDeviceType.DEVICE_LOCAL;
	}

	@Override
	public Object deviceObj() {
		return null;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o == this)
			return true;
		
		if(o==null || !(o instanceof LocalDevice))
			return false;
		
		return true;
	}
	@Override
	public int hashCode() {
		// The hash agrees with equals, since all LocalDevice objects compare equal and return this
		// same value.
		return enumDeviceType.DEVICE_LOCAL.toString().hashCode();
	}

	@Override
	public String devString() {
		return "LocalDevice";
	}

}
