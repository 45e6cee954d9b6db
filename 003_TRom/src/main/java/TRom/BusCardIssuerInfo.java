/*
 * Holds two strings, an instance id and an issuer name, as a JCE struct that writeTo encodes under
 * tags 0 and 1 and readFrom decodes from the same tags. The no-argument constructor starts both as
 * empty strings, so a default instance writes both tags, while a null field is left out of the
 * stream. equals compares the two fields through JceUtil, and display and displaySimple render
 * them as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BusCardIssuerInfo extends JceStruct implements Cloneable
{
	public String className()
	{
		return "TRom.BusCardIssuerInfo";
	}
	
	public String fullClassName()
	{
		return "TRom.BusCardIssuerInfo";
	}
	
	public BusCardIssuerInfo()
	{
		this.sInstanceAId = "";
		this.sIssuerName = "";
	}
	public BusCardIssuerInfo(String sInstanceAId, String sIssuerName)
	{
		this.sInstanceAId = sInstanceAId;
		this.sIssuerName = sIssuerName;
	}
	public String sInstanceAId;
	
	public String getSInstanceAId()
	{
		return sInstanceAId;
	}
	
	public void setSInstanceAId(String parg)
	{
		sInstanceAId = parg;
	}
	
	public String sIssuerName;
	
	public String getSIssuerName()
	{
		return sIssuerName;
	}
	
	public void setSIssuerName(String parg)
	{
		sIssuerName = parg;
	}
	
	public boolean equals(Object obj)
	{
		if(!(obj instanceof BusCardIssuerInfo))
			return false;
		BusCardIssuerInfo that = (BusCardIssuerInfo)obj;
		return (JceUtil.equals(this.sInstanceAId, that.sInstanceAId)) && (JceUtil.equals(this.sIssuerName, that.sIssuerName));
	}
	
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		// A null string is skipped rather than written, so its tag is absent; readFrom reads both
		// tags as optional, so it can still decode the result.
		if (null != sInstanceAId)
		{
			_os.write(sInstanceAId, 0);
		}
		if (null != sIssuerName)
		{
			_os.write(sIssuerName, 1);
		}
	}
	
	public void readFrom(JceInputStream _is)
	{
		this.sInstanceAId = _is.readString(0, false);
		this.sIssuerName = _is.readString(1, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sInstanceAId, "sInstanceAId");
		_ds.display(this.sIssuerName, "sIssuerName");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag asks for a separator after the first value, and the last field passes
		// false.
		_ds.displaySimple(this.sInstanceAId, true);
		_ds.displaySimple(this.sIssuerName, false);
	}
}
