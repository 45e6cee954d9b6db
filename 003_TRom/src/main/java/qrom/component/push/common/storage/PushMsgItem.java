/*
 * Serializable record of one push message: id, timestamp and app id.
 */
package qrom.component.push.common.storage;

import java.io.Serializable;

public class PushMsgItem implements Serializable {
	private static final long serialVersionUID = -4336861393829818022L;
	public int mMsgId;
	public long mTimeStamp;
	public String mAppId;
}
