/*
 * Wraps a list of HealthData readings as a JCE struct, with the list stored under a single
 * required tag 0. readFrom decodes the list against a one-element template list that it builds
 * lazily the first time it runs.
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
 * 批量数据的结构体 
 */
public final class HealthDataArray extends JceStruct implements Cloneable {

	/**
	 * 
	 * 明细数据
	 */
	public ArrayList<HealthData> healthDatas = null;

	public String className() {
		return "proto.HealthDataArray";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HealthDataArray";
	}

	public ArrayList<HealthData> getHealthDatas() {
		return healthDatas;
	}

	public void setHealthDatas(ArrayList<HealthData> healthDatas) {
		this.healthDatas = healthDatas;
	}

	public HealthDataArray() {
	}

	public HealthDataArray(ArrayList<HealthData> healthDatas) {
		this.healthDatas = healthDatas;
	}

	public boolean equals(Object o) {
		if (!(o instanceof HealthDataArray)) {
			return false;
		}
		HealthDataArray t = (HealthDataArray) o;
		return (JceUtil.equals(this.healthDatas, t.healthDatas));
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
	 * Writes the list as is under tag 0, which readFrom expects as required.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(healthDatas, 0);
	}

	/**
	 * Template list shared by all instances; its single empty HealthData tells the stream the
	 * element type, and it stays null until the first readFrom.
	 */
	static ArrayList<HealthData> cache_healthDatas = null;

	/**
	 * The null check builds the template once and later calls reuse it; the decoded result is cast
	 * back to the typed list.
	 */
	public void readFrom(JceInputStream _is) {
		if (cache_healthDatas == null) {
			cache_healthDatas = new ArrayList<HealthData>();
			HealthData item = new HealthData();
			cache_healthDatas.add(item);
		}
		this.healthDatas = (ArrayList<HealthData>) _is.read(cache_healthDatas,
				0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(healthDatas, "healthDatas");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(healthDatas, false);
	}

}
