/*
 * Wraps a list of OperationMsgIconInfo entries as a single JCE struct under tag 0. writeTo skips a
 * null list, and readFrom reads the tag as optional, using a static prototype list to tell the
 * stream which element type to build. Each element is then encoded and decoded by
 * OperationMsgIconInfo's own writeTo and readFrom.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 运营消息的图标信息列表
 */
public final class OperationMsgIconInfos extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.OperationMsgIconInfos";
	}


	public String fullClassName()
	{
		return "TRom.OperationMsgIconInfos";
	}


	//icon 信息列表
	public java.util.ArrayList<OperationMsgIconInfo> vInfoList = null;

	public java.util.ArrayList<OperationMsgIconInfo> getVInfoList()
	{
		return vInfoList;
	}

	public void setVInfoList(java.util.ArrayList<OperationMsgIconInfo> vInfoList)
	{
		this.vInfoList = vInfoList;
	}


	public OperationMsgIconInfos()
	{
	}

	public OperationMsgIconInfos(java.util.ArrayList<OperationMsgIconInfo> vInfoList)
	{
		this.vInfoList = vInfoList;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof OperationMsgIconInfos))
		{
			return false;
		}
		OperationMsgIconInfos t = (OperationMsgIconInfos) o;
		return JceUtil.equals(this.vInfoList, t.vInfoList);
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
	 * The clone shares the same vInfoList object, since Object.clone copies only the reference.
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
		if (null != this.vInfoList)
		{
			_os.write(this.vInfoList, 0);
		}
	}

	/**
	 * Holds one default OperationMsgIconInfo so that read can see the element type at runtime,
	 * which generic erasure would otherwise hide. It is built once in the static initializer and
	 * shared by every instance.
	 */
	static java.util.ArrayList<OperationMsgIconInfo> cache_vInfoList;
	static
	{
		cache_vInfoList = new java.util.ArrayList<OperationMsgIconInfo>();
		OperationMsgIconInfo defaultInfo = new OperationMsgIconInfo();
		cache_vInfoList.add(defaultInfo);
	}

	public void readFrom(JceInputStream _is)
	{
		this.vInfoList = (java.util.ArrayList<OperationMsgIconInfo>) _is.read(cache_vInfoList, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vInfoList, "vInfoList");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vInfoList, false);

	}

}
