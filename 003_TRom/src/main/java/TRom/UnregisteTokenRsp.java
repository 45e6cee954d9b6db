/*
 * Response carrying a single integer result code, which travels as JCE tag 0. readFrom treats the
 * tag as optional and keeps the current value when the tag is missing. equals is based on that
 * integer alone, and the display methods print it for debugging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnregisteTokenRsp extends JceStruct implements Cloneable {
    public int iRet;

    public final String className() {
        return "TRom.UnregisteTokenRsp";
    }

    public final String fullClassName() {
        return "TRom.UnregisteTokenRsp";
    }

    public final int getIRet() {
        return this.iRet;
    }

    public final void setIRet(int _iRet) {
        this.iRet = _iRet;
    }

    /**
     * A new response holds 0 until it is set or read. That 0 is what gets encoded if nothing
     * changes it.
     */
    public UnregisteTokenRsp() {
        this.iRet = 0;
    }

    /**
     * iRet is first set to the default and then to the argument, so any int value is accepted as
     * given.
     */
    public UnregisteTokenRsp(int _iRet) {
        this.iRet = 0;
        this.iRet = _iRet;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof UnregisteTokenRsp)) {
            return false;
        }
        return JceUtil.equals(this.iRet, ((UnregisteTokenRsp) o).iRet);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * No null check is needed for a primitive. Tag 0 is present in every encoded response.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
    }

    public final void readFrom(JceInputStream _is) {
        // The current iRet is the fallback. For example, a response built with 5 and decoded from
        // a stream without tag 0 still holds 5.
        this.iRet = _is.read(this.iRet, 0, false);
    }

    public final void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.iRet, "iRet");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.iRet, false);
    }
}
