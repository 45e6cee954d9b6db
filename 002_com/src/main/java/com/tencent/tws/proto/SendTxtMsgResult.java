/*
 * Holds the result of a text-message send: a response header and an integer error code, in the
 * same field layout as SendMsgResult. Tag 0 carries the header and tag 1 the code in both writeTo
 * and readFrom, each read as required, and the display methods print the two fields in that order.
 */
package com.tencent.tws.proto;

public final class SendTxtMsgResult extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SendTxtMsgResult";
    }


    public String fullClassName() {
        return "com.tencent.tws.proto.SendTxtMsgResult";
    }

    public RespondHead oRespondHead = null;

    public int enumErrCode = 0;


    public RespondHead getORespondHead() {
        return oRespondHead;
    }

    public void setORespondHead(RespondHead oRespondHead) {
        this.oRespondHead = oRespondHead;
    }


    public int getEnumErrCode() {
        return enumErrCode;
    }

    public void setEnumErrCode(int enumErrCode) {
        this.enumErrCode = enumErrCode;
    }

    public SendTxtMsgResult() {
    }

    public SendTxtMsgResult(RespondHead oRespondHead, int enumErrCode) {
        this.oRespondHead = oRespondHead;
        this.enumErrCode = enumErrCode;
    }

    /**
     * Equal when both the header and the error code match under the JCE comparison helpers; null
     * or an object of another type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SendTxtMsgResult)) {
            return false;
        }

        SendTxtMsgResult t = (SendTxtMsgResult) o;
        return (com.qq.taf.jce.JceUtil.equals(this.oRespondHead, t.oRespondHead))
                && (com.qq.taf.jce.JceUtil.equals(this.enumErrCode, t.enumErrCode));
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
            o = (Object) super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;	// impossible
        }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(oRespondHead, 0);
        _os.write(enumErrCode, 1);
    }

    static RespondHead cache_oRespondHead;

    static int cache_enumErrCode;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // A single template header is created on the first decode and reused by every later one
        // through the static field, so the stream knows to decode a struct of this type at tag 0.
        if (null == cache_oRespondHead) {
            cache_oRespondHead = new RespondHead();
        }
        this.oRespondHead = (RespondHead) _is.read(cache_oRespondHead, 0, true);


        // The existing code acts as the int type hint; the value read from tag 1 overwrites it.
        this.enumErrCode = _is.read(this.enumErrCode, 1, true);
    }


    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(oRespondHead, "oRespondHead");
        _ds.display(enumErrCode, "enumErrCode");

    }


    /**
     * Prints the header and then the code on one line, with the separator flag set only after the
     * header.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(oRespondHead, true);
        _ds.displaySimple(enumErrCode, false);

    }

}
