package com.tencent.tws.pipe.android;

/**
 * Carried by connect-failure (what=3) and disconnect (what=4) messages: the peer's address and a
 * status (2 active disconnect, 3 passive, or a failure code).
 */
public class ConnectLostPack {
	private String mDeviceAddress;
	private int mStatus;

	public String getDeviceAddress() {
		return mDeviceAddress;
	}

	public void setDeviceAddress(String deviceAddress) {
		mDeviceAddress = deviceAddress;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}
}
