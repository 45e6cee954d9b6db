package com.tencent.tws.api;

/**
 * A continuous location request of SgLocationClient: the interval between updates.
 */
public class LocationRequest {
	private long mIntervalMillis;

	public LocationRequest(long intervalMillis) {
		mIntervalMillis = intervalMillis;
	}

	public long getIntervalMillis() {
		return mIntervalMillis;
	}

	public LocationRequest setIntervalMillis(long intervalMillis) {
		mIntervalMillis = intervalMillis;
		return this;
	}
}
