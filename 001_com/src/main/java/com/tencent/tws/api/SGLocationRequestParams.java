package com.tencent.tws.api;

/**
 * Parameters of an SGLocationManager request. Command 3 asks for continuous updates every mills
 * milliseconds and 4 cancels them; any other command asks for one location.
 */
public class SGLocationRequestParams {
	public int mCmdType = SGLocationPackage.REQUEST_LOCATION_ONE_SHOT;
	public long mills = 200;
	public String mKey = "";
	public int mStrategy = 1;
	public int mExtraRegion = 1;

	public SGLocationRequestParams() {
	}

	public void setRequestCmd(int cmdType) {
		mCmdType = cmdType;
	}

	public void setInterval(long millis) {
		mills = millis;
	}
}
