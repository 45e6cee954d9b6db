/*
 * Wi-Fi connection message: a byte index, an int result and four strings for network name,
 * password, IP and port. Only the index is required on read; result and the four strings are
 * optional, and writeTo skips any string that is null, so a struct with only index and result set
 * still round-trips. equals compares all six fields; hashCode is 0 for every instance. display and
 * displaySimple list the fields in tag order, 0 through 5.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WIFIConnect extends JceStruct implements Cloneable
{
	public String className()
	{
		return "proto.WIFIConnect";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WIFIConnect";
	}

	/**
	 * Tag 0, and the only field readFrom requires.
	 */
	public byte index = 0;

	public void setIndex(byte index)
	{
		this.index = index;
	}

	public byte getIndex()
	{
		return this.index;
	}

	public int result = 0;

	public void setResult(int result)
	{
		this.result = result;
	}

	public int getResult()
	{
		return this.result;
	}

	public String strWifiName = "";

	public void setStrWifiName(String strWifiName)
	{
		this.strWifiName = strWifiName;
	}

	public String getStrWifiName()
	{
		return this.strWifiName;
	}

	public String strWifiPwd = "";

	public void setStrWifiPwd(String strWifiPwd)
	{
		this.strWifiPwd = strWifiPwd;
	}

	public String getStrWifiPwd()
	{
		return this.strWifiPwd;
	}

	public String strWifiIP = "";

	public void setStrWifiIP(String strWifiIP)
	{
		this.strWifiIP = strWifiIP;
	}

	public String getStrWifiIP()
	{
		return this.strWifiIP;
	}

	/**
	 * The port is kept as a String, not a number, and travels as JCE string tag 5.
	 */
	public String strWifiPort = "";

	public void setStrWifiPort(String strWifiPort)
	{
		this.strWifiPort = strWifiPort;
	}

	public String getStrWifiPort()
	{
		return this.strWifiPort;
	}

	public WIFIConnect()
	{
	}

	public WIFIConnect(byte index, int result, String strWifiName, String strWifiPwd, String strWifiIP, String strWifiPort)
	{
		this.index = index;
		this.result = result;
		this.strWifiName = strWifiName;
		this.strWifiPwd = strWifiPwd;
		this.strWifiIP = strWifiIP;
		this.strWifiPort = strWifiPort;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WIFIConnect)) return false;
		WIFIConnect t = (WIFIConnect) o;
		return (JceUtil.equals(this.index, t.index))
		&& (JceUtil.equals(this.result, t.result))
		&& (JceUtil.equals(this.strWifiName, t.strWifiName))
		&& (JceUtil.equals(this.strWifiPwd, t.strWifiPwd))
		&& (JceUtil.equals(this.strWifiIP, t.strWifiIP))
		&& (JceUtil.equals(this.strWifiPort, t.strWifiPort));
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
		_os.write(this.index, 0);
		_os.write(this.result, 1);
		// Each string is written only when non-null; readFrom reads tags 2 to 5 as optional, which
		// is what lets a message without them decode.
		if (this.strWifiName != null)
			_os.write(this.strWifiName, 2);
		if (this.strWifiPwd != null)
			_os.write(this.strWifiPwd, 3);
		if (this.strWifiIP != null)
			_os.write(this.strWifiIP, 4);
		if (this.strWifiPort != null)
			_os.write(this.strWifiPort, 5);
	}

	static int cache_result = 0;

	public void readFrom(JceInputStream _is)
	{
		// index is the only required tag; its current value is the default handed to the reader.
		this.index = _is.read(this.index, 0, true);
		// Optional: if tag 1 is missing, the reader falls back to the current result value passed
		// in.
		this.result = _is.read(this.result, 1, false);
		// Tags 2 to 5 are optional, matching the null checks in writeTo; what a missing string
		// decodes to is decided by JceInputStream.
		this.strWifiName = _is.readString(2, false);
		this.strWifiPwd = _is.readString(3, false);
		this.strWifiIP = _is.readString(4, false);
		this.strWifiPort = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.index, "index");
		_ds.display(this.result, "result");
		_ds.display(this.strWifiName, "strWifiName");
		_ds.display(this.strWifiPwd, "strWifiPwd");
		_ds.display(this.strWifiIP, "strWifiIP");
		_ds.display(this.strWifiPort, "strWifiPort");
	}

	/**
	 * displaySimple passes true for every field except the last, strWifiPort.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.index, true);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.strWifiName, true);
		_ds.displaySimple(this.strWifiPwd, true);
		_ds.displaySimple(this.strWifiIP, true);
		_ds.displaySimple(this.strWifiPort, false);
	}
}
