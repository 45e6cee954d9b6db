/*
 * Contract for handshake logic: register a result callback, start a handshake with a device, and
 * reset.
 */
package com.tencent.tws.framework.common;

public interface IShakeHandsLogic {
	public void setShakeHandResultCallBack(IShakeHandResultCallBack oCB);
	public void shakeHands(Device oDevice);
	public void reset();
}
