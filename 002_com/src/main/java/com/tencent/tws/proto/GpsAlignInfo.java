/*
 * Holds five long time values as a JCE struct, written in field order under tags 0 to 4 with no
 * null checks, since every field is a primitive.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GpsAlignInfo extends JceStruct {

	public long requestTime = 0L;
	public long requestTicks = 0L;
	public long originateTime = 0L;
	public long receiveTime = 0L;
	public long transmitTime = 0L;

	public GpsAlignInfo() {
	}

	public GpsAlignInfo(long requestTime, long requestTicks,
			long originateTime, long receiveTime, long transmitTime) {
		this.requestTime = requestTime;
		this.requestTicks = requestTicks;
		this.originateTime = originateTime;
		this.receiveTime = receiveTime;
		this.transmitTime = transmitTime;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(requestTime, 0);
		_os.write(requestTicks, 1);
		_os.write(originateTime, 2);
		_os.write(receiveTime, 3);
		_os.write(transmitTime, 4);
	}

	/**
	 * Every tag is read as optional, and an absent one keeps the field's current value, which is 0
	 * on a freshly built instance.
	 */
	public void readFrom(JceInputStream _is) {
		this.requestTime = _is.read(this.requestTime, 0, false);
		this.requestTicks = _is.read(this.requestTicks, 1, false);
		this.originateTime = _is.read(this.originateTime, 2, false);
		this.receiveTime = _is.read(this.receiveTime, 3, false);
		this.transmitTime = _is.read(this.transmitTime, 4, false);
	}
}
