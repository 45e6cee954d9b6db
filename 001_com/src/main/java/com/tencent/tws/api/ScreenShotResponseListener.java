package com.tencent.tws.api;

/**
 * Result code of a screenshot request: 0 when the file is written, 2 on failure.
 */
public interface ScreenShotResponseListener {
	void onResponseCallBack(int resultCode);
}
