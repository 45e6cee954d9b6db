package com.tencent.tws.pipe.ios.ancs;

import com.tencent.tws.pipe.utils.ByteUtils;

import java.util.Arrays;

/**
 * One phone notification: the Notification Source event (event id, flags, category, count, UID)
 * and the attributes the Data Source sends for it (app id, title, message, date, action labels).
 */
public class NotificationData {
	public static final int ATTR_APP_IDENTIFIER = 0;
	public static final int ATTR_TITLE = 1;
	public static final int ATTR_MESSAGE = 3;
	public static final int ATTR_DATE = 5;
	public static final int ATTR_POSITIVE_ACTION_LABEL = 6;
	public static final int ATTR_NEGATIVE_ACTION_LABEL = 7;

	private static final int FLAG_POSITIVE_ACTION = 1 << 3;
	private static final int FLAG_NEGATIVE_ACTION = 1 << 4;
	private static final int CATEGORY_INCOMING_CALL = 1;

	private int eventId;
	private int eventFlags;
	private int categoryId;
	private int categoryCount;
	private byte[] uid;
	private String appId = "";
	private String title = "";
	private String message = "";
	private String date = "";
	private String positiveAction = "";
	private String negativeAction = "";

	/**
	 * From an 8-byte Notification Source packet.
	 */
	public NotificationData(byte[] notificationSourcePacket) {
		eventId = notificationSourcePacket[0];
		eventFlags = notificationSourcePacket[1] & 0xff;
		categoryId = notificationSourcePacket[2] & 0xff;
		categoryCount = notificationSourcePacket[3] & 0xff;
		uid = Arrays.copyOfRange(notificationSourcePacket, 4, 8);
	}

	public NotificationData(int uid, String appId, String title, String msg) {
		this.uid = ByteUtils.getBytes(uid);
		this.appId = appId;
		this.title = title;
		this.message = msg;
	}

	void setAttribute(int attributeId, String value) {
		switch (attributeId) {
			case ATTR_APP_IDENTIFIER:
				appId = value;
				break;
			case ATTR_TITLE:
				title = value;
				break;
			case ATTR_MESSAGE:
				message = value;
				break;
			case ATTR_DATE:
				date = value;
				break;
			case ATTR_POSITIVE_ACTION_LABEL:
				positiveAction = value;
				break;
			case ATTR_NEGATIVE_ACTION_LABEL:
				negativeAction = value;
				break;
			default:
				break;
		}
	}

	public boolean compareUID(byte[] otherUid) {
		return Arrays.equals(uid, otherUid);
	}

	public byte[] getUID() {
		return uid;
	}

	public String getAppId() {
		return appId;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * As the phone sends it, yyyyMMdd'T'HHmmSS in the phone's local time; empty when not sent.
	 */
	public String getDate() {
		return date;
	}

	public String getPositiveAction() {
		return positiveAction;
	}

	public boolean hasPositiveAction() {
		return (eventFlags & FLAG_POSITIVE_ACTION) != 0;
	}

	public boolean hasNegativeAction() {
		return (eventFlags & FLAG_NEGATIVE_ACTION) != 0;
	}

	public boolean isIncomingCall() {
		return categoryId == CATEGORY_INCOMING_CALL;
	}

	@Override
	public String toString() {
		return "NotificationData{event=" + eventId + ", flags=" + eventFlags + ", category=" + categoryId
				+ ", count=" + categoryCount + ", appId=" + appId + ", title=" + title + ", date=" + date + "}";
	}
}
