/*
 * Holds one device tip as a JCE struct: an integer id, a title, steps text, a device name and a
 * description. writeTo puts them under tags 0 to 4 and readFrom reads the same tags as optional.
 * display and displaySimple print the same five fields in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 设备TIP信息
 */
public final class DeviceTip extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.DeviceTip";
	}

	public String fullClassName() {
		return "TRom.DeviceTip";
	}

	/**
	 * Tip id, tag 0, the only numeric field in this struct.
	 */
	public int iId = 0;

	public int getIId() {
		return iId;
	}

	public void setIId(int iId) {
		this.iId = iId;
	}

	public String sTitle = "";

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String sSteps = "";

	public String getSSteps() {
		return sSteps;
	}

	public void setSSteps(String sSteps) {
		this.sSteps = sSteps;
	}

	public String sDeviceName = "";

	public String getSDeviceName() {
		return sDeviceName;
	}

	public void setSDeviceName(String sDeviceName) {
		this.sDeviceName = sDeviceName;
	}

	/**
	 * 说明（标注、TIP）
	 */
	public String sDesc = "";

	public String getSDesc() {
		return sDesc;
	}

	public void setSDesc(String sDesc) {
		this.sDesc = sDesc;
	}

	public DeviceTip() {
	}

	/**
	 * Stores each argument with no checks; null strings are allowed and are left out by writeTo.
	 */
	public DeviceTip(int iId, String sTitle, String sSteps, String sDeviceName, String sDesc) {
		this.iId = iId;
		this.sTitle = sTitle;
		this.sSteps = sSteps;
		this.sDeviceName = sDeviceName;
		this.sDesc = sDesc;
	}

	public boolean equals(Object o) {
		if (!(o instanceof DeviceTip)) {
			return false;
		}

		DeviceTip t = (DeviceTip) o;
		// Compares the id and all four strings through JceUtil.equals; a null or any other type
		// gives false.
		return (JceUtil.equals(this.iId, t.iId))
				&& (JceUtil.equals(this.sTitle, t.sTitle))
				&& (JceUtil.equals(this.sSteps, t.sSteps))
				&& (JceUtil.equals(this.sDeviceName, t.sDeviceName))
				&& (JceUtil.equals(this.sDesc, t.sDesc));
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
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// The id is written on every call; each string is written only when non-null.
		_os.write(iId, 0);
		if (null != sTitle) {
			_os.write(sTitle, 1);
		}
		if (null != sSteps) {
			_os.write(sSteps, 2);
		}
		if (null != sDeviceName) {
			_os.write(sDeviceName, 3);
		}
		if (null != sDesc) {
			_os.write(sDesc, 4);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Passes the current iId as the fallback value, so a missing tag 0 leaves the id
		// unchanged.
		this.iId = _is.read(iId, 0, false);
		this.sTitle = _is.readString(1, false);
		this.sSteps = _is.readString(2, false);
		this.sDeviceName = _is.readString(3, false);
		this.sDesc = _is.readString(4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iId, "iId");
		_ds.display(sTitle, "sTitle");
		_ds.display(sSteps, "sSteps");
		_ds.display(sDeviceName, "sDeviceName");
		_ds.display(sDesc, "sDesc");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each field but sDesc passes true, which adds a separator after it; sDesc ends the line.
		_ds.displaySimple(iId, true);
		_ds.displaySimple(sTitle, true);
		_ds.displaySimple(sSteps, true);
		_ds.displaySimple(sDeviceName, true);
		_ds.displaySimple(sDesc, false);
	}

}
