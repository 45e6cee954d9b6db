/*
 * Screen shot reply: the image bytes at JCE tag 0, the serial id at tag 1 and a PNG file name at
 * tag 2. All three tags are written unconditionally and readFrom requires all three, unlike
 * TwsPushHeadImg, which treats its byte array as optional. equals compares the array and both
 * other fields through JceUtil; hashCode is 0 for every instance.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TwsScreenShotRsp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "proto.TwsScreenShotRsp";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.TwsScreenShotRsp";
	}

	public byte[] data = null;

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData()
	{
		return this.data;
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

	public String pngName = "";
	public void setPngName(String pngName)
	{
		this.pngName = pngName;
	}
	public String getPngName()
	{
		return this.pngName;
	}

	public TwsScreenShotRsp()
	{
	}

	public TwsScreenShotRsp(byte[] data, int serialId, String pngName)
	{
		this.data = data;
		this.serialId = serialId;
		this.pngName = pngName;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof TwsScreenShotRsp)) return false;
		TwsScreenShotRsp t = (TwsScreenShotRsp) o;
		return (JceUtil.equals(this.data, t.data))
		&& (JceUtil.equals(this.serialId, t.serialId))
		&& (JceUtil.equals(this.pngName, t.pngName));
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
		// data is written without a null check, and readFrom expects tag 0 to be present.
		_os.write(this.data, 0);
		_os.write(this.serialId, 1);
		_os.write(this.pngName, 2);
	}

	/**
	 * One-element array created on the first readFrom and shared by all instances; it only tells
	 * the reader that tag 0 holds bytes, and the array the reader returns is what gets stored in
	 * data.
	 */
	static byte[] cache_data;

	public void readFrom(JceInputStream _is)
	{
		if (cache_data == null)
		{
			cache_data = new byte[1];
			byte fill = (byte)0;
			cache_data[0] = fill;
		}
		this.data = _is.read(cache_data, 0, true);
		this.serialId = _is.read(this.serialId, 1, true);
		// pngName starts as "" on a new instance but is replaced by whatever tag 2 decodes to.
		this.pngName = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.data, "data");
		_ds.display(this.serialId, "serialId");
		_ds.display(this.pngName, "pngName");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.data, true);
		_ds.displaySimple(this.serialId, true);
		_ds.displaySimple(this.pngName, false);
	}
}
