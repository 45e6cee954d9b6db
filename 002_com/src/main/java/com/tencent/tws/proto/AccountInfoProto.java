/*
 * Carries an account type and an account id as a JCE struct, writing them under tags 0 and 1 in
 * writeTo and reading both back as required tags in readFrom. equals, display and displaySimple
 * walk the same two fields in tag order, so a new field needs matching entries in all five
 * methods.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AccountInfoProto extends JceStruct implements Cloneable {
    public String className() {
        return "proto.AccountInfoProto";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.AccountInfoProto";
    }

    public int enumAccountType=0;
    public String strAccountId="";
    public int getEnumAccountType() {
        return enumAccountType;
    }
    public void setEnumAccountType(int enumAccountType) {
        this.enumAccountType = enumAccountType;
    }
    public String getStrAccountId() {
        return strAccountId;
    }
    public void setStrAccountId(String strAccountId) {
        this.strAccountId = strAccountId;
    }
    public AccountInfoProto() {
    }
    public AccountInfoProto(int enumAccountType, String strAccountId) {
        this.enumAccountType = enumAccountType;
        this.strAccountId = strAccountId;
    }

    public boolean equals(Object o) {
        if(!(o instanceof AccountInfoProto)) {
            return false;
        }
        AccountInfoProto t = (AccountInfoProto) o;
        // Both the type and the id must match; null or an object of another class fails the
        // instanceof test and returns false.
        return (JceUtil.equals(enumAccountType, t.enumAccountType))
                && (JceUtil.equals(strAccountId, t.strAccountId));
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
        _os.write(enumAccountType, 0);
        // strAccountId is written without a null check, unlike the optional strings in the other
        // structs here, matching readFrom, which treats tag 1 as required.
        _os.write(strAccountId, 1);
    }
    static int cache_enumAccountType = 0;
    public void readFrom(JceInputStream _is) {
        this.enumAccountType=_is.read(enumAccountType, 0, true);
        // readString takes no fallback value, so the field is replaced by whatever the stream
        // holds under tag 1.
        this.strAccountId=_is.readString(1, true);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(enumAccountType,"enumAccountType");
        _ds.display(strAccountId,"strAccountId");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(enumAccountType, true);
        // The id, as the last field, is the only one passed false.
        _ds.displaySimple(strAccountId, false);
    }

}
