/*
 * Models the reply to a language sync as a JCE struct holding a response head and an integer error
 * code. writeTo puts the head under tag 0 and the code under tag 1, and readFrom reads both tags
 * as required. To decode the nested struct, readFrom uses a static InternalRespondHead, built on
 * first use, as the type template. The head is null until it is set or read, and equals compares
 * head and code field by field.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SyncLanguageResult extends JceStruct implements Cloneable {

	public SyncLanguageResult() {
	}

	public String className() {
		return "proto.SyncLanguageResult";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SyncLanguageResult";
	}

	// oInternalRespondHead
	public InternalRespondHead oInternalRespondHead = null;

	public InternalRespondHead getOInternalRespondHead() {
		return this.oInternalRespondHead;
	}

	public void setOInternalRespondHead(InternalRespondHead oInternalRespondHead) {
		this.oInternalRespondHead = oInternalRespondHead;
	}

	// return Errcode
	public int enumErrCode = 0;

	static int cache_enumErrCode;

	public int getEnumErrCode() {
		return this.enumErrCode;
	}

	public void setEnumErrCode(int enumErrCode) {
		this.enumErrCode = enumErrCode;
	}

	public SyncLanguageResult(InternalRespondHead oInternalRespondHead,
			int enumErrCode) {
		this.oInternalRespondHead = oInternalRespondHead;
		this.enumErrCode = enumErrCode;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SyncLanguageResult)) {
			return false;
		}
		SyncLanguageResult t = (SyncLanguageResult) o;
		return (JceUtil.equals(this.oInternalRespondHead,
				t.oInternalRespondHead))
				&& (JceUtil.equals(this.enumErrCode, t.enumErrCode));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // should not happen
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// The head is passed to the stream as it is; a default-constructed instance still holds
		// null here.
		_os.write(this.oInternalRespondHead, 0);
		_os.write(this.enumErrCode, 1);
	}

	/**
	 * All instances share this object, and it serves only as the prototype argument to read,
	 * telling the stream which struct type to decode for tag 0. The value the stream returns is
	 * what gets stored in the field.
	 */
	static InternalRespondHead cache_oInternalRespondHead;

	public void readFrom(JceInputStream _is) {
		// Created on the first readFrom call and reused by every later one.
		if (null == cache_oInternalRespondHead) {
			cache_oInternalRespondHead = new InternalRespondHead();
		}
		this.oInternalRespondHead = (InternalRespondHead) _is.read(
				cache_oInternalRespondHead, 0, true);
		// The current code is passed only as the default argument; because the tag is required,
		// the stored value comes from the stream.
		this.enumErrCode = _is.read(this.enumErrCode, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.oInternalRespondHead, "oInternalRespondHead");
		_ds.display(this.enumErrCode, "enumErrCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.oInternalRespondHead, true);
		_ds.displaySimple(this.enumErrCode, false);
	}

}
