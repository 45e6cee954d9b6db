/*
 * Carries the source and destination paths of a copy request as JCE tags 0 and 1. FileOperator
 * decodes it from a request's vData and passes both paths to the copy. writeTo and readFrom must
 * keep the same tags and order so both ends agree on the layout.
 */
package com.tencent.tws.file.operate.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileCopy extends JceStruct implements Cloneable {


    public String fullClassName() {
        return "TRom.FileCopy";
    }


    public String className() {
        return "TRom.FileCopy";
    }

    /**
     * Empty string until set or decoded.
     */
    public String sSourcePath = "";


    public String getSSourcePath() {
        return sSourcePath;
    }


    public void setSSourcePath(String sSourcePath) {
        this.sSourcePath = sSourcePath;
    }

    public String sDestPath = "";


    public String getSDestPath() {
        return sDestPath;
    }


    public void setSDestPath(String sDestPath) {
        this.sDestPath = sDestPath;
    }


    public FileCopy() {

    }


    public FileCopy(String sSourcePath, String sDestPath) {

        this.sSourcePath = sSourcePath;

        this.sDestPath = sDestPath;

    }

    /**
     * Two FileCopy objects are equal when both paths match through JceUtil.equals; any other
     * object, null included, is unequal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FileCopy))
            return false;
        FileCopy t = (FileCopy) o;
        return (JceUtil.equals(this.sSourcePath, t.sSourcePath))
                && (JceUtil.equals(this.sDestPath, t.sDestPath));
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
     * Shallow copy from Object.clone; the two String fields are shared, which is harmless because
     * strings are immutable.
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
        _os.write(this.sSourcePath, 0);
        _os.write(this.sDestPath, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag marks each tag as required on decode.
        this.sSourcePath = _is.readString(0, true);
        this.sDestPath = _is.readString(1, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sSourcePath, "sSourcePath");
        _ds.display(this.sDestPath, "sDestPath");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sSourcePath, true);
        _ds.displaySimple(this.sDestPath, false);
    }

}
