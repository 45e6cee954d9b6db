/*
 * Wraps a list of HealthDataEx records as a JCE struct, storing the whole list under tag 0, which
 * readFrom requires. Its element template is built once in a static initializer, unlike
 * HealthDataArray, which builds its template on first read.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 
 * 批量数据的结构体(扩展字段) 
 */
public final class HealthDataExArray extends JceStruct implements Cloneable {

	/**
	 * 
	 * 明细数据
	 */
	public ArrayList<HealthDataEx> healthDatasEx = null;

	public String className() {
		return "proto.HealthDataExArray";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HealthDataExArray";
	}

	public ArrayList<HealthDataEx> getHealthDatasEx() {
		return healthDatasEx;
	}

	public void setHealthDatasEx(ArrayList<HealthDataEx> healthDatasEx) {
		this.healthDatasEx = healthDatasEx;
	}

	public HealthDataExArray() {
	}

	public HealthDataExArray(ArrayList<HealthDataEx> healthDatasEx) {
		this.healthDatasEx = healthDatasEx;
	}

	public boolean equals(Object o) {
		if (!(o instanceof HealthDataExArray)) {
			return false;
		}
		HealthDataExArray t = (HealthDataExArray) o;
		return (JceUtil.equals(this.healthDatasEx, t.healthDatasEx));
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
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Writes the list under tag 0 with no null check.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(healthDatasEx, 0);
	}

	/**
	 * One-element template list shared by all instances; the empty HealthDataEx in it tells the
	 * stream which element type to decode.
	 */
	static ArrayList<HealthDataEx> cache_healthDatasEx = new ArrayList<HealthDataEx>();
	static {
		HealthDataEx item = new HealthDataEx();
		cache_healthDatasEx.add(item);
	}

	/**
	 * Decodes tag 0 against the template and casts the result back to the typed list, replacing
	 * any list held before.
	 */
	public void readFrom(JceInputStream _is) {
		this.healthDatasEx = (ArrayList<HealthDataEx>) _is.read(
				cache_healthDatasEx, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(healthDatasEx, "healthDatasEx");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(healthDatasEx, false);
	}

}
