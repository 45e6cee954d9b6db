/*
 * Carries a single int result for a device binding report, always written under JCE tag 0 and read
 * back from the same tag as optional.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportDeviceBindRsp extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.ReportDeviceBindRsp";
	}
	
	public String fullClassName() {
		return "TRom.ReportDeviceBindRsp";
	}

	public int eRet = 0;
	public int getERet() {
		return eRet;
	}
	public void setERet(int eRet) {
		this.eRet = eRet;
	}

	public ReportDeviceBindRsp() {
	}
	
	public ReportDeviceBindRsp(int eRet) {
		this.eRet = eRet;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReportDeviceBindRsp)) {
			return false;
		}
		ReportDeviceBindRsp t = (ReportDeviceBindRsp) o;
		return (JceUtil.equals(this.eRet, t.eRet));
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
		// Written unconditionally, because eRet is a primitive and cannot be null.
		_os.write(eRet, 0);
	}

	static int cache_eRet;

	@Override
	public void readFrom(JceInputStream _is) {
		// If tag 0 is absent, eRet keeps the value passed as the fallback, which is its current
		// value and 0 on a fresh object.
		this.eRet = (int) _is.read(eRet, 0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(eRet, "eRet");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(eRet, false);
	}

}
