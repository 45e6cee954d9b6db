/*
 * Carries one integer result code in the JCE tagged binary format. writeTo stores it under tag 0
 * and readFrom reads it back from the same tag as an optional field. equals compares only that
 * integer, and display and displaySimple print it into a StringBuilder at the given indent level.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnBindDeviceRsp extends JceStruct implements Cloneable {
    public int iRet;

    public String className() {
        return "TRom.UnBindDeviceRsp";
    }

    public String fullClassName() {
        return "TRom.UnBindDeviceRsp";
    }

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int _iRet) {
        this.iRet = _iRet;
    }

    /**
     * Starts at 0, which is also the value readFrom keeps if tag 0 is absent on a freshly built
     * instance.
     */
    public UnBindDeviceRsp() {
        this.iRet = 0;
    }

    public UnBindDeviceRsp(int _iRet) {
        this.iRet = 0;
        this.iRet = _iRet;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UnBindDeviceRsp)) {
            return false;
        }
        return JceUtil.equals(this.iRet, ((UnBindDeviceRsp) o).iRet);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The int has no null case, so it is written on every call, even when it is still the default
     * 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current value as the default means a missing tag 0 leaves iRet unchanged
        // instead of failing, because the read is marked not required.
        this.iRet = _is.read(this.iRet, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.iRet, "iRet");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.iRet, false);
    }
}
