/*
 * Transfers one integer network status over JCE at tag 0, which is required on read. The display
 * methods print it for logs, and equals compares only that value. The code places no range on the
 * int, so whatever the sender writes comes back unchanged.
 */
package com.tencent.tws.proto;

public final class PhoneNetworkStatusData extends com.qq.taf.jce.JceStruct implements Cloneable {

    //fullClassName com.tencent.tws.proto.PhoneNetworkStatusData
    public String className() {
        return "proto.PhoneNetworkStatusData";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.PhoneNetworkStatusData";
    }

    public int intNetworkStatus = 0;

    public int getIntNetworkStatus() {
        return intNetworkStatus;
    }

    public void setIntNetworkStatus(int intNetworkStatus) {
        this.intNetworkStatus = intNetworkStatus;
    }

    public PhoneNetworkStatusData() {
    }

    public PhoneNetworkStatusData(int intNetworkStatus) {
        this.intNetworkStatus = intNetworkStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhoneNetworkStatusData)) return false;
        PhoneNetworkStatusData t = (PhoneNetworkStatusData) o;
        return (com.qq.taf.jce.JceUtil.equals(this.intNetworkStatus, t.intNetworkStatus));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            // The class implements Cloneable, so this never throws; the primitive field is copied
            // by value.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.intNetworkStatus, 0);
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The current value is only the fallback and type selector; because the tag is required, a
        // stream without tag 0 throws rather than keeping it.
        this.intNetworkStatus = _is.read(this.intNetworkStatus, 0, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.intNetworkStatus, "intNetworkStatus");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // false, so no separator follows the only field.
        _ds.displaySimple(this.intNetworkStatus, false);
    }

}
