/*
 * Holds a reply template entry as an int command type and its string content, serialized as a JCE
 * struct under tags 0 and 1. writeTo and readFrom must keep these tags and this order in step, and
 * readFrom requires both fields. equals compares both fields, display prints them with labels and
 * displaySimple prints them without.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 回复模板信息
 * 
 */
public final class MsgReplyTemplateInfo extends JceStruct implements Cloneable {

	public String className() {
		return "proto.MsgReplyTemplateInfo";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.MsgReplyTemplateInfo";
	}

	/**
	 * 
	 * 回复模板命令类型
	 * 
	 */
	public int intCmdType = 0;

	public int getIntCmdType() {
		return intCmdType;
	}

	public void setIntCmdType(int intCmdType) {
		this.intCmdType = intCmdType;
	}

	/**
	 * 
	 * 回复的命令内容
	 * 
	 */
	public String strCmdContent = "";

	public String getStrCmdContent() {
		return strCmdContent;
	}

	public void setStrCmdContent(String strCmdContent) {
		this.strCmdContent = strCmdContent;
	}

	public MsgReplyTemplateInfo() {
	}

	/**
	 * Stores both arguments as given; a null content replaces the "" default.
	 */
	public MsgReplyTemplateInfo(int intCmdType, String strCmdContent) {
		this.intCmdType = intCmdType;
		this.strCmdContent = strCmdContent;
	}

	public boolean equals(Object o) {
		if (!(o instanceof MsgReplyTemplateInfo)) {
			return false;
		}
		MsgReplyTemplateInfo t = (MsgReplyTemplateInfo) o;
		return (JceUtil.equals(this.intCmdType, t.intCmdType) && JceUtil.equals(this.strCmdContent, t.strCmdContent));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, keeping equal objects on equal
	 * hash codes.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies both fields, so the content String is shared, not copied.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(intCmdType, 0);
		_os.write(strCmdContent, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.intCmdType = _is.read(intCmdType, 0, true);
		// The string is read through readString, which takes no prototype value, unlike the int
		// above.
		this.strCmdContent = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(intCmdType, "intCmdType");
		_ds.display(strCmdContent, "strCmdContent");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.intCmdType, true);
		_ds.displaySimple(this.strCmdContent, false);
	}
}
