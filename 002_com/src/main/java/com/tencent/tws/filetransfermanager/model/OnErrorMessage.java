/*
 * Reports an error for a transfer as a Jce struct holding the transaction id, an error code and a
 * message. writeTo puts these at tags 0, 1 and 2, and readFrom reads the same three tags, all of
 * them required.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OnErrorMessage extends JceStruct implements Cloneable {

	private static final long serialVersionUID = 5895562589541946351L;

	/**
	 * Unlike the two setup structs, derives both names by reflection: "OnErrorMessage" here and
	 * the package-qualified name in fullClassName.
	 */
	public String className() {
		return OnErrorMessage.class.getSimpleName();
	}

	public String fullClassName() {
		return OnErrorMessage.class.getName();
	}

	public int transactionId = 0;
	public int errCode = 0;
	public String errMsg = "";


	/**
	 * 传输id
	 */
	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * 错误码
	 */
	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * 错误描述
	 */
	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public OnErrorMessage() {
	}

	public OnErrorMessage(int transactionId,int errCode,String errMsg) {
		this.transactionId = transactionId;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OnErrorMessage)) {
			return false;
		}
		OnErrorMessage t = (OnErrorMessage)o;
		if (JceUtil.equals(this.transactionId, t.transactionId)
				&& JceUtil.equals(this.errCode, t.errCode)
				&& JceUtil.equals(this.errMsg, t.errMsg)) {
			return true;
		} else {
			return false;
		}
	}


	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}


	/**
	 * Copies via super.clone(); the two ints and the immutable String leave no shared mutable
	 * state.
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
		_os.write(transactionId, 0);
		_os.write(errCode, 1);
		_os.write(errMsg, 2);
	}

	/**
	 * Every tag is marked required, so unlike the setup structs, no field falls back to its
	 * current value when a tag is missing.
	 */
	public void readFrom(JceInputStream _is) {
		transactionId = _is.read(transactionId, 0, true);
		errCode = _is.read(errCode, 1, true);
		errMsg = _is.readString(2, true);
	}


	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(transactionId, "transactionId");
		_ds.display(errCode, "errCode");
		_ds.display(errMsg, "errMsg");
	}


	/**
	 * The separator flag is false only for errMsg, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(transactionId, true);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(errMsg, false);
	}

}
