package com.tencent.tws.api;

/**
 * Result of an SGLocationManager request: a location, or an error code with a message.
 */
public interface SGLocResultListener {
	void onLocationUpdate(int status, SGLocationInfo location);

	void onError(int errorCode, String message);
}
