/*
 * Holds a single int result, encoded as a required Jce field at tag 0 in both readFrom and
 * writeTo.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQOpenAioRsp extends JceStruct{
	private static final long serialVersionUID = -1017280292889406139L;
	public int result;
	
	@Override
	public void readFrom(JceInputStream is) {
		result = is.read(result, 0, true);
	}
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(result, 0);
	}

}
