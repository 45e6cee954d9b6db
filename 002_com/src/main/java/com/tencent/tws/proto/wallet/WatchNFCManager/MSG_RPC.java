/*
 * Describes one remote method call and serialises it with JCE. The call is an int method code with
 * optional input and output parameter structs. The method code at tag 0 is always written and is
 * required on read. The parameter structs at tags 1 and 2 are written only when set and are read
 * as optional, so either or both may be absent.
 */
package com.tencent.tws.proto.wallet.WatchNFCManager;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 方法参数
 */
public final class MSG_RPC extends JceStruct implements Cloneable {

	/**
	 * 方法
	 */
	public int eMethod = 0;
	/**
	 * 方法输入参数
	 */
	public MSG_RPC_PARAMS stInParams = null;
	/**
	 * 方法输出参数
	 */
	public MSG_RPC_PARAMS stOutParams = null;

	public MSG_RPC() {
	}

	public MSG_RPC(int eMethod, MSG_RPC_PARAMS stInParams, MSG_RPC_PARAMS stOutParams) {
		this.eMethod = eMethod;
		this.stInParams = stInParams;
		this.stOutParams = stOutParams;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MSG_RPC)) {
			return false;
		}
		MSG_RPC t = (MSG_RPC) o;
		return (JceUtil.equals(this.eMethod, t.eMethod) && JceUtil.equals(this.stInParams, t.stInParams) && JceUtil.equals(this.stOutParams,
			t.stOutParams));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		// This is a shallow copy, so the clone and the original share the same stInParams and
		// stOutParams objects. A change made to a parameter struct through one is seen through the
		// other.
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
		_os.write(eMethod, 0);
		// Skipping a null struct leaves tag 1 out of the stream entirely. readFrom accepts that
		// because it reads tag 1 as optional, and tag 2 below works the same way.
		if (null != stInParams) {
			_os.write(stInParams, 1);
		}
		if (null != stOutParams) {
			_os.write(stOutParams, 2);
		}
	}

	static int cache_eMethod = 0;
	/**
	 * These static MSG_RPC_PARAMS samples are shared by all instances. They tell read which struct
	 * type tags 1 and 2 hold.
	 */
	static MSG_RPC_PARAMS cache_stInParams = new MSG_RPC_PARAMS();
	static MSG_RPC_PARAMS cache_stOutParams = new MSG_RPC_PARAMS();

	@Override
	public void readFrom(JceInputStream _is) {
		// The method code is the only required tag, so a stream without tag 0 cannot be read into
		// this type.
		eMethod = _is.read(eMethod, 0, true);
		stInParams = (MSG_RPC_PARAMS) _is.read(cache_stInParams, 1, false);
		stOutParams = (MSG_RPC_PARAMS) _is.read(cache_stOutParams, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(eMethod, "eMethod");
		_ds.display(stInParams, "stInParams");
		_ds.display(stOutParams, "stOutParams");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(eMethod, true);
		_ds.displaySimple(stInParams, true);
		_ds.displaySimple(stOutParams, false);
	}

	public String className() {
		return "WatchNFCManager.MSG_RPC";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.wallet.WatchNFCManager.MSG_RPC";
	}

	public int getEMethod() {
		return eMethod;
	}

	public void setEMethod(int eMethod) {
		this.eMethod = eMethod;
	}

	public MSG_RPC_PARAMS getStInParams() {
		return stInParams;
	}

	public void setStInParams(MSG_RPC_PARAMS stInParams) {
		this.stInParams = stInParams;
	}

	public MSG_RPC_PARAMS getStOutParams() {
		return stOutParams;
	}

	public void setStOutParams(MSG_RPC_PARAMS stOutParams) {
		this.stOutParams = stOutParams;
	}
}
