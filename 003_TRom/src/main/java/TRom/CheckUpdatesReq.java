/*
 * Builds a JCE request from an int type code and a RomBaseInfo, written under tags 1 and 2 with no
 * tag 0 used. writeTo always writes the type and skips a null RomBaseInfo. readFrom reads both as
 * optional, using a lazily created static RomBaseInfo to name the struct type it decodes. equals
 * compares both fields through JceUtil.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class CheckUpdatesReq extends JceStruct implements Cloneable {
	public final String className() {
		return "TRom.CheckUpdatesReq";
	}

	public final String fullClassName() {
		return "TRom.CheckUpdatesReq";
	}

	public CheckUpdatesReq() {
		this.eType = 0;
		this.stRomBaseInfo = null;
	}

	public CheckUpdatesReq(int eType, RomBaseInfo stRomBaseInfo) {
		this.eType = eType;
		this.stRomBaseInfo = stRomBaseInfo;
	}

	public int eType;

	public final int getEType() {
		return eType;
	}

	public final void setEType(int parg) {
		eType = parg;
	}

	public RomBaseInfo stRomBaseInfo;

	public final RomBaseInfo getStRomBaseInfo() {
		return stRomBaseInfo;
	}

	public final void setStRomBaseInfo(RomBaseInfo parg) {
		stRomBaseInfo = parg;
	}

	final public boolean equals(Object obj) {
		if (!(obj instanceof CheckUpdatesReq))
			return false;
		CheckUpdatesReq that = (CheckUpdatesReq) obj;
		return (JceUtil.equals(this.eType, that.eType)) && (JceUtil.equals(this.stRomBaseInfo, that.stRomBaseInfo));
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
		// Tags 1 and 2 here must stay in step with the tags in readFrom, since decoding matches
		// fields by tag rather than by position.
		_os.write(eType, 1);
		if (null != stRomBaseInfo) {
			_os.write(stRomBaseInfo, 2);
		}
	}

	static int cache_eType;

	static RomBaseInfo cache_stRomBaseInfo;

	final public void readFrom(JceInputStream _is) {
		// Passing eType as the default means a missing tag 1 leaves the field unchanged, for
		// example 0 after the no-argument constructor.
		this.eType = _is.read(eType, 1, false);
		if (null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 2, false);
	}

	final public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.eType, "eType");
		_ds.display(this.stRomBaseInfo, "stRomBaseInfo");
	}

	final public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.eType, true);
		_ds.displaySimple(this.stRomBaseInfo, false);
	}
}
