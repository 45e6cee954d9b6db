/*
 * Carries the device's GUID bytes under JCE tag 0: writeTo leaves out a null array, and readFrom
 * reads the tag as optional.
 */
package TRom.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of the GUID request: the device's GUID bytes.
 */
public final class LoginRsp extends JceStruct {
	public byte[] vGUID = null;

	static byte[] cache_vGUID;

	public String className() {
		return "TRom.LoginRsp";
	}

	public String fullClassName() {
		return "TRom.common.LoginRsp";
	}

	public void writeTo(JceOutputStream _os) {
		if (null != vGUID) {
			_os.write(vGUID, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		if (cache_vGUID == null) {
			// This one-byte prototype marks tag 0 as a byte array; it is built once and shared by
			// all instances.
			cache_vGUID = new byte[] { 0 };
		}
		this.vGUID = _is.read(cache_vGUID, 0, false);
	}

	public void display(StringBuilder _os, int _level) {
		new JceDisplayer(_os, _level).display(vGUID, "vGUID");
	}

	public byte[] getVGUID() { return vGUID; }
}
