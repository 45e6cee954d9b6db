/*
 * Carries one calendar request or reply as a JCE struct: a request id, operation, platform,
 * command and reply status, a list of CalendaBean entries, a DeviceInfo and a callback flag.
 * writeTo puts each field under a fixed tag from 0 to 7, and readFrom reads the same tags back.
 * The two methods must therefore be changed together, and a tag must keep its type once messages
 * use it. The static cache fields give readFrom prototype values, so the input stream knows which
 * list element and struct type to build. display and displaySimple print the fields in tag order
 * for logging.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CalendaInfo extends JceStruct implements Cloneable{

	public String className() {
		return "proto.CalendaInfo";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.CalendaInfo";
	}
	

	
	public long requestId = 0l;
	public long getRequestId() {
		return requestId;
	}
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	
	
	
	public int operateType = 0;
	public int getOperateType() {
		return operateType;
	}
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}
	
	
	
	public int platform = 0;
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	
	
	
	public int requestCmd = 0;
	public int getRequestCmd() {
		return requestCmd;
	}
	public void setRequestCmd(int requestCmd) {
		this.requestCmd = requestCmd;
	}
	
	
	
	public int rspStatus = 0;
	public int getRspStatus() {
		return rspStatus;
	}
	public void setRspStatus(int rspStatus) {
		this.rspStatus = rspStatus;
	}
	
	
	

	 public ArrayList<CalendaBean> datas = null;
	public ArrayList<CalendaBean> getDatas() {
		return datas;
	}
	public void setDatas(ArrayList<CalendaBean> datas) {
		this.datas = datas;
	}
	
	
	
	public DeviceInfo deviceInfo = null;
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	
	
	public boolean isNeededCallBackInfo = false;
	public boolean getIsNeededCallBackInfo() {
		return isNeededCallBackInfo;
	}
	public void setIsNeededCallBackInfo(boolean isNeededCallBackInfo) {
		this.isNeededCallBackInfo = isNeededCallBackInfo;
	}
	
	
	

	public CalendaInfo() {
	}

	public CalendaInfo(long requestId, int operateType, int platform, int requestCmd, int rspStatus, ArrayList<CalendaBean> datas, DeviceInfo deviceInfo, boolean isNeededCallBackInfo) {
		this.requestId = requestId;
		this.operateType = operateType;
		this.platform = platform;
		this.requestCmd = requestCmd;
		this.rspStatus = rspStatus;
		this.datas = datas;
		this.deviceInfo = deviceInfo;
		this.isNeededCallBackInfo = isNeededCallBackInfo;
	}

	/**
	 * Every field takes part, so two objects are equal only when the ids, codes, list contents,
	 * device info and flag all match.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof CalendaInfo)) return false;
		CalendaInfo t = (CalendaInfo) o;
		return (JceUtil.equals(this.requestId, t.requestId)
				&& JceUtil.equals(this.operateType, t.operateType)
				&& JceUtil.equals(this.platform, t.platform)
				&& JceUtil.equals(this.requestCmd, t.requestCmd)
				&& JceUtil.equals(this.rspStatus, t.rspStatus)
				&& JceUtil.equals(this.datas, t.datas)
				&& JceUtil.equals(this.deviceInfo, t.deviceInfo)
				&& JceUtil.equals(this.isNeededCallBackInfo, t.isNeededCallBackInfo)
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
	 * This is a shallow copy from Object.clone. The copy shares the same datas list and DeviceInfo
	 * object, so changing their contents shows in both objects.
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
	 * Tags 0 to 4 and tag 7 are always written. The datas (tag 5) and deviceInfo (tag 6) fields
	 * are left out when null, which works because readFrom reads those two tags as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(requestId, 0);
		_os.write(operateType, 1);
		_os.write(platform, 2);
		_os.write(requestCmd, 3);
		_os.write(rspStatus, 4);
		if (null != datas) {
			_os.write(datas, 5);
		}
		if (null != deviceInfo) {
			_os.write(deviceInfo, 6);
		}
		_os.write(isNeededCallBackInfo, 7);
	}

	static int cache_operateType = 0;
	static int cache_platform = 0;
	static int cache_requestCmd = 0;
	static int cache_rspStatus = 0;

	/**
	 * This is a prototype list for readFrom. Its single CalendaBean tells the stream which element
	 * type to decode for tag 5.
	 */
	static ArrayList<CalendaBean> cache_datas;

	static {
		cache_datas = new ArrayList<CalendaBean>();
		CalendaBean demoCalendaBean = new CalendaBean();
		cache_datas.add(demoCalendaBean);
	}
	/**
	 * This is a prototype for decoding tag 6 as a DeviceInfo struct.
	 */
	static DeviceInfo cache_deviceInfo;

	static {
		cache_deviceInfo = new DeviceInfo();
	}

	/**
	 * Tags 0 to 2 are required, so a stream missing any of them makes the read fail. For the
	 * optional primitive tags, the current field value is passed in and kept when the tag is
	 * absent. A new object therefore keeps 0 or false.
	 */
	public void readFrom(JceInputStream _is) {
		requestId = _is.read(requestId, 0, true);
		operateType = _is.read(operateType, 1, true);
		platform = _is.read(platform, 2, true);
		requestCmd = _is.read(requestCmd, 3, false);
		rspStatus = _is.read(rspStatus, 4, false);
		datas = (ArrayList<CalendaBean>) _is.read(cache_datas, 5, false);
		deviceInfo = (DeviceInfo) _is.read(cache_deviceInfo, 6, false);
		isNeededCallBackInfo = _is.read(isNeededCallBackInfo, 7, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(requestId, "requestId");
		_ds.display(operateType, "operateType");
		_ds.display(platform, "platform");
		_ds.display(requestCmd, "requestCmd");
		_ds.display(rspStatus, "rspStatus");
		_ds.display(datas, "datas");
		_ds.display(deviceInfo, "deviceInfo");
		_ds.display(isNeededCallBackInfo, "isNeededCallBackInfo");
	}

	/**
	 * Writes the values without names. The true flag puts a separator after each value, so only
	 * the last field passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(requestId, true);
		_ds.displaySimple(operateType, true);
		_ds.displaySimple(platform, true);
		_ds.displaySimple(requestCmd, true);
		_ds.displaySimple(rspStatus, true);
		_ds.displaySimple(datas, true);
		_ds.displaySimple(deviceInfo, true);
		_ds.displaySimple(isNeededCallBackInfo, false);
	}

}
