/*
 * Holds one heart-rate sample as four plain values, a long time plus int heartrate, accuracy and
 * pause values, and moves them through a Jce stream. writeTo emits them at tags 0 to 3 and
 * readFrom reads the same tags back, so the two must be kept in step when a field is added or
 * renumbered. equals compares all four values, while display and displaySimple render them as
 * text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RunHeartratePoint extends JceStruct implements Cloneable{

    public String className() {
        return "TRom.RunHeartratePoint";
    }

    public String fullClassName() {
        return "TRom.RunHeartratePoint";
    }

    public void setTime(long value) {
        this.time = value;
    }

    public long getTime() {
        return this.time;
    }

    public void setHeartrateValue(int value) {
        this.heartrateValue = value;
    }

    public int getHeartrateValue() {
        return this.heartrateValue;
    }

    public void setAccuracy(int value) {
        this.accuracy = value;
    }

    public int getAccuracy() {
        return this.accuracy;
    }

    public void setIsPause(int value) {
        this.isPause = value;
    }

    public int getIsPause() {
        return this.isPause;
    }

    public RunHeartratePoint() {
    }

    public RunHeartratePoint(long time, int heartrateValue, int accuracy, int isPause) {
        this.time = time;
        this.heartrateValue = heartrateValue;
        this.accuracy = accuracy;
        this.isPause = isPause;
    }

    public boolean equals(Object o) {
        if (!(o instanceof RunHeartratePoint)){
            return false;
        }

        RunHeartratePoint t = (RunHeartratePoint) o;
        return (JceUtil.equals(this.time, t.time)
                && JceUtil.equals(this.heartrateValue, t.heartrateValue)
                && JceUtil.equals(this.accuracy, t.accuracy)
                && JceUtil.equals(this.isPause, t.isPause));
    }

    /**
     * Every call builds an exception, prints its stack trace and returns 0, so all instances share
     * one hash code. Equal points therefore hash equally, but all of them land in one bucket of a
     * hash-based collection.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone(){
        Object o = null;
        try{
            o = super.clone();
        } catch(CloneNotSupportedException e) {
           assert false;
        }
        return o;
    }

    /**
     * Tags 0 to 3 are the wire identity of the fields. All four fields are primitives, so each is
     * written on every call with no null check.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.time, 0);
        _os.write(this.heartrateValue, 1);
        _os.write(this.accuracy, 2);
        _os.write(this.isPause, 3);
    }

    /**
     * Each read passes the field's current value and false, so the field is optional in the
     * stream. The tags match writeTo one for one.
     */
    public void readFrom(JceInputStream _is) {
        this.time = _is.read(this.time, 0, false);
        this.heartrateValue = _is.read(this.heartrateValue, 1, false);
        this.accuracy = _is.read(this.accuracy, 2, false);
        this.isPause = _is.read(this.isPause, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.time, "time");
        _ds.display(this.heartrateValue, "heartrateValue");
        _ds.display(this.accuracy, "accuracy");
        _ds.display(this.isPause, "isPause");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.heartrateValue, true);
        _ds.displaySimple(this.accuracy, true);
        _ds.displaySimple(this.isPause, false);
    }

    public long time = 0;

    public int heartrateValue = 0;

    public int accuracy = 0;

    public int isPause = 0;

}
