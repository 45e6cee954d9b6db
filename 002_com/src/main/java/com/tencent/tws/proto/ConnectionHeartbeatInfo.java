/*
 * Wraps a single long, lRspMsgId, as a JCE struct under tag 1; tag 0 is not used. writeTo always
 * writes the value, while readFrom treats the tag as optional.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConnectionHeartbeatInfo extends JceStruct implements Cloneable{

	public String className() {
		return "proto.ConnectionHeartbeatInfo";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.ConnectionHeartbeatInfo";
	}
	

	
	public long lRspMsgId = 0l;
	public long getLRspMsgId() {
		return lRspMsgId;
	}
	public void setLRspMsgId(long lRspMsgId) {
		this.lRspMsgId = lRspMsgId;
	}
	
	
	

	public ConnectionHeartbeatInfo() {
	}

	public ConnectionHeartbeatInfo(long lRspMsgId) {
		this.lRspMsgId = lRspMsgId;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ConnectionHeartbeatInfo)) return false;
		ConnectionHeartbeatInfo t = (ConnectionHeartbeatInfo) o;
		return (JceUtil.equals(this.lRspMsgId, t.lRspMsgId)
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
		_os.write(lRspMsgId, 1);
	}

	/**
	 * The tag is optional. When the stream lacks tag 1, the current value is passed in and
	 * returned, so lRspMsgId keeps what it held, which is 0 on a new object.
	 */
	public void readFrom(JceInputStream _is) {
		lRspMsgId = _is.read(lRspMsgId, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lRspMsgId, "lRspMsgId");
	}

	/**
	 * There is only one value, so no separator is requested after it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lRspMsgId, false);
	}

}
