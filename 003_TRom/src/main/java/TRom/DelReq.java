/*
 * Builds a delete request as a JCE struct with three fields: a type code, a base-info struct and a
 * list of item keys. writeTo and readFrom share tags 1 to 3, and there is no tag 0. Reads decode
 * the nested struct and the list against static sample objects held by the class, and display and
 * displaySimple print the same three fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 删除China业务请求结构
 */
public final class DelReq extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.DelReq";
	}

	public String fullClassName() {
		return "TRom.DelReq";
	}

	/**
	 * 删除类型：0：根据基础信息，1：根据ItemKey
	 */
	public int eType = 0;

	public int getEType() {
		return eType;
	}

	public void setEType(int eType) {
		this.eType = eType;
	}

	/**
	 * 旧数据基础信息
	 */
	public RomBaseInfo stRomBaseInfo = null;

	public RomBaseInfo getStRomBaseInfo() {
		return stRomBaseInfo;
	}

	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	/**
	 * 旧数据定位数组：可以删除多个
	 */
	public ArrayList<String> vItemKey = null;

	public ArrayList<String> getVItemKey() {
		return vItemKey;
	}

	public void setVItemKey(ArrayList<String> vItemKey) {
		this.vItemKey = vItemKey;
	}

	public DelReq() {
	}

	/**
	 * Stores the given struct and list references as they are; later changes to that list are seen
	 * by this request.
	 */
	public DelReq(int eType, RomBaseInfo stRomBaseInfo, ArrayList<String> vItemKey) {
		this.eType = eType;
		this.stRomBaseInfo = stRomBaseInfo;
		this.vItemKey = vItemKey;
	}

	public boolean equals(Object o) {
		if (!(o instanceof DelReq)) {
			return false;
		}

		DelReq t = (DelReq) o;
		// Compares the type code, the nested base info and the key list through JceUtil.equals;
		// anything that is not a DelReq gives false.
		return (JceUtil.equals(this.eType, t.eType))
				&& (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo))
				&& (JceUtil.equals(this.vItemKey, t.vItemKey));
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
		// eType is written on every call under tag 1; the struct and list are written only when
		// non-null, so either can be left out.
		_os.write(eType, 1);
		if (null != stRomBaseInfo) {
			_os.write(stRomBaseInfo, 2);
		}
		if (null != vItemKey) {
			_os.write(vItemKey, 3);
		}
	}

	/**
	 * Static samples shared by every DelReq; readFrom passes them to the stream as templates for
	 * the type to decode.
	 */
	static int cache_eType;
	static RomBaseInfo cache_stRomBaseInfo;
	static ArrayList<String> cache_vItemKey;

	public void readFrom(JceInputStream _is) {
		this.eType = _is.read(eType, 1, false);
		// The sample struct is created on the first read and reused by every later read.
		if (null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 2, false);
		if (null == cache_vItemKey) {
			cache_vItemKey = new ArrayList<String>();
			// The single empty-string element gives the list template its element type, String.
			String _tmp_item_0 = "";
			cache_vItemKey.add(_tmp_item_0);
		}
		// Tag 3 is optional, as are the other two.
		this.vItemKey = (ArrayList<String>) _is.read(cache_vItemKey, 3, false);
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
		// The last field passes false, so no separator follows the key list.
		_ds.displaySimple(vItemKey, false);
	}

}
