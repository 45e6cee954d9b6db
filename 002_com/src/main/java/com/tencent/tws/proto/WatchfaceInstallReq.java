/*
 * Holds a request to install a watch face, as a JCE struct with a single path string stored under
 * tag 0. writeTo and readFrom encode and decode that one string, and equals compares it with
 * JceUtil.equals.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchfaceInstallReq extends JceStruct implements Cloneable
{
	/**
	 * Starts as an empty string and is replaced by the decoded value in readFrom.
	 */
	public String watchfacePath = "";

	public String getWatchfacePath()
	{
		return watchfacePath;
	}

	public void setWatchfacePath(String watchfacePath)
	{
		this.watchfacePath = watchfacePath;
	}

	public WatchfaceInstallReq()
	{
	}

	public WatchfaceInstallReq(String watchfacePath)
	{
		this.watchfacePath = watchfacePath;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WatchfaceInstallReq))
			return false;

		WatchfaceInstallReq t = (WatchfaceInstallReq) o;
		if (JceUtil.equals(this.watchfacePath, t.watchfacePath))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Returns 0 for every path, printing a stack trace first.
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// If cloning is refused, the result is null when assertions are disabled.
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tag 0 must match the tag readFrom reads.
		_os.write(watchfacePath, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// readString with true treats tag 0 as required and needs no template object, unlike the
		// struct and list fields in the sibling classes.
		this.watchfacePath = _is.readString(0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(watchfacePath, "watchfacePath");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false means no separator follows the only value.
		_ds.displaySimple(watchfacePath, false);
	}

	public String className()
	{
		// Short name without the com.tencent.tws prefix.
		return "proto.WatchfaceInstallReq";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WatchfaceInstallReq";
	}
}
