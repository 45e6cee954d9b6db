/*
 * Carries the int result of a user action report, written under JCE tag 0 on every writeTo and
 * read back from tag 0 as optional.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportUserActionRsp extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.ReportUserActionRsp";
	}
	
	public String fullClassName() {
		return "TRom.ReportUserActionRsp";
	}

	public int iRet = 0;
	public int getIRet() {
		return iRet;
	}
	public void setIRet(int iRet) {
		this.iRet = iRet;
	}

	public ReportUserActionRsp() {
	}
	
	public ReportUserActionRsp(int iRet) {
		this.iRet = iRet;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReportUserActionRsp)) {
			return false;
		}
		ReportUserActionRsp t = (ReportUserActionRsp) o;
		// Two replies are equal when their iRet values match. Anything that is not a
		// ReportUserActionRsp is unequal.
		return (JceUtil.equals(this.iRet, t.iRet));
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
		_os.write(iRet, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// If tag 0 is missing, the fallback passed in is iRet itself, so a new object reads as 0
		// and a reused one keeps its previous result.
		this.iRet = (int) _is.read(iRet, 0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iRet, false);
	}

}
