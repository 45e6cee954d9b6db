/*
 * Describes one app entry as a JCE struct: two strings, sPackage and sSigMd5, and a list of
 * integers, vtPerms, under tags 0, 1 and 2. writeTo skips any null field, and readFrom reads all
 * three tags as optional. The list is decoded through a static template whose single Integer
 * element fixes the element type. Both methods must keep the same tag per field.
 */
package TRom;

import java.util.ArrayList;

public final class AppPerm extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "TRom.AppPerm";
    }

    public String fullClassName() {
        return "TRom.AppPerm";
    }

    public String sPackage = "";

    public String getSPackage() {
        return sPackage;
    }

    public void setSPackage(String sPackage) {
        this.sPackage = sPackage;
    }

    public String sSigMd5 = "";

    public String getSSigMd5() {
        return sSigMd5;
    }

    public void setSSigMd5(String sSigMd5) {
        this.sSigMd5 = sSigMd5;
    }

    public ArrayList<Integer> vtPerms = null;

    public ArrayList<Integer> getVtPerms() {
        return vtPerms;
    }

    public void setVtPerms(ArrayList<Integer> vtPerms) {
        this.vtPerms = vtPerms;
    }

    public AppPerm() {

    }

    public AppPerm(String sPackage, String sSigMd5, ArrayList<Integer> vtPerms) {
        this.sPackage = sPackage;
        this.sSigMd5 = sSigMd5;
        this.vtPerms = vtPerms;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object o) {
        if (!(o instanceof AppPerm)) {
            return false;
        }

        AppPerm t = (AppPerm) o;
        // All three fields must match through JceUtil.equals for true; an argument that is not an
        // AppPerm, null included, gives false.
        return (com.qq.taf.jce.JceUtil.equals(this.sPackage, t.sPackage)) && (com.qq.taf.jce.JceUtil.equals(this.sSigMd5, t.sSigMd5)) && (com.qq.taf.jce.JceUtil.equals(this.vtPerms, t.vtPerms));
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
        // Each field is written only when non-null, so the default empty strings are still sent
        // while an unset list is left out.
        if (null != this.sPackage) {
            _os.write(this.sPackage, 0);
        }
        if (null != this.sSigMd5) {
            _os.write(this.sSigMd5, 1);
        }
        if (null != this.vtPerms) {
            _os.write(this.vtPerms, 2);
        }

    }

    /**
     * Shared by all instances and built lazily on the first readFrom; reads after that reuse it.
     */
    static ArrayList<Integer> cache_vtPerms;

    /**
     * {@inheritDoc}
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Tags are read in ascending order, matching the order in which writeTo emits them.
        this.sPackage = _is.readString(0, false);

        this.sSigMd5 = _is.readString(1, false);

        if (null == cache_vtPerms) {
            // sample element tells the stream the element type
            cache_vtPerms = new ArrayList<Integer>();
            Integer __v0 = Integer.valueOf(0);
            cache_vtPerms.add(__v0);
        }
        // The cast to ArrayList<Integer> relies on the Integer sample element placed in the
        // template.
        this.vtPerms = (ArrayList<Integer>) _is.read(cache_vtPerms, 2, false);

    }

    /**
     * {@inheritDoc}
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sPackage, "sPackage");
        _ds.display(this.sSigMd5, "sSigMd5");
        _ds.display(this.vtPerms, "vtPerms");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // The flag is true after the first two fields and false after the last, so separators
        // appear only between values.
        _ds.displaySimple(this.sPackage, true);
        _ds.displaySimple(this.sSigMd5, true);
        _ds.displaySimple(this.vtPerms, false);
    }

}
