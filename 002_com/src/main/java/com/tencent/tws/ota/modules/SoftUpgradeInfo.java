/*
 * Holds one upgrade description for a package (version, patch and full package locations, their
 * sizes and digests, an upgrade type, build data and a percentage) and moves it to and from a JCE
 * tagged stream. writeTo emits the fields under tags 0 to 15, and readFrom reads the same tags
 * back, so the two methods and the field list must stay in step. display and displaySimple render
 * the same fields in the same order for logging. Every field is public and mutable, and the
 * getters and setters only pass values through, so callers may use either form.
 */
package com.tencent.tws.ota.modules;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SoftUpgradeInfo extends JceStruct implements Cloneable{
    /**
     * Both name methods return the same fixed struct name, which carries no Java package; keep
     * them identical if the name ever changes.
     */
    public String className() {
        return "TRom.SoftUpgradeInfo";
    }

    public String fullClassName() {
        return "TRom.SoftUpgradeInfo";
    }
    /**
     * String fields default to the empty string rather than null, so a fresh instance writes every
     * string tag; a field later set to null is left out of the stream by writeTo.
     */
    public String sPkgName = "";
    public String sVer = "";
    public String sPatchPackageMd5 = "";
    public String sPatchPackageUrl = "";
    public String sUpgradeInfo = "";
    /**
     * Sizes are longs and are always written, even at zero, because a primitive field has no null
     * to skip.
     */
    public long iPatchPackageSize = 0L;
    /**
     * Stored as one signed byte, so any type code placed here must fit in -128 to 127.
     */
    public byte cUpgradeType = (byte)0;
    public String sFullPackageUrl = "";
    public long iFullPackageSize = 0L;
    public String sFullPackageMd5 = "";
    public String sUpdateDocUrl = "";
    public String sVersionType = "";
    public String sCompileTime = "";
    /**
     * Written under tag 13 with no range check, so any float value, NaN included, is sent exactly
     * as set.
     */
    public float fPercent = 0F;
    public String sBuildNo = "";
    public int iNewPackage = 0;

    public String getSPkgName() {
        return sPkgName;
    }

    public void setSPkgName(String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public String getSVer() {
        return sVer;
    }

    public void setSVer(String sVer) {
        this.sVer = sVer;
    }

    public String getSPatchPackageMd5() {
        return sPatchPackageMd5;
    }

    public void setSPatchPackageMd5(String sPatchPackageMd5) {
        this.sPatchPackageMd5 = sPatchPackageMd5;
    }

    public String getSPatchPackageUrl() {
        return sPatchPackageUrl;
    }

    public void setSPatchPackageUrl(String sPatchPackageUrl) {
        this.sPatchPackageUrl = sPatchPackageUrl;
    }

    public String getSUpgradeInfo() {
        return sUpgradeInfo;
    }

    public void setSUpgradeInfo(String sUpgradeInfo) {
        this.sUpgradeInfo = sUpgradeInfo;
    }

    public long getIPatchPackageSize() {
        return iPatchPackageSize;
    }

    public void setIPatchPackageSize(long iPatchPackageSize) {
        this.iPatchPackageSize = iPatchPackageSize;
    }

    public byte getCUpgradeType() {
        return cUpgradeType;
    }

    public void setCUpgradeType(byte cUpgradeType) {
        this.cUpgradeType = cUpgradeType;
    }

    public String getSFullPackageUrl() {
        return sFullPackageUrl;
    }

    public void setSFullPackageUrl(String sFullPackageUrl) {
        this.sFullPackageUrl = sFullPackageUrl;
    }

    public long getIFullPackageSize() {
        return iFullPackageSize;
    }

    public void setIFullPackageSize(long iFullPackageSize) {
        this.iFullPackageSize = iFullPackageSize;
    }

    public String getSFullPackageMd5() {
        return sFullPackageMd5;
    }

    public void setSFullPackageMd5(String sFullPackageMd5) {
        this.sFullPackageMd5 = sFullPackageMd5;
    }

    public String getSUpdateDocUrl() {
        return sUpdateDocUrl;
    }

    public void setSUpdateDocUrl(String sUpdateDocUrl) {
        this.sUpdateDocUrl = sUpdateDocUrl;
    }

    public String getSVersionType() {
        return sVersionType;
    }

    public void setSVersionType(String sVersionType) {
        this.sVersionType = sVersionType;
    }

    public String getSCompileTime() {
        return sCompileTime;
    }

    public void setSCompileTime(String sCompileTime) {
        this.sCompileTime = sCompileTime;
    }

    public float getFPercent() {
        return fPercent;
    }

    public void setFPercent(float fPercent) {
        this.fPercent = fPercent;
    }

    public String getSBuildNo() {
        return sBuildNo;
    }

    public void setSBuildNo(String sBuildNo) {
        this.sBuildNo = sBuildNo;
    }

    public int getINewPackage() {
        return iNewPackage;
    }

    public void setINewPackage(int iNewPackage) {
        this.iNewPackage = iNewPackage;
    }

    public SoftUpgradeInfo() {
    }

    /**
     * Assigns each argument as given, with no null check, so a null string passed here is later
     * skipped by writeTo.
     */
    public SoftUpgradeInfo(String sPkgName, String sVer, String sPatchPackageMd5, String sPatchPackageUrl, String sUpgradeInfo, long iPatchPackageSize, byte cUpgradeType, String sFullPackageUrl, long iFullPackageSize, String sFullPackageMd5, String sUpdateDocUrl, String sVersionType, String sCompileTime, float fPercent, String sBuildNo, int iNewPackage) {
        this.sPkgName = sPkgName;
        this.sVer = sVer;
        this.sPatchPackageMd5 = sPatchPackageMd5;
        this.sPatchPackageUrl = sPatchPackageUrl;
        this.sUpgradeInfo = sUpgradeInfo;
        this.iPatchPackageSize = iPatchPackageSize;
        this.cUpgradeType = cUpgradeType;
        this.sFullPackageUrl = sFullPackageUrl;
        this.iFullPackageSize = iFullPackageSize;
        this.sFullPackageMd5 = sFullPackageMd5;
        this.sUpdateDocUrl = sUpdateDocUrl;
        this.sVersionType = sVersionType;
        this.sCompileTime = sCompileTime;
        this.fPercent = fPercent;
        this.sBuildNo = sBuildNo;
        this.iNewPackage = iNewPackage;
    }

    /**
     * Compares all sixteen fields pairwise through JceUtil.equals and stops at the first mismatch;
     * the instanceof test also rejects null. A field added to the struct must be added here as
     * well as to writeTo, readFrom and both display methods.
     */
    public boolean equals(Object o) {

        if (!(o instanceof SoftUpgradeInfo)) {
            return false;
        }
        SoftUpgradeInfo t = (SoftUpgradeInfo) o;
        return (JceUtil.equals(this.sPkgName, t.sPkgName))&&
                (JceUtil.equals(this.sVer, t.sVer))&&
                (JceUtil.equals(this.sPatchPackageMd5, t.sPatchPackageMd5))&&
                (JceUtil.equals(this.sPatchPackageUrl, t.sPatchPackageUrl))&&
                (JceUtil.equals(this.sUpgradeInfo, t.sUpgradeInfo))&&
                (JceUtil.equals(this.iPatchPackageSize, t.iPatchPackageSize))&&
                (JceUtil.equals(this.cUpgradeType, t.cUpgradeType))&&
                (JceUtil.equals(this.sFullPackageUrl, t.sFullPackageUrl))&&
                (JceUtil.equals(this.iFullPackageSize, t.iFullPackageSize))&&
                (JceUtil.equals(this.sFullPackageMd5, t.sFullPackageMd5))&&
                (JceUtil.equals(this.sUpdateDocUrl, t.sUpdateDocUrl))&&
                (JceUtil.equals(this.sVersionType, t.sVersionType))&&
                (JceUtil.equals(this.sCompileTime, t.sCompileTime))&&
                (JceUtil.equals(this.fPercent, t.fPercent))&&
                (JceUtil.equals(this.sBuildNo, t.sBuildNo))&&
                (JceUtil.equals(this.iNewPackage, t.iNewPackage));
    }

    /**
     * Returns 0 for every instance, after printing a stack trace on each call; equal objects
     * therefore always share a hash code.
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
     * Shallow copy through Object.clone: primitives are copied and the clone shares the same
     * String objects, which cannot change.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (SoftUpgradeInfo) super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Writes fields in ascending tag order, 0 through 15. Strings are written only when non-null,
     * while the two sizes, the type byte, the percentage and iNewPackage are always written, so a
     * reader always finds tags 5, 6, 8, 13 and 15. Example: with sPkgName set and sVer null, the
     * stream goes from tag 0 straight to tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sPkgName) {
            _os.write(this.sPkgName, 0);
        }
        if (null != this.sVer) {
            _os.write(this.sVer, 1);
        }
        if (null != this.sPatchPackageMd5) {
            _os.write(this.sPatchPackageMd5, 2);
        }
        if (null != this.sPatchPackageUrl) {
            _os.write(this.sPatchPackageUrl, 3);
        }
        if (null != this.sUpgradeInfo) {
            _os.write(this.sUpgradeInfo, 4);
        }
        _os.write(this.iPatchPackageSize, 5);
        _os.write(this.cUpgradeType, 6);
        if (null != this.sFullPackageUrl) {
            _os.write(this.sFullPackageUrl, 7);
        }
        _os.write(this.iFullPackageSize, 8);
        if (null != this.sFullPackageMd5) {
            _os.write(this.sFullPackageMd5, 9);
        }
        if (null != this.sUpdateDocUrl) {
            _os.write(this.sUpdateDocUrl, 10);
        }
        if (null != this.sVersionType) {
            _os.write(this.sVersionType, 11);
        }
        if (null != this.sCompileTime) {
            _os.write(this.sCompileTime, 12);
        }
        _os.write(this.fPercent, 13);
        if (null != this.sBuildNo) {
            _os.write(this.sBuildNo, 14);
        }
        _os.write(this.iNewPackage, 15);
    }

    /**
     * Reads each tag with the required flag false, so a missing tag does not fail the read. For
     * numeric fields the current value is passed in as the fallback, so an absent tag 5 leaves
     * iPatchPackageSize at whatever it held before, 0 on a new instance. The tag numbers here must
     * match writeTo exactly.
     */
    public void readFrom(JceInputStream _is) {
        this.sPkgName = _is.readString(0, false);
        this.sVer = _is.readString(1, false);
        this.sPatchPackageMd5 = _is.readString(2, false);
        this.sPatchPackageUrl = _is.readString(3, false);
        this.sUpgradeInfo = _is.readString(4, false);
        this.iPatchPackageSize = _is.read(this.iPatchPackageSize, 5, false);
        this.cUpgradeType = _is.read(this.cUpgradeType, 6, false);
        this.sFullPackageUrl = _is.readString(7, false);
        this.iFullPackageSize = _is.read(this.iFullPackageSize, 8, false);
        this.sFullPackageMd5 = _is.readString(9, false);
        this.sUpdateDocUrl = _is.readString(10, false);
        this.sVersionType = _is.readString(11, false);
        this.sCompileTime = _is.readString(12, false);
        this.fPercent = _is.read(this.fPercent, 13, false);
        this.sBuildNo = _is.readString(14, false);
        this.iNewPackage = _is.read(this.iNewPackage, 15, false);
    }

    /**
     * Appends every field with its name at indentation level _level; the labels are literal copies
     * of the field names, so a renamed field needs its label changed here too.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sPkgName, "sPkgName");
        _ds.display(this.sVer, "sVer");
        _ds.display(this.sPatchPackageMd5, "sPatchPackageMd5");
        _ds.display(this.sPatchPackageUrl, "sPatchPackageUrl");
        _ds.display(this.sUpgradeInfo, "sUpgradeInfo");
        _ds.display(this.iPatchPackageSize, "iPatchPackageSize");
        _ds.display(this.cUpgradeType, "cUpgradeType");
        _ds.display(this.sFullPackageUrl, "sFullPackageUrl");
        _ds.display(this.iFullPackageSize, "iFullPackageSize");
        _ds.display(this.sFullPackageMd5, "sFullPackageMd5");
        _ds.display(this.sUpdateDocUrl, "sUpdateDocUrl");
        _ds.display(this.sVersionType, "sVersionType");
        _ds.display(this.sCompileTime, "sCompileTime");
        _ds.display(this.fPercent, "fPercent");
        _ds.display(this.sBuildNo, "sBuildNo");
        _ds.display(this.iNewPackage, "iNewPackage");
    }

    /**
     * Appends the bare values in tag order without names. Each call passes true except the last
     * one for iNewPackage, which passes false; a field appended after it should take over the
     * false, and iNewPackage should switch to true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sPkgName, true);
        _ds.displaySimple(this.sVer, true);
        _ds.displaySimple(this.sPatchPackageMd5, true);
        _ds.displaySimple(this.sPatchPackageUrl, true);
        _ds.displaySimple(this.sUpgradeInfo, true);
        _ds.displaySimple(this.iPatchPackageSize, true);
        _ds.displaySimple(this.cUpgradeType, true);
        _ds.displaySimple(this.sFullPackageUrl, true);
        _ds.displaySimple(this.iFullPackageSize, true);
        _ds.displaySimple(this.sFullPackageMd5, true);
        _ds.displaySimple(this.sUpdateDocUrl, true);
        _ds.displaySimple(this.sVersionType, true);
        _ds.displaySimple(this.sCompileTime, true);
        _ds.displaySimple(this.fPercent, true);
        _ds.displaySimple(this.sBuildNo, true);
        _ds.displaySimple(this.iNewPackage, false);
    }

}
