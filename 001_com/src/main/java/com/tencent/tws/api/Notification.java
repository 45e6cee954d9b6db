/*
 * Constants shared by notification callers: local-account package and user markers, allow/deny
 * status codes, the posting permission, and a content URI built from authority and table name.
 */
package com.tencent.tws.api;

import android.net.Uri;

public final class Notification {
	public static final String LOCAL_DEFAULT_PKG = "tws_local_account";//代表本地通知
	public static final String LOCAL_DEFAULT_UIN = "default";//代表本地通知
	public static final int STATUS_DENY= 0;
	public static final int STATUS_ALLOW = 1;
	public static final String NOTIFY_PERMISSION = "tencent.tws.permission.POST_NOTIFICATION";
	public static final String NOTIFY_AUTHORITY = "com.tencent.tws.db.notify";
    public static final String NOTIFY_PARAMS_STR = "notify_params";
    public static final Uri URI = Uri.parse("content://"+NOTIFY_AUTHORITY+"/"+NOTIFY_PARAMS_STR);
}
