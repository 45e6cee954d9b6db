/*
 * Holds the list of paths for a delete request, encoded as one JCE list under tag 0. FileOperator
 * decodes it from a request's vData and deletes each entry in order. Decoding needs a sample list
 * to know the element type, which readFrom builds once and keeps in a static field.
 */
package com.tencent.tws.file.operate.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FileDelete extends JceStruct implements Cloneable {


    public String fullClassName() {
        return "TRom.FileDelete";
    }


    public String className() {
        return "TRom.FileDelete";
    }

    /**
     * Null until set or decoded; FileOperator treats null like an empty list.
     */
    public ArrayList<String> vPathList = null;


    public ArrayList<String> getVPathList() {
        return vPathList;
    }


    public void setVPathList(ArrayList<String> vPathList) {
        this.vPathList = vPathList;
    }


    public FileDelete() {

    }


    public FileDelete(ArrayList<String> vPathList) {

        this.vPathList = vPathList;

    }

    /**
     * Compares the two lists through JceUtil.equals; any object that is not a FileDelete is
     * unequal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FileDelete))
            return false;
        FileDelete t = (FileDelete) o;
        return (JceUtil.equals(this.vPathList, t.vPathList));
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
        _os.write(this.vPathList, 0);
    }

    /**
     * Shared template holding one empty string, built lazily on the first readFrom and reused by
     * all instances. It tells the reader the list holds strings and is never the decoded result.
     */
    static ArrayList<String> cache_vPathList;

    @Override
    public void readFrom(JceInputStream _is) {

        if (null == cache_vPathList) {
            cache_vPathList = new ArrayList<String>();

            String elementTemplate = "";
            cache_vPathList.add(elementTemplate);
        }
        // The unchecked cast assigns the newly read list to vPathList, and tag 0 is marked
        // required.
        this.vPathList = (ArrayList<String>) _is.read(cache_vPathList, 0, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vPathList, "vPathList");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vPathList, false);
    }

}
