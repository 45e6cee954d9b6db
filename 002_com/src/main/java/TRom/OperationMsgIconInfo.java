/*
 * Pairs an icon URL with the icon's raw bytes as a JCE struct, writing them as tags 0 and 1 and
 * reading the same tags back. Unlike the version structs, neither field is optional on the wire:
 * writeTo writes both without null checks, and readFrom marks both as required. A static one-byte
 * template array tells the stream what type tag 1 decodes to.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 运营消息的图标信息
 */
public final class OperationMsgIconInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.OperationMsgIconInfo";
	}


	public String fullClassName()
	{
		return "TRom.OperationMsgIconInfo";
	}


	//icon URL
	public String sIconUrl = "";

	public String getSIconUrl()
	{
		return sIconUrl;
	}

	public void setSIconUrl(String sIconUrl)
	{
		this.sIconUrl = sIconUrl;
	}


	//icon 二进制内容
	public byte[] vData = null;

	public byte[] getVData()
	{
		return vData;
	}

	public void setVData(byte[] vData)
	{
		this.vData = vData;
	}


	public OperationMsgIconInfo()
	{
	}

	public OperationMsgIconInfo(String sIconUrl, byte[] vData)
	{
		this.sIconUrl = sIconUrl;
		this.vData = vData;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof OperationMsgIconInfo))
		{
			return false;
		}
		OperationMsgIconInfo t = (OperationMsgIconInfo) o;
		if ((JceUtil.equals(this.sIconUrl, t.sIconUrl)) && (JceUtil.equals(this.vData, t.vData)))
		{
			return true;
		}
		return false;
	}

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
	/**
	 * Object.clone is shallow, so the copy shares the same vData array with this instance, and a
	 * change to the bytes through one is seen through the other.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.sIconUrl, 0);
		_os.write(this.vData, 1);
	}

	static byte[] cache_vData;
	static
	{
		cache_vData = new byte[1];
		byte defaultByte = 0;
		cache_vData[0] = defaultByte;
	}

	/**
	 * The true flag makes both tags required; cache_vData is passed so that the stream decodes tag
	 * 1 as a byte array.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.sIconUrl = _is.readString(0, true);
		this.vData = _is.read(cache_vData, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sIconUrl, "sIconUrl");
		_ds.display(this.vData, "vData");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sIconUrl, true);
		_ds.displaySimple(this.vData, false);

	}

}
