/*
 * Request to stop receiving messages, holding one nested TwsCallerToken at required JCE tag 0. The
 * token is written and read as a nested struct, with a static TwsCallerToken serving as the type
 * template on read.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnRegRecvMsgReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "proto.UnRegRecvMsgReq";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.UnRegRecvMsgReq";
	}

	public TwsCallerToken oToken = null;

	public void setOToken(TwsCallerToken oToken)
	{
		this.oToken = oToken;
	}

	public TwsCallerToken getOToken()
	{
		return this.oToken;
	}

	public UnRegRecvMsgReq()
	{
	}

	public UnRegRecvMsgReq(TwsCallerToken oToken)
	{
		this.oToken = oToken;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof UnRegRecvMsgReq)) return false;
		UnRegRecvMsgReq t = (UnRegRecvMsgReq) o;
		return (JceUtil.equals(this.oToken, t.oToken));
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
		// oToken is written without a null check, while the default constructor leaves it null.
		_os.write(this.oToken, 0);
	}

	/**
	 * Built lazily once and shared across instances; the stream decodes tag 0 as a struct of this
	 * type.
	 */
	static TwsCallerToken cache_oToken;

	public void readFrom(JceInputStream _is)
	{
		if (cache_oToken == null)
		{
			cache_oToken = new TwsCallerToken();
		}
		// The cast is needed because the struct read returns the general struct type; the true
		// flag makes tag 0 required.
		this.oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.oToken, "oToken");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.oToken, false);
	}
}
