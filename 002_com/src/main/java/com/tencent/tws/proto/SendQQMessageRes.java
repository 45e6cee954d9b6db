/*
 * Holds a numeric id, a message id string and an integer result, written and read as required JCE
 * fields under tags 0, 1 and 2 in that order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class SendQQMessageRes extends JceStruct {

	private static final long serialVersionUID = -6654878892907266409L;
	
	public long id;
	public String msgId;
	public int result;

	@Override
	public void readFrom(JceInputStream is) {
		id = is.read(id, 0, true);
		msgId = is.read(msgId, 1, true);
		result = is.read(result, 2, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(id, 0);
		os.write(msgId, 1);
		os.write(result, 2);
	}

}
