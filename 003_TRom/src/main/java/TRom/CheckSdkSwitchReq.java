/*
 * Wraps one DeviceBaseInfo as a JCE request struct, encoded under tag 0 by writeTo and decoded
 * from tag 0 by readFrom. A null field is left out of the stream rather than written. readFrom
 * relies on a shared static prototype instance to tell the stream what type to decode.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class CheckSdkSwitchReq extends JceStruct implements Cloneable {
	public final String className() {
		return "TRom.CheckSdkSwitchReq";
	}

	public final String fullClassName() {
		return "TRom.CheckSdkSwitchReq";
	}

	public CheckSdkSwitchReq() {
		this.stBaseInfo = null;
	}

	public CheckSdkSwitchReq(DeviceBaseInfo stBaseInfo) {
		this.stBaseInfo = stBaseInfo;
	}

	public DeviceBaseInfo stBaseInfo;

	public final DeviceBaseInfo getStBaseInfo() {
		return stBaseInfo;
	}

	public final void setStBaseInfo(DeviceBaseInfo parg) {
		stBaseInfo = parg;
	}

	/**
	 * Instances match only when both wrap equal DeviceBaseInfo values as judged by JceUtil, and an
	 * object of any other type gives false.
	 */
	final public boolean equals(Object obj) {
		if (!(obj instanceof CheckSdkSwitchReq))
			return false;
		CheckSdkSwitchReq that = (CheckSdkSwitchReq) obj;
		return (JceUtil.equals(this.stBaseInfo, that.stBaseInfo));
	}

	final public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	final public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	final public void writeTo(JceOutputStream _os) {
		if (null != stBaseInfo) {
			_os.write(stBaseInfo, 0);
		}
	}

	/**
	 * This prototype is shared by every instance and is built on the first readFrom; it only tells
	 * the stream which struct type to decode at tag 0.
	 */
	static DeviceBaseInfo cache_stBaseInfo;

	final public void readFrom(JceInputStream _is) {
		if (null == cache_stBaseInfo) {
			cache_stBaseInfo = new DeviceBaseInfo();
		}
		this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0, false);
	}

	final public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stBaseInfo, "stBaseInfo");
	}

	final public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stBaseInfo, false);
	}
}
