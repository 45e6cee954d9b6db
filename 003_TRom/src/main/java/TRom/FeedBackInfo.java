/*
 * Holds an app id string, a message id, a return code, a list of ProcessResult entries and a long,
 * and writes or reads them as a JCE tagged struct with tags 0 to 4 in field order. readFrom
 * decodes the list using a shared one-element sample list. display and displaySimple print the
 * fields in that same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
* 反馈的结构
*/
public final class FeedBackInfo extends JceStruct implements Cloneable
{
	public final String className()
	{
		return "TRom.FeedBackInfo";
	}
	public final String fullClassName()
	{
		return "TRom.FeedBackInfo";
	}
	/**
	 * 业务类型 appid
	 */
	public String sAppId = "";
	public final String getSAppId()
	{
		return sAppId;
	}
	public final void setSAppId(String sAppId)
	{
		this.sAppId = sAppId;
	}
	/**
	 * 业务消息id
	 */
	public int iMsgid = 0;
	public final int getIMsgid()
	{
		return iMsgid;
	}
	public final void setIMsgid(int iMsgid)
	{
		this.iMsgid = iMsgid;
	}
	/**
	 * 消息反馈返回码
	 */
	public int iRet = 0;
	public final int getIRet()
	{
		return iRet;
	}
	public final void setIRet(int iRet)
	{
		this.iRet = iRet;
	}
	/**
	 * 消息反馈数据
	 */
	public ArrayList vResult = null;
	public final ArrayList getVResult()
	{
		return vResult;
	}
	public final void setVResult(ArrayList vResult)
	{
		this.vResult = vResult;
	}
	/**
	 * 消息反馈时间
	 */
	public long lFeedbackTime = 0;
	public final long getLFeedbackTime()
	{
		return lFeedbackTime;
	}
	public final void setLFeedbackTime(long lFeedbackTime)
	{
		this.lFeedbackTime = lFeedbackTime;
	}
	public FeedBackInfo()
	{
	}
	public FeedBackInfo(String sAppId, int iMsgid, int iRet, ArrayList vResult, long lFeedbackTime)
	{
		this.sAppId = sAppId;
		this.iMsgid = iMsgid;
		this.iRet = iRet;
		this.vResult = vResult;
		this.lFeedbackTime = lFeedbackTime;
	}
	/**
	 * Compares all five fields with JceUtil.equals, the list included, so two records are equal
	 * only when every field matches.
	 */
	public final boolean equals(Object o)
	{
		if(!(o instanceof FeedBackInfo)) 
		{
			return false;
		}
		FeedBackInfo other = (FeedBackInfo) o;
		return (
		JceUtil.equals(this.sAppId, other.sAppId) &&
		JceUtil.equals(this.iMsgid, other.iMsgid) &&
		JceUtil.equals(this.iRet, other.iRet) &&
		JceUtil.equals(this.vResult, other.vResult) &&
		JceUtil.equals(this.lFeedbackTime, other.lFeedbackTime));
	}
	public final int hashCode()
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
	 * Object.clone makes a shallow copy, so the clone and the original share one vResult list and
	 * adding to it changes both.
	 */
	public final java.lang.Object clone()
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
	 * sAppId and vResult are skipped when null, but the three numeric fields are always written,
	 * so tags 1, 2 and 4 appear even for a default record.
	 */
	public final void writeTo(JceOutputStream _os)
	{
		if (null != sAppId)
		{
			_os.write(sAppId, 0);
		}
		_os.write(iMsgid, 1);
		_os.write(iRet, 2);
		if (null != vResult)
		{
			_os.write(vResult, 3);
		}
		_os.write(lFeedbackTime, 4);
	}
	/**
	 * A list holding one ProcessResult, built on the first readFrom and shared by all instances,
	 * that is passed to the reader so it knows the element type for tag 3.
	 */
	static ArrayList cache_vResult;
	/**
	 * Reads the same tag numbers that writeTo uses; every field is optional, so a stream that
	 * lacks a tag does not throw.
	 */
	public final void readFrom(JceInputStream _is)
	{
		this.sAppId = _is.readString(0, false);
		this.iMsgid = _is.read(iMsgid, 1, false);
		this.iRet = _is.read(iRet, 2, false);
		if (null == cache_vResult)
		{
			cache_vResult = new ArrayList();
			ProcessResult _o3 = new ProcessResult();
			cache_vResult.add(_o3);
		}
		this.vResult = (ArrayList)_is.read(cache_vResult, 3, false);
		this.lFeedbackTime = _is.read(lFeedbackTime, 4, false);
	}
	public final void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAppId, "sAppId");
		_ds.display(this.iMsgid, "iMsgid");
		_ds.display(this.iRet, "iRet");
		_ds.display(this.vResult, "vResult");
		_ds.display(this.lFeedbackTime, "lFeedbackTime");
	}
	/**
	 * The flag passed with each field is true for all fields except lFeedbackTime, the last one.
	 */
	public final void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sAppId, true);
		_ds.displaySimple(this.iMsgid, true);
		_ds.displaySimple(this.iRet, true);
		_ds.displaySimple(this.vResult, true);
		_ds.displaySimple(this.lFeedbackTime, false);
	}
}
