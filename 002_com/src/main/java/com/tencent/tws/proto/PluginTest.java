/*
 * Minimal JCE struct that pairs a string uin at tag 0 with an int type at tag 1; both are required
 * on read.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class PluginTest extends JceStruct {
	private static final long serialVersionUID = 514368477640942840L;
	
	
	@Override
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
		type = is.read(type, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
		os.write(type, 1);
	}
	public String uin;
	public int type;

}
