/*
 * Request that carries an opaque byte payload from a named sender to a named receiver, along with
 * the receiver signature, encoded with JCE. writeTo puts the four fields at tags 0 to 3 in
 * declaration order, and readFrom reads each of those tags back as required, so both ends must
 * agree on that numbering. equals compares all four fields, and display and displaySimple print
 * them in the same order for logging.
 */
package com.tencent.tws.proto;

public final class PassThroughDataReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    //fullClassName com.tencent.tws.proto.PassThroughDataReq
    public String className() {
        return "proto.PassThroughDataReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.PassThroughDataReq";
    }

    public String strReceiverName = "";

    public String getStrReceiverName() {
        return strReceiverName;
    }

    public void setStrReceiverName(String strReceiverName) {
        this.strReceiverName = strReceiverName;
    }

    public String strSenderName = "";

    public String getStrSenderName() {
        return strSenderName;
    }

    public void setStrSenderName(String strSenderName) {
        this.strSenderName = strSenderName;
    }

    public String strReceiverSignature = "";

    public String getStrReceiverSignature() {
        return strReceiverSignature;
    }

    public void setStrReceiverSignature(String strReceiverSignature) {
        this.strReceiverSignature = strReceiverSignature;
    }

    /**
     * Starts null, unlike the string fields, which default to empty strings.
     */
    public byte[] byteData = null;

    public byte[] getByteData() {
        return byteData;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    public PassThroughDataReq() {
    }

    public PassThroughDataReq(String strReceiverName, String strSenderName, String strReceiverSignature, byte[] byteData) {
        this.strReceiverName = strReceiverName;
        this.strSenderName = strSenderName;
        this.strReceiverSignature = strReceiverSignature;
        this.byteData = byteData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PassThroughDataReq)) return false;
        PassThroughDataReq t = (PassThroughDataReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.strReceiverName, t.strReceiverName) &&
                com.qq.taf.jce.JceUtil.equals(this.strSenderName, t.strSenderName) &&
                com.qq.taf.jce.JceUtil.equals(this.strReceiverSignature, t.strReceiverSignature) &&
                com.qq.taf.jce.JceUtil.equals(this.byteData, t.byteData));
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
            // Shallow copy: the clone shares the same byteData array, so changing its bytes shows
            // through both objects.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // Tag numbers, not field order, identify each value on the wire; readFrom must use the
        // same mapping of tags 0 to 3.
        _os.write(this.strReceiverName, 0);
        _os.write(this.strSenderName, 1);
        _os.write(this.strReceiverSignature, 2);
        _os.write(this.byteData, 3);
    }

    /**
     * Shared across all instances; set once by readFrom and used only as a type template for the
     * byte-array read.
     */
    static byte[] cache_byteData;


    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.strReceiverName = _is.readString(0, true);

        this.strSenderName = _is.readString(1, true);

        this.strReceiverSignature = _is.readString(2, true);


        // Lazy one-time setup builds a one-element array holding 0 on the first read; later reads
        // reuse it.
        if (PassThroughDataReq.cache_byteData == null) {
            PassThroughDataReq.cache_byteData = new byte[1];
            byte var_byteData = 0;
            PassThroughDataReq.cache_byteData[0] = var_byteData;
        }

        // The cached array only tells the stream to decode a byte array at tag 3, and byteData
        // receives the array that is returned. The tag is required, so a missing payload makes the
        // whole read fail.
        this.byteData = _is.read(PassThroughDataReq.cache_byteData, 3, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.strReceiverName, "strReceiverName");
        _ds.display(this.strSenderName, "strSenderName");
        _ds.display(this.strReceiverSignature, "strReceiverSignature");
        _ds.display(this.byteData, "byteData");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.strReceiverName, true);
        _ds.displaySimple(this.strSenderName, true);
        _ds.displaySimple(this.strReceiverSignature, true);
        // A separator follows each of the first three fields, and none follows the payload.
        _ds.displaySimple(this.byteData, false);
    }

}
