/*
 * Describes one action attached to a notification: an id, a name, optional image bytes and a flag
 * for wear actions, serialized as a JCE struct. writeTo emits tags 0 to 3 in order but skips tag 2
 * when the image is null. readFrom matches that by reading tags 2 and 3 as optional, while tags 0
 * and 1 are required. SNotificationPostedNotify carries lists of these, so the tags here are also
 * part of that outer message.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SAction extends JceStruct implements Cloneable {
	public String className() {
		return "proto.SAction";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SAction";
	}

	/**
	 * 行为ID
	 */
	public int iActionId = 0;

	/**
	 * 行为Desc
	 */
	public String strActionName = "";

	/**
	 * 行为对应的图片
	 */
	public byte[] byteBitmap = null;

	/**
	 * 是否是穿戴类的Action 1：是 0：不是
	 */
	public int isWearAction = 0;

	public int getIActionId() {
		return iActionId;
	}

	public void setIActionId(int iActionId) {
		this.iActionId = iActionId;
	}

	public String getStrActionName() {
		return strActionName;
	}

	public void setStrActionName(String strActionName) {
		this.strActionName = strActionName;
	}

	public byte[] getByteBitmap() {
		return byteBitmap;
	}

	public void setByteBitmap(byte[] byteBitmap) {
		this.byteBitmap = byteBitmap;
	}

	public int getIsWearAction() {
		return isWearAction;
	}

	public void setIsWearAction(int isWearAction) {
		this.isWearAction = isWearAction;
	}

	public SAction() {
	}

	public SAction(int iActionId, String strActionName, byte[] byteBitmap,
			int isWearAction) {
		this.iActionId = iActionId;
		this.strActionName = strActionName;
		this.byteBitmap = byteBitmap;
		this.isWearAction = isWearAction;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SAction)) {
			return false;
		}
		SAction t = (SAction) o;
		return (JceUtil.equals(this.iActionId, t.iActionId))
				&& (JceUtil.equals(this.strActionName, t.strActionName))
				&& (JceUtil.equals(this.byteBitmap, t.byteBitmap))
				&& (JceUtil.equals(this.isWearAction, t.isWearAction));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(iActionId, 0);
		_os.write(strActionName, 1);
		// Skipping a null image leaves a gap at tag 2, which readFrom tolerates because it reads
		// tag 2 as optional.
		if (null != byteBitmap) {
			_os.write(byteBitmap, 2);
		}
		_os.write(isWearAction, 3);
	}

	/**
	 * One-byte template array, filled once in the static block, that readFrom passes so the stream
	 * decodes tag 2 as a byte array; every instance shares it.
	 */
	static byte[] cache_byteBitmap;
	static {
		cache_byteBitmap = new byte[1];
		byte defaultByte = (byte) 0;
		cache_byteBitmap[0] = defaultByte;
	}

	public void readFrom(JceInputStream _is) {
		this.iActionId = _is.read(iActionId, 0, true);
		this.strActionName = _is.readString(1, true);
		this.byteBitmap = _is.read(cache_byteBitmap, 2, false);
		// isWearAction is read as optional, so data that ends after tag 2 is still accepted.
		this.isWearAction = _is.read(isWearAction, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iActionId, "iActionId");
		_ds.display(strActionName, "strActionName");
		_ds.display(byteBitmap, "byteBitmap");
		_ds.display(isWearAction, "isWearAction");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iActionId, true);
		_ds.displaySimple(strActionName, true);
		_ds.displaySimple(byteBitmap, true);
		_ds.displaySimple(isWearAction, false);
	}

}
