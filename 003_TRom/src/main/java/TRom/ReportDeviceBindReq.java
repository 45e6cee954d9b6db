/*
 * Carries a device binding report made of two nested structs, RomBaseInfo and RomAccountInfo, and
 * serializes them with JCE under tags 0 and 1. Each struct is written only when non-null and is
 * read back as optional. Unlike the lazily built templates in the sibling classes, the two
 * template instances here are created when the class is loaded and are shared by every readFrom
 * call.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportDeviceBindReq extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.ReportDeviceBindReq";
	}
	
	public String fullClassName() {
		return "TRom.ReportDeviceBindReq";
	}

	public RomBaseInfo stRomBaseInfo = null;
	public RomBaseInfo getStRomBaseInfo() {
		return stRomBaseInfo;
	}
	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	public RomAccountInfo stRomAccountInfo = null;
	public RomAccountInfo getStRomAccountInfo() {
		return stRomAccountInfo;
	}
	public void setStRomAccountInfo(RomAccountInfo stRomAccountInfo) {
		this.stRomAccountInfo = stRomAccountInfo;
	}

	public ReportDeviceBindReq() {
	}
	
	public ReportDeviceBindReq(RomBaseInfo stRomBaseInfo, RomAccountInfo stRomAccountInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
		this.stRomAccountInfo = stRomAccountInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReportDeviceBindReq)) {
			return false;
		}
		ReportDeviceBindReq t = (ReportDeviceBindReq) o;
		// Both nested structs must match under JceUtil.equals. An argument that is not a
		// ReportDeviceBindReq, null included, gives false.
		return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo))
		&& (JceUtil.equals(this.stRomAccountInfo, t.stRomAccountInfo));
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
			assert false; // should not happen
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != stRomBaseInfo) {
			_os.write(stRomBaseInfo, 0);
		}
		if (null != stRomAccountInfo) {
			_os.write(stRomAccountInfo, 1);
		}
	}

	/**
	 * Both templates exist from class load, so readFrom needs no null check before using them. The
	 * reader uses them as the struct type to decode at each tag.
	 */
	static RomBaseInfo cache_stRomBaseInfo = new RomBaseInfo();
	static RomAccountInfo cache_stRomAccountInfo = new RomAccountInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
		this.stRomAccountInfo = (RomAccountInfo) _is.read(cache_stRomAccountInfo, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stRomBaseInfo, "stRomBaseInfo");
		_ds.display(stRomAccountInfo, "stRomAccountInfo");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stRomBaseInfo, true);
		_ds.displaySimple(stRomAccountInfo, false);
	}

}
