/*
 * Packs the reply to an app-information request into a JCE struct: message id, request id, a list
 * of AppItemInfo entries, an md5 string, a flag and an icon flag. writeTo and readFrom pair the
 * fields with tags 0 through 5 in declaration order. readFrom requires tags 0, 1, 2, 4 and 5 and
 * treats only md5 as optional. equals compares all six fields, and the display methods render them
 * as text.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.List;

public final class FetchAppInfoResponse extends JceStruct implements
		Cloneable {
	private static final long serialVersionUID = 5222529354035004803L;

    public String className() {
		return "FetchAppInfoResponse";
	}

	public String fullClassName() {
		return "com.tencent.tws.packagemanager.module.FetchAppInfoResponse";
	}
    public static final int TYPE_ALL_APPS = 0;

    public static final int TYPE_PARTICAL_APPS = 1;

    public static final int FLAG_WITHOUT_ICON = 0;

    public static final int FLAG_WITH_ICON = 1;

	public String msgId = "fetch-appinfo-rsp";

	/**
	 * Defaults to 0 here, while the request's reqId defaults to -1.
	 */
	public long reqId = 0;

	public java.util.List<AppItemInfo> deviceAppInfoList = null;

	/**
	 * Starts as an empty string, so a default response still writes tag 3; only an explicit null
	 * drops it.
	 */
	public String md5 = "";

	public int flag = 0;

    public int iconFlag = 0;

    public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getReqId() {
		return reqId;
	}

	public void setReqId(long reqId) {
		this.reqId = reqId;
	}

	public java.util.List<AppItemInfo> getDeviceAppInfoList() {
		return deviceAppInfoList;
	}

	public void setDeviceAppInfoList(
			List<AppItemInfo> deviceAppInfoList) {
		this.deviceAppInfoList = deviceAppInfoList;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getIconFlag() {
		return iconFlag;
	}

	public void setIconFlag(int withIcon) {
		this.iconFlag = withIcon;
	}

    public FetchAppInfoResponse() {
	}

	/**
	 * Leaves md5 at its empty default.
	 */
	public FetchAppInfoResponse(String msgId, long reqId,
			List<AppItemInfo> deviceAppInfoList, int flag, int withIcon) {
		this.msgId = msgId;
		this.reqId = reqId;
		this.deviceAppInfoList = deviceAppInfoList;
		this.flag = flag;
		this.iconFlag = withIcon;
	}

	public FetchAppInfoResponse(String msgId, long reqId,
			List<AppItemInfo> deviceAppInfoList, String md5, int flag, int withIcon) {
		this.msgId = msgId;
		this.reqId = reqId;
		this.deviceAppInfoList = deviceAppInfoList;
		this.md5 = md5;
		this.flag = flag;
		this.iconFlag = withIcon;
	}

    public boolean equals(Object o) {
		if (!(o instanceof FetchAppInfoResponse)) {
			return false;
		}
		FetchAppInfoResponse t = (FetchAppInfoResponse) o;
		if ((JceUtil.equals(this.msgId, t.msgId))
				&& (JceUtil.equals(this.reqId, t.reqId))
				&& (JceUtil.equals(this.deviceAppInfoList, t.deviceAppInfoList))
				&& (JceUtil.equals(this.md5, t.md5))
				&& (JceUtil.equals(this.flag, t.flag))
				&& (JceUtil.equals(this.iconFlag, t.iconFlag))) {
			return true;
		}
		return false;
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
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(msgId, 0);
		_os.write(reqId, 1);
		// Unlike md5, this list is written without a null check, and readFrom treats tag 2 as
		// required.
		_os.write(deviceAppInfoList, 2);
		if (null != this.md5) {
			_os.write(md5, 3);
		}
		_os.write(flag, 4);
		_os.write(iconFlag, 5);
	}

	/**
	 * Template shared by all instances and built on the first readFrom; its one default
	 * AppItemInfo tells the JCE reader the element type of tag 2.
	 */
	static ArrayList<AppItemInfo> cache_deviceAppInfoList;

	public void readFrom(JceInputStream _is) {
		msgId = _is.readString(0, true);
		this.reqId = _is.read(reqId, 1, true);
		if (null == cache_deviceAppInfoList) {
			cache_deviceAppInfoList = new ArrayList<AppItemInfo>();
			AppItemInfo _o_0 = new AppItemInfo();
			cache_deviceAppInfoList.add(_o_0);
		}
		deviceAppInfoList = (List<AppItemInfo>) (_is.read(
				cache_deviceAppInfoList, 2, true));
		// Read as optional, matching the null check in writeTo.
		md5 = _is.readString(3, false);
		this.flag = _is.read(flag, 4, true);
		this.iconFlag = _is.read(iconFlag, 5, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgId, "msgId");
		_ds.display(reqId, "reqId");
		_ds.display(deviceAppInfoList, "deviceAppInfoList");
		_ds.display(md5, "md5");
		_ds.display(flag, "flag");
		_ds.display(iconFlag, "iconFlag");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msgId, true);
		_ds.displaySimple(reqId, true);
		_ds.displaySimple(deviceAppInfoList, true);
		_ds.displaySimple(md5, false);
		_ds.displaySimple(flag, true);
		_ds.displaySimple(iconFlag, true);
	}

}
