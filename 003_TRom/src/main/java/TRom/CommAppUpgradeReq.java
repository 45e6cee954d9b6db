/*
 * Wraps one RomBaseInfo as a JCE request struct under tag 0. writeTo leaves out a null value, and
 * readFrom decodes tag 0 as optional using a static RomBaseInfo prototype created on first use.
 * equals compares the wrapped value through JceUtil, and the display methods render it as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class CommAppUpgradeReq extends JceStruct implements Cloneable {
	public final String className() {
		return "TRom.CommAppUpgradeReq";
	}

	public final String fullClassName() {
		return "TRom.CommAppUpgradeReq";
	}

	public CommAppUpgradeReq() {
		this.stUserInfo = null;
	}

	public CommAppUpgradeReq(RomBaseInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public RomBaseInfo stUserInfo;

	public final RomBaseInfo getStUserInfo() {
		return stUserInfo;
	}

	public final void setStUserInfo(RomBaseInfo parg) {
		stUserInfo = parg;
	}

	final public boolean equals(Object obj) {
		if (!(obj instanceof CommAppUpgradeReq))
			return false;
		CommAppUpgradeReq that = (CommAppUpgradeReq) obj;
		return (JceUtil.equals(this.stUserInfo, that.stUserInfo));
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
		// Because null is skipped, an instance built with the no-argument constructor writes
		// nothing at all.
		if (null != stUserInfo) {
			_os.write(stUserInfo, 0);
		}
	}

	/**
	 * Shared by every instance of this class and kept apart from the prototype that
	 * CheckUpdatesReq holds; it only names the type decoded at tag 0.
	 */
	static RomBaseInfo cache_stUserInfo;

	final public void readFrom(JceInputStream _is) {
		if (null == cache_stUserInfo) {
			cache_stUserInfo = new RomBaseInfo();
		}
		this.stUserInfo = (RomBaseInfo) _is.read(cache_stUserInfo, 0, false);
	}

	final public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
	}

	final public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stUserInfo, false);
	}
}
