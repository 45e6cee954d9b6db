/*
 * Message wrapping one NotificationData, built from raw bytes given to the BleTwsMsg base or
 * empty, with null bytes, with the payload then set and read through accessors.
 */
package com.tencent.tws.pipe.ios.ancs.data;

import com.tencent.tws.pipe.ios.ancs.NotificationData;
import com.tencent.tws.pipe.ios.framework.BleTwsMsg;

public class NotificationMsg extends BleTwsMsg{


	private NotificationData notificationData;
	
	public NotificationMsg(byte[] oBytesOfMsg) {
		super(oBytesOfMsg);
	}
	public NotificationMsg() {
		super(null);
	}
	
	
	public NotificationData getNotificationData() {
		return notificationData;
	}

	public void setNotificationData(NotificationData notificationData) {
		this.notificationData = notificationData;
	}
}
