/*
 * Holds the reply to a watch-face install request as a JCE struct: an integer error code, a long
 * message id and the installed WatchfaceItem. writeTo encodes them under tags 0, 1 and 2, and
 * readFrom decodes the same tags in that order, all as required fields. The nested item is encoded
 * and decoded by WatchfaceItem's own methods, with a static template telling the stream which
 * struct type to build.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchfaceInstallRsp extends JceStruct implements Cloneable
{
	public int errCode = 0;
	/**
	 * Tag 1, stored as a long, so it is read with the long overload of the stream.
	 */
	public long rspMsgId = 0;
	public WatchfaceItem watchfaceItem = null;

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public long getRspMsgId()
	{
		return rspMsgId;
	}

	public void setRspMsgId(long rspMsgId)
	{
		this.rspMsgId = rspMsgId;
	}

	public WatchfaceItem getWatchfaceItem()
	{
		return watchfaceItem;
	}

	public void setWatchfaceItem(WatchfaceItem watchfaceItem)
	{
		this.watchfaceItem = watchfaceItem;
	}

	public WatchfaceInstallRsp()
	{
	}

	public WatchfaceInstallRsp(int errCode, long rspMsgId, WatchfaceItem watchfaceItem)
	{
		this.errCode = errCode;
		this.rspMsgId = rspMsgId;
		this.watchfaceItem = watchfaceItem;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WatchfaceInstallRsp))
			return false;

		WatchfaceInstallRsp t = (WatchfaceInstallRsp) o;
		// The ints and the long are compared by value, and the item is compared through
		// JceUtil.equals.
		if (JceUtil.equals(this.errCode, t.errCode)
				&& JceUtil.equals(this.rspMsgId, t.rspMsgId)
				&& JceUtil.equals(this.watchfaceItem, t.watchfaceItem))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0 after a stack trace is printed.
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
		// Returns null if cloning is refused and assertions are disabled.
		Object o = null;
		try
		{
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
		// Ascending tags 0 to 2, mirrored exactly by readFrom.
		_os.write(errCode, 0);
		_os.write(rspMsgId, 1);
		_os.write(watchfaceItem, 2);
	}

	/**
	 * Created on the first decode and shared by all instances, only as a type template for tag 2.
	 */
	static WatchfaceItem cache_watchfaceItem;

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each primitive read passes the current field value as its default, and true marks the
		// tag as required.
		this.errCode = _is.read(this.errCode, 0, true);
		this.rspMsgId = _is.read(this.rspMsgId, 1, true);
		if (cache_watchfaceItem == null)
			cache_watchfaceItem = new WatchfaceItem();
		// The cast is safe only because the template is a WatchfaceItem, so the stream builds that
		// type.
		this.watchfaceItem = (WatchfaceItem) _is.read((JceStruct) cache_watchfaceItem, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(rspMsgId, "rspMsgId");
		_ds.display(watchfaceItem, "watchfaceItem");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Separators follow the first two values but not the last.
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(rspMsgId, true);
		_ds.displaySimple(watchfaceItem, false);
	}

	public String className()
	{
		// Short name without the com.tencent.tws prefix.
		return "proto.WatchfaceInstallRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WatchfaceInstallRsp";
	}
}
