/*
 * Pairs a contact open id with a head icon path and an error code, serialized as a JCE struct
 * under tags 0, 1 and 2. The id and error code are required on read while the path is optional,
 * and writeTo mirrors this by skipping the path when it is null. equals, display and displaySimple
 * cover the same three fields in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeadIconInfo extends JceStruct implements Cloneable {

	public String className() {
		return "proto.HeadIconInfo";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HeadIconInfo";
	}

	public String strContactOpenId = "";
	public String strHeadIconPath = "";
	public int enumErrCode = 0;
	static int cache_enumErrCode;

	
	public String getStrContactOpenId() {
		return strContactOpenId;
	}

	public void setStrContactOpenId(String strContactOpenId) {
		this.strContactOpenId = strContactOpenId;
	}

	public String getStrHeadIconPath() {
		return strHeadIconPath;
	}

	public void setStrHeadIconPath(String strHeadIconPath) {
		this.strHeadIconPath = strHeadIconPath;
	}

	public int getEnumErrCode() {
		return enumErrCode;
	}

	public void setEnumErrCode(int enumErrCode) {
		this.enumErrCode = enumErrCode;
	}

	public HeadIconInfo() {
	}

	public HeadIconInfo(String strContactOpenId, String strHeadIconPath,
			int enumErrCode) {
		this.strContactOpenId = strContactOpenId;
		this.strHeadIconPath = strHeadIconPath;
		this.enumErrCode = enumErrCode;
	}

	public boolean equals(Object o) {
		if (!(o instanceof HeadIconInfo))
			return false;
		HeadIconInfo t = (HeadIconInfo) o;
		return (JceUtil.equals(this.strContactOpenId, t.strContactOpenId))
				&& (JceUtil.equals(this.strHeadIconPath, t.strHeadIconPath))
				&& (JceUtil.equals(this.enumErrCode, t.enumErrCode));
	}

	/**
	 * Returns 0 for every instance after printing the stack trace of an exception thrown and
	 * caught here, which keeps it consistent with equals.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Only strHeadIconPath is null-checked; strContactOpenId starts as an empty string and is
	 * written unconditionally because readFrom requires tag 0.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strContactOpenId, 0);
		if (null != strHeadIconPath) {
			_os.write(strHeadIconPath, 1);
		}
		_os.write(enumErrCode, 2);
	}

	/**
	 * Tags 0 and 2 are required, while tag 1 is optional so that it accepts a stream from writeTo
	 * that skipped a null path.
	 */
	public void readFrom(JceInputStream _is) {
		this.strContactOpenId = _is.readString(0, true);
		this.strHeadIconPath = _is.readString(1, false);
		this.enumErrCode = _is.read(this.enumErrCode, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strContactOpenId, "strContactOpenId");
		_ds.display(strHeadIconPath, "strHeadIconPath");
		_ds.display(enumErrCode, "enumErrCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strContactOpenId, true);
		_ds.displaySimple(strHeadIconPath, true);
		_ds.displaySimple(enumErrCode, false);
	}

}
