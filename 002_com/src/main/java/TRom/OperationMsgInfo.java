/*
 * Describes one operation message as a JCE struct: an ID, title, content, icon URL and a begin and
 * end timestamp, encoded on tags 0 through 5 in declaration order. The three long fields are
 * always written, while the three strings are written only when non-null; readFrom reads all six
 * as optional. Equality checks every field through JceUtil, and display and displaySimple walk the
 * same six fields in the same order for debug output.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 运营消息的主体信息
 */
public final class OperationMsgInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.OperationMsgInfo";
	}


	public String fullClassName()
	{
		return "TRom.OperationMsgInfo";
	}


	//消息ID
	public long lMsgID = 0;

	public long getLMsgID()
	{
		return lMsgID;
	}

	public void setLMsgID(long lMsgID)
	{
		this.lMsgID = lMsgID;
	}


	//消息标题
	public String sTtitle = "";

	public String getSTtitle()
	{
		return sTtitle;
	}

	public void setSTtitle(String sTtitle)
	{
		this.sTtitle = sTtitle;
	}


	//消息内容
	public String sContent = "";

	public String getSContent()
	{
		return sContent;
	}

	public void setSContent(String sContent)
	{
		this.sContent = sContent;
	}


	//消息icon的URL
	public String sIconUrl = "";

	public String getSIconUrl()
	{
		return sIconUrl;
	}

	public void setSIconUrl(String sIconUrl)
	{
		this.sIconUrl = sIconUrl;
	}


	//开始生效时间
	public long lBeginTimestamp = 0;

	public long getLBeginTimestamp()
	{
		return lBeginTimestamp;
	}

	public void setLBeginTimestamp(long lBeginTimestamp)
	{
		this.lBeginTimestamp = lBeginTimestamp;
	}


	//生效截止时间
	public long lEndTimestamp = 0;

	public long getLEndTimestamp()
	{
		return lEndTimestamp;
	}

	public void setLEndTimestamp(long lEndTimestamp)
	{
		this.lEndTimestamp = lEndTimestamp;
	}


	public OperationMsgInfo()
	{
	}

	public OperationMsgInfo(long lMsgID, String sTtitle, String sContent, String sIconUrl, long lBeginTimestamp, long lEndTimestamp)
	{
		this.lMsgID = lMsgID;
		this.sTtitle = sTtitle;
		this.sContent = sContent;
		this.sIconUrl = sIconUrl;
		this.lBeginTimestamp = lBeginTimestamp;
		this.lEndTimestamp = lEndTimestamp;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof OperationMsgInfo))
		{
			return false;
		}
		OperationMsgInfo t = (OperationMsgInfo) o;
		// All six fields must match for true, and the chain of && stops at the first mismatch.
		if ((JceUtil.equals(this.lMsgID, t.lMsgID)) && (JceUtil.equals(this.sTtitle, t.sTtitle)) && (JceUtil.equals(this.sContent, t.sContent)) && (JceUtil.equals(this.sIconUrl, t.sIconUrl)) && (JceUtil.equals(this.lBeginTimestamp, t.lBeginTimestamp)) && (JceUtil.equals(this.lEndTimestamp, t.lEndTimestamp)))
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, which stays consistent with
	 * equals because equal objects share that value.
	 */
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
	 * Primitive longs cannot be null, so tags 0, 4 and 5 are written every time, while a null
	 * string leaves its tag out entirely. The tag numbers form the wire contract with readFrom and
	 * must not be renumbered.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.lMsgID, 0);
		if (null != this.sTtitle)
		{
			_os.write(this.sTtitle, 1);
		}
		if (null != this.sContent)
		{
			_os.write(this.sContent, 2);
		}
		if (null != this.sIconUrl)
		{
			_os.write(this.sIconUrl, 3);
		}
		_os.write(this.lBeginTimestamp, 4);
		_os.write(this.lEndTimestamp, 5);
	}


	/**
	 * Passing each long field's current value selects the long read overload. All tags use the
	 * optional flag, so any of them may be missing from the input.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.lMsgID = _is.read(this.lMsgID, 0, false);
		this.sTtitle = _is.readString(1, false);
		this.sContent = _is.readString(2, false);
		this.sIconUrl = _is.readString(3, false);
		this.lBeginTimestamp = _is.read(this.lBeginTimestamp, 4, false);
		this.lEndTimestamp = _is.read(this.lEndTimestamp, 5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lMsgID, "lMsgID");
		_ds.display(this.sTtitle, "sTtitle");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.sIconUrl, "sIconUrl");
		_ds.display(this.lBeginTimestamp, "lBeginTimestamp");
		_ds.display(this.lEndTimestamp, "lEndTimestamp");
	}

	/**
	 * Prints only the values in field order, passing true on each call except the last one, for
	 * lEndTimestamp.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.lMsgID, true);
		_ds.displaySimple(this.sTtitle, true);
		_ds.displaySimple(this.sContent, true);
		_ds.displaySimple(this.sIconUrl, true);
		_ds.displaySimple(this.lBeginTimestamp, true);
		_ds.displaySimple(this.lEndTimestamp, false);

	}

}
