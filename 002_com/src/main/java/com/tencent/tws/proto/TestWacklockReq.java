/*
 * Carries a single int request type that JCE streams encode at tag 0 and decode from tag 0 as a
 * required field. equals compares only that int, and the display methods print it by name or in
 * compact form.
 */
package com.tencent.tws.proto;

public final class TestWacklockReq extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TestWacklockReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TestWacklockReq";
	}

	/**
	 * 类型
	 */
	public int reqType = 0;

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public TestWacklockReq() {
	}

	public TestWacklockReq(int reqType) {
		this.reqType = reqType;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TestWacklockReq))
			return false;
		TestWacklockReq t = (TestWacklockReq) o;
		return (com.qq.taf.jce.JceUtil.equals(this.reqType, t.reqType));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);

		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		// With one field the whole encoding is tag 0, and readFrom must read the same tag.
		_os.write(reqType, 0);
	}

	static int cache_reqType = 0;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		reqType = _is.read(reqType, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(reqType, "reqType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// false because reqType is the only field printed, and so also the last.
		_ds.displaySimple(reqType, false);
	}

}
