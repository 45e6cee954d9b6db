/*
 * Message naming a notification to remove by integer id, package name and tag;
 * BleClientModule.removeNofication builds one with only the id set and wraps it in a BleDataPack.
 */
package com.tencent.tws.pipe.ios.ancs.data;

import com.tencent.tws.pipe.ios.framework.BleTwsMsg;

public class NotificationRemoveMsg extends BleTwsMsg{
	
	private int notificationId;
	private String pkgName;
	private String tag;

	public NotificationRemoveMsg(byte[] oBytesOfMsg) {
		super(oBytesOfMsg);
	}
	public NotificationRemoveMsg() {
		super(null);
	}
	
	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
