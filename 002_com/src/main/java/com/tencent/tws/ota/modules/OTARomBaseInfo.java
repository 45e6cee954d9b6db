/*
 * Holds seven fields and encodes them in JCE tagged form under tags 0 to 6, in this order: the
 * byte array vGUID, the strings sQUA, sIMEI, sQIMEI and sLC, the long iRomId and the string
 * sPackName. On decode, tags 0 and 1 are required and the rest are optional. readFromRomBase
 * builds an instance from a TRom.RomBaseInfo, and the request and response types in this package
 * embed this type as a nested struct. Because the class is Serializable, its serialVersionUID must
 * stay fixed for earlier serialized forms to load.
 */
package com.tencent.tws.ota.modules;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.io.Serializable;

public final class OTARomBaseInfo extends JceStruct implements Cloneable, Serializable {

    private static final long serialVersionUID = -6923619684341203227L;

    /**
     * Unlike the request and response types, these names come from the Java class itself, so
     * renaming or moving the class changes them.
     */
    public String className() {
        return OTARomBaseInfo.class.getSimpleName();
    }

    public String fullClassName() {
        return OTARomBaseInfo.class.getName();
    }

    /**
     * Starts as null, unlike the string fields, which start empty; writeTo omits it while it is
     * null.
     */
    public byte vGUID[] = null;
    public String sQUA = "";
    public String sIMEI = "";
    public String sQIMEI = "";
    public String sLC = "";
    public long iRomId = 0;
    public String sPackName = "";

    public byte[] getVGUID() {
        return vGUID;
    }

    public void setVGUID(byte[] vGUID) {
        this.vGUID = vGUID;
    }

    public String getSQUA() {
        return sQUA;
    }

    public void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public String getSIMEI() {
        return sIMEI;
    }

    public void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public String getSQIMEI() {
        return sQIMEI;
    }

    public void setSQIMEI(String sQIMEI) {
        this.sQIMEI = sQIMEI;
    }

    public String getSLC() {
        return sLC;
    }

    public void setSLC(String sLC) {
        this.sLC = sLC;
    }

    public long getIRomId() {
        return iRomId;
    }

    public void setIRomId(long iRomId) {
        this.iRomId = iRomId;
    }

    public String getSPackName() {
        return sPackName;
    }

    public void setSPackName(String sPackName) {
        this.sPackName = sPackName;
    }

    public OTARomBaseInfo() {

    }

    public OTARomBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sQIMEI, String sLC, long iRomId, String sPackName) {
        this.vGUID = vGUID;
        this.sQUA = sQUA;
        this.sIMEI = sIMEI;
        this.sQIMEI = sQIMEI;
        this.sLC = sLC;
        this.iRomId = iRomId;
        this.sPackName = sPackName;
    }

    /**
     * Equal only when all seven fields match under JceUtil.equals; a null or other-typed argument
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OTARomBaseInfo)) {
            return false;
        }
        OTARomBaseInfo t = (OTARomBaseInfo) o;
        if (JceUtil.equals(this.vGUID, t.vGUID)
                && JceUtil.equals(this.sQUA, t.sQUA)
                && JceUtil.equals(this.sIMEI, t.sIMEI)
                && JceUtil.equals(this.sQIMEI, t.sQIMEI)
                && JceUtil.equals(this.sLC, t.sLC)
                && JceUtil.equals(this.iRomId, t.iRomId)
                && JceUtil.equals(this.sPackName, t.sPackName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy, so the clone shares the vGUID array with the original and a change to its
     * bytes shows in both.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.vGUID) {
            _os.write(this.vGUID, 0);
        }
        if (null != this.sQUA) {
            _os.write(this.sQUA, 1);
        }
        if (null != this.sIMEI) {
            _os.write(this.sIMEI, 2);
        }
        if (null != this.sQIMEI) {
            _os.write(this.sQIMEI, 3);
        }
        if (null != this.sLC) {
            _os.write(this.sLC, 4);
        }
        // iRomId is always written, even when 0, because a long cannot be null.
        _os.write(this.iRomId, 5);
        if (null != this.sPackName) {
            _os.write(this.sPackName, 6);
        }
    }

    static byte cache_vGUID[];

    public void readFrom(JceInputStream _is) {
        // A one-byte array holding 0 is built once and passed as the type template for reading a
        // byte array at tag 0.
        if (null == cache_vGUID) {
            cache_vGUID = new byte[1];
            byte defaultByte = 0;
            cache_vGUID[0] = defaultByte;
        }
        // Tags 0 and 1 are read as required, so a stream lacking vGUID or sQUA makes decoding fail
        // instead of leaving the defaults in place.
        this.vGUID = _is.read(cache_vGUID, 0, true);
        this.sQUA = _is.readString(1, true);
        this.sIMEI = _is.readString(2, false);
        this.sQIMEI = _is.readString(3, false);
        this.sLC = _is.readString(4, false);
        this.iRomId = _is.read(this.iRomId, 5, false);
        this.sPackName = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGUID, "vGUID");
        _ds.display(this.sQUA, "sQUA");
        _ds.display(this.sIMEI, "sIMEI");
        _ds.display(this.sQIMEI, "sQIMEI");
        _ds.display(this.sLC, "sLC");
        _ds.display(this.iRomId, "iRomId");
        _ds.display(this.sPackName, "sPackName");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vGUID, true);
        _ds.displaySimple(this.sQUA, true);
        _ds.displaySimple(this.sIMEI, true);
        _ds.displaySimple(this.sQIMEI, true);
        _ds.displaySimple(this.sLC, true);
        _ds.displaySimple(this.iRomId, true);
        _ds.displaySimple(this.sPackName, false);
    }

    /**
     * Copies vGUID, iRomId, sQUA, sIMEI, sLC and sPackName from the source; sQIMEI is not copied
     * and stays the empty string. A null source returns null rather than an empty instance.
     */
    public static OTARomBaseInfo readFromRomBase(RomBaseInfo base) {
        if (base == null) {
            return null;
        }
        OTARomBaseInfo rom = new OTARomBaseInfo();
        rom.setVGUID(base.getVGUID());
        rom.setIRomId(base.getIRomId());
        rom.setSQUA(base.getSQUA());
        rom.setSIMEI(base.getSIMEI());
        rom.setSLC(base.getSLC());
        rom.setSPackName(base.getSPackName());
        return rom;
    }
}
