/*
 * Carries a single int flag, isBlock, encoded as a required Jce field at tag 0 in both directions;
 * an absent tag makes the read throw.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQBlockNotificationReq extends JceStruct {
	private static final long serialVersionUID = -2225914231387636330L;
	
	public int isBlock;


	@Override
	public void readFrom(JceInputStream is) {
		isBlock = is.read(isBlock, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(isBlock, 0);
	}
}
