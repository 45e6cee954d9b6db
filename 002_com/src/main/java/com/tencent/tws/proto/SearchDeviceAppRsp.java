/*
 * Reply to SearchDeviceAppReq: it repeats the request id and package name so a caller can pair it
 * with its request, and it adds a result code and an installed flag, serialized as a JCE struct.
 * Unlike the request, writeTo writes every field with no null checks, and readFrom marks all four
 * tags as required, so none of them is treated as optional.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 搜索手表端结果 Jce 版本
 * 
 * 
 */
public final class SearchDeviceAppRsp extends JceStruct implements Cloneable {
	public String className() {
		return "proto.SearchDeviceAppRsp";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SearchDeviceAppRsp";
	}

	/**
	 * 请求ID
	 */
	public long lReqId = 0;

	/**
	 * 包名，与请求对应起来
	 */
	public String strPkgName = "";

	/**
	 * 错误码
	 */
	public int iResultCode = 0;

	/**
	 * Package下对应类是否存在 0存在 1不存在
	 */
	public int iIsInstalled = 0;

	public long getLReqId() {
		return lReqId;
	}

	public void setLReqId(long lReqId) {
		this.lReqId = lReqId;
	}

	public String getStrPkgName() {
		return strPkgName;
	}

	public void setStrPkgName(String strPkgName) {
		this.strPkgName = strPkgName;
	}

	public int getIResultCode() {
		return iResultCode;
	}

	public void setIResultCode(int iResultCode) {
		this.iResultCode = iResultCode;
	}

	public int getIIsInstalled() {
		return iIsInstalled;
	}

	public void setIIsInstalled(int iIsInstalled) {
		this.iIsInstalled = iIsInstalled;
	}

	public SearchDeviceAppRsp() {
	}

	public SearchDeviceAppRsp(long lReqId, String strPkgName, int iResultCode,
			int iIsInstalled) {
		this.lReqId = lReqId;
		this.strPkgName = strPkgName;
		this.iResultCode = iResultCode;
		this.iIsInstalled = iIsInstalled;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SearchDeviceAppRsp)) {
			return false;
		}
		SearchDeviceAppRsp t = (SearchDeviceAppRsp) o;
		return (JceUtil.equals(this.lReqId, t.lReqId))
				&& (JceUtil.equals(this.strPkgName, t.strPkgName))
				&& (JceUtil.equals(this.iResultCode, t.iResultCode))
				&& (JceUtil.equals(this.iIsInstalled, t.iIsInstalled));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, so equal objects always hash
	 * alike.
	 */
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
		_os.write(lReqId, 0);
		// strPkgName is written with no null check, unlike the class name in the request. The
		// empty-string initializer keeps it non-null for objects built with the no-arg
		// constructor.
		_os.write(strPkgName, 1);
		_os.write(iResultCode, 2);
		_os.write(iIsInstalled, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.lReqId = _is.read(lReqId, 0, true);
		this.strPkgName = _is.readString(1, true);
		this.iResultCode = _is.read(iResultCode, 2, true);
		// Because 0 is also the initializer value, a newly constructed response already reports
		// the 0 case for iIsInstalled until a value is read or set.
		this.iIsInstalled = _is.read(iIsInstalled, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lReqId, "lReqId");
		_ds.display(strPkgName, "strPkgName");
		_ds.display(iResultCode, "iResultCode");
		_ds.display(iIsInstalled, "iIsInstalled");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lReqId, true);
		_ds.displaySimple(strPkgName, true);
		_ds.displaySimple(iResultCode, true);
		_ds.displaySimple(iIsInstalled, false);
	}

}
