package com.tencent.tws.api;

/**
 * Listener of SgLocationClient: each location update, or an error.
 */
public interface SgLocationListener {
	void onLocationChanged(LocationInfo location);

	void onLocationError(int errorCode, String message);
}
