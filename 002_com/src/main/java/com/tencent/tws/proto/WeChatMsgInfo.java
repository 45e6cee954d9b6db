/*
 * Models one chat message as 17 fields and serializes them for JCE transport under tags 0 to 16 in
 * declaration order. writeTo always writes the strings and numbers but skips the two byte arrays
 * and the voice data when they are null. readFrom mirrors this by reading those tags, along with
 * tags 10 and 12 to 15, as optional. readFrom relies on static prototype values to tell the reader
 * which type to build for the array and struct tags. equals compares every field, and display and
 * displaySimple render them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeChatMsgInfo extends JceStruct implements Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Strings start empty and numbers start at 0, while the two byte arrays and the voice data
	 * start null, so a default instance writes none of tags 6, 11 and 16.
	 */
	public WeChatMsgInfo()
	{
		this.strMsgId = "";
		this.strFromUserId = "";
		this.strFromUserNickName = "";
		this.nMsgType = 0;
		this.nContentType = 0;
		this.strContent = "";
		this.vecContentBytes = null;
		this.nReadState = 0;
		this.lCreateTime = 0L;
		this.strSelfOpenId = "";
		this.nVoiceType = 0;
		this.oPcmVoiceData = null;
		this.nAlarmType = 0;
		this.nMsgFromType = 0;
		this.nPrivacyStatus = 0;
		this.nMsgSenderType = 0;
		this.nMsgSenderIconBytes = null;
	}

	/**
	 * Stores each argument as given, including the array and voice-data references, so later
	 * changes made through the caller's references show up in this message.
	 */
	public WeChatMsgInfo(String strMsgId, String strFromUserId, String strFromUserNickName, int nMsgType, int nContentType, String strContent, byte[] vecContentBytes, int nReadState, long lCreateTime, String strSelfOpenId, int nVoiceType, PcmVoiceData oPcmVoiceData, int nAlarmType, int nMsgFromType, int nPrivacyStatus, int nMsgSenderType, byte[] nMsgSenderIconBytes)
	{
		this.strMsgId = strMsgId;
		this.strFromUserId = strFromUserId;
		this.strFromUserNickName = strFromUserNickName;
		this.nMsgType = nMsgType;
		this.nContentType = nContentType;
		this.strContent = strContent;
		this.vecContentBytes = vecContentBytes;
		this.nReadState = nReadState;
		this.lCreateTime = lCreateTime;
		this.strSelfOpenId = strSelfOpenId;
		this.nVoiceType = nVoiceType;
		this.oPcmVoiceData = oPcmVoiceData;
		this.nAlarmType = nAlarmType;
		this.nMsgFromType = nMsgFromType;
		this.nPrivacyStatus = nPrivacyStatus;
		this.nMsgSenderType = nMsgSenderType;
		this.nMsgSenderIconBytes = nMsgSenderIconBytes;
	}

	public String className()
	{
		return "proto.WeChatMsgInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WeChatMsgInfo";
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof WeChatMsgInfo))
			return false;

		WeChatMsgInfo t = (WeChatMsgInfo)o;
		// The && chain stops at the first differing field, checked in tag order.
		return (JceUtil.equals(this.strMsgId, t.strMsgId) && JceUtil.equals(this.strFromUserId, t.strFromUserId) && JceUtil.equals(this.strFromUserNickName, t.strFromUserNickName) && JceUtil.equals(this.nMsgType, t.nMsgType) && JceUtil.equals(this.nContentType, t.nContentType) && JceUtil.equals(this.strContent, t.strContent) && JceUtil.equals(this.vecContentBytes, t.vecContentBytes) && JceUtil.equals(this.nReadState, t.nReadState) && JceUtil.equals(this.lCreateTime, t.lCreateTime) && JceUtil.equals(this.strSelfOpenId, t.strSelfOpenId) && JceUtil.equals(this.nVoiceType, t.nVoiceType) && JceUtil.equals(this.oPcmVoiceData, t.oPcmVoiceData) && JceUtil.equals(this.nAlarmType, t.nAlarmType) && JceUtil.equals(this.nMsgFromType, t.nMsgFromType) && JceUtil.equals(this.nPrivacyStatus, t.nPrivacyStatus) && JceUtil.equals(this.nMsgSenderType, t.nMsgSenderType) && JceUtil.equals(this.nMsgSenderIconBytes, t.nMsgSenderIconBytes));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * If super.clone throws, the assert fires only when assertions are enabled; otherwise o stays
	 * null and null is returned.
	 */
	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public String strMsgId;

	public String getStrMsgId()
	{
		return this.strMsgId;
	}

	public void setStrMsgId(String strMsgId)
	{
		this.strMsgId = strMsgId;
	}

	public String strFromUserId;

	public String getStrFromUserId()
	{
		return this.strFromUserId;
	}

	public void setStrFromUserId(String strFromUserId)
	{
		this.strFromUserId = strFromUserId;
	}

	public String strFromUserNickName;

	public String getStrFromUserNickName()
	{
		return this.strFromUserNickName;
	}

	public void setStrFromUserNickName(String strFromUserNickName)
	{
		this.strFromUserNickName = strFromUserNickName;
	}

	public int nMsgType;

	public int getNMsgType()
	{
		return this.nMsgType;
	}

	public void setNMsgType(int nMsgType)
	{
		this.nMsgType = nMsgType;
	}

	public int nContentType;

	public int getNContentType()
	{
		return this.nContentType;
	}

	public void setNContentType(int nContentType)
	{
		this.nContentType = nContentType;
	}

	public String strContent;

	public String getStrContent()
	{
		return this.strContent;
	}

	public void setStrContent(String strContent)
	{
		this.strContent = strContent;
	}

	/**
	 * Optional on the wire as tag 6; writeTo leaves the tag out when this is null.
	 */
	public byte[] vecContentBytes;

	public byte[] getVecContentBytes()
	{
		return this.vecContentBytes;
	}

	public void setVecContentBytes(byte[] vecContentBytes)
	{
		this.vecContentBytes = vecContentBytes;
	}

	public int nReadState;

	public int getNReadState()
	{
		return this.nReadState;
	}

	public void setNReadState(int nReadState)
	{
		this.nReadState = nReadState;
	}

	public long lCreateTime;

	public long getLCreateTime()
	{
		return this.lCreateTime;
	}

	public void setLCreateTime(long lCreateTime)
	{
		this.lCreateTime = lCreateTime;
	}

	public String strSelfOpenId;

	public String getStrSelfOpenId()
	{
		return this.strSelfOpenId;
	}

	public void setStrSelfOpenId(String strSelfOpenId)
	{
		this.strSelfOpenId = strSelfOpenId;
	}

	public int nVoiceType;

	public int getNVoiceType()
	{
		return this.nVoiceType;
	}

	public void setNVoiceType(int nVoiceType)
	{
		this.nVoiceType = nVoiceType;
	}

	/**
	 * Nested struct sent as tag 11 only when non-null; readFrom builds it from the
	 * cacheOPcmVoiceData prototype.
	 */
	public PcmVoiceData oPcmVoiceData;

	public PcmVoiceData getOPcmVoiceData()
	{
		return this.oPcmVoiceData;
	}

	public void setOPcmVoiceData(PcmVoiceData oPcmVoiceData)
	{
		this.oPcmVoiceData = oPcmVoiceData;
	}

	public int nAlarmType;

	public int getNAlarmType()
	{
		return this.nAlarmType;
	}

	public void setNAlarmType(int nAlarmType)
	{
		this.nAlarmType = nAlarmType;
	}

	public int nMsgFromType;

	public int getNMsgFromType()
	{
		return this.nMsgFromType;
	}

	public void setNMsgFromType(int nMsgFromType)
	{
		this.nMsgFromType = nMsgFromType;
	}

	public int nPrivacyStatus;

	public int getNPrivacyStatus()
	{
		return this.nPrivacyStatus;
	}

	public void setNPrivacyStatus(int nPrivacyStatus)
	{
		this.nPrivacyStatus = nPrivacyStatus;
	}

	public int nMsgSenderType;

	public int getNMsgSenderType()
	{
		return this.nMsgSenderType;
	}

	public void setNMsgSenderType(int nMsgSenderType)
	{
		this.nMsgSenderType = nMsgSenderType;
	}

	/**
	 * Byte array sent as tag 16, the last tag of the struct, and only when non-null.
	 */
	public byte[] nMsgSenderIconBytes;

	public byte[] getNMsgSenderIconBytes()
	{
		return this.nMsgSenderIconBytes;
	}

	public void setNMsgSenderIconBytes(byte[] nMsgSenderIconBytes)
	{
		this.nMsgSenderIconBytes = nMsgSenderIconBytes;
	}

	/**
	 * Tags go out in ascending order from 0 to 16. The null checks on tags 6, 11 and 16 mean a
	 * null there simply leaves the tag out, while every other field is written unconditionally.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(strMsgId, 0);

		_os.write(strFromUserId, 1);

		_os.write(strFromUserNickName, 2);

		_os.write(nMsgType, 3);

		_os.write(nContentType, 4);

		_os.write(strContent, 5);

		// Example: a text-only message with vecContentBytes null goes from tag 5 straight to tag
		// 7.
		if (vecContentBytes != null)
		{
			_os.write(vecContentBytes, 6);
		}

		_os.write(nReadState, 7);

		_os.write(lCreateTime, 8);

		_os.write(strSelfOpenId, 9);

		_os.write(nVoiceType, 10);

		if (oPcmVoiceData != null)
		{
			_os.write(oPcmVoiceData, 11);
		}

		_os.write(nAlarmType, 12);

		_os.write(nMsgFromType, 13);

		_os.write(nPrivacyStatus, 14);

		_os.write(nMsgSenderType, 15);

		if (nMsgSenderIconBytes != null)
		{
			_os.write(nMsgSenderIconBytes, 16);
		}
	}

	/**
	 * Serves as a one-element prototype that tells the byte-array read for tag 6 which overload
	 * and type to use. The static block sets its single element to 0, which is already its default
	 * value.
	 */
	static byte[] cacheVecContentBytes = new byte[1];
	static
	{
		cacheVecContentBytes[0] = 0;
	}

	/**
	 * Shared prototype handed to the struct read for tag 11 so the reader knows to build a
	 * PcmVoiceData; readFrom casts the result back to that type.
	 */
	static PcmVoiceData cacheOPcmVoiceData = new PcmVoiceData();

	/**
	 * Plays the same role as cacheVecContentBytes, but for tag 16.
	 */
	static byte[] cacheNMsgSenderIconBytes = new byte[1];
	static
	{
		cacheNMsgSenderIconBytes[0] = 0;
	}

	/**
	 * Reads tags in the same order writeTo writes them. Tags 0 to 5 and 7 to 9 are required and
	 * the rest are optional, so input that lacks the null-able fields or the tags from 10 up can
	 * still be read.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.strMsgId = _is.readString(0, true);

		this.strFromUserId = _is.readString(1, true);

		this.strFromUserNickName = _is.readString(2, true);

		this.nMsgType = _is.read(nMsgType, 3, true);

		this.nContentType = _is.read(nContentType, 4, true);

		this.strContent = _is.readString(5, true);

		this.vecContentBytes = _is.read(cacheVecContentBytes, 6, false);

		this.nReadState = _is.read(nReadState, 7, true);

		this.lCreateTime = _is.read(lCreateTime, 8, true);

		this.strSelfOpenId = _is.readString(9, true);

		// Tag 10 is read as optional even though writeTo always writes it; the current nVoiceType
		// is passed in as the default.
		this.nVoiceType = _is.read(nVoiceType, 10, false);

		// The cast is needed because the struct overload of read returns the base JceStruct type.
		this.oPcmVoiceData = ((PcmVoiceData)_is.read(cacheOPcmVoiceData, 11, false));

		this.nAlarmType = _is.read(nAlarmType, 12, false);

		this.nMsgFromType = _is.read(nMsgFromType, 13, false);

		this.nPrivacyStatus = _is.read(nPrivacyStatus, 14, false);

		this.nMsgSenderType = _is.read(nMsgSenderType, 15, false);

		this.nMsgSenderIconBytes = _is.read(cacheNMsgSenderIconBytes, 16, false);

	}

	/**
	 * Prints each field with its name, in tag order, at the indent level given.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strMsgId, "strMsgId");
		_ds.display(strFromUserId, "strFromUserId");
		_ds.display(strFromUserNickName, "strFromUserNickName");
		_ds.display(nMsgType, "nMsgType");
		_ds.display(nContentType, "nContentType");
		_ds.display(strContent, "strContent");
		_ds.display(vecContentBytes, "vecContentBytes");
		_ds.display(nReadState, "nReadState");
		_ds.display(lCreateTime, "lCreateTime");
		_ds.display(strSelfOpenId, "strSelfOpenId");
		_ds.display(nVoiceType, "nVoiceType");
		_ds.display(oPcmVoiceData, "oPcmVoiceData");
		_ds.display(nAlarmType, "nAlarmType");
		_ds.display(nMsgFromType, "nMsgFromType");
		_ds.display(nPrivacyStatus, "nPrivacyStatus");
		_ds.display(nMsgSenderType, "nMsgSenderType");
		_ds.display(nMsgSenderIconBytes, "nMsgSenderIconBytes");
	}

	/**
	 * Every field except the last passes true, so separators sit between the 17 values and none
	 * follows the icon bytes.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strMsgId, true);
		_ds.displaySimple(strFromUserId, true);
		_ds.displaySimple(strFromUserNickName, true);
		_ds.displaySimple(nMsgType, true);
		_ds.displaySimple(nContentType, true);
		_ds.displaySimple(strContent, true);
		_ds.displaySimple(vecContentBytes, true);
		_ds.displaySimple(nReadState, true);
		_ds.displaySimple(lCreateTime, true);
		_ds.displaySimple(strSelfOpenId, true);
		_ds.displaySimple(nVoiceType, true);
		_ds.displaySimple(oPcmVoiceData, true);
		_ds.displaySimple(nAlarmType, true);
		_ds.displaySimple(nMsgFromType, true);
		_ds.displaySimple(nPrivacyStatus, true);
		_ds.displaySimple(nMsgSenderType, true);
		_ds.displaySimple(nMsgSenderIconBytes, false);
	}

}
