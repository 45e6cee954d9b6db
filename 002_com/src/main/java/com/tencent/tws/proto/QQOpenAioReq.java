/*
 * Carries a string uin and an int uinType as required Jce fields at tags 0 and 1, the same layout
 * as the first two tags of QQMessageItem.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQOpenAioReq extends JceStruct {
	
	private static final long serialVersionUID = 4083845393772660417L;
	
	public String uin = "";
    public int uinType ;


	@Override
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
		uinType = is.read(uinType, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
		os.write(uinType, 1);
	}
	
}
