/*
 * Receives a handshake's outcome: the device on success, or a connection flag on failure.
 */
package com.tencent.tws.framework.common;

public interface IShakeHandResultCallBack {
	public void onShakeHandSuc(Device oDevice);
	public void onShakeHandFail(boolean bDeviceConnected);
}
