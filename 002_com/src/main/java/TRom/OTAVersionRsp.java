/*
 * Carries the version and build number answering an OTA version query as a JCE struct, with
 * version on tag 0 and buildNo on tag 1 in both writeTo and readFrom. Both strings default to
 * empty, are written only when non-null and are read as optional. equals needs both fields to
 * match through JceUtil, and the display methods print them in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * OTA版本查询结果
 */
public final class OTAVersionRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.OTAVersionRsp";
	}


	public String fullClassName()
	{
		return "TRom.OTAVersionRsp";
	}


	public String version = "";

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}



	public String buildNo = "";

	public String getBuildNo()
	{
		return buildNo;
	}

	public void setBuildNo(String buildNo)
	{
		this.buildNo = buildNo;
	}


	public OTAVersionRsp()
	{
	}

	public OTAVersionRsp(String version, String buildNo)
	{
		this.version = version;
		this.buildNo = buildNo;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof OTAVersionRsp))
		{
			return false;
		}
		OTAVersionRsp t = (OTAVersionRsp) o;
		if ((JceUtil.equals(this.version, t.version)) && (JceUtil.equals(this.buildNo, t.buildNo)))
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
	 * super.clone copies the fields shallowly, but both fields are immutable Strings, so the copy
	 * can be changed independently.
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

	/**
	 * Tag 0 and tag 1 here form the wire contract with readFrom; renumbering either one breaks
	 * decoding on the other side.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.version)
		{
			_os.write(this.version, 0);
		}
		if (null != this.buildNo)
		{
			_os.write(this.buildNo, 1);
		}
	}


	public void readFrom(JceInputStream _is)
	{
		this.version = _is.readString(0, false);
		this.buildNo = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "version");
		_ds.display(this.buildNo, "buildNo");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.buildNo, false);

	}

}
