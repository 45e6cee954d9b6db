/*
 * Request carrying a single package name string, encoded under tag 0 by writeTo and read back as a
 * required string by readFrom. equals compares that one field, and display and displaySimple print
 * it.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class StockSendReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "proto.StockSendReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.StockSendReq";
    }

    /**
     * pkg_name
     */
    public String strPackageName = "";

    /**
     * pkg_name
     */
    public String getStrPackageName() {
        return strPackageName;
    }

    /**
     * pkg_name
     */
    public void setStrPackageName(String strPackageName) {
        this.strPackageName = strPackageName;
    }


    public StockSendReq() {
    }

    public StockSendReq(String strPackageName) {
        // Stores the name as given; passing null replaces the empty default.
        this.strPackageName = strPackageName;
    }

    public boolean equals(Object o) {
        if (!(o instanceof StockSendReq)) {
            return false;
        }
        StockSendReq t = (StockSendReq) o;
        // With only one field, two requests are equal exactly when their package names compare
        // equal through JceUtil.
        return (JceUtil.equals(this.strPackageName, t.strPackageName));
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
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tag 0 is the only tag; readFrom and the peer must use the same number.
        _os.write(strPackageName, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Required, so input without tag 0 fails to decode rather than leaving an empty name.
        this.strPackageName = _is.readString(0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strPackageName, "strPackageName");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // False because the name is the only and therefore last field, so no separator follows it.
        _ds.displaySimple(strPackageName, false);
    }
}
