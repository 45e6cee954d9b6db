package com.tencent.tws.phoneside.wechat;

/**
 * A WeChat message caught from WeChat's notification in the status bar.
 */
public class WechatNotifyMsg {
	/** kind: 0 waiting to learn whether the WeChat SDK delivers it too. */
	public static final int KIND_PENDING = 0;
	/** kind: 1 the WeChat SDK delivers it, so the notification is dropped. */
	public static final int KIND_SDK = 1;
	/** kind: 2 sent to the watch as a notification message. */
	public static final int KIND_NOTIFICATION = 2;

	private final String mTitle;
	private final String mContent;
	private final byte[] mIconBytes;
	private final long mTime;
	private int mKind = KIND_PENDING;
	/**
	 * 0 single chat, 1 group chat; NotifyMsgChecker first gives 2 (single) or 3 (group) to a chat
	 * message the SDK may deliver too.
	 */
	private int mSenderType;

	public WechatNotifyMsg(String title, String content, byte[] iconBytes, long time) {
		mTitle = title;
		mContent = content;
		mIconBytes = iconBytes;
		mTime = time;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getContent() {
		return mContent;
	}

	public byte[] getIconBytes() {
		return mIconBytes;
	}

	public long getTime() {
		return mTime;
	}

	public int getKind() {
		return mKind;
	}

	public void setKind(int kind) {
		mKind = kind;
	}

	public int getSenderType() {
		return mSenderType;
	}

	public void setSenderType(int senderType) {
		mSenderType = senderType;
	}
}
