/*
 * Describes the phone side of a handshake: a session id, two version numbers, an
 * encryption-support flag, and three strings (strPhoneDeviceId, osVersion, dmVersionWhole). The
 * four scalar fields at tags 0 to 3 are always written and required on read. The strings at tags 4
 * to 6 are written only when non-null and read as optional, so a null string just leaves its tag
 * out of the bytes. equals, clone and both display methods walk all seven fields in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShakeHandPhoneInfo extends JceStruct implements Cloneable {

	public ShakeHandPhoneInfo() {
	}

	public String className() {
		return "proto.ShakeHandPhoneInfo";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.ShakeHandPhoneInfo";
	}

	public long lSessionId;

	public long getLSessionId() {
		return lSessionId;
	}

	public void setLSessionId(long lSessionId) {
		this.lSessionId = lSessionId;
	}

	public int nShakeHandVer;

	public int getNShakeHandVer() {
		return nShakeHandVer;
	}

	public void setNShakeHandVer(int nShakeHandVer) {
		this.nShakeHandVer = nShakeHandVer;
	}

	public int nDmVersion;

	public int getNDmVersion() {
		return nDmVersion;
	}

	public void setNDmVersion(int nDmVersion) {
		this.nDmVersion = nDmVersion;
	}

	/**
	 * Defaults to true. Because the three strings also default to empty rather than null, a
	 * default-constructed object writes all seven tags.
	 */
	public boolean bSupportEncrypt = true;

	public boolean getBSupportEncrypt() {
		return bSupportEncrypt;
	}

	public void setBSupportEncrypt(boolean bSupportEncrypt) {
		this.bSupportEncrypt = bSupportEncrypt;
	}

	public String strPhoneDeviceId = "";

	public String getStrPhoneDeviceId() {
		return strPhoneDeviceId;
	}

	public void setStrPhoneDeviceId(String strPhoneDeviceId) {
		this.strPhoneDeviceId = strPhoneDeviceId;
	}

	public String osVersion = "";

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String dmVersionWhole = "";

	public String getDmVersionWhole() {
		return dmVersionWhole;
	}

	public void setDmVersionWhole(String dmVersionWhole) {
		this.dmVersionWhole = dmVersionWhole;
	}

	/**
	 * Arguments follow tag order 0 to 6. Passing null for any of the three strings drops that tag
	 * when the object is written.
	 */
	public ShakeHandPhoneInfo(long lSessionId, int nShakeHandVer,
			int nDmVersion, boolean bSupportEncrypt, String strPhoneDeviceId,
			String osVersion, String dmVersionWhole) {
		this.lSessionId = lSessionId;
		this.nShakeHandVer = nShakeHandVer;
		this.nDmVersion = nDmVersion;
		this.bSupportEncrypt = bSupportEncrypt;
		this.strPhoneDeviceId = strPhoneDeviceId;
		this.osVersion = osVersion;
		this.dmVersionWhole = dmVersionWhole;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ShakeHandPhoneInfo))
			return false;
		ShakeHandPhoneInfo t = (ShakeHandPhoneInfo) o;
		if (!JceUtil.equals(lSessionId, t.lSessionId))
			return false;
		if (!JceUtil.equals(nShakeHandVer, t.nShakeHandVer))
			return false;
		if (!JceUtil.equals(nDmVersion, t.nDmVersion))
			return false;
		if (!JceUtil.equals(bSupportEncrypt, t.bSupportEncrypt))
			return false;
		if (!JceUtil.equals(strPhoneDeviceId, t.strPhoneDeviceId))
			return false;
		if (!JceUtil.equals(osVersion, t.osVersion))
			return false;
		if (!JceUtil.equals(dmVersionWhole, t.dmVersionWhole))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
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
		_os.write(lSessionId, 0);
		_os.write(nShakeHandVer, 1);
		_os.write(nDmVersion, 2);
		_os.write(bSupportEncrypt, 3);
		// Each string tag is skipped when its field is null. A zero-length string is still
		// written.
		if (null != strPhoneDeviceId) {
			_os.write(strPhoneDeviceId, 4);
		}
		if (null != osVersion) {
			_os.write(osVersion, 5);
		}
		if (null != dmVersionWhole) {
			_os.write(dmVersionWhole, 6);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.lSessionId = (long) _is.read(lSessionId, 0, true);
		this.nShakeHandVer = (int) _is.read(nShakeHandVer, 1, true);
		this.nDmVersion = (int) _is.read(nDmVersion, 2, true);
		this.bSupportEncrypt = (boolean) _is.read(bSupportEncrypt, 3, true);
		// Tags 4 to 6 are optional to match the null-skipping in writeTo. A stream written with a
		// null strPhoneDeviceId still decodes from tags 0 to 3 plus whichever of tags 5 and 6 are
		// present.
		this.strPhoneDeviceId = _is.readString(4, false);
		this.osVersion = _is.readString(5, false);
		this.dmVersionWhole = _is.readString(6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lSessionId, "lSessionId");
		_ds.display(nShakeHandVer, "nShakeHandVer");
		_ds.display(nDmVersion, "nDmVersion");
		_ds.display(bSupportEncrypt, "bSupportEncrypt");
		_ds.display(strPhoneDeviceId, "strPhoneDeviceId");
		_ds.display(osVersion, "osVersion");
		_ds.display(dmVersionWhole, "dmVersionWhole");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		// Value-only rendering. Every field passes true except dmVersionWhole, the last.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lSessionId, true);
		_ds.displaySimple(nShakeHandVer, true);
		_ds.displaySimple(nDmVersion, true);
		_ds.displaySimple(bSupportEncrypt, true);
		_ds.displaySimple(strPhoneDeviceId, true);
		_ds.displaySimple(osVersion, true);
		_ds.displaySimple(dmVersionWhole, false);
	}

}
