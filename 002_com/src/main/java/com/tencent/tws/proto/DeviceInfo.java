/*
 * Groups three strings describing the phone side, the watch side and anything else as a JCE struct
 * under tags 0 to 2. Every field is optional in both directions: writeTo leaves out null strings,
 * and readFrom accepts any of the tags being absent. The struct can be embedded in other messages,
 * such as CalendaInfo, which reads it through a cached prototype.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeviceInfo extends JceStruct implements Cloneable{

	public String className() {
		return "proto.DeviceInfo";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.DeviceInfo";
	}
	

	
	public String phoneDeviceInfo = "";
	public String getPhoneDeviceInfo() {
		return phoneDeviceInfo;
	}
	public void setPhoneDeviceInfo(String phoneDeviceInfo) {
		this.phoneDeviceInfo = phoneDeviceInfo;
	}
	
	
	
	public String watchDeviceInfo = "";
	public String getWatchDeviceInfo() {
		return watchDeviceInfo;
	}
	public void setWatchDeviceInfo(String watchDeviceInfo) {
		this.watchDeviceInfo = watchDeviceInfo;
	}
	
	
	
	public String other = "";
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	
	
	

	public DeviceInfo() {
	}

	public DeviceInfo(String phoneDeviceInfo, String watchDeviceInfo, String other) {
		this.phoneDeviceInfo = phoneDeviceInfo;
		this.watchDeviceInfo = watchDeviceInfo;
		this.other = other;
	}

	/**
	 * Equality compares all three strings through JceUtil.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof DeviceInfo)) return false;
		DeviceInfo t = (DeviceInfo) o;
		return (JceUtil.equals(this.phoneDeviceInfo, t.phoneDeviceInfo)
				&& JceUtil.equals(this.watchDeviceInfo, t.watchDeviceInfo)
				&& JceUtil.equals(this.other, t.other)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * A shallow copy is enough here, because every field is an immutable String.
	 */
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
	 * Each string is written only when it is non-null. A missing field leaves its tag out of the
	 * stream rather than writing an empty value.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != phoneDeviceInfo) {
			_os.write(phoneDeviceInfo, 0);
		}
		if (null != watchDeviceInfo) {
			_os.write(watchDeviceInfo, 1);
		}
		if (null != other) {
			_os.write(other, 2);
		}
	}

	/**
	 * All tags are read as optional, so a struct with only some strings, or none, still decodes.
	 * This pairs with writeTo, which skips null fields.
	 */
	public void readFrom(JceInputStream _is) {
		phoneDeviceInfo = _is.readString(0, false);
		watchDeviceInfo = _is.readString(1, false);
		other = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(phoneDeviceInfo, "phoneDeviceInfo");
		_ds.display(watchDeviceInfo, "watchDeviceInfo");
		_ds.display(other, "other");
	}

	/**
	 * Three values joined with separators after the first two.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(phoneDeviceInfo, true);
		_ds.displaySimple(watchDeviceInfo, true);
		_ds.displaySimple(other, false);
	}

}
