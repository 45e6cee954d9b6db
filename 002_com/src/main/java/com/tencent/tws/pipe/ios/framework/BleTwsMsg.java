package com.tencent.tws.pipe.ios.framework;

import com.tencent.tws.framework.common.TwsMsg;

/**
 * A message built on the watch from what the iPhone sent over BLE. It may carry no bytes; its cmd
 * is set by whoever builds it.
 */
public class BleTwsMsg extends TwsMsg {
	public BleTwsMsg(byte[] oBytesOfMsg) {
		super(oBytesOfMsg);
	}

	public void setCmd(int cmd) {
		m_nCmd = cmd;
	}
}
