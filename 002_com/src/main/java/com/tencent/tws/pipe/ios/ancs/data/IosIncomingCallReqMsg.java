/*
 * Message carrying a caller name and an integer state, built from raw bytes given to the BleTwsMsg
 * base or empty, with null bytes, for filling through the setters.
 */
package com.tencent.tws.pipe.ios.ancs.data;

import com.tencent.tws.pipe.ios.framework.BleTwsMsg;

public class IosIncomingCallReqMsg extends BleTwsMsg{

	private String remoteName;
	private int state;

	public IosIncomingCallReqMsg(byte[] oBytesOfMsg) {
		super(oBytesOfMsg);
	}
	public IosIncomingCallReqMsg() {
		super(null);
	}

	public String getRemoteName() {
		return remoteName;
	}

	public void setRemoteName(String remoteName) {
		this.remoteName = remoteName;
	}

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
