/*
 * Pairs a string uin with an isBlock flag, whose constants are BLOCK (1, the default) and UN_BLOCK
 * (0), encoded as required Jce fields at tags 0 and 1.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQBlockReq extends JceStruct {
	private static final long serialVersionUID = 5170891648904559040L;

	public static final int BLOCK = 1;
	public static final int UN_BLOCK = 0;

	public String uin = "";
	public int isBlock = BLOCK;

	@Override
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
		isBlock = is.read(isBlock, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
		os.write(isBlock, 1);
	}
}
