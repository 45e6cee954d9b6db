/*
 * Holds one integer step goal as a JCE struct and moves it through a stream under tag 0. writeTo
 * writes the goal, readFrom fills it back in, and display and displaySimple print it for logs.
 * equals compares only the goal.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HealthDataPedometerGoalValue extends JceStruct implements Cloneable {

	public String className() {
		return "proto.HealthDataPedometerGoalValue";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.HealthDataPedometerGoalValue";
	}

	public HealthDataPedometerGoalValue() {
	}

	public HealthDataPedometerGoalValue(int goal) {
		this.goal = goal;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof HealthDataPedometerGoalValue)) {
			return false;
		}

		HealthDataPedometerGoalValue t = (HealthDataPedometerGoalValue) o;
		return (JceUtil.equals(this.goal, t.goal));
	}

	@Override
	public int hashCode() {
		try {
			// Throws and catches at once just to print a stack trace, then always returns 0, so
			// every instance gets the same hash whatever its goal.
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
			// Object.clone makes a field-by-field copy; since goal is an int, the clone is fully
			// independent.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public int goal = 0;

	public int getGoal() {
		return goal;
	}

	public void setGoal(int goal) {
		this.goal = goal;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(goal, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The false argument makes tag 0 optional: if it is missing, the current goal (0 by
		// default) is passed in as the default and kept.
		this.goal = _is.read(goal, 0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(goal, "goal");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.goal, false);

	}
}
