/*
 * Batches several remote method calls as three parallel lists, serialised with JCE at tags 0, 1
 * and 2. The lists hold method codes, input parameter structs and output parameter structs. The
 * method list is always written and is required on read. The two parameter lists are written only
 * when non-null and are read as optional. Nothing in this code ties the list sizes or positions
 * together, so any pairing of a method with its parameters by index is left to the callers.
 */
package com.tencent.tws.proto.wallet.WatchNFCManager;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 方法参数合集
 */
public final class MSG_RPCS extends JceStruct implements Cloneable {

	/**
	 * 方法合集
	 */
	public ArrayList<Integer> veMethod = null;
	/**
	 * 方法输入参数合集
	 */
	public ArrayList<MSG_RPC_PARAMS> vstInParams = null;
	/**
	 * 方法输出参数合集
	 */
	public ArrayList<MSG_RPC_PARAMS> vstOutParams = null;

	public MSG_RPCS() {
	}

	public MSG_RPCS(ArrayList<Integer> veMethod, ArrayList<MSG_RPC_PARAMS> vstInParams, ArrayList<MSG_RPC_PARAMS> vstOutParams) {
		this.veMethod = veMethod;
		this.vstInParams = vstInParams;
		this.vstOutParams = vstOutParams;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MSG_RPCS)) {
			return false;
		}
		MSG_RPCS t = (MSG_RPCS) o;
		return (JceUtil.equals(this.veMethod, t.veMethod) && JceUtil.equals(this.vstInParams, t.vstInParams) && JceUtil.equals(this.vstOutParams,
			t.vstOutParams));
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
		// This is a shallow copy, so the clone shares all three lists with the original. Adding an
		// element through either one is visible in both.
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
		// veMethod goes out at tag 0 with no null check. This matches the required read of tag 0
		// in readFrom.
		_os.write(veMethod, 0);
		if (null != vstInParams) {
			_os.write(vstInParams, 1);
		}
		if (null != vstOutParams) {
			_os.write(vstOutParams, 2);
		}
	}

	static ArrayList<Integer> cache_veMethod;
	static {
		// The single element 0 gives read a sample of the element type, Integer, for decoding the
		// list at tag 0.
		cache_veMethod = new ArrayList<Integer>();
		int _e0 = 0;
		cache_veMethod.add(_e0);
	}
	static ArrayList<MSG_RPC_PARAMS> cache_vstInParams;
	static {
		// One default MSG_RPC_PARAMS acts as the sample element, so the list at tag 1 is decoded
		// as MSG_RPC_PARAMS entries. Tag 2 uses its own sample list below.
		cache_vstInParams = new ArrayList<MSG_RPC_PARAMS>();
		MSG_RPC_PARAMS _e0 = new MSG_RPC_PARAMS();
		cache_vstInParams.add(_e0);
	}
	static ArrayList<MSG_RPC_PARAMS> cache_vstOutParams;
	static {
		cache_vstOutParams = new ArrayList<MSG_RPC_PARAMS>();
		MSG_RPC_PARAMS _e0 = new MSG_RPC_PARAMS();
		cache_vstOutParams.add(_e0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// These casts are unchecked, because the list's element type comes only from the sample
		// passed in. Each sample list must therefore hold an element of the intended type.
		veMethod = (ArrayList<Integer>) _is.read(cache_veMethod, 0, true);
		vstInParams = (ArrayList<MSG_RPC_PARAMS>) _is.read(cache_vstInParams, 1, false);
		vstOutParams = (ArrayList<MSG_RPC_PARAMS>) _is.read(cache_vstOutParams, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(veMethod, "veMethod");
		_ds.display(vstInParams, "vstInParams");
		_ds.display(vstOutParams, "vstOutParams");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(veMethod, true);
		_ds.displaySimple(vstInParams, true);
		_ds.displaySimple(vstOutParams, false);
	}

	public String className() {
		return "WatchNFCManager.MSG_RPCS";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.wallet.WatchNFCManager.MSG_RPCS";
	}

	public ArrayList<Integer> getVeMethod() {
		return veMethod;
	}

	public void setVeMethod(ArrayList<Integer> veMethod) {
		this.veMethod = veMethod;
	}

	public ArrayList<MSG_RPC_PARAMS> getVstInParams() {
		return vstInParams;
	}

	public void setVstInParams(ArrayList<MSG_RPC_PARAMS> vstInParams) {
		this.vstInParams = vstInParams;
	}

	public ArrayList<MSG_RPC_PARAMS> getVstOutParams() {
		return vstOutParams;
	}

	public void setVstOutParams(ArrayList<MSG_RPC_PARAMS> vstOutParams) {
		this.vstOutParams = vstOutParams;
	}
}
