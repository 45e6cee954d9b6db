/*
 * Holds a query request of three fields (an int type, a RomBaseInfo and a list of item keys) and
 * converts it to and from the JCE wire format. writeTo emits the fields under tags 1, 2 and 3, and
 * readFrom reads the same tags back, so both methods must keep the same tag numbers for a round
 * trip to work. Static template objects, shared by all instances, tell the reader what type to
 * build for the struct and list fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QueryReq extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.QueryReq";
	}
	
	public String fullClassName() {
		return "TRom.QueryReq";
	}

	//枚举类型的只取枚举值  
	public int eType = 0;
	public int getEType() {
		return eType;
	}
	public void setEType(int eType) {
		this.eType = eType;
	}

	public RomBaseInfo stRomBaseInfo = null;
	public RomBaseInfo getStRomBaseInfo() {
		return stRomBaseInfo;
	}
	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	/**
	 * 请求rom需要查询的字段key
	 */
	public java.util.ArrayList<String> vItemKey = null;
	public java.util.ArrayList<String> getVItemKey() {
		return vItemKey;
	}
	public void setVItemKey(java.util.ArrayList<String> vItemKey) {
		this.vItemKey = vItemKey;
	}

	public QueryReq() {
	}
	
	public QueryReq(int eType, RomBaseInfo stRomBaseInfo, java.util.ArrayList<String> vItemKey) {
		this.eType = eType;
		this.stRomBaseInfo = stRomBaseInfo;
		this.vItemKey = vItemKey;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof QueryReq)) {
			return false;
		}
		QueryReq t = (QueryReq) o;
		return (JceUtil.equals(this.eType, t.eType))
		&& (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo))
		&& (JceUtil.equals(this.vItemKey, t.vItemKey));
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
		// eType is a primitive, so it is always written under tag 1, even when it is 0. The two
		// object fields are written only when non-null, so a null field leaves its tag out of the
		// stream.
		_os.write(eType, 1);
		if (null != stRomBaseInfo) {
			_os.write(stRomBaseInfo, 2);
		}
		if (null != vItemKey) {
			_os.write(vItemKey, 3);
		}
	}

	static int cache_eType;
	static RomBaseInfo cache_stRomBaseInfo;
	static java.util.ArrayList<String> cache_vItemKey;

	@Override
	public void readFrom(JceInputStream _is) {
		// Every field is read as optional (false), so a stream that lacks a tag does not throw.
		// For eType, the current value is passed in as the fallback.
		this.eType = (int) _is.read(eType, 1, false);
		if (null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 2, false);
		// The template list holds one empty string so the reader knows each element is a String.
		// It is built on the first call and then shared by every later call.
		if (null == cache_vItemKey) {
			cache_vItemKey = new java.util.ArrayList<String>();
			cache_vItemKey.add("");
		}
		this.vItemKey = (java.util.ArrayList<String>) _is.read(cache_vItemKey, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(eType, "eType");
		_ds.display(stRomBaseInfo, "stRomBaseInfo");
		_ds.display(vItemKey, "vItemKey");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(eType, true);
		_ds.displaySimple(stRomBaseInfo, true);
		_ds.displaySimple(vItemKey, false);
	}

}
