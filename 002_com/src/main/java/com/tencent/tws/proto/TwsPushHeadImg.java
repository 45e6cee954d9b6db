/*
 * Carries a head image as raw bytes together with an account id and account type, and converts it
 * to and from the JCE tagged binary format. writeTo and readFrom must agree on tags: image at 0,
 * account id at 1, account type at 2. equals compares all three fields through JceUtil, while
 * hashCode returns 0 for every instance. display and displaySimple render the same three fields
 * into a StringBuilder, with and without field names.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TwsPushHeadImg extends JceStruct implements Cloneable
{
	public String className()
	{
		return "proto.TwsPushHeadImg";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.TwsPushHeadImg";
	}

	public byte[] vecImgBytes = null;
	public void setVecImgBytes(byte[] vecImgBytes)
	{
		this.vecImgBytes = vecImgBytes;
	}
	public byte[] getVecImgBytes()
	{
		return this.vecImgBytes;
	}

	public String accountId = "";
	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}
	public String getAccountId()
	{
		return this.accountId;
	}

	public int accountType = 0;
	public void setAccountType(int accountType)
	{
		this.accountType = accountType;
	}
	public int getAccountType()
	{
		return this.accountType;
	}

	public TwsPushHeadImg() {
	}

	public TwsPushHeadImg(byte[] vecImgBytes, String accountId, int accountType)
	{
		this.vecImgBytes = vecImgBytes;
		this.accountId = accountId;
		this.accountType = accountType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof TwsPushHeadImg)) return false;
		TwsPushHeadImg t = (TwsPushHeadImg) o;
		return (JceUtil.equals(this.vecImgBytes, t.vecImgBytes))
		&& (JceUtil.equals(this.accountId, t.accountId))
		&& (JceUtil.equals(this.accountType, t.accountType));
	}

	/**
	 * Prints a stack trace on every call and returns 0, so all instances hash alike, which stays
	 * consistent with equals for any field values.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * A null image is left out of the stream; readFrom pairs this by reading tag 0 as optional, so
	 * a message without an image still decodes.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.vecImgBytes != null) {
			_os.write(this.vecImgBytes, 0);
		}
		// readFrom requires tags 1 and 2, so both are written with no null check.
		_os.write(this.accountId, 1);
		_os.write(this.accountType, 2);
	}

	/**
	 * One-element array created on the first readFrom and shared by every instance; it only tells
	 * the reader that tag 0 holds bytes.
	 */
	static byte[] cache_vecImgBytes;

	public void readFrom(JceInputStream _is)
	{
		if (cache_vecImgBytes == null) {
			cache_vecImgBytes = new byte[1];
			byte fill = (byte)0;
			cache_vecImgBytes[0] = fill;
		}
		// The false flag marks tag 0 optional, matching writeTo, which skips a null image.
		this.vecImgBytes = _is.read(cache_vecImgBytes, 0, false);
		this.accountId = _is.readString(1, true);
		this.accountType = _is.read(this.accountType, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vecImgBytes, "vecImgBytes");
		_ds.display(this.accountId, "accountId");
		_ds.display(this.accountType, "accountType");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vecImgBytes, true);
		_ds.displaySimple(this.accountId, true);
		_ds.displaySimple(this.accountType, false);
	}
}
