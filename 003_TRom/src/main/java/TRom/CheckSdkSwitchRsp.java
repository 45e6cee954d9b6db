/*
 * Carries a single int result code as a JCE response struct, written and read at tag 0. The
 * no-argument constructor sets it to 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class CheckSdkSwitchRsp extends JceStruct implements Cloneable {
	public final String className() {
		return "TRom.CheckSdkSwitchRsp";
	}

	public final String fullClassName() {
		return "TRom.CheckSdkSwitchRsp";
	}

	public CheckSdkSwitchRsp() {
		this.iRet = 0;
	}

	public CheckSdkSwitchRsp(int iRet) {
		this.iRet = iRet;
	}

	public int iRet;

	public final int getIRet() {
		return iRet;
	}

	public final void setIRet(int parg) {
		iRet = parg;
	}

	final public boolean equals(Object obj) {
		if (!(obj instanceof CheckSdkSwitchRsp))
			return false;
		CheckSdkSwitchRsp that = (CheckSdkSwitchRsp) obj;
		return (JceUtil.equals(this.iRet, that.iRet));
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
		// The int is written unconditionally, so tag 0 is present in every encoding this struct
		// produces.
		_os.write(iRet, 0);
	}

	final public void readFrom(JceInputStream _is) {
		// The current value is passed as the default, so if tag 0 is absent from the stream, iRet
		// keeps what it held, which is 0 for a freshly built instance.
		this.iRet = _is.read(iRet, 0, false);
	}

	final public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRet, "iRet");
	}

	final public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iRet, false);
	}
}
