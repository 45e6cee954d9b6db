/*
 * Encodes and decodes a small JCE struct. The string uin at tag 0 and int uinType at tag 1 are
 * required on read, and msgId at tag 2 is optional, passing its current value (empty by default)
 * as the fallback.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class SetQQMsgReaded extends JceStruct {
	
	private static final long serialVersionUID = -57981731945106125L;
	


	public String uin = "";
	public int uinType;
	public String msgId = "";
	
	@Override
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
		uinType = is.read(uinType, 1, true);
		msgId = is.read(msgId, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
		os.write(uinType, 1);
		os.write(msgId, 2);
	}

}
