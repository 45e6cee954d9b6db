/*
 * Pairs a time value with a step goal, encoded under tags 0 and 1. Unlike the other structs in
 * this package, readFrom treats both tags as optional, so missing input leaves the current values
 * in place. display and displaySimple print both fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class StepGoalInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "proto.StepGoalInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.StepGoalInfo";
    }

    /**
     * Held as a long and written under tag 0; the code attaches no unit to it, so the meaning of
     * its value is set by whoever fills it in.
     */
    public long time = 0;

    public int stepGoal = 0;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }

    public StepGoalInfo() {
    }

    public StepGoalInfo(long time, int stepGoal) {
        this.time = time;
        this.stepGoal = stepGoal;
    }

    public boolean equals(Object o) {
        if (!(o instanceof StepGoalInfo)) {
            return false;
        }
        StepGoalInfo t = (StepGoalInfo) o;
        return (JceUtil.equals(this.time, t.time) &&
                JceUtil.equals(this.stepGoal, t.stepGoal));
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
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields are always written, zeros included, so a reader gets explicit values for
        // each tag.
        _os.write(time, 0);
        _os.write(stepGoal, 1);
    }

    public void readFrom(JceInputStream _is) {
        // The false flag makes each tag optional: when a tag is missing, read returns the value
        // passed in, so a fresh object keeps 0 for it.
        this.time = _is.read(this.time, 0, false);
        this.stepGoal = _is.read(this.stepGoal, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(time, "time");
        _ds.display(stepGoal, "stepGoal");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Time is followed by a separator and the step goal, being last, is not.
        _ds.displaySimple(time, true);
        _ds.displaySimple(stepGoal, false);
    }
}
