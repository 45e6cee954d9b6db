/*
 * Carries a method name, a JSON string and a byte payload as a JCE struct under tags 0, 1 and 2,
 * with readFrom and writeTo using the same tags.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//调用项：方法名、JSON参数和附带数据
public class InvokeItem extends JceStruct {

	private static final long serialVersionUID = 1137428283391069597L;
	public String method = "";
	public String json = "";
	public byte[] data = new byte[4];

	@Override
	public String toString() {
		// A null payload reports length 0, e.g. method "m" and json "{}" print " InvokeItem :
		// m,{},data len=0".
		int len = 0;
		if (data != null) {
			len = data.length;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(" InvokeItem : ").append(method).append(",").append(json).append(",data len=").append(len);
		return sb.toString();
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Only the method under tag 0 is required; json and data are read as optional.
		method = is.read(method, 0, true);
		json = is.read(json, 1, false);
		data = is.read(data, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(method, 0);
		os.write(json, 1);
		os.write(data, 2);
	}
}
