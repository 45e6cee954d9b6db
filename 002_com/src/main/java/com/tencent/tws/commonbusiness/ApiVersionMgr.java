/*
 * A lazily created singleton that looks up an API name in TwsApiVersion and returns the result as
 * an ApiVersionResult with a found flag and a version id.
 */
package com.tencent.tws.commonbusiness;

import android.text.TextUtils;

import com.tencent.tws.api.ApiVersionResult;
import com.tencent.tws.api.TwsApiVersion;

/**
 * 管理内部API的版本
 */
public class ApiVersionMgr {
	private static volatile ApiVersionMgr g_instance = null;
	private static Object g_oLock = new Object();
	private static final String EMPTY_API_NAME = "emptyApiName";

	/**
	 * Double-checked locking. g_instance is volatile, so no thread can see a half-built object.
	 */
	public static ApiVersionMgr getInstance() {
		if (null == g_instance) {
			synchronized (g_oLock) {
				if (null == g_instance) {
					g_instance = new ApiVersionMgr();
				}
			}
		}
		return g_instance;
	}

	public ApiVersionResult getApiVersion(String strApiName) {
		synchronized (this) {
			// A null or empty name returns the placeholder name "emptyApiName" with found set to
			// false.
			if (TextUtils.isEmpty(strApiName)) {
				return new ApiVersionResult(EMPTY_API_NAME, false,
						TwsApiVersion.INVALID_API_VERSION);
			}

			long lVersionId = TwsApiVersion.getApiVersion(strApiName);
			if (lVersionId == TwsApiVersion.INVALID_API_VERSION) {
				return new ApiVersionResult(strApiName, false,
						TwsApiVersion.INVALID_API_VERSION);
			} else {
				return new ApiVersionResult(strApiName, true, lVersionId);
			}
		}
	}
}
