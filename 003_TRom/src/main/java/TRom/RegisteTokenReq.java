/*
 * Carries a token registration request made of a byte array and two strings, and serializes them
 * with JCE under tags 0, 1 and 2. writeTo skips any field that is null, and readFrom reads each
 * tag as optional, so a missing field does not stop the others from being read. equals compares
 * the three fields in turn and returns false at the first mismatch.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegisteTokenReq extends JceStruct implements Cloneable {
    public final String className() {
        return "TRom.RegisteTokenReq";
    }

    public final String fullClassName() {
        return "TRom.RegisteTokenReq";
    }

    //vguid
    public byte[] vGuid = null;
    public final byte[] getVGuid() {
        return this.vGuid;
    }
    public final void setVGuid(byte[] vGuid) {
        this.vGuid = vGuid;
    }

    //sQua
    public String sQua = "";
    public final String getSQua() {
        return this.sQua;
    }
    public final void setSQua(String sQua) {
        this.sQua = sQua;
    }

    //sAppId
    public String sAppId = "";
    public final String getSAppId() {
        return this.sAppId;
    }
    public final void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }


public RegisteTokenReq() {
}

public RegisteTokenReq(byte[] vGuid, String sQua, String sAppId) {
    this.vGuid = vGuid;
    this.sQua = sQua;
    this.sAppId = sAppId;
}

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof RegisteTokenReq)) {
            return false;
        }
        RegisteTokenReq t = (RegisteTokenReq) o;
        if (!JceUtil.equals(vGuid, t.vGuid)) {
            return false;
        }
        if (!JceUtil.equals(sQua, t.sQua)) {
            return false;
        }
        if (!JceUtil.equals(sAppId, t.sAppId)) {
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
        // Tag numbers here must stay in step with readFrom: vGuid is tag 0, sQua is tag 1 and
        // sAppId is tag 2. sQua and sAppId start as empty strings, so they are written unless set
        // to null.
        if (this.vGuid != null) {
            _os.write(vGuid, 0);
        }
        if (this.sQua != null) {
            _os.write(sQua, 1);
        }
        if (this.sAppId != null) {
            _os.write(sAppId, 2);
        }
    }

    static byte[] cache_vGuid;

    @Override
    public final void readFrom(JceInputStream _is) {
        // A one-element byte array is built once as the template that tells the reader to expect a
        // byte array at tag 0. It is shared by all instances.
        if (cache_vGuid == null) {
            cache_vGuid = (new byte[1]);
            ((byte[]) cache_vGuid)[0] = (byte) 0;
        }
        this.vGuid = (byte[]) _is.read(cache_vGuid, 0, false);
        // The strings need no template because readString already names the target type.
        this.sQua = _is.readString(1, false);
        this.sAppId = _is.readString(2, false);
    }

    /**
     * display prints each field with its name, while displaySimple prints only the values, passing
     * false for the last field where the others get true.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGuid, "vGuid");
        _ds.display(sQua, "sQua");
        _ds.display(sAppId, "sAppId");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vGuid, true);
        _ds.displaySimple(sQua, true);
        _ds.displaySimple(sAppId, false);
    }

}
