/*
 * Wraps a single int request type for JCE transport. writeTo stores it under tag 0 and readFrom
 * reads tag 0 back as required. equals compares only reqType, and the display methods print it
 * alone.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchfaceReq extends JceStruct implements Cloneable
{

	/**
	 * An unset request carries type 0, the same value setReqType(0) gives, so the two cannot be
	 * told apart.
	 */
	public WatchfaceReq()
	{
		this.reqType = 0;
	}

	public WatchfaceReq(int reqType) {
		this.reqType = reqType;
	}

	public String className() {
		return "proto.WatchfaceReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.WatchfaceReq";
	}

	public boolean equals(Object o) {
		if (!(o instanceof WatchfaceReq))
			return false;

		WatchfaceReq t = (WatchfaceReq) o;
		return (JceUtil.equals(this.reqType, t.reqType));
	}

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
			assert false;
		}
		return o;
	}

	public int reqType;

	public int getReqType()
	{
		return this.reqType;
	}

	public void setReqType(int reqType)
	{
		this.reqType = reqType;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(reqType, 0);
	}

	static int cacheReqType = 0;

	public void readFrom(JceInputStream _is)
	{
		// Passing reqType selects the int overload of read; the tag must stay 0 to match writeTo.
		this.reqType = _is.read(reqType, 0,true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqType, "reqType");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(reqType, false);
	}

}
