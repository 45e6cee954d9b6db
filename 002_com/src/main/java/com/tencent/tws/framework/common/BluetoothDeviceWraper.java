/*
 * Adapts an Android BluetoothDevice to the Device interface, always reporting type
 * DEVICE_BLUETOOTH and identifying the device by its hardware address. equals and hashCode both
 * depend only on that address, so two wrappers around separate BluetoothDevice objects with the
 * same address count as one device in hash-based sets and maps.
 */
package com.tencent.tws.framework.common;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceWraper implements Device
{
	private BluetoothDevice m_oDevice;
	public BluetoothDeviceWraper(BluetoothDevice oDevice) 
	{
		m_oDevice = oDevice;
	}

	@Override
	public enumDeviceType deviceType() 
	{
		return Device.enumDeviceType.DEVICE_BLUETOOTH;
	}

	@Override
	public Object deviceObj() 
	{
		return m_oDevice;
	}

	@Override
	public boolean equals(Object o) 
	{
		if(this == o)
		{
			return true;
		}
		else if(null == o || false == (o instanceof BluetoothDeviceWraper))
		{
			return false;
		}
		else
		{
			// The cast holds because deviceObj of any BluetoothDeviceWraper returns the
			// BluetoothDevice it was built with.
			BluetoothDevice oDevCompareTo = (BluetoothDevice) ((BluetoothDeviceWraper)o).deviceObj(); 
			if(oDevCompareTo.getAddress().equals(m_oDevice.getAddress()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	@Override
	public int hashCode() 
	{
		// Hashes the same "type@address" string that devString returns, so equal addresses give
		// equal hashes, which keeps this consistent with equals.
		String strDes = new StringBuilder(Device.enumDeviceType.DEVICE_BLUETOOTH.toString()).append("@").append(m_oDevice.getAddress()).toString();
		return strDes.hashCode();
	}

	@Override
	public String devString() 
	{
		String strDes = new StringBuilder(Device.enumDeviceType.DEVICE_BLUETOOTH.toString()).append("@").append(m_oDevice.getAddress()).toString();
		return strDes;
		
	}

}
