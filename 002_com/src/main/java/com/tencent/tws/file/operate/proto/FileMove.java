/*
 * Carries the from and to paths of a move request as JCE tags 0 and 1. FileOperator decodes it
 * from a request's vData and renames the first path to the second. writeTo and readFrom must use
 * the same tags and order for the data to survive a round trip.
 */
package com.tencent.tws.file.operate.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileMove extends JceStruct implements Cloneable {


    public String fullClassName() {
        return "TRom.FileMove";
    }


    public String className() {
        return "TRom.FileMove";
    }

    /**
     * Empty string until set or decoded.
     */
    public String sFromPath = "";


    public String getSFromPath() {
        return sFromPath;
    }


    public void setSFromPath(String sFromPath) {
        this.sFromPath = sFromPath;
    }

    public String sToPath = "";


    public String getSToPath() {
        return sToPath;
    }


    public void setSToPath(String sToPath) {
        this.sToPath = sToPath;
    }


    public FileMove() {

    }


    public FileMove(String sFromPath, String sToPath) {

        this.sFromPath = sFromPath;

        this.sToPath = sToPath;

    }

    /**
     * Equal when both paths match through JceUtil.equals; any object that is not a FileMove is
     * unequal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FileMove))
            return false;
        FileMove t = (FileMove) o;
        return (JceUtil.equals(this.sFromPath, t.sFromPath))
                && (JceUtil.equals(this.sToPath, t.sToPath));
    }


    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike.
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
     * Shallow copy; the two String fields are shared, which is harmless because strings are
     * immutable.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sFromPath, 0);
        _os.write(this.sToPath, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as required, in the same order writeTo emits them.
        this.sFromPath = _is.readString(0, true);
        this.sToPath = _is.readString(1, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sFromPath, "sFromPath");
        _ds.display(this.sToPath, "sToPath");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sFromPath, true);
        _ds.displaySimple(this.sToPath, false);
    }

}
