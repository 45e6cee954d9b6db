/*
 * Request body with one byte array and three strings, encoded as JCE tags 0 to 3 in the order
 * vGuid, sQua, sAppId, sToken. writeTo skips any field that is null, so that tag is left out of
 * the output. readFrom reads all four tags as optional. The static cache_vGuid array is shared by
 * all instances and is only passed to the stream as a byte-array sample for tag 0. equals compares
 * all four fields through JceUtil, and hashCode never uses them.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnregisteTokenReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and built lazily on the first readFrom. It is never written to
     * after that and only marks tag 0 as a byte array.
     */
    static byte[] cache_vGuid;
    public String sAppId;
    public String sQua;
    public String sToken;
    public byte[] vGuid;

    public final String className() {
        return "TRom.UnregisteTokenReq";
    }

    public final String fullClassName() {
        return "TRom.UnregisteTokenReq";
    }

    public final byte[] getVGuid() {
        return this.vGuid;
    }

    public final void setVGuid(byte[] _vGuid) {
        this.vGuid = _vGuid;
    }

    public final String getSQua() {
        return this.sQua;
    }

    public final void setSQua(String _sQua) {
        this.sQua = _sQua;
    }

    public final String getSAppId() {
        return this.sAppId;
    }

    public final void setSAppId(String _sAppId) {
        this.sAppId = _sAppId;
    }

    public final String getSToken() {
        return this.sToken;
    }

    public final void setSToken(String _sToken) {
        this.sToken = _sToken;
    }

    /**
     * The strings default to empty and vGuid to null. A fresh request therefore writes tags 1 to 3
     * but not tag 0.
     */
    public UnregisteTokenReq() {
        this.vGuid = null;
        this.sQua = "";
        this.sAppId = "";
        this.sToken = "";
    }

    /**
     * Each field is first set to its default and then overwritten by the argument. A null argument
     * is kept as is, and writeTo will then leave out that tag.
     */
    public UnregisteTokenReq(byte[] _vGuid, String _sQua, String _sAppId, String _sToken) {
        this.vGuid = null;
        this.sQua = "";
        this.sAppId = "";
        this.sToken = "";
        this.vGuid = _vGuid;
        this.sQua = _sQua;
        this.sAppId = _sAppId;
        this.sToken = _sToken;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof UnregisteTokenReq)) {
            return false;
        }
        UnregisteTokenReq t = (UnregisteTokenReq) o;
        if (JceUtil.equals(this.vGuid, t.vGuid) && JceUtil.equals(this.sQua, t.sQua) && JceUtil.equals(this.sAppId, t.sAppId) && JceUtil.equals(this.sToken, t.sToken)) {
            return true;
        }
        return false;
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

    public final void writeTo(JceOutputStream _os) {
        // Each null check means an unset field simply has no tag on the wire. This is accepted on
        // the way back because readFrom marks every tag as not required.
        if (this.vGuid != null) {
            _os.write(this.vGuid, 0);
        }
        if (this.sQua != null) {
            _os.write(this.sQua, 1);
        }
        if (this.sAppId != null) {
            _os.write(this.sAppId, 2);
        }
        if (this.sToken != null) {
            _os.write(this.sToken, 3);
        }
    }

    /**
     * The tag numbers here must match those in writeTo one for one. Swapping any pair would decode
     * values into the wrong fields without any error.
     */
    public final void readFrom(JceInputStream _is) {
        // A one-byte array is enough. Only its type matters to the stream when it picks how to
        // decode tag 0.
        if (cache_vGuid == null) {
            cache_vGuid = new byte[1];
            cache_vGuid[0] = (byte) 0;
        }
        // The generic read returns Object, so the result is cast back to byte[] before it is
        // stored.
        this.vGuid = (byte[]) _is.read(cache_vGuid, 0, false);
        this.sQua = _is.readString(1, false);
        this.sAppId = _is.readString(2, false);
        this.sToken = _is.readString(3, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGuid, "vGuid");
        _ds.display(this.sQua, "sQua");
        _ds.display(this.sAppId, "sAppId");
        _ds.display(this.sToken, "sToken");
    }

    /**
     * The boolean is true after every field except sToken. Its false marks sToken as the last
     * field of the one-line form.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vGuid, true);
        _ds.displaySimple(this.sQua, true);
        _ds.displaySimple(this.sAppId, true);
        _ds.displaySimple(this.sToken, false);
    }
}
