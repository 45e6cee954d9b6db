/*
 * Pairs a RomBaseInfo with a RomAccountInfo and serializes them as nested structs under tags 0 and
 * 1. readFrom relies on static prototype objects to tell the stream which struct type each tag
 * holds. These prototypes are shared by all instances and created on first use.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountAppReq extends JceStruct
		implements Cloneable {

	public String className() {
		return "TRom.RomAccountAppReq";
	}

	public String fullClassName() {
		return "TRom.RomAccountAppReq";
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

	public RomAccountAppReq() {
	}

	public RomAccountAppReq(RomBaseInfo stRomBaseInfo,
			RomAccountInfo stRomAccountInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
		this.stRomAccountInfo = stRomAccountInfo;
	}

	/**
	 * Both nested structs must match for two requests to be equal, each compared through its own
	 * class's equality.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RomAccountAppReq))
			return false;

		RomAccountAppReq t = (RomAccountAppReq) o;
		return (JceUtil.equals(stRomBaseInfo, t.stRomBaseInfo))
				&& (JceUtil.equals(stRomAccountInfo, t.stRomAccountInfo));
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
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Either struct may be null. A null one is skipped, so the reader finds that tag absent.
	 */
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
	 * readFrom hands these to the stream as type templates. They are static, so every instance of
	 * this class uses the same two objects.
	 */
	static RomBaseInfo cacheStRomBaseInfo;
	static RomAccountInfo cacheStRomAccountInfo;

	/**
	 * Tags are read in the order 0 then 1, matching writeTo. Because required is false, a missing
	 * tag does not throw and leaves that field null.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cacheStRomBaseInfo) {
			cacheStRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cacheStRomBaseInfo, 0,
				false);
		if (null == cacheStRomAccountInfo) {
			cacheStRomAccountInfo = new RomAccountInfo();
		}
		this.stRomAccountInfo = (RomAccountInfo) _is.read(cacheStRomAccountInfo,
				1, false);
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
