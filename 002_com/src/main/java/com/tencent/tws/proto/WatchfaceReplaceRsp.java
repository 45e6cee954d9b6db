/*
 * Carries the result of a watchface replace: an error code, the package name and a response
 * message id. writeTo emits them under tags 0, 1 and 2 in that order, and readFrom reads the same
 * tags, each as required. The tag numbers are therefore the contract with the peer and must not be
 * renumbered on one side only. equals compares all three fields, and both display methods print
 * them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchfaceReplaceRsp extends JceStruct implements
		Cloneable {

	/**
	 * Defaults are 0, "" and 0L, so an unset response reads as error code 0 with an empty package
	 * name and message id 0.
	 */
	public WatchfaceReplaceRsp()
	{
		this.errCode = 0;
		this.pkgName = "";
		this.rspMsgId = 0L;
	}

	public WatchfaceReplaceRsp(int errCode, String pkgName, long rspMsgId)
	{
		this.errCode = errCode;
		this.pkgName = pkgName;
		this.rspMsgId = rspMsgId;
	}

	public String className()
	{
		return "proto.WatchfaceReplaceRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WatchfaceReplaceRsp";
	}

	public boolean equals(Object o)
	{
		if(!(o instanceof WatchfaceReplaceRsp))
			return false;

		WatchfaceReplaceRsp t = (WatchfaceReplaceRsp)o;
		return (JceUtil.equals(this.errCode, t.errCode)) && (JceUtil.equals(this.pkgName, t.pkgName)) && (JceUtil.equals(this.rspMsgId, t.rspMsgId));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public int errCode;

	public int getErrCode()
	{
		return this.errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public String pkgName;

	public String getPkgName()
	{
		return this.pkgName;
	}

	public void setPkgName(String pkgName)
	{
		this.pkgName = pkgName;
	}

	public long rspMsgId;

	public long getRspMsgId()
	{
		return this.rspMsgId;
	}

	public void setRspMsgId(long rspMsgId)
	{
		this.rspMsgId = rspMsgId;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);

		_os.write(pkgName, 1);

		_os.write(rspMsgId, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current field value is passed in to pick the int overload here and the long overload
		// for tag 2; all three tags are read as required.
		this.errCode = _is.read(errCode, 0, true);

		this.pkgName = _is.readString(1, true);

		this.rspMsgId = _is.read(rspMsgId, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(pkgName, "pkgName");
		_ds.display(rspMsgId, "rspMsgId");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except the last passes true, so a separator falls between the three values
		// and none follows rspMsgId.
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(pkgName, true);
		_ds.displaySimple(rspMsgId, false);
	}

}
