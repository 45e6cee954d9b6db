/*
 * Describes one health reading (device id, data type, value, timestamp, accuracy and delivery
 * status) as a JCE struct with tags 0 to 5 in that order. writeTo always emits all six fields and
 * readFrom requires all six, so both ends must agree on the full layout. deliverystatus defaults
 * to -1 through both its initializer and the five-argument constructor, and equals compares every
 * field, including it.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 运动数据的结构体
 */
public final class HealthData extends JceStruct implements Cloneable {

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

	public String className() {
		return "proto.HealthData";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HealthData";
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

	public HealthData() {
	}

	/**
	 * Sets delivery status to -1, the same value a no-argument construction yields, so callers
	 * that know only the reading need not supply it.
	 */
	public HealthData(String deviceid, int healthtype, int value,
			long timestamp, int accuracy) {
		this.deviceid = deviceid;
		this.healthtype = healthtype;
		this.value = value;
		this.timestamp = timestamp;
		this.accuracy = accuracy;

		this.deliverystatus = -1;
	}

	public HealthData(String deviceid, int healthtype, int value,
			long timestamp, int accuracy, int deliverystatus) {
		this.deviceid = deviceid;
		this.healthtype = healthtype;
		this.value = value;
		this.timestamp = timestamp;
		this.accuracy = accuracy;
		this.deliverystatus = deliverystatus;
	}

	public boolean equals(Object o) {
		if (!(o instanceof HealthData)) {
			return false;
		}
		HealthData t = (HealthData) o;
		return (JceUtil.equals(this.deviceid, t.deviceid))
				&& (JceUtil.equals(this.healthtype, t.healthtype))
				&& (JceUtil.equals(this.value, t.value))
				&& (JceUtil.equals(this.timestamp, t.timestamp))
				&& (JceUtil.equals(this.accuracy, t.accuracy))
				&& (JceUtil.equals(this.deliverystatus, t.deliverystatus));
	}

	/**
	 * Returns 0 for every instance after printing the stack trace of an exception thrown and
	 * caught here, so equal objects share a hash as equals requires.
	 */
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
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Writes tags 0 through 5 in field order with no null checks; this order must stay identical
	 * to the one readFrom uses.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(deviceid, 0);
		_os.write(healthtype, 1);
		_os.write(value, 2);
		_os.write(timestamp, 3);
		_os.write(accuracy, 4);
		_os.write(deliverystatus, 5);
	}

	/**
	 * Every tag is read as required, so the sender must include all six, including deliverystatus
	 * at tag 5.
	 */
	public void readFrom(JceInputStream _is) {
		this.deviceid = _is.readString(0, true);
		this.healthtype = _is.read(this.healthtype, 1, true);
		this.value = _is.read(this.value, 2, true);
		this.timestamp = _is.read(this.timestamp, 3, true);
		this.accuracy = _is.read(this.accuracy, 4, true);
		this.deliverystatus = _is.read(this.deliverystatus, 5, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(deviceid, "deviceid");
		_ds.display(healthtype, "healthtype");
		_ds.display(value, "value");
		_ds.display(timestamp, "timestamp");
		_ds.display(accuracy, "accuracy");
		_ds.display(deliverystatus, "deliverystatus");
	}

	/**
	 * Prints the same six fields as display, without names and in tag order, passing false only
	 * for the final one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(deviceid, true);
		_ds.displaySimple(healthtype, true);
		_ds.displaySimple(value, true);
		_ds.displaySimple(timestamp, true);
		_ds.displaySimple(accuracy, true);
		_ds.displaySimple(deliverystatus, false);
	}

}
