/*
 * Holds a string key, an int type code and an opaque byte array, and encodes or decodes them as a
 * JCE tagged struct using tags 1, 2 and 3. writeTo and readFrom must agree on those tags, and both
 * display methods list the same three fields in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 通用的实体，不限定对象
*/
public final class EntityItem extends JceStruct implements Cloneable
{
	public String className()
	{
		return "TRom.EntityItem";
	}
	public String fullClassName()
	{
		return "TRom.EntityItem";
	}
	
	/**
	 * 识别item的唯一键
	 */
	public String sItemKey = "";
	public String getSItemKey()
	{
		return sItemKey;
	}
	public void setSItemKey(String sItemKey)
	{
		this.sItemKey = sItemKey;
	}

	/**
	 * item的对象类型
	 */
	public int eActionType = 0;
	public int getEActionType()
	{
		return eActionType;
	}
	public void setEActionType(int eActionType)
	{
		this.eActionType = eActionType;
	}

	/**
	 * item的实体详情
	 */
	public byte[] vDetail = null;
	public byte[] getVDetail()
	{
		return vDetail;
	}
	public void setVDetail(byte[] vDetail)
	{
		this.vDetail = vDetail;
	}

	public EntityItem()
	{
	}

	public EntityItem(String sItemKey, int eActionType, byte[] vDetail)
	{
		this.sItemKey = sItemKey;
		this.eActionType = eActionType;
		this.vDetail = vDetail;
	}

	public boolean equals(Object o)
	{
		if(!(o instanceof EntityItem)) 
		{
			return false;
		}
		EntityItem other = (EntityItem) o;
		return (
		JceUtil.equals(this.sItemKey, other.sItemKey) &&
		JceUtil.equals(this.eActionType, other.eActionType) &&
		JceUtil.equals(this.vDetail, other.vDetail));
	}
	
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone shares the same vDetail array and changes to
	 * its bytes show in both objects.
	 */
	public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false; // impossible
		}
		return o;
	}

	/**
	 * A null key or detail is left out of the stream rather than written, but the int at tag 2 is
	 * always written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.sItemKey) 
		{
			_os.write(this.sItemKey, 1);
		}
		_os.write(this.eActionType, 2);
		if (null != this.vDetail) 
		{
			_os.write(this.vDetail, 3);
		}
	}
	static int cache_eActionType;
	/**
	 * A one-byte sample array, built on the first readFrom and shared by all instances, that is
	 * passed to the reader as the expected type for tag 3.
	 */
	static byte[] cache_vDetail;
	public void readFrom(JceInputStream _is)
	{
		this.sItemKey = _is.readString(1, false);
		// Passes the current field value along with the tag; isRequire is false, so a missing tag
		// does not throw.
		this.eActionType = _is.read(eActionType, 2, false);
		if (null == cache_vDetail)
		{
			cache_vDetail = new byte[1];
			((byte[])cache_vDetail)[0] = (byte)0;
		}
		this.vDetail = _is.read(cache_vDetail, 3, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sItemKey, "sItemKey");
		_ds.display(this.eActionType, "eActionType");
		_ds.display(this.vDetail, "vDetail");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sItemKey, true);
		_ds.displaySimple(this.eActionType, true);
		_ds.displaySimple(this.vDetail, false);
	}
}
