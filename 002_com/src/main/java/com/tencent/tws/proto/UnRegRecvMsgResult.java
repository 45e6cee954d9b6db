/*
 * Result of an unregister request: a nested RespondHead at JCE tag 0 and an int error code at tag
 * 1, both required when read. readFrom reuses a static RespondHead as the type template for tag 0,
 * while the error code is read with the current field value as its default. equals compares both
 * fields, and hashCode returns 0 for every instance.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnRegRecvMsgResult extends JceStruct implements Cloneable
{
	public String className()
	{
		return "proto.UnRegRecvMsgResult";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.UnRegRecvMsgResult";
	}

	/**
	 * Null until set or read; writeTo writes it without a null check.
	 */
	public RespondHead oRespondHead = null;

	public void setORespondHead(RespondHead oRespondHead)
	{
		this.oRespondHead = oRespondHead;
	}

	public RespondHead getORespondHead()
	{
		return this.oRespondHead;
	}

	public int enumErrCode = 0;

	public void setEnumErrCode(int enumErrCode)
	{
		this.enumErrCode = enumErrCode;
	}

	public int getEnumErrCode()
	{
		return this.enumErrCode;
	}

	public UnRegRecvMsgResult()
	{
	}

	public UnRegRecvMsgResult(RespondHead oRespondHead, int enumErrCode)
	{
		this.oRespondHead = oRespondHead;
		this.enumErrCode = enumErrCode;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof UnRegRecvMsgResult)) return false;
		UnRegRecvMsgResult t = (UnRegRecvMsgResult) o;
		return (JceUtil.equals(this.oRespondHead, t.oRespondHead))
		&& (JceUtil.equals(this.enumErrCode, t.enumErrCode));
	}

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
		_os.write(this.oRespondHead, 0);
		_os.write(this.enumErrCode, 1);
	}

	/**
	 * Created on the first readFrom and shared by every instance as the template for decoding tag
	 * 0.
	 */
	static RespondHead cache_oRespondHead;
	static int cache_enumErrCode;

	public void readFrom(JceInputStream _is)
	{
		if (cache_oRespondHead == null)
		{
			cache_oRespondHead = new RespondHead();
		}
		// The returned struct is cast back to RespondHead; the true flag makes tag 0 required, as
		// it is for tag 1 below.
		this.oRespondHead = (RespondHead) _is.read(cache_oRespondHead, 0, true);
		this.enumErrCode = _is.read(this.enumErrCode, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.oRespondHead, "oRespondHead");
		_ds.display(this.enumErrCode, "enumErrCode");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field gets false in displaySimple.
		_ds.displaySimple(this.oRespondHead, true);
		_ds.displaySimple(this.enumErrCode, false);
	}
}
