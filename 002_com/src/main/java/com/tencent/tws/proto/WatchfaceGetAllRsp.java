/*
 * Holds the reply that lists watch faces, as a JCE struct with a caller token, a response head, an
 * integer request type and a list of WatchfaceItem structs. writeTo puts these fields under tags 0
 * to 3, and readFrom reads them back from the same tags in ascending order, each one marked as
 * required. Static templates, created lazily and shared by all instances, tell the decoder the
 * concrete type of each struct and of the list elements. Every element of the list is itself
 * encoded and decoded by WatchfaceItem's own writeTo and readFrom.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WatchfaceGetAllRsp extends JceStruct implements Cloneable
{
	public TwsCallerToken oToken = null;
	public InternalRespondHead internalRespondHead = null;
	/**
	 * Tag 2; its value is carried unchanged between the two ends and is not interpreted here.
	 */
	public int reqType = 0;
	public java.util.ArrayList<WatchfaceItem> watchfaceList = null;

	public TwsCallerToken getOToken()
	{
		return oToken;
	}

	public void setOToken(TwsCallerToken oToken)
	{
		this.oToken = oToken;
	}

	public InternalRespondHead getInternalRespondHead()
	{
		return internalRespondHead;
	}

	public void setInternalRespondHead(InternalRespondHead internalRespondHead)
	{
		this.internalRespondHead = internalRespondHead;
	}

	public int getReqType()
	{
		return reqType;
	}

	public void setReqType(int reqType)
	{
		this.reqType = reqType;
	}

	public java.util.ArrayList<WatchfaceItem> getWatchfaceList()
	{
		return watchfaceList;
	}

	public void setWatchfaceList(java.util.ArrayList<WatchfaceItem> watchfaceList)
	{
		this.watchfaceList = watchfaceList;
	}

	public WatchfaceGetAllRsp()
	{
	}

	public WatchfaceGetAllRsp(TwsCallerToken oToken, InternalRespondHead internalRespondHead, int reqType, java.util.ArrayList<WatchfaceItem> watchfaceList)
	{
		this.oToken = oToken;
		this.internalRespondHead = internalRespondHead;
		this.reqType = reqType;
		this.watchfaceList = watchfaceList;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WatchfaceGetAllRsp))
			return false;

		WatchfaceGetAllRsp t = (WatchfaceGetAllRsp) o;
		// All four fields must match under JceUtil.equals; the list is passed to it whole.
		if (JceUtil.equals(this.oToken, t.oToken)
				&& JceUtil.equals(this.internalRespondHead, t.internalRespondHead)
				&& JceUtil.equals(this.reqType, t.reqType)
				&& JceUtil.equals(this.watchfaceList, t.watchfaceList))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, and each call prints a stack trace; this stays consistent
		// with equals.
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
		// Returns null instead of throwing if cloning is refused and assertions are disabled.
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
		// The tag numbers here must stay in step with readFrom; renumbering one side alone
		// misplaces fields.
		_os.write(oToken, 0);
		_os.write(internalRespondHead, 1);
		_os.write(reqType, 2);
		_os.write(watchfaceList, 3);
	}

	/**
	 * Templates only: the reader inspects them to choose the type of struct or list element it
	 * decodes, and they are never handed to callers as data.
	 */
	static TwsCallerToken cache_oToken;
	static InternalRespondHead cache_internalRespondHead;
	static java.util.ArrayList<WatchfaceItem> cache_watchfaceList;

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cache_oToken == null)
			cache_oToken = new TwsCallerToken();
		this.oToken = (TwsCallerToken) _is.read((JceStruct) cache_oToken, 0, true);
		if (cache_internalRespondHead == null)
			cache_internalRespondHead = new InternalRespondHead();
		this.internalRespondHead = (InternalRespondHead) _is.read((JceStruct) cache_internalRespondHead, 1, true);
		// The int tag is read with the field's current value as the default.
		this.reqType = _is.read(this.reqType, 2, true);
		// The list template gets one new WatchfaceItem, so decoded elements are built as
		// WatchfaceItem structs.
		if (cache_watchfaceList == null)
		{
			cache_watchfaceList = new ArrayList<WatchfaceItem>();
			WatchfaceItem var_watchfaceList;
			var_watchfaceList = new WatchfaceItem();
			cache_watchfaceList.add(var_watchfaceList);
		}
		this.watchfaceList = (java.util.ArrayList<WatchfaceItem>) _is.read(cache_watchfaceList, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(internalRespondHead, "internalRespondHead");
		_ds.display(reqType, "reqType");
		_ds.display(watchfaceList, "watchfaceList");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every call but the last passes true, so the values come out separated, with no separator
		// after the final list.
		_ds.displaySimple(oToken, true);
		_ds.displaySimple(internalRespondHead, true);
		_ds.displaySimple(reqType, true);
		_ds.displaySimple(watchfaceList, false);
	}

	public String className()
	{
		// Short name without the com.tencent.tws package prefix.
		return "proto.WatchfaceGetAllRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WatchfaceGetAllRsp";
	}
}
