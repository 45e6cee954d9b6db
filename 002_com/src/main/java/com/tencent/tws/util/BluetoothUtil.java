/*
 * Static helpers around the system's default BluetoothAdapter: checking and switching the radio,
 * starting or cancelling discovery, listing and matching bonded devices, asking to be
 * discoverable, and reading a socket's descriptor number. Every method that gets the default
 * adapter treats a null adapter (no Bluetooth hardware) as a no-op, false or null. The overloads
 * that take an adapter let a caller reuse one it already holds. The class keeps no state between
 * calls.
 */
package com.tencent.tws.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.LocalSocket;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;

import qrom.component.log.QRomLog;

public class BluetoothUtil {

    private static final String TAG = "BluetoothUtil";
    
    public static boolean isBluetoothOpened(){
    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	boolean result = false;
    	// A null adapter means the device has no Bluetooth, which is reported the same as switched
    	// off.
    	if (bluetoothAdapter != null &&  bluetoothAdapter.isEnabled()){
    		result = true;
    	}
    	return result;
    }
    
    public static boolean isBluetoothOpened(BluetoothAdapter bluetoothAdapter){
    	boolean result = false;
    	if (bluetoothAdapter != null &&  bluetoothAdapter.isEnabled()){
    		result = true;
    	}
    	return result;
    }
    
    public static void openBluetooth() {
    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
    		// enable() only starts the switch-on. The adapter reports enabled later, so
    		// isBluetoothOpened called right after may still return false.
    		bluetoothAdapter.enable();
    	}
    }
    
    public static void closeBluetooth() {
    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
    		bluetoothAdapter.disable();
    	}
    }
    
    public static void doDiscoverNewDevices() {
    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(null != bluetoothAdapter) { 
        	// A running scan is cancelled first, so each call restarts discovery from the
        	// beginning.
        	if(bluetoothAdapter.isDiscovering()){
        		bluetoothAdapter.cancelDiscovery(); 
            }
            bluetoothAdapter.startDiscovery();
        }
    }
    
    public static void doDiscoverNewDevices(BluetoothAdapter bluetoothAdapter) {
        if(null != bluetoothAdapter) { 
        	if(bluetoothAdapter.isDiscovering()){
        		bluetoothAdapter.cancelDiscovery(); 
            }
            bluetoothAdapter.startDiscovery();
        }
    }
    
    public static void cancelDiscover() {
    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // ?: binds after &&, so the condition is just "adapter present and discovering". The null
        // check short-circuits before isDiscovering is called.
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()?true:false) {
        	bluetoothAdapter.cancelDiscovery();
        }
    }
    
    public static void cancelDiscover(BluetoothAdapter bluetoothAdapter) {
        if (null != bluetoothAdapter && bluetoothAdapter.isDiscovering()?true:false) {
        	QRomLog.d(TAG, "cancelDiscover!");
        	bluetoothAdapter.cancelDiscovery();
        }
    }
    
    /**
     * 
    * @Title: isInBondedDevices
    * @Description: 是否已经绑定该设备
    * @param deviceAddress 带冒号的蓝牙地址，不区分大小写
    * @return boolean
     */
    public static boolean isInBondedDevices(String deviceAddress) {
    	if (TextUtils.isEmpty(deviceAddress)) {
    		QRomLog.d(TAG, "isInBondedDevices, deviceAddress is empty");
    		return false;
    	}
    	// getBondedDevices returns null only when there is no adapter; an empty list simply finds
    	// no match.
    	ArrayList<BluetoothDevice> arratList = getBondedDevices();
    	if (null == arratList) {
    		QRomLog.d(TAG, "isInBondedDevices, arratList is null");
    		return false;
    	}
    	for(BluetoothDevice device : arratList) {
    		// The comparison ignores case, so "aa:bb:cc:dd:ee:ff" matches the upper-case form the
    		// system reports.
    		if (deviceAddress.equalsIgnoreCase(device.getAddress())) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * 获取已经绑定的设备列表
    * @Title: getBondedDevices
    * @return ArrayList<BluetoothDevice>
     */
    public static ArrayList<BluetoothDevice> getBondedDevices(){
    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	// The bonded set is copied into a new list. No adapter gives null, while no bonded devices
    	// gives an empty list, and callers must tell the two apart.
    	ArrayList<BluetoothDevice> arrayList = new ArrayList<BluetoothDevice>();
    	if (null == bluetoothAdapter) {
    		QRomLog.e(TAG, "getBondedDevices, bluetoothAdapter is null");
    		return null;
    	}
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices != null  && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	arrayList.add(device);
            }
            return arrayList;
        }
        return arrayList;
    }
    public static void ensureDiscoverable(Context context) {
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if (null == bluetoothAdapter) {
    		QRomLog.e(TAG, "ensureDiscoverable, bluetoothAdapter is null");
    		return;
    	}
    	// The request is sent only when the adapter is not already connectable and discoverable.
    	// It opens the system prompt asking the user for 300 seconds of discoverability.
    	if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
    		Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
    		discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
    		context.startActivity(discoverableIntent);
    	}
    }
    
    public static String getLocalBluetoothMacAddress(){
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null){
            QRomLog.d(TAG,"BluetoothAdapter is null.");
            return null;
        }
        return bluetoothAdapter.getAddress();
    }
    
    /**
     * Returns true only when both devices are non-null with non-empty addresses that are equal
     * ignoring case. Every other case logs and returns false.
     */
    public static boolean isLocalDeviceBondChanged(BluetoothDevice bondChangedDevice,
    		BluetoothDevice localDevice) {
    	if (null == localDevice) {
    		QRomLog.e(TAG, "isLocalDeviceBondChanged, localDevice is null, bondChangedDevice is not the dst device");
    		return false;
    	}
    	if (null == bondChangedDevice) {
    		QRomLog.e(TAG, "bondChangedDevice is null, invalid");
    		return false;
    	}
    	String localDeviceAddress = localDevice.getAddress();
    	String bondChangedDeviceAddress = bondChangedDevice.getAddress();
    	if (TextUtils.isEmpty(bondChangedDeviceAddress)) {
    		QRomLog.e(TAG, "bondChangedDeviceAddress is empty, invalid");
    		return false;
    	}
    	if (TextUtils.isEmpty(localDeviceAddress)) {
    		QRomLog.e(TAG, "localDeviceAddress is empty, invalid");
    		return false;
    	}
    	if(!bondChangedDeviceAddress.equalsIgnoreCase(localDeviceAddress)) {
    		//不是要绑定的，忽略
    		QRomLog.e(TAG, "bondChangedDeviceAddress : " + bondChangedDeviceAddress + 
    				" is not equal localDeviceAddress : " + localDeviceAddress);
    		return false;
    	}
    	return true;
    }
    
	/**
	 * Reads the native descriptor number through reflection: the socket's private field mSocket
	 * holds a LocalSocket, and that socket's FileDescriptor has a private int field "descriptor".
	 * Any failure, such as a missing field or a wrong type, is caught and yields -1.
	 */
	public static int getSocketId(BluetoothSocket oSock) {
		int fd = -1;
		try {
			Field socketname = oSock.getClass().getDeclaredField("mSocket");
			socketname.setAccessible(true);
			if (null != socketname) {
				LocalSocket socketLocal = (LocalSocket) socketname.get(oSock);
				// If mSocket is null, fd stays -1.
				if (null != socketLocal) {
					FileDescriptor fileDescriptor = socketLocal
							.getFileDescriptor();
					Class<?> FileDescriptorClass = fileDescriptor.getClass();
					Field descriptorField = FileDescriptorClass
							.getDeclaredField("descriptor");
					descriptorField.setAccessible(true);
					fd = (Integer) descriptorField.get(fileDescriptor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return fd;
	}
}
