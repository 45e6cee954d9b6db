/*
 * Carries one optional tip string through JCE tagged serialization. writeTo emits it under tag 0,
 * readFrom reads it back from the same tag, and display and displaySimple render it as text for
 * logging. A null field on output and a missing tag on input mirror each other, so a message
 * without tips survives a round trip.
 */
package com.tencent.tws.proto;

public final class NotifyUserGetWeChatAuthOnPhoneReq extends com.qq.taf.jce.JceStruct
        implements Cloneable {

    //fullClassName com.tencent.tws.proto.NotifyUserGetWeChatAuthOnPhoneReq
    public String className() {
        // Short name without the com.tencent.tws prefix, which fullClassName adds.
        return "proto.NotifyUserGetWeChatAuthOnPhoneReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.NotifyUserGetWeChatAuthOnPhoneReq";
    }

    public String strTips = "";

    public String getStrTips() {
        return strTips;
    }

    public void setStrTips(String strTips) {
        this.strTips = strTips;
    }

    public NotifyUserGetWeChatAuthOnPhoneReq() {
    }

    public NotifyUserGetWeChatAuthOnPhoneReq(String strTips) {
        this.strTips = strTips;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotifyUserGetWeChatAuthOnPhoneReq)) return false;
        NotifyUserGetWeChatAuthOnPhoneReq t = (NotifyUserGetWeChatAuthOnPhoneReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.strTips, t.strTips));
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
            // Cannot throw because the class implements Cloneable; the copy is shallow and shares
            // the same string.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // A null tip writes nothing, so tag 0 is absent from the stream.
        if (null != this.strTips) {
            _os.write(this.strTips, 0);
        }
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Not required, so input without tag 0 leaves strTips null instead of failing, which
        // matches the write side.
        this.strTips = _is.readString(0, false);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.strTips, "strTips");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // false marks the last field, so no separator is appended after it.
        _ds.displaySimple(this.strTips, false);
    }

}
