/*
 * Carries the outcome of a send as a response header plus an integer error code, and converts it
 * to and from the JCE tagged binary format. writeTo emits the header under tag 0 and the code
 * under tag 1, and readFrom reads the same tags back as required fields, so the two methods must
 * change together. The display methods render the same two fields, either as named, indented lines
 * or as one compact line, for logging.
 */
package com.tencent.tws.proto;

public final class SendMsgResult extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SendMsgResult";
    }


    public String fullClassName() {
        return "com.tencent.tws.proto.SendMsgResult";
    }

    /**
     * Null until it is set or decoded; readFrom replaces it with the header read at tag 0.
     */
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

    public SendMsgResult() {
    }

    public SendMsgResult(RespondHead oRespondHead, int enumErrCode) {
        this.oRespondHead = oRespondHead;
        this.enumErrCode = enumErrCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SendMsgResult)) {
            return false;
        }

        SendMsgResult t = (SendMsgResult) o;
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
        // The template header is built lazily on the first decode and then shared by every
        // instance through the static field; it tells the stream which struct type to decode at
        // tag 0.
        if (null == cache_oRespondHead) {
            cache_oRespondHead = new RespondHead();
        }
        this.oRespondHead = (RespondHead) _is.read(cache_oRespondHead, 0, true);


        // The current value is passed as the type hint for an int read, and the decoded value
        // replaces it.
        this.enumErrCode = _is.read(this.enumErrCode, 1, true);
    }


    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(oRespondHead, "oRespondHead");
        _ds.display(enumErrCode, "enumErrCode");

    }


    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(oRespondHead, true);
        _ds.displaySimple(enumErrCode, false);

    }

}
