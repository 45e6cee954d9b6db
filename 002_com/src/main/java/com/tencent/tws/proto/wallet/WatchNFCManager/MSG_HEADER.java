/*
 * Holds the fixed header of a message and serialises it with JCE. The header is a type code, an
 * id, an orientation code, a timeout in milliseconds, an absolute timeout point in milliseconds
 * and a state code. writeTo puts the six fields at tags 0 through 5 in declaration order, and
 * readFrom reads the same tags, each marked required. Equality compares all six fields. Cloning
 * copies them all, and since every field is a primitive the copy shares nothing with the original.
 */
package com.tencent.tws.proto.wallet.WatchNFCManager;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 消息头
 */
public final class MSG_HEADER extends JceStruct implements Cloneable {

	/**
	 * 消息类型
	 */
	public int stType = 0;
	/**
	 * 消息id
	 */
	public long lId = 0;
	/**
	 * 消息朝向
	 *
	 */
	public int stOrientation = 0;
	/**
	 * 超时时间,毫秒
	 *
	 */
	public long lTimeoutMillis = 0;
	/**
	 * 超时时间,在此时间点超时
	 *
	 */
	public long lTimeoutAtMillis = 0;
	/**
	 * 消息状态
	 */
	public int eState = 0;

	public MSG_HEADER() {
	}

	/**
	 * Arguments follow the wire order, tag 0 to tag 5. The relative timeout and the absolute
	 * timeout point are stored independently, and nothing here derives one from the other or
	 * checks that they agree.
	 */
	public MSG_HEADER(int stType, long lId, int stOrientation, long lTimeoutMillis, long lTimeoutAtMillis, int eState) {
		this.stType = stType;
		this.lId = lId;
		this.stOrientation = stOrientation;
		this.lTimeoutMillis = lTimeoutMillis;
		this.lTimeoutAtMillis = lTimeoutAtMillis;
		this.eState = eState;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MSG_HEADER)) {
			return false;
		}
		MSG_HEADER t = (MSG_HEADER) o;
		return (JceUtil.equals(this.stType, t.stType) && JceUtil.equals(this.lId, t.lId) && JceUtil.equals(this.stOrientation, t.stOrientation)
				&& JceUtil.equals(this.lTimeoutMillis, t.lTimeoutMillis) && JceUtil.equals(this.lTimeoutAtMillis, t.lTimeoutAtMillis) && JceUtil
					.equals(this.eState, t.eState));
	}

	@Override
	public int hashCode() {
		// Returns 0 for every header after printing a stack trace, so equal headers hash alike but
		// every header collides with every other.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// These tags must stay in step with readFrom. Renumbering one side alone would make a peer
		// read values into the wrong fields.
		_os.write(stType, 0);
		_os.write(lId, 1);
		_os.write(stOrientation, 2);
		_os.write(lTimeoutMillis, 3);
		_os.write(lTimeoutAtMillis, 4);
		_os.write(eState, 5);
	}

	static int cache_stType = 0;
	static int cache_stOrientation = 0;
	static int cache_eState = 0;

	@Override
	public void readFrom(JceInputStream _is) {
		// Each field's current value is passed as the default for its tag, but because required is
		// true the stream must still carry every tag from 0 to 5.
		stType = _is.read(stType, 0, true);
		lId = _is.read(lId, 1, true);
		stOrientation = _is.read(stOrientation, 2, true);
		lTimeoutMillis = _is.read(lTimeoutMillis, 3, true);
		lTimeoutAtMillis = _is.read(lTimeoutAtMillis, 4, true);
		eState = _is.read(eState, 5, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stType, "stType");
		_ds.display(lId, "lId");
		_ds.display(stOrientation, "stOrientation");
		_ds.display(lTimeoutMillis, "lTimeoutMillis");
		_ds.display(lTimeoutAtMillis, "lTimeoutAtMillis");
		_ds.display(eState, "eState");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stType, true);
		_ds.displaySimple(lId, true);
		_ds.displaySimple(stOrientation, true);
		_ds.displaySimple(lTimeoutMillis, true);
		_ds.displaySimple(lTimeoutAtMillis, true);
		_ds.displaySimple(eState, false);
	}

	public String className() {
		return "WatchNFCManager.MSG_HEADER";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.wallet.WatchNFCManager.MSG_HEADER";
	}

	public int getStType() {
		return stType;
	}

	public void setStType(int stType) {
		this.stType = stType;
	}

	public long getLId() {
		return lId;
	}

	public void setLId(long lId) {
		this.lId = lId;
	}

	public int getStOrientation() {
		return stOrientation;
	}

	public void setStOrientation(int stOrientation) {
		this.stOrientation = stOrientation;
	}

	public long getLTimeoutMillis() {
		return lTimeoutMillis;
	}

	public void setLTimeoutMillis(long lTimeoutMillis) {
		this.lTimeoutMillis = lTimeoutMillis;
	}

	public long getLTimeoutAtMillis() {
		return lTimeoutAtMillis;
	}

	public void setLTimeoutAtMillis(long lTimeoutAtMillis) {
		this.lTimeoutAtMillis = lTimeoutAtMillis;
	}

	public int getEState() {
		return eState;
	}

	public void setEState(int eState) {
		this.eState = eState;
	}
}
