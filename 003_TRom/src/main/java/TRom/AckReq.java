/*
 * Carries an acknowledgement request as a JCE struct: an int eType, a nested RomBaseInfo and a map
 * from string keys to int results, under tags 1, 2 and 3. writeTo always emits the int and skips
 * null objects, while readFrom reads each tag as optional. It uses static template instances so
 * the stream knows which nested struct and which map key and value types to build. Writer and
 * reader must agree on every tag.
 */
package TRom;

import java.util.HashMap;
import java.util.Map;

public final class AckReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "TRom.AckReq";
    }

    public String fullClassName() {
        return "TRom.AckReq";
    }

    public int eType = 0;

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public RomBaseInfo stRomBaseInfo = null;

    public RomBaseInfo getStRomBaseInfo() {
        return stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    public Map<String, Integer> mItemRes = null;

    public Map<String, Integer> getMItemRes() {
        return mItemRes;
    }

    public void setMItemRes(Map<String, Integer> mItemRes) {
        this.mItemRes = mItemRes;
    }

    public AckReq() {

    }

    public AckReq(int eType, RomBaseInfo stRomBaseInfo, Map<String, Integer> mItemRes) {
        this.eType = eType;
        this.stRomBaseInfo = stRomBaseInfo;
        this.mItemRes = mItemRes;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object o) {
        if (!(o instanceof AckReq)) {
            return false;
        }

        AckReq t = (AckReq) o;
        // Compares all three fields in tag order through JceUtil.equals and stops at the first
        // mismatch.
        return (com.qq.taf.jce.JceUtil.equals(this.eType, t.eType)) && (com.qq.taf.jce.JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)) && (com.qq.taf.jce.JceUtil.equals(this.mItemRes, t.mItemRes));
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * {@inheritDoc}
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // An int has no null case, so tag 1 is written on every call, even when it holds the
        // default 0.
        _os.write(this.eType, 1);
        if (null != this.stRomBaseInfo) {
            _os.write(this.stRomBaseInfo, 2);
        }
        if (null != this.mItemRes) {
            _os.write(this.mItemRes, 3);
        }

    }

    /**
     * Static templates shared by every instance; each is built on the first readFrom and reused
     * afterwards, so later reads skip the setup.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static Map<String, Integer> cache_mItemRes;

    /**
     * {@inheritDoc}
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The current value goes in as the fallback, so a missing tag 1 leaves eType as it was, 0
        // on a fresh object.
        this.eType = _is.read(this.eType, 1, false);

        if (null == cache_stRomBaseInfo) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        // The template only guides decoding; the field takes whatever read returns for tag 2, cast
        // back to RomBaseInfo.
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 2, false);

        if (null == cache_mItemRes) {
            // sample entry tells the stream the key and value types
            cache_mItemRes = new HashMap<String, Integer>();
            String __v0 = "";
            Integer __u0 = Integer.valueOf(0);
            cache_mItemRes.put(__v0, __u0);
        }
        // The unchecked cast rests on the template holding a String key and an Integer value.
        this.mItemRes = (Map<String, Integer>) _is.read(cache_mItemRes, 3, false);

    }

    /**
     * {@inheritDoc}
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.eType, "eType");
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
        _ds.display(this.mItemRes, "mItemRes");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.eType, true);
        _ds.displaySimple(this.stRomBaseInfo, true);
        _ds.displaySimple(this.mItemRes, false);
    }

}
