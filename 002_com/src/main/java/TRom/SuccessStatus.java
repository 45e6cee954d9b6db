/*
 * Pairs a start time with an integer flag as a two-field Jce struct, with starttime under tag 0
 * and flag under tag 1. Both are primitives, so writeTo always emits both tags, and readFrom keeps
 * a field's current value when its tag is absent.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SuccessStatus extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 1658833279574923939L;

    public String className() {
        return "TRom.SuccessStatus";
    }

    public String fullClassName() {
        return "TRom.SuccessStatus";
    }


    /**
     * starttime
     */
    public long starttime = 0L;

    /**
     * flag
     */
    public int flag = 0;

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SuccessStatus() {
    }

    public SuccessStatus(long starttime, int flag) {
        this.starttime = starttime;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SuccessStatus)) {
            return false;
        }
        SuccessStatus t = (SuccessStatus) o;
        // Equal only when both the start time and the flag match.
        return (JceUtil.equals(this.starttime, t.starttime)
                && JceUtil.equals(this.flag, t.flag));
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
            assert (false);
        }
        return o;
    }

    /**
     * Tag numbers here must stay in step with readFrom; reusing or swapping them would decode a
     * long as the flag or the reverse.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.starttime, 0);
        _os.write(this.flag, 1);
    }

    /**
     * Reading into a fresh instance leaves any absent field at 0.
     */
    public void readFrom(JceInputStream _is) {
        this.starttime = _is.read(this.starttime, 0, false);
        this.flag = _is.read(this.flag, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.starttime, "starttime");
        _ds.display(this.flag, "flag");
    }

    /**
     * starttime is followed by a separator, and flag, the last field, passes false so no separator
     * trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.starttime, true);
        _ds.displaySimple(this.flag, false);
    }

}
