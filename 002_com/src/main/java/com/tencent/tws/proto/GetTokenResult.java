/*
 * Carries the reply to a token request as a JCE struct: the id of the command it answers, a
 * package name, an integer error code and the token string. writeTo puts them at tags 0 to 3 and
 * readFrom decodes the same tags; the first three are required and the token is optional. A reply
 * may therefore leave strToken null, in which case writeTo omits tag 3 entirely. equals compares
 * the four fields and the display methods print them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTokenResult extends JceStruct implements Cloneable{
	
	@Override
	public String className() {
		return "TokenAPI_Proto.GetTokenResult";
	}

	@Override
	public String fullClassName() {
		return "com.tencent.tws.proto.TokenAPI_Proto.GetTokenResult";
	}

	public long CmdIdRespondTo = 0l;
	public String strPkgNameToRecvResult = "";
	/**
	 * Tag 2, a plain int on the wire, always written and read as required.
	 */
	public int enumErrCode = 0;
	public String strToken = "";
	
	public long getCmdIdRespondTo() {
		return CmdIdRespondTo;
	}

	public void setCmdIdRespondTo(long CmdIdRespondTo) {
		this.CmdIdRespondTo = CmdIdRespondTo;
	}

	public String getStrPkgNameToRecvResult() {
		return strPkgNameToRecvResult;
	}

	public void setStrPkgNameToRecvResult(String strPkgNameToRecvResult) {
		this.strPkgNameToRecvResult = strPkgNameToRecvResult;
	}

	public int getEnumErrCode() {
		return enumErrCode;
	}

	public void setEnumErrCode(int enumErrCode) {
		this.enumErrCode = enumErrCode;
	}

	public String getStrToken() {
		return strToken;
	}

	public void setStrToken(String strToken) {
		this.strToken = strToken;
	}

	public GetTokenResult() {
	}

	public GetTokenResult(long CmdIdRespondTo, String strPkgNameToRecvResult,
			int enumErrCode, String strToken) {
		this.CmdIdRespondTo = CmdIdRespondTo;
		this.strPkgNameToRecvResult = strPkgNameToRecvResult;
		this.enumErrCode = enumErrCode;
		this.strToken = strToken;
	}

	public boolean equals(Object o) {
		if(!(o instanceof GetTokenResult))
			return false;
		
		GetTokenResult t = (GetTokenResult)o;
		// A null or foreign object fails the instanceof check and returns false; otherwise all
		// four fields must match under JceUtil.equals.
		if (JceUtil.equals(CmdIdRespondTo, t.CmdIdRespondTo) 
		&& JceUtil.equals(strPkgNameToRecvResult, t.strPkgNameToRecvResult)
		&& JceUtil.equals(enumErrCode, t.enumErrCode)
		&& JceUtil.equals(strToken, t.strToken))
			return true;
		else
			return false;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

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
		_os.write(CmdIdRespondTo, 0);
		_os.write(strPkgNameToRecvResult, 1);
		_os.write(enumErrCode, 2);
		// Tag 3 is skipped when the token is null, which matches the optional read of it in
		// readFrom.
		if(strToken != null){
			_os.write(strToken, 3);
		}
	}

	static int cache_enumErrCode = 0;

	public void readFrom(JceInputStream _is) {
		CmdIdRespondTo = _is.read(CmdIdRespondTo, 0, true);

		strPkgNameToRecvResult = _is.readString(1, true);

		enumErrCode = _is.read(enumErrCode, 2, true);

		// Optional tag: passing false to readString covers encodings that left out tag 3 because
		// the token was null.
		strToken = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(CmdIdRespondTo, "CmdIdRespondTo");
		_ds.display(strPkgNameToRecvResult, "strPkgNameToRecvResult");
		_ds.display(enumErrCode, "enumErrCode");
		_ds.display(strToken, "strToken");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(CmdIdRespondTo, true);
		_ds.displaySimple(strPkgNameToRecvResult, true);
		_ds.displaySimple(enumErrCode, true);
		_ds.displaySimple(strToken, false);
	}
}
