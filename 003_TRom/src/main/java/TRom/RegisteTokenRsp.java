/*
 * Carries the answer to a token registration, an int result and a token string, under JCE tags 0
 * and 1. writeTo always emits iRet but emits sToken only when it is non-null, and readFrom reads
 * both tags as optional. No template objects are needed, since one field is a primitive and the
 * other a String.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegisteTokenRsp extends JceStruct implements Cloneable {
    public final String className() {
        return "TRom.RegisteTokenRsp";
    }

    public final String fullClassName() {
        return "TRom.RegisteTokenRsp";
    }

    public int iRet = 0;
    public final int getIRet() {
        return this.iRet;
    }
    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    //token
    public String sToken = "";
    public final String getSToken() {
        return this.sToken;
    }
    public final void setSToken(String sToken) {
        this.sToken = sToken;
    }


public RegisteTokenRsp() {
}

public RegisteTokenRsp(int iRet, String sToken) {
    this.iRet = iRet;
    this.sToken = sToken;
}

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof RegisteTokenRsp)) {
            return false;
        }
        RegisteTokenRsp t = (RegisteTokenRsp) o;
        // Equality needs both iRet and sToken to match under JceUtil.equals. An argument that is
        // not a RegisteTokenRsp, null included, is never equal.
        if (!JceUtil.equals(iRet, t.iRet)) {
            return false;
        }
        if (!JceUtil.equals(sToken, t.sToken)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // iRet is written even when it holds its default of 0, so output from this method always
        // contains tag 0.
        _os.write(iRet, 0);
        if (this.sToken != null) {
            _os.write(sToken, 1);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // When tag 0 is absent, the current iRet is passed as the fallback, so a fresh object
        // keeps 0.
        this.iRet = (int) _is.read(iRet, 0, false);
        this.sToken = _is.readString(1, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sToken, "sToken");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iRet, true);
        _ds.displaySimple(sToken, false);
    }

}
