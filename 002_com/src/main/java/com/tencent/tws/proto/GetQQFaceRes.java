/*
 * Carries two strings, uin at tag 0 and facePath at tag 1, both always written and both read as
 * required.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//返回数据
public class GetQQFaceRes extends JceStruct {
	private static final long serialVersionUID = -4732066777491050289L;
	
	public String uin = "";
	public String facePath = "";
	
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
		facePath = is.read(facePath, 1, true);
	}

	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
		os.write(facePath, 1);
	}
}
