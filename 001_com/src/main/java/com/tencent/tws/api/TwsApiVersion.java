/*
 * Maps API name strings to version numbers, filling the table lazily on the first query while
 * holding a shared lock, and returning -1 for any name not put into the table.
 */
package com.tencent.tws.api;

import java.util.HashMap;

public class TwsApiVersion {

	public static long INVALID_API_VERSION = -1;
	private static HashMap<String, Long> g_mapApiVersion = null;
	private static Object g_oLock = new Object();
	
	public static final long LBS_API_VERSION = 1;
	public static final long PASSTHROUGH_API_VERSION = 1;
	public static final long AUTH_API_VERSION = 1;
	public static final long NOTIFICATION_API_VERSION = 1;
	public static final long HEALTHKIT_API_VERSION = 1;
	public static final long FILE_TRANSFER_API_VERSION = 1;
	
	
	public static long getApiVersion(String strApiName) {

		synchronized (g_oLock) {
			
			// The table is built once, and the lock stops two concurrent first calls from building
			// it twice.
			if (g_mapApiVersion == null) {
				
				preapreMapOfApiVersion();
			}
			
			Long lApiVersion = g_mapApiVersion.get(strApiName);
			// Names absent from the table, including null, give INVALID_API_VERSION, so
			// getApiVersion("x") returns -1.
			if (lApiVersion == null) {
				
				return INVALID_API_VERSION;
			}

			return lApiVersion;
		}
	}
	
	private static void preapreMapOfApiVersion() {

		g_mapApiVersion = new HashMap<String, Long>();
		
		//此处注册API
		g_mapApiVersion.put(TwsApiName.PASSTHROUGH_API, 1L);
		g_mapApiVersion.put(TwsApiName.LBS_API, 1L);
		g_mapApiVersion.put(TwsApiName.AUTH_API, 1L);
		g_mapApiVersion.put(TwsApiName.NOTIFICATION_API, 1L);
		g_mapApiVersion.put(TwsApiName.FILE_TRANSFER_API, 1L);
	}
}
