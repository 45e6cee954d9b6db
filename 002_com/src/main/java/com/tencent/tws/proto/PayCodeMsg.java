/*
 * Holds a payment-code message as three integers and a text message, serialized with JCE at tags 0
 * to 3. The integer fields are written and read as required. The text at tag 2 is optional on both
 * sides: a null sMsg is skipped on write, and a missing tag 2 reads back as null. equals compares
 * all four fields, and the display methods print them in tag order.
 */
package com.tencent.tws.proto;

public final class PayCodeMsg extends com.qq.taf.jce.JceStruct
        implements Cloneable {

    //fullClassName com.tencent.tws.proto.PayCodeMsg
    public String className() {
        return "proto.PayCodeMsg";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.PayCodeMsg";
    }

    public int iType = 0;

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int iCode = 0;

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    /**
     * Defaults to empty; it becomes null only by explicit assignment or by a read that lacks tag
     * 2.
     */
    public String sMsg = "";

    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public int iRetry = 0;

    public int getIRetry() {
        return iRetry;
    }

    public void setIRetry(int iRetry) {
        this.iRetry = iRetry;
    }

    public PayCodeMsg() {
    }

    public PayCodeMsg(int iType, int iCode, String sMsg, int iRetry) {
        this.iType = iType;
        this.iCode = iCode;
        this.sMsg = sMsg;
        this.iRetry = iRetry;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PayCodeMsg)) return false;
        PayCodeMsg t = (PayCodeMsg) o;
        return (com.qq.taf.jce.JceUtil.equals(this.iType, t.iType) &&
                com.qq.taf.jce.JceUtil.equals(this.iCode, t.iCode) &&
                com.qq.taf.jce.JceUtil.equals(this.sMsg, t.sMsg) &&
                com.qq.taf.jce.JceUtil.equals(this.iRetry, t.iRetry));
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.iType, 0);
        _os.write(this.iCode, 1);
        // Skipping tag 2 leaves a gap between tags 1 and 3, which the reader accepts because tag 2
        // is not required.
        if (null != this.sMsg) {
            _os.write(this.sMsg, 2);
        }
        _os.write(this.iRetry, 3);
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The current field value only selects the int overload and serves as a default; with
        // required set to true, a missing tag throws instead of falling back to it.
        this.iType = _is.read(this.iType, 0, true);
        this.iCode = _is.read(this.iCode, 1, true);
        // For example, a stream from a sender whose sMsg was null yields null here, not an empty
        // string.
        this.sMsg = _is.readString(2, false);
        this.iRetry = _is.read(this.iRetry, 3, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.iRetry, "iRetry");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.iType, true);
        _ds.displaySimple(this.iCode, true);
        _ds.displaySimple(this.sMsg, true);
        // Last field, so no separator is appended.
        _ds.displaySimple(this.iRetry, false);
    }

}
