/*
 * Carries a single callback phone number as JCE tag 0. writeTo substitutes an empty string for
 * null and readFrom treats tag 0 as required, so anything this class writes can be read back by
 * it. A null number comes back as an empty one. The display methods print the number for logging.
 */
package com.tencent.tws.proto;

public final class PhoneCallBackReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    //fullClassName com.tencent.tws.proto.PhoneCallBackReq
    public String className() {
        return "proto.PhoneCallBackReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.PhoneCallBackReq";
    }

    /**
     * Empty by default; only a null passed through the setter or constructor triggers the
     * empty-string substitution on write.
     */
    public String strPhoneCallBackNumber = "";

    public String getStrPhoneCallBackNumber() {
        return strPhoneCallBackNumber;
    }

    public void setStrPhoneCallBackNumber(String strPhoneCallBackNumber) {
        this.strPhoneCallBackNumber = strPhoneCallBackNumber;
    }

    public PhoneCallBackReq() {
    }

    public PhoneCallBackReq(String strPhoneCallBackNumber) {
        this.strPhoneCallBackNumber = strPhoneCallBackNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhoneCallBackReq)) return false;
        PhoneCallBackReq t = (PhoneCallBackReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.strPhoneCallBackNumber, t.strPhoneCallBackNumber));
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
            // Shallow copy; the string is immutable, so sharing it between the clone and the
            // original has no visible effect.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    /**
     * Tag 0 is always written; a null number is written as an empty string so the required field
     * stays in the stream.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        if (null != this.strPhoneCallBackNumber) {
            _os.write(this.strPhoneCallBackNumber, 0);
        } else {
            _os.write("", 0);
        }
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Required, so input that lacks tag 0 fails; the writer in this class never omits it.
        this.strPhoneCallBackNumber = _is.readString(0, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.strPhoneCallBackNumber, "strPhoneCallBackNumber");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Single field, so no separator is appended.
        _ds.displaySimple(this.strPhoneCallBackNumber, false);
    }

}
