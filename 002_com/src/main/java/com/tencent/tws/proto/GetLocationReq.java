/*
 * Carries a location request as a JCE struct: a caller token at tag 0 and a request id at tag 1.
 * writeTo emits both tags in order and readFrom decodes them back, the token as required and the
 * id as optional, so the peer's encoding must use the same tag numbers. equals compares the two
 * fields, and display and displaySimple print them in the same order as the wire.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLocationReq extends JceStruct implements Cloneable{
	
	@Override
	public String className() {
		return "proto.GetLocationReq";
	}

	@Override
	public String fullClassName() {
		return "com.tencent.tws.proto.GetLocationReq";
	}

	public TwsCallerToken oToken = null;
	public long lRequestId = 0l;
	
	public TwsCallerToken getOToken() {
		return oToken;
	}

	public void setOToken(TwsCallerToken oToken) {
		this.oToken = oToken;
	}

	public long getLRequestId() {
		return lRequestId;
	}

	public void setLRequestId(long lRequestId) {
		this.lRequestId = lRequestId;
	}

	public GetLocationReq() {
	}

	public GetLocationReq(TwsCallerToken oToken, long lRequestId) {
		this.oToken = oToken;
		this.lRequestId = lRequestId;
	}

	/**
	 * Returns false for null or any other type; otherwise token and id must both match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof GetLocationReq))
			return false;
		
		GetLocationReq t = (GetLocationReq)o;
		if (JceUtil.equals(oToken, t.oToken) 
		&& JceUtil.equals(lRequestId, t.lRequestId))
			return true;
		else
			return false;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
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

	public void writeTo(JceOutputStream _os) {
		_os.write(oToken, 0);
		_os.write(lRequestId, 1);
	}

	/**
	 * Shared prototype that tells the stream which struct type to decode at tag 0; it is created
	 * lazily on the first read and reused by every instance.
	 */
	static TwsCallerToken cache_oToken = null;

	public void readFrom(JceInputStream _is) {
		if(cache_oToken == null )
		{
			cache_oToken = new TwsCallerToken();
		}

		oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);

		lRequestId = _is.read(lRequestId, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(lRequestId, "lRequestId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(oToken, true);
		_ds.displaySimple(lRequestId, false);
	}
}
