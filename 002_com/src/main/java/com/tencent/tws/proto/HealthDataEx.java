/*
 * Extends the HealthData layout with a motion type at tag 6 and a rate value type at tag 7, kept
 * as a separate JCE struct rather than a subclass. writeTo always emits all eight fields, and
 * readFrom requires tags 0 to 6 but treats tag 7 as optional, so a stream written without it still
 * decodes. deliverystatus defaults to -1 and rateValueType to 3, and equals, display and
 * displaySimple cover all eight fields in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 运动数据的结构体(扩展字段) 
 */
public final class HealthDataEx extends JceStruct implements Cloneable {

	/**
	 * 
	 * 设备id
	 */
	public String deviceid = "";

	/**
	 * 
	 * 健康数据类型
	 */
	public int healthtype = 0;

	/**
	 * 
	 * 数据值
	 */
	public int value = 0;

	/**
	 * 
	 * 数据时间
	 */
	public long timestamp = 0L;

	public int accuracy = 0;

	/**
	 * 
	 * 投递结果
	 */
	public int deliverystatus = -1;

	/**
	 * 
	 * 运动方式
	 */
	public int motiontype = 0;
	
	/**
	* 
	* 心率采样类型
	*/
	public int rateValueType = 3;


	public String className() {
		return "proto.HealthDataEx";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HealthDataEx";
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public int getHealthtype() {
		return healthtype;
	}

	public void setHealthtype(int healthtype) {
		this.healthtype = healthtype;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public int getDeliverystatus() {
		return deliverystatus;
	}

	public void setDeliverystatus(int deliverystatus) {
		this.deliverystatus = deliverystatus;
	}

	public int getMotiontype() {
		return motiontype;
	}

	public void setMotiontype(int motiontype) {
		this.motiontype = motiontype;
	}

	public int getRateValueType() {
		return rateValueType;
	}

	public void setRateValueType(int rateValueType) {
		this.rateValueType = rateValueType;
	}

	public HealthDataEx() {
	}

	/**
	 * Sets all eight fields; unlike HealthData there is no shorter overload, so callers must give
	 * deliverystatus and rateValueType explicitly.
	 */
	public HealthDataEx(String deviceid, int healthtype, int value,
			long timestamp, int accuracy, int deliverystatus, int motiontype, int rateValueType) {
		this.deviceid = deviceid;
		this.healthtype = healthtype;
		this.value = value;
		this.timestamp = timestamp;
		this.accuracy = accuracy;
		this.deliverystatus = deliverystatus;
		this.motiontype = motiontype;
		this.rateValueType = rateValueType;
	}

	/**
	 * A record with a different rateValueType is unequal even when all the fields it shares with
	 * HealthData match.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof HealthDataEx)) {
			return false;
		}
		HealthDataEx t = (HealthDataEx) o;
		return (JceUtil.equals(this.deviceid, t.deviceid))
				&& (JceUtil.equals(this.healthtype, t.healthtype))
				&& (JceUtil.equals(this.value, t.value))
				&& (JceUtil.equals(this.timestamp, t.timestamp))
				&& (JceUtil.equals(this.accuracy, t.accuracy))
				&& (JceUtil.equals(this.deliverystatus, t.deliverystatus))
				&& (JceUtil.equals(this.motiontype, t.motiontype))
				&&(JceUtil.equals(this.rateValueType, t.rateValueType));
	}

	/**
	 * Returns 0 for every instance after printing a locally thrown exception's stack trace, which
	 * stays consistent with equals.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Uses the superclass clone; the catch branch only asserts, since this class implements
	 * Cloneable.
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

	/**
	 * Tag order must match readFrom; rateValueType is written under tag 7 even though the reader
	 * treats it as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(deviceid, 0);
		_os.write(healthtype, 1);
		_os.write(value, 2);
		_os.write(timestamp, 3);
		_os.write(accuracy, 4);
		_os.write(deliverystatus, 5);
		_os.write(motiontype, 6);
		_os.write(rateValueType, 7);
	}

	/**
	 * rateValueType is the only optional read and falls back to its current value, so on a fresh
	 * instance with tag 7 absent it stays 3, while tags 0 to 6 must all be present.
	 */
	public void readFrom(JceInputStream _is) {
		this.deviceid = _is.readString(0, true);
		this.healthtype = _is.read(this.healthtype, 1, true);
		this.value = _is.read(this.value, 2, true);
		this.timestamp = _is.read(this.timestamp, 3, true);
		this.accuracy = _is.read(this.accuracy, 4, true);
		this.deliverystatus = _is.read(this.deliverystatus, 5, true);
		this.motiontype = _is.read(this.motiontype, 6, true);
		this.rateValueType = _is.read(this.rateValueType, 7, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(deviceid, "deviceid");
		_ds.display(healthtype, "healthtype");
		_ds.display(value, "value");
		_ds.display(timestamp, "timestamp");
		_ds.display(accuracy, "accuracy");
		_ds.display(deliverystatus, "deliverystatus");
		_ds.display(motiontype, "motiontype");
		_ds.display(rateValueType, "rateValueType");
	}

	/**
	 * Prints the same fields as display, without names and in tag order, with false passed only
	 * for rateValueType.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(deviceid, true);
		_ds.displaySimple(healthtype, true);
		_ds.displaySimple(value, true);
		_ds.displaySimple(timestamp, true);
		_ds.displaySimple(accuracy, true);
		_ds.displaySimple(deliverystatus, true);
		_ds.displaySimple(motiontype, true);
		_ds.displaySimple(rateValueType, false);
	}

}
