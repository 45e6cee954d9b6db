/*
 * Tells the other side which messages have been read, using a TwsCallerToken for the caller and a
 * list of message ID strings under JCE tags 0 and 1. writeTo writes both in tag order. readFrom
 * reads them back using static template objects that show the stream the token type and the list's
 * element type, and it requires both fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 
 * 通知已经阅读过哪些消息
 * 
 */
public final class MsgSetReadedReq extends JceStruct implements Cloneable {

	public String className() {
		return "proto.MsgSetReadedReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.MsgSetReadedReq";
	}

	/**
	 * 
	 * 调用者ID信息
	 * 
	 */
	public TwsCallerToken oToken = null;

	public TwsCallerToken getOToken() {
		return oToken;
	}

	public void setOToken(TwsCallerToken oToken) {
		this.oToken = oToken;
	}

	/**
	 * 
	 * 已阅读的MsgId列表
	 * 
	 */
	public ArrayList<String> vecMsgIds = null;

	public ArrayList<String> getVecMsgIds() {
		return vecMsgIds;
	}

	public void setVecMsgIds(ArrayList<String> vecMsgIds) {
		this.vecMsgIds = vecMsgIds;
	}

	public MsgSetReadedReq() {
	}

	/**
	 * Both references are kept as given, not copied.
	 */
	public MsgSetReadedReq(TwsCallerToken oToken, ArrayList<String> vecMsgIds) {
		this.oToken = oToken;
		this.vecMsgIds = vecMsgIds;
	}

	public boolean equals(Object o) {
		if (!(o instanceof MsgSetReadedReq)) {
			return false;
		}
		MsgSetReadedReq t = (MsgSetReadedReq) o;
		return (JceUtil.equals(this.oToken, t.oToken) && JceUtil.equals(this.vecMsgIds, t.vecMsgIds));
	}

	/**
	 * Returns 0 for all instances after printing a stack trace.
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
	 * The clone shares the same token and ID list with the original, since Object.clone copies
	 * references.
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
		_os.write(oToken, 0);
		_os.write(vecMsgIds, 1);
	}

	/**
	 * These templates are shared by all instances; readFrom creates them on first use and reuses
	 * them for every later read.
	 */
	static TwsCallerToken cache_oToken;
	static ArrayList<String> cache_vecMsgIds;

	public void readFrom(JceInputStream _is) {
		if (null == cache_oToken) {
			cache_oToken = new TwsCallerToken();
		}
		this.oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);
		if (null == cache_vecMsgIds) {
			cache_vecMsgIds = new ArrayList<String>();
			// One empty string in the list tells the stream that its elements are strings.
			String _jce_var = "";
			cache_vecMsgIds.add(_jce_var);
		}
		this.vecMsgIds = (ArrayList<String>) _is.read(cache_vecMsgIds, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(vecMsgIds, "vecMsgIds");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.oToken, true);
		_ds.displaySimple(this.vecMsgIds, false);
	}
}
