/*
 * Describes one missed call as an int ID and three strings for number, contact name and time,
 * serialized as a JCE struct under tags 0 to 3. writeTo emits the fields in tag order and readFrom
 * reads them back under the same tags, all marked required, so both methods must change together
 * when a field is added or renumbered. equals compares all four fields, and display and
 * displaySimple print them for logs. MissedCallMsgRecvNotify carries a list of these records.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 未接来电信息
 * 
 */
public final class MissedCallInfo extends JceStruct implements Cloneable {

	public String className() {
		return "proto.MissedCallInfo";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.MissedCallInfo";
	}

	/**
	 * 
	 * 未接来电ID
	 * 
	 */
	public int intMissedCallId = 0;

	public int getIntMissedCallId() {
		return intMissedCallId;
	}

	public void setIntMissedCallId(int intMissedCallId) {
		this.intMissedCallId = intMissedCallId;
	}

	/**
	 * 
	 * 来电号码
	 * 
	 */
	public String strMissedCallNumber = "";

	public String getStrMissedCallNumber() {
		return strMissedCallNumber;
	}

	public void setStrMissedCallNumber(String strMissedCallNumber) {
		this.strMissedCallNumber = strMissedCallNumber;
	}

	/**
	 * 
	 * 来电人姓名
	 * 
	 */
	public String strMissedCallContactName = "";

	public String getStrMissedCallContactName() {
		return strMissedCallContactName;
	}

	public void setStrMissedCallContactName(String strMissedCallContactName) {
		this.strMissedCallContactName = strMissedCallContactName;
	}

	/**
	 * 
	 * 来电时间
	 * 
	 */
	public String strMissedCallTime = "";

	public String getStrMissedCallTime() {
		return strMissedCallTime;
	}

	public void setStrMissedCallTime(String strMissedCallTime) {
		this.strMissedCallTime = strMissedCallTime;
	}

	public MissedCallInfo() {
	}

	/**
	 * Stores the given strings as they are; a null argument replaces the "" default.
	 */
	public MissedCallInfo(int intMissedCallId, String strMissedCallNumber, String strMissedCallContactName,
			String strMissedCallTime) {
		this.intMissedCallId = intMissedCallId;
		this.strMissedCallNumber = strMissedCallNumber;
		this.strMissedCallContactName = strMissedCallContactName;
		this.strMissedCallTime = strMissedCallTime;
	}

	/**
	 * Equal only when all four fields match through JceUtil.equals; an argument that is not a
	 * MissedCallInfo gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof MissedCallInfo)) {
			return false;
		}
		MissedCallInfo t = (MissedCallInfo) o;
		return (JceUtil.equals(this.intMissedCallId, t.intMissedCallId)
				&& JceUtil.equals(this.strMissedCallNumber, t.strMissedCallNumber)
				&& JceUtil.equals(this.strMissedCallContactName, t.strMissedCallContactName) && JceUtil.equals(
				this.strMissedCallTime, t.strMissedCallTime));
	}

	/**
	 * Every instance hashes to 0 after a stack trace is printed, so equal objects share a hash
	 * code.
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
	 * Object.clone copies the field values, so the copy refers to the same String objects.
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
		_os.write(intMissedCallId, 0);
		_os.write(strMissedCallNumber, 1);
		_os.write(strMissedCallContactName, 2);
		_os.write(strMissedCallTime, 3);
	}

	public void readFrom(JceInputStream _is) {
		// The ID is read with its current value as the type prototype, the strings use readString,
		// and every field is flagged required.
		this.intMissedCallId = _is.read(intMissedCallId, 0, true);
		this.strMissedCallNumber = _is.readString(1, true);
		this.strMissedCallContactName = _is.readString(2, true);
		this.strMissedCallTime = _is.readString(3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(intMissedCallId, "intMissedCallId");
		_ds.display(strMissedCallNumber, "strMissedCallNumber");
		_ds.display(strMissedCallContactName, "strMissedCallContactName");
		_ds.display(strMissedCallTime, "strMissedCallTime");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field but the last.
		_ds.displaySimple(this.intMissedCallId, true);
		_ds.displaySimple(this.strMissedCallNumber, true);
		_ds.displaySimple(this.strMissedCallContactName, true);
		_ds.displaySimple(this.strMissedCallTime, false);
	}
}
