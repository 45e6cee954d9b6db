package com.tencent.tws.pipe.android;

/**
 * Result of one write, sent to the writer's handler as what=5: the request id and a StatusCode
 * value (1 = sent).
 */
public class SendResultStatus {
	private long mId;
	private int mStatus;

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		mId = id;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	@Override
	public String toString() {
		return "SendResultStatus{id=" + mId + ", status=" + mStatus + "}";
	}
}
