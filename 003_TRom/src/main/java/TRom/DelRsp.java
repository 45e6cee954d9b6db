/*
 * Holds the result of a delete as a JCE struct with one map from item key to integer code, stored
 * under tag 1. readFrom decodes the map using a static sample map with one entry, and display and
 * displaySimple print it.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除China业务输出结构
 */
public final class DelRsp extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.DelRsp";
	}

	public String fullClassName() {
		return "TRom.DelRsp";
	}

	/**
	 * ItemKey:结果(错误码0:ok,非0错误)
	 */
	public Map<String, Integer> mDelResult = null;

	public Map<String, Integer> getMDelResult() {
		return mDelResult;
	}

	public void setMDelResult(Map<String, Integer> mDelResult) {
		this.mDelResult = mDelResult;
	}

	public DelRsp() {
	}

	public DelRsp(Map<String, Integer> mDelResult) {
		this.mDelResult = mDelResult;
	}

	public boolean equals(Object o) {
		if (!(o instanceof DelRsp)) {
			return false;
		}

		DelRsp t = (DelRsp) o;
		// Equality rests only on the result map, compared through JceUtil.equals.
		return (JceUtil.equals(this.mDelResult, t.mDelResult));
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
		// A null map writes nothing, so the output holds no tags at all.
		if (null != mDelResult) {
			_os.write(mDelResult, 1);
		}
	}

	/**
	 * A shared template for decoding the map, built on the first read and kept for the life of the
	 * class.
	 */
	static Map<String, Integer> cache_mDelResult;

	public void readFrom(JceInputStream _is) {
		if (null == cache_mDelResult) {
			cache_mDelResult = new HashMap<String, Integer>();
			// One entry, an empty string mapped to 0, sets the key type String and the value type
			// Integer for the reader.
			String _tmp_key_0 = "";
			Integer _tmp_value_0 = 0;
			cache_mDelResult.put(_tmp_key_0, _tmp_value_0);
		}
		// The map is optional, and its decoded entries are taken as string keys and integer codes.
		this.mDelResult = (Map<String, Integer>) _is.read(cache_mDelResult, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mDelResult, "mDelResult");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(mDelResult, false);
	}

}
