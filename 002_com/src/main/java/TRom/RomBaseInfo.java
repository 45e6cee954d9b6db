/*
 * Holds seven fields that are turned into a tagged JCE stream and read back from one. writeTo puts
 * each field under a fixed tag from 0 to 6, and readFrom reads the same tags in the same order.
 * Tags 0 and 1 are read as required and the rest as optional. display writes the same fields out
 * as text for debugging. Both constructors set their values through the setters, and equals
 * compares all seven fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomBaseInfo extends JceStruct implements Cloneable {

    public final String className() {
        return "TRom.RomBaseInfo";
    }

    public final String fullClassName() {
        return "TRom.RomBaseInfo";
    }

    public byte[] vGUID = null;
    public String sQUA = "";
    public String sIMEI = "";
    public String sQIMEI = "";
    public String sLC = "";
    public long iRomId = 0L;
    public String sPackName = "";

    public final byte[] getVGUID() {
        return this.vGUID;
    }

    public final void setVGUID(byte[] vGUID) {
        this.vGUID = vGUID;
    }

    public final String getSQUA() {
        return this.sQUA;
    }

    public final void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public final String getSIMEI() {
        return this.sIMEI;
    }

    public final void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public final String getSQIMEI() {
        return this.sQIMEI;
    }

    public final void setSQIMEI(String sQIMEI) {
        this.sQIMEI = sQIMEI;
    }

    public final String getSLC() {
        return this.sLC;
    }

    public final void setSLC(String sLC) {
        this.sLC = sLC;
    }

    public final long getIRomId() {
        return this.iRomId;
    }

    public final void setIRomId(long iRomId) {
        this.iRomId = iRomId;
    }

    public final String getSPackName() {
        return this.sPackName;
    }

    public final void setSPackName(String sPackName) {
        this.sPackName = sPackName;
    }

    /**
     * Passes each field's own default back through its setter, so a new instance keeps the
     * declared defaults: null vGUID, empty strings and a zero iRomId.
     */
    public RomBaseInfo() {
        setVGUID(this.vGUID);
        setSQUA(this.sQUA);
        setSIMEI(this.sIMEI);
        setSQIMEI(this.sQIMEI);
        setSLC(this.sLC);
        setIRomId(this.iRomId);
        setSPackName(this.sPackName);
    }

    public RomBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sQIMEI, String sLC, long iRomId, String sPackName) {
        setVGUID(vGUID);
        setSQUA(sQUA);
        setSIMEI(sIMEI);
        setSQIMEI(sQIMEI);
        setSLC(sLC);
        setIRomId(iRomId);
        setSPackName(sPackName);
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument also fails this instanceof test, so equals(null) returns false without a
        // null check.
        if (!(o instanceof RomBaseInfo)) {
            return false;
        }
        RomBaseInfo robj = (RomBaseInfo) o;
        return JceUtil.equals(this.vGUID, robj.vGUID) && JceUtil.equals(this.sQUA, robj.sQUA) && JceUtil.equals(this.sIMEI, robj.sIMEI) && JceUtil.equals(this.sQIMEI, robj.sQIMEI) && JceUtil.equals(this.sLC, robj.sLC) && JceUtil.equals(this.iRomId, robj.iRomId) && JceUtil.equals(this.sPackName, robj.sPackName);
    }

    @Override
    public final int hashCode() {
        // Always prints a stack trace and returns 0, so every instance gets the same hash code no
        // matter what its fields hold.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone and the original share the same
            // vGUID array. The class implements Cloneable, so the catch branch is not reached in
            // practice.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // The tags here must match the tags in readFrom. vGUID, sQUA and iRomId are always
        // written. The other four strings are left out when they are null.
        _os.write(this.vGUID, 0);
        _os.write(this.sQUA, 1);
        if (this.sIMEI != null) {
            _os.write(this.sIMEI, 2);
        }
        if (this.sQIMEI != null) {
            _os.write(this.sQIMEI, 3);
        }
        if (this.sLC != null) {
            _os.write(this.sLC, 4);
        }
        _os.write(this.iRomId, 5);
        if (this.sPackName != null) {
            _os.write(this.sPackName, 6);
        }
    }

    /**
     * A one-byte array used only as a type sample for reading tag 0. It is static, so it is
     * created once and shared by every instance.
     */
    static byte[] cache_vGUID;

    @Override
    public final void readFrom(JceInputStream _is) {
        if (cache_vGUID == null) {
            cache_vGUID = new byte[1];
            cache_vGUID[0] = 0;
        }
        // Tags 0 and 1 are read with the required flag set. The fields after them are read as
        // optional.
        this.vGUID = (byte[]) _is.read(cache_vGUID, 0, true);
        this.sQUA = _is.readString(1, true);
        this.sIMEI = _is.readString(2, false);
        this.sQIMEI = _is.readString(3, false);
        this.sLC = _is.readString(4, false);
        // The current iRomId is passed as the default, so the existing value is kept when tag 5 is
        // missing from the stream.
        this.iRomId = _is.read(this.iRomId, 5, false);
        this.sPackName = _is.readString(6, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Adds each field and its name to the builder at the given nesting level, in the same
        // order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGUID, "vGUID");
        _ds.display(this.sQUA, "sQUA");
        _ds.display(this.sIMEI, "sIMEI");
        _ds.display(this.sQIMEI, "sQIMEI");
        _ds.display(this.sLC, "sLC");
        _ds.display(this.iRomId, "iRomId");
        _ds.display(this.sPackName, "sPackName");
    }
}
