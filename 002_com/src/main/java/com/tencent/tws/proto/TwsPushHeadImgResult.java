/*
 * Reply to a head image push: a success flag and a long response id, encoded as JCE tags 1 and 2.
 * No tag 0 is used; writeTo and readFrom both start at tag 1, and both fields are required when
 * reading. equals compares the two fields; hashCode is 0 for every instance.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TwsPushHeadImgResult extends JceStruct implements
		Cloneable {
	public String className() {
		return "proto.TwsPushHeadImgResult";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TwsPushHeadImgResult";
	}

	/**
	 * Starts as true, so a default-constructed reply reports success until it is set otherwise.
	 */
	public boolean bRecvSuc = true;

	public void setBRecvSuc(boolean bRecvSuc) {
		this.bRecvSuc = bRecvSuc;
	}

	public boolean getBRecvSuc() {
		return this.bRecvSuc;
	}

	public long respId = 0;

	public void setRespId(long respId) {
		this.respId = respId;
	}

	public long getRespId() {
		return this.respId;
	}

	public TwsPushHeadImgResult() {
	}

	public TwsPushHeadImgResult(boolean bRecvSuc, long respId) {
		this.bRecvSuc = bRecvSuc;
		this.respId = respId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TwsPushHeadImgResult))
			return false;
		TwsPushHeadImgResult t = (TwsPushHeadImgResult) o;
		return (JceUtil.equals(this.bRecvSuc, t.bRecvSuc))
				&& (JceUtil.equals(this.respId, t.respId));
	}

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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.bRecvSuc, 1);
		_os.write(this.respId, 2);
	}

	/**
	 * The current field values are passed as defaults, but both reads are marked required, so each
	 * tag must be present in the stream.
	 */
	public void readFrom(JceInputStream _is) {
		this.bRecvSuc = _is.read(this.bRecvSuc, 1, true);
		this.respId = _is.read(this.respId, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bRecvSuc, "bRecvSuc");
		_ds.display(this.respId, "respId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field passes false to displaySimple; adding a field means moving that
		// flag.
		_ds.displaySimple(this.bRecvSuc, true);
		_ds.displaySimple(this.respId, false);
	}
}
