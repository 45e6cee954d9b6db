/*
 * Wraps one integer command value in a JCE struct, written and read under tag 0 and compared in
 * equals. A sender sets the value through the constructor or setter before calling writeTo. A
 * receiver builds an empty instance and calls readFrom to fill it.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HealthUpdateDataCmd extends JceStruct implements Cloneable {

	public String className() {
		return "proto.HealthUpdateDataCmd";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HealthUpdateDataCmd";
	}

	public HealthUpdateDataCmd() {
	}

	public HealthUpdateDataCmd(int cmd_health_update_data) {
		this.cmd_health_update_data = cmd_health_update_data;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof HealthUpdateDataCmd)) {
			return false;
		}

		HealthUpdateDataCmd t = (HealthUpdateDataCmd) o;
		return (JceUtil.equals(this.cmd_health_update_data,
				t.cmd_health_update_data));
	}

	@Override
	public int hashCode() {
		try {
			// Prints a stack trace on each call and always returns 0, so the command value never
			// affects the hash even though equals compares it.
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
			// Object.clone copies the single int field by value.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public int cmd_health_update_data = 0;

	public int getCmd_health_update_data() {
		return cmd_health_update_data;
	}

	public void setCmd_health_update_data(int cmd_health_update_data) {
		this.cmd_health_update_data = cmd_health_update_data;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(cmd_health_update_data, 0);
	}

	public void readFrom(JceInputStream _is) {
		// Optional read of tag 0: when the tag is absent, the current value is passed as the
		// default and returned unchanged.
		this.cmd_health_update_data = _is.read(cmd_health_update_data, 0,
				false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(cmd_health_update_data, "cmd_health_update_data");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false marks this single value as the last one printed, so nothing is expected after it.
		_ds.displaySimple(this.cmd_health_update_data, false);

	}
}
