/*
 * Screen shot request holding a single int serial id, written and read as required JCE tag 0.
 * TwsScreenShotRsp carries a field of the same name at tag 1.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TwsScreenShotReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "proto.TwsScreenShotReq";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.TwsScreenShotReq";
	}

	public int serialId = 0;

	public void setSerialId(int serialId)
	{
		this.serialId = serialId;
	}

	public int getSerialId()
	{
		return this.serialId;
	}

	public TwsScreenShotReq()
	{
	}

	public TwsScreenShotReq(int serialId)
	{
		this.serialId = serialId;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof TwsScreenShotReq)) return false;
		TwsScreenShotReq t = (TwsScreenShotReq) o;
		return (JceUtil.equals(this.serialId, t.serialId));
	}

	/**
	 * Prints a stack trace on each call and returns 0, so any two instances share a hash.
	 */
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		// If super.clone throws, the assert fires only when assertions are enabled; otherwise null
		// is returned.
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.serialId, 0);
	}

	/**
	 * The current serialId is the default handed to the reader; the true flag requires tag 0 to be
	 * present.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.serialId = _is.read(this.serialId, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.serialId, "serialId");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.serialId, false);
	}
}
