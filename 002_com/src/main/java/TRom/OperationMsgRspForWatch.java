/*
 * Wraps a GetOperationMsgRsp together with a separate URL for icon information as a JCE struct on
 * tags 0 and 1. The nested response is written without a null check and read as required, and
 * GetOperationMsgRsp handles its own encoding; the URL is optional in both directions. A static
 * GetOperationMsgRsp instance acts as the type prototype when decoding tag 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 手表端运营消息查询rsp
 */
public final class OperationMsgRspForWatch extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.OperationMsgRspForWatch";
	}


	public String fullClassName()
	{
		return "TRom.OperationMsgRspForWatch";
	}


	//消息查询回包
	public GetOperationMsgRsp rsp = null;

	public GetOperationMsgRsp getRsp()
	{
		return rsp;
	}

	public void setRsp(GetOperationMsgRsp rsp)
	{
		this.rsp = rsp;
	}


	//图标信息专用下载URL
	public String iconInfosUrl = "";

	public String getIconInfosUrl()
	{
		return iconInfosUrl;
	}

	public void setIconInfosUrl(String iconInfosUrl)
	{
		this.iconInfosUrl = iconInfosUrl;
	}


	public OperationMsgRspForWatch()
	{
	}

	public OperationMsgRspForWatch(GetOperationMsgRsp rsp, String iconInfosUrl)
	{
		this.rsp = rsp;
		this.iconInfosUrl = iconInfosUrl;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof OperationMsgRspForWatch))
		{
			return false;
		}
		OperationMsgRspForWatch t = (OperationMsgRspForWatch) o;
		if ((JceUtil.equals(this.rsp, t.rsp)) && (JceUtil.equals(this.iconInfosUrl, t.iconInfosUrl)))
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
	 * The clone is shallow: it refers to the same rsp object as the original.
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
		_os.write(this.rsp, 0);
		if (null != this.iconInfosUrl)
		{
			_os.write(this.iconInfosUrl, 1);
		}
	}

	/**
	 * Created once when the class loads and shared by every readFrom call. It tells the stream
	 * which struct type to decode, and the cast in readFrom relies on that.
	 */
	static GetOperationMsgRsp cache_rsp;
	static
	{
		cache_rsp = new GetOperationMsgRsp();
	}

	public void readFrom(JceInputStream _is)
	{
		this.rsp = (GetOperationMsgRsp) _is.read(cache_rsp, 0, true);
		this.iconInfosUrl = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rsp, "rsp");
		_ds.display(this.iconInfosUrl, "iconInfosUrl");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rsp, true);
		_ds.displaySimple(this.iconInfosUrl, false);

	}

}
