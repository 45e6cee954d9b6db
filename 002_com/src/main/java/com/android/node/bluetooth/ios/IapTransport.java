/*
 * Declares the Java entry points of a native library: setters that pass byte arrays of device
 * details to native code, plus calls that start, stop, read and write.
 */
package com.android.node.bluetooth.ios;

import android.util.Log;

public class IapTransport {
	public static final String TAG = "IapTransport";

	private final static String libSo1Name="IAP_MFI";
	static{
        Log.i(TAG, "load library");
	    Log.i(TAG, System.getProperty("java.library.path"));
		// Runs once, when the class is first initialized. If the library cannot be found, that
		// first use fails with an UnsatisfiedLinkError, so no native method can run.
		System.loadLibrary(libSo1Name);
	    Log.i(TAG, "after");
	}
	
	public static native void SetName(byte[] name);
	public static native void SetManufacturer(byte[] manufacturer);
	public static native void SetModelNumber(byte[] modelNumber);
	public static native void SetSerialNumber(byte[] serialNumber);
	public static native void SetFirmwareRevision(byte[] firmwareRevision);
	public static native void SetHardwareRevision(byte[] hardwareRevision);
	public static native void SetAppTeamId(byte[] appBundleId);
	public static native void SetMac(byte[] mac);
	public static native void SetProtocolName(byte[] protocolName);
	
	
	public static native void Init();
	public static native void ShutDown();
	public static native void Iap2MainStart();
	public static native int RequestAppLaunch();
	
	public static native int IapNWrite(byte[] writeBuffer,int len);
	
	public static native int IapRead(byte[] readBuffer);
	
}
