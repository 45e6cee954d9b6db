/*
 * Holds the reply to a watch-face delete request as a JCE struct: a caller token, a response head,
 * an integer error code and a list of package name strings. writeTo encodes the four fields under
 * tags 0 to 3, and readFrom decodes them from the same tags in the same order, so the two methods
 * must be changed together. readFrom relies on static template objects to tell the stream which
 * type to build for each struct and list field. display and displaySimple render the same fields
 * as text.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WatchfaceDeleteRsp extends JceStruct implements Cloneable
{
	public TwsCallerToken oToken = null;
	public InternalRespondHead internalRespondHead = null;
	/**
	 * Tag 2; readFrom passes the current value to the stream as the default for the typed int
	 * read.
	 */
	public int enumErrCode = 0;
	public java.util.ArrayList<String> pkgNameList = null;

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

	public int getEnumErrCode()
	{
		return enumErrCode;
	}

	public void setEnumErrCode(int enumErrCode)
	{
		this.enumErrCode = enumErrCode;
	}

	public java.util.ArrayList<String> getPkgNameList()
	{
		return pkgNameList;
	}

	public void setPkgNameList(java.util.ArrayList<String> pkgNameList)
	{
		this.pkgNameList = pkgNameList;
	}

	public WatchfaceDeleteRsp()
	{
	}

	public WatchfaceDeleteRsp(TwsCallerToken oToken, InternalRespondHead internalRespondHead, int enumErrCode, java.util.ArrayList<String> pkgNameList)
	{
		this.oToken = oToken;
		this.internalRespondHead = internalRespondHead;
		this.enumErrCode = enumErrCode;
		this.pkgNameList = pkgNameList;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WatchfaceDeleteRsp))
			return false;

		WatchfaceDeleteRsp t = (WatchfaceDeleteRsp) o;
		// JceUtil.equals compares the fields one at a time, and the && chain stops at the first
		// pair that differs.
		if (JceUtil.equals(this.oToken, t.oToken)
				&& JceUtil.equals(this.internalRespondHead, t.internalRespondHead)
				&& JceUtil.equals(this.enumErrCode, t.enumErrCode)
				&& JceUtil.equals(this.pkgNameList, t.pkgNameList))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Returns 0 for every instance, after printing the stack trace of an exception it throws
		// and catches itself; objects that are equal therefore also share a hash code.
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
		// If cloning is refused, the assert fails only when assertions are enabled; otherwise this
		// method returns null.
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
		// Fields are written in ascending tag order, and these tags must match the ones readFrom
		// asks for.
		_os.write(oToken, 0);
		_os.write(internalRespondHead, 1);
		_os.write(enumErrCode, 2);
		_os.write(pkgNameList, 3);
	}

	/**
	 * These static templates are shared by all instances and created on the first readFrom; the
	 * stream uses them only to learn what type to decode.
	 */
	static TwsCallerToken cache_oToken;
	static InternalRespondHead cache_internalRespondHead;
	static int cache_enumErrCode;
	static java.util.ArrayList<String> cache_pkgNameList;

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cache_oToken == null)
			cache_oToken = new TwsCallerToken();
		// The true flag marks tag 0 as required, and the same holds for the three reads below.
		this.oToken = (TwsCallerToken) _is.read((JceStruct) cache_oToken, 0, true);
		if (cache_internalRespondHead == null)
			cache_internalRespondHead = new InternalRespondHead();
		this.internalRespondHead = (InternalRespondHead) _is.read((JceStruct) cache_internalRespondHead, 1, true);
		this.enumErrCode = _is.read(this.enumErrCode, 2, true);
		// A one-element list holding an empty string tells the reader that the list elements are
		// Strings.
		if (cache_pkgNameList == null)
		{
			cache_pkgNameList = new ArrayList<String>();
			String var_pkgNameList;
			var_pkgNameList = "";
			cache_pkgNameList.add(var_pkgNameList);
		}
		this.pkgNameList = (java.util.ArrayList<String>) _is.read(cache_pkgNameList, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(internalRespondHead, "internalRespondHead");
		_ds.display(enumErrCode, "enumErrCode");
		_ds.display(pkgNameList, "pkgNameList");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Unlike display, which labels each value with its field name, displaySimple writes bare
		// values and passes false only on the last call, so no separator follows it.
		_ds.displaySimple(oToken, true);
		_ds.displaySimple(internalRespondHead, true);
		_ds.displaySimple(enumErrCode, true);
		_ds.displaySimple(pkgNameList, false);
	}

	public String className()
	{
		// Returns the name without the com.tencent.tws prefix; fullClassName returns the full
		// package-qualified name.
		return "proto.WatchfaceDeleteRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WatchfaceDeleteRsp";
	}
}
