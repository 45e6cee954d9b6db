/*
 * Carries a time zone name, a millisecond timestamp, a millisecond offset and a 12/24-hour flag as
 * a JCE struct, mapped to tags 0 through 3 in declaration order. readFrom requires tags 0 and 1
 * and treats tags 2 and 3 as optional. For those optional tags it passes the current field values
 * as defaults, so an absent offset or flag leaves what the object already held. equals compares
 * all four fields, and display and displaySimple print them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SyncTimeReq extends JceStruct implements Cloneable {

	public SyncTimeReq() {
	}

	public String className() {
		return "proto.SyncTimeReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SyncTimeReq";
	}

	// TimeZone
	public String timeZone = "";

	public String getTimeZone() {
		return this.timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	// Time,millisecond
	public long timeMillisecond = 0L;

	public long getTimeMillisecond() {
		return this.timeMillisecond;
	}

	public void setTimeMillisecond(long timeMillisecond) {
		this.timeMillisecond = timeMillisecond;
	}

	// 毫秒偏移量
	public int millsOffset = 0;

	public int getMillsOffset() {
		return this.millsOffset;
	}

	public void setMillsOffset(int millsOffset) {
		this.millsOffset = millsOffset;
	}

	// 是否是24小时
	public boolean is24Hour = true;

	public boolean getIs24Hour() {
		return this.is24Hour;
	}

	public void setIs24Hour(boolean is24Hour) {
		this.is24Hour = is24Hour;
	}

	public SyncTimeReq(String timeZone, long timeMillisecond, int millsOffset,
			boolean is24Hour) {
		this.timeZone = timeZone;
		this.timeMillisecond = timeMillisecond;
		this.millsOffset = millsOffset;
		this.is24Hour = is24Hour;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SyncTimeReq)) {
			return false;
		}
		SyncTimeReq t = (SyncTimeReq) o;
		return (JceUtil.equals(this.timeZone, t.timeZone))
				&& (JceUtil.equals(this.timeMillisecond, t.timeMillisecond))
				&& (JceUtil.equals(this.millsOffset, t.millsOffset))
				&& (JceUtil.equals(this.is24Hour, t.is24Hour));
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
			assert false; // should not happen
		}
		return o;
	}

	/**
	 * Tag order must stay in step with readFrom: 0 is the zone, 1 the timestamp, 2 the offset and
	 * 3 the flag.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.timeZone, 0);
		_os.write(this.timeMillisecond, 1);
		_os.write(this.millsOffset, 2);
		_os.write(this.is24Hour, 3);
	}

	/**
	 * Example: from a peer that writes only tags 0 and 1, a new instance gets timeZone and
	 * timeMillisecond from the stream, millsOffset 0 and is24Hour true. An instance that is
	 * decoded again keeps its earlier offset and flag when those tags are absent, because the
	 * current values are the defaults passed in.
	 */
	public void readFrom(JceInputStream _is) {
		this.timeZone = _is.readString(0, true);
		this.timeMillisecond = _is.read(this.timeMillisecond, 1, true);
		this.millsOffset = _is.read(this.millsOffset, 2, false);
		this.is24Hour = _is.read(this.is24Hour, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.timeZone, "timeZone");
		_ds.display(this.timeMillisecond, "timeMillisecond");
		_ds.display(this.millsOffset, "millsOffset");
		_ds.display(this.is24Hour, "is24Hour");
	}

	/**
	 * Every field except is24Hour, the last one, gets the true flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.timeZone, true);
		_ds.displaySimple(this.timeMillisecond, true);
		_ds.displaySimple(this.millsOffset, true);
		_ds.displaySimple(this.is24Hour, false);
	}

}
