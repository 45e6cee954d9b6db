/*
 * Holds three client strings, sQUA, sPkgName and sSpecilKey, as a JCE struct. writeTo encodes each
 * non-null field under tags 0, 1 and 2, readFrom decodes the same tags as optional strings, and
 * display and displaySimple render the fields into a StringBuilder. The two codec methods must
 * keep the same tag per field, or values land in the wrong member after a round trip.
 */
package TRom;

public final class APPInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public final String className() {
        return "TRom.APPInfo";
    }

    public final String fullClassName() {
        return "TRom.APPInfo";
    }

    /**
     * 客户端平台参数
     */
    public String sQUA = "";


    public final String getSQUA() {
        return sQUA;
    }

    public final void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    /**
     * 包名
     *
     */
    public String sPkgName = "";

    public final String getSPkgName() {
        return sPkgName;
    }

    public final void setSPkgName(String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public String sSpecilKey = "";

    public final String getSSpecilKey() {
        return sSpecilKey;
    }

    public final void setSSpecilKey(String sSpecilKey) {
        this.sSpecilKey = sSpecilKey;
    }

    public APPInfo() {

    }

    public APPInfo(String sQUA, String sPkgName, String sSpecilKey) {
        this.sQUA = sQUA;
        this.sPkgName = sPkgName;
        this.sSpecilKey = sSpecilKey;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean equals(Object o) {
        // Uses instanceof, so null and objects of other types give false; the three fields are
        // then compared in turn through JceUtil.equals.
        if (!(o instanceof APPInfo)) {
            return false;
        }

        APPInfo t = (APPInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.sQUA, t.sQUA)) && (com.qq.taf.jce.JceUtil.equals(this.sPkgName, t.sPkgName)) && (com.qq.taf.jce.JceUtil.equals(this.sSpecilKey, t.sSpecilKey));
    }

    /**
     * {@inheritDoc}
     */
    public final int hashCode() {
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
    public final Object clone() {
        Object o = null;
        try {
            // The copy is the one super.clone makes; on CloneNotSupportedException, a run with
            // assertions enabled fails here and otherwise null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * {@inheritDoc}
     */
    public final void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // A null field is left out of the stream rather than written, so its tag is simply absent
        // on the receiving side.
        if (null != this.sQUA) {
            _os.write(this.sQUA, 0);
        }

        if (null != this.sPkgName) {
            _os.write(this.sPkgName, 1);
        }

        if (null != this.sSpecilKey) {
            _os.write(this.sSpecilKey, 2);
        }

    }

    /**
     * {@inheritDoc}
     */
    public final void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Passing false marks each tag as optional, so a stream lacking one of these tags is still
        // read.
        this.sQUA = _is.readString(0, false);

        this.sPkgName = _is.readString(1, false);

        this.sSpecilKey = _is.readString(2, false);

    }

    /**
     * {@inheritDoc}
     */
    public final void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sQUA, "sQUA");
        _ds.display(this.sPkgName, "sPkgName");
        _ds.display(this.sSpecilKey, "sSpecilKey");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // The flag is true on every field but the last, so separators go between fields and none
        // trails the last one.
        _ds.displaySimple(this.sQUA, true);
        _ds.displaySimple(this.sPkgName, true);
        _ds.displaySimple(this.sSpecilKey, false);
    }

}
