/*
 * Pairs an int result at tag 0 with a string msgId at tag 1 in JCE form. readFrom requires both
 * tags, and msgId starts null, not empty, until it is set or read.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class SetQQMsgSender extends JceStruct {
	
	private static final long serialVersionUID = 403230571480475734L;
	

	public int result;
	public String msgId;
	
	@Override
	public void readFrom(JceInputStream is) {
		result = is.read(result, 0, true);
		msgId = is.read(msgId, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(result, 0);
		os.write(msgId, 1);
	}

}
