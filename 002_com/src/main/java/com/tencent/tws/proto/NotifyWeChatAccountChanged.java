/*
 * Wraps one account open-id string for JCE transfer. writeTo always puts it at tag 0, and readFrom
 * requires that tag, so both sides expect the id to be present. The display methods render the
 * same single field for logs, and equals compares only that string.
 */
package com.tencent.tws.proto;

public final class NotifyWeChatAccountChanged extends com.qq.taf.jce.JceStruct implements Cloneable {

    //fullClassName com.tencent.tws.proto.NotifyWeChatAccountChanged
    public String className() {
        return "proto.NotifyWeChatAccountChanged";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.NotifyWeChatAccountChanged";
    }

    /**
     * Starts as an empty string rather than null, so a default-built instance already has a value
     * for the unconditional write at tag 0.
     */
    public String strAccountOpenId = "";

    public String getStrAccountOpenId() {
        return strAccountOpenId;
    }

    public void setStrAccountOpenId(String strAccountOpenId) {
        this.strAccountOpenId = strAccountOpenId;
    }

    public NotifyWeChatAccountChanged() {
    }

    public NotifyWeChatAccountChanged(String strAccountOpenId) {
        this.strAccountOpenId = strAccountOpenId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotifyWeChatAccountChanged)) return false;
        NotifyWeChatAccountChanged t = (NotifyWeChatAccountChanged) o;
        return (com.qq.taf.jce.JceUtil.equals(this.strAccountOpenId, t.strAccountOpenId));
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
            // Implements Cloneable, so this catch is unreachable; the result is a shallow
            // field-by-field copy.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.strAccountOpenId, 0);

    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The required flag is true, so a stream with no tag 0 is rejected instead of yielding a
        // default.
        this.strAccountOpenId = _is.readString(0, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.strAccountOpenId, "strAccountOpenId");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // false because this is the only field, so no separator follows it.
        _ds.displaySimple(this.strAccountOpenId, false);
    }

}
