/*
 * Holds a sub-command number, a byte index and a name as a JCE struct, serialized under tags 0, 1
 * and 2 by writeTo and rebuilt from the same tags by readFrom. The tag numbers in both methods
 * must stay paired, since the stream is decoded by tag rather than by field order. equals, display
 * and displaySimple walk the same three fields in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ANCSConnect extends JceStruct implements Cloneable {
    public String className() {
        return "proto.ANCSConnect";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.ANCSConnect";
    }

    public int nSubcmd=0;
    public byte index=0;
    public String strName="";
    public int getNSubcmd() {
        return nSubcmd;
    }
    public void setNSubcmd(int nSubcmd) {
        this.nSubcmd = nSubcmd;
    }
    public byte getIndex() {
        return index;
    }
    public void setIndex(byte index) {
        this.index = index;
    }
    public String getStrName() {
        return strName;
    }
    public void setStrName(String strName) {
        this.strName = strName;
    }
    public ANCSConnect() {
    }
    public ANCSConnect(int nSubcmd, byte index, String strName) {
        this.nSubcmd = nSubcmd;
        this.index = index;
        this.strName = strName;
    }

    public boolean equals(Object o) {
        if(!(o instanceof ANCSConnect)) {
            return false;
        }
        ANCSConnect t = (ANCSConnect) o;
        // Equal only when the other object is an ANCSConnect with the same sub-command, index and
        // name; null fails the instanceof test and returns false.
        return (JceUtil.equals(nSubcmd, t.nSubcmd))
                && (JceUtil.equals(index, t.index))
                && (JceUtil.equals(strName, t.strName));
    }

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
    public void writeTo(JceOutputStream _os) {
        _os.write(nSubcmd, 0);
        _os.write(index, 1);
        // A null name is left out of the stream entirely rather than written as empty, so the
        // reader sees no tag 2.
        if(null != strName) {
            _os.write(strName, 2);
        }
    }
    static int cache_nSubcmd = 0;
    public void readFrom(JceInputStream _is) {
        // The current field values are passed as fallbacks, with tags 0 and 1 marked required and
        // tag 2 optional, which fits writeTo leaving out a null name.
        this.nSubcmd=_is.read(nSubcmd, 0, true);
        this.index=_is.read(index, 1, true);
        this.strName=_is.readString(2, false);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(nSubcmd,"nSubcmd");
        _ds.display(index,"index");
        _ds.display(strName,"strName");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes the values without labels in the same order as display; every call but the last
        // passes true, so a field appended later would take false and strName would switch to
        // true.
        _ds.displaySimple(nSubcmd, true);
        _ds.displaySimple(index, true);
        _ds.displaySimple(strName, false);
    }

}
