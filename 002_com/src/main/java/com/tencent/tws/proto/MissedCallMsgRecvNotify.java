/*
 * Reports missed calls as a count, a list of MissedCallInfo records and an alarm type int,
 * serialized as a JCE struct under tags 0, 1 and 2. writeTo and readFrom use the same tags in the
 * same order, and readFrom flags every field required. readFrom relies on a static one-element
 * template list to tell the stream the list's element type. The count is stored apart from the
 * list, and nothing here checks that it equals the list size.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 
 * 未接来电通知
 * 
 */
public final class MissedCallMsgRecvNotify extends JceStruct implements Cloneable {

	public String className() {
		return "proto.MissedCallMsgRecvNotify";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.MissedCallMsgRecvNotify";
	}

	/**
	 * 
	 * 未接来电条数
	 * 
	 */
	public int intMissedCallCount = 0;

	public int getIntMissedCallCount() {
		return intMissedCallCount;
	}

	public void setIntMissedCallCount(int intMissedCallCount) {
		this.intMissedCallCount = intMissedCallCount;
	}

	/**
	 * 
	 * 未接来电详细信息
	 * 
	 */
	public ArrayList<MissedCallInfo> vecMissedCallMsgRecved = null;

	public ArrayList<MissedCallInfo> getVecMissedCallMsgRecved() {
		return vecMissedCallMsgRecved;
	}

	public void setVecMissedCallMsgRecved(ArrayList<MissedCallInfo> vecMissedCallMsgRecved) {
		this.vecMissedCallMsgRecved = vecMissedCallMsgRecved;
	}

	/**
	 * 
	 * 警报提示方式
	 * 
	 */
	public int intAlarmType = 0;

	public int getIntAlarmType() {
		return intAlarmType;
	}

	public void setIntAlarmType(int intAlarmType) {
		this.intAlarmType = intAlarmType;
	}

	public MissedCallMsgRecvNotify() {
	}

	/**
	 * The list is stored by reference, so later changes to the caller's list show up in this
	 * notify.
	 */
	public MissedCallMsgRecvNotify(int intMissedCallCount, ArrayList<MissedCallInfo> vecMissedCallMsgRecved,
			int intAlarmType) {
		this.intMissedCallCount = intMissedCallCount;
		this.vecMissedCallMsgRecved = vecMissedCallMsgRecved;
		this.intAlarmType = intAlarmType;
	}

	public boolean equals(Object o) {
		if (!(o instanceof MissedCallMsgRecvNotify)) {
			return false;
		}
		MissedCallMsgRecvNotify t = (MissedCallMsgRecvNotify) o;
		return (JceUtil.equals(this.intMissedCallCount, t.intMissedCallCount)
				&& JceUtil.equals(this.vecMissedCallMsgRecved, t.vecMissedCallMsgRecved) && JceUtil.equals(
				this.intAlarmType, t.intAlarmType));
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
	 * Object.clone copies the list reference, so the clone and the original share one list.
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
		_os.write(intMissedCallCount, 0);
		_os.write(vecMissedCallMsgRecved, 1);
		_os.write(intAlarmType, 2);
	}

	/**
	 * Shared by all instances and built on the first readFrom; its single empty MissedCallInfo
	 * only serves as the element template for the stream.
	 */
	static ArrayList<MissedCallInfo> cache_vecMissedCallMsgRecved;

	public void readFrom(JceInputStream _is) {
		this.intMissedCallCount = _is.read(intMissedCallCount, 0, true);
		if (null == cache_vecMissedCallMsgRecved) {
			cache_vecMissedCallMsgRecved = new ArrayList<MissedCallInfo>();
			MissedCallInfo _jce_var = new MissedCallInfo();
			cache_vecMissedCallMsgRecved.add(_jce_var);
		}
		// The template list is passed in place of the field, so the new value comes from the
		// stream, not from this instance's earlier list.
		this.vecMissedCallMsgRecved = (ArrayList<MissedCallInfo>) _is.read(cache_vecMissedCallMsgRecved, 1, true);
		this.intAlarmType = _is.read(intAlarmType, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(intMissedCallCount, "intMissedCallCount");
		_ds.display(vecMissedCallMsgRecved, "vecMissedCallMsgRecved");
		_ds.display(intAlarmType, "intAlarmType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.intMissedCallCount, true);
		_ds.displaySimple(this.vecMissedCallMsgRecved, true);
		_ds.displaySimple(this.intAlarmType, false);
	}
}
