/*
 * Carries one string, uin, as a required Jce field at tag 0; unlike in the sibling requests, the
 * field starts as null rather than an empty string.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQChangeCurrentUin extends JceStruct {

	private static final long serialVersionUID = -5036748666457193539L;

	public String uin;
	
	@Override
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
	}
	
}
