package com.tencent.tws.framework.common;

/**
 * Told the watch's answer (9013) to a parameter change: the values it can send, its maximum and its
 * timeout.
 */
public interface IModifyParamsCallbackTest {
	public void onSetParamsCallback(int canSendValue, int maxValue, int timeout);
}
