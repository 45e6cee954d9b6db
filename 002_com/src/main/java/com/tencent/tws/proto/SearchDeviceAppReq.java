/*
 * Request that carries a request id, a package name and, optionally, a class name and component
 * type, serialized as a JCE struct. SearchDeviceAppRsp has the same id and package name fields,
 * which lets a reply be paired with its request. writeTo emits tags 0 to 3 and leaves out tag 2
 * when the class name is null. readFrom requires the id and the package name but reads the class
 * name and component type as optional.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 搜索手表端是否有APP Jce 版本
 * 
 */
public final class SearchDeviceAppReq extends JceStruct implements Cloneable {
	public String className() {
		return "proto.SearchDeviceAppReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SearchDeviceAppReq";
	}

	/**
	 * 请求ID
	 */
	public long lReqId = 0;

	/**
	 * 包名
	 */
	public String strPkgName = "";

	/**
	 * 类名
	 */
	public String strClassName = "";

	/**
	 * 组件类型
	 */
	public int iComponentType = 0;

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

	public String getStrClassName() {
		return strClassName;
	}

	public void setStrClassName(String strClassName) {
		this.strClassName = strClassName;
	}

	public int getIComponentType() {
		return iComponentType;
	}

	public void setIComponentType(int iComponentType) {
		this.iComponentType = iComponentType;
	}

	public SearchDeviceAppReq() {
	}

	public SearchDeviceAppReq(long lReqId, String strPkgName) {
		// The short form sets the class name to an empty string and the component type to -1. So
		// new SearchDeviceAppReq(7, pkg) differs from the no-arg default of 0 in iComponentType,
		// and equals treats the two as different requests.
		this(lReqId, strPkgName, "", -1);
	}

	public SearchDeviceAppReq(long lReqId, String strPkgName,
			String strClassName, int iComponentType) {
		this.lReqId = lReqId;
		this.strPkgName = strPkgName;
		this.strClassName = strClassName;
		this.iComponentType = iComponentType;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SearchDeviceAppReq)) {
			return false;
		}
		SearchDeviceAppReq t = (SearchDeviceAppReq) o;
		return (JceUtil.equals(this.lReqId, t.lReqId))
				&& (JceUtil.equals(this.strPkgName, t.strPkgName))
				&& (JceUtil.equals(this.strClassName, t.strClassName))
				&& (JceUtil.equals(this.iComponentType, t.iComponentType));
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
		_os.write(lReqId, 0);
		_os.write(strPkgName, 1);
		// A null class name is skipped rather than written, which leaves tag 2 absent; readFrom
		// reads tag 2 as optional, so both sides agree.
		if (null != strClassName) {
			_os.write(strClassName, 2);
		}
		_os.write(iComponentType, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.lReqId = _is.read(lReqId, 0, true);
		this.strPkgName = _is.readString(1, true);
		this.strClassName = _is.readString(2, false);
		// The component type at tag 3 is optional on read, so a request written without it still
		// decodes.
		this.iComponentType = _is.read(iComponentType, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lReqId, "lReqId");
		_ds.display(strPkgName, "strPkgName");
		_ds.display(strClassName, "strClassName");
		_ds.display(iComponentType, "iComponentType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lReqId, true);
		_ds.displaySimple(strPkgName, true);
		_ds.displaySimple(strClassName, true);
		_ds.displaySimple(iComponentType, false);
	}

}
