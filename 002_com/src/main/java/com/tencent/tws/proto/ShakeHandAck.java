/*
 * Encodes the acknowledgement of a handshake: a session id, a success flag and a text tip, under
 * JCE tags 0 to 2. writeTo and readFrom must keep the same tag-to-field pairing, and all three
 * tags are required when decoding. The flag defaults to true and the tip to an empty string, so a
 * freshly built ack reports success until told otherwise.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShakeHandAck extends JceStruct implements Cloneable {

	public ShakeHandAck() {
	}

	public String className() {
		return "proto.ShakeHandAck";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.ShakeHandAck";
	}

	public long lSessionId;

	public long getLSessionId() {
		return lSessionId;
	}

	public void setLSessionId(long lSessionId) {
		this.lSessionId = lSessionId;
	}

	/**
	 * Defaults to true, so the no-argument constructor yields a successful ack.
	 */
	public boolean bShakeHandSuc = true;

	public boolean getBShakeHandSuc() {
		return bShakeHandSuc;
	}

	public void setBShakeHandSuc(boolean bShakeHandSuc) {
		this.bShakeHandSuc = bShakeHandSuc;
	}

	public String strShakeHandResultTip = "";

	public String getStrShakeHandResultTip() {
		return strShakeHandResultTip;
	}

	public void setStrShakeHandResultTip(String strShakeHandResultTip) {
		this.strShakeHandResultTip = strShakeHandResultTip;
	}

	public ShakeHandAck(long lSessionId, boolean bShakeHandSuc,
			String strShakeHandResultTip) {
		this.lSessionId = lSessionId;
		this.bShakeHandSuc = bShakeHandSuc;
		this.strShakeHandResultTip = strShakeHandResultTip;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ShakeHandAck))
			return false;
		ShakeHandAck t = (ShakeHandAck) o;
		if (!JceUtil.equals(lSessionId, t.lSessionId))
			return false;
		if (!JceUtil.equals(bShakeHandSuc, t.bShakeHandSuc))
			return false;
		if (!JceUtil.equals(strShakeHandResultTip, t.strShakeHandResultTip))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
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

	public void writeTo(JceOutputStream _os) {
		_os.write(lSessionId, 0);
		_os.write(bShakeHandSuc, 1);
		_os.write(strShakeHandResultTip, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.lSessionId = (long) _is.read(lSessionId, 0, true);
		this.bShakeHandSuc = (boolean) _is.read(bShakeHandSuc, 1, true);
		// The tip is read with readString as a required tag, unlike the two fields above, which
		// pass their current value into read.
		this.strShakeHandResultTip = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lSessionId, "lSessionId");
		_ds.display(bShakeHandSuc, "bShakeHandSuc");
		_ds.display(strShakeHandResultTip, "strShakeHandResultTip");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		// Value-only rendering, with the flag false only for the last field, the tip.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lSessionId, true);
		_ds.displaySimple(bShakeHandSuc, true);
		_ds.displaySimple(strShakeHandResultTip, false);
	}

}
