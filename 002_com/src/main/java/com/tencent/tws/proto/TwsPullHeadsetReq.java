/*
 * Sends one long serial number as a JCE message at tag 0, which is read back as a required field.
 * equals compares only that number, and the display methods print it.
 */
package com.tencent.tws.proto;

public final class TwsPullHeadsetReq extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "protocal.TwsPullHeadsetReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.protocal.TwsPullHeadsetReq";
	}

	/**
	 * 请求序列号
	 */
	public long serialId = 0L;

	public long getSerialId() {
		return serialId;
	}

	public void setSerialId(long serialId) {
		this.serialId = serialId;
	}

	public TwsPullHeadsetReq() {
	}

	/**
	 * Example: new TwsPullHeadsetReq(42L) writes 42 at tag 0, and readFrom on that stream sets
	 * serialId to 42.
	 */
	public TwsPullHeadsetReq(long serialId) {
		this.serialId = serialId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TwsPullHeadsetReq))
			return false;
		TwsPullHeadsetReq t = (TwsPullHeadsetReq) o;
		return (com.qq.taf.jce.JceUtil.equals(this.serialId, t.serialId));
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
		_os.write(serialId, 0);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// Single-field layout: any change to tag 0 here must also be made in writeTo.
		serialId = _is.read(serialId, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(serialId, "serialId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(serialId, false);
	}

}
