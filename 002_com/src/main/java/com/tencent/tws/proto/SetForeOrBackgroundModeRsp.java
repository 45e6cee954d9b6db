/*
 * Pairs a long message id with an integer error code as a JCE struct, encoded as required fields
 * at tags 0 and 1. The id goes through the long overload and the code through the int overload,
 * and readFrom must read them back in the same order and with the same types for the tags to
 * match. The display methods print both fields in tag order.
 */
package com.tencent.tws.proto;

public final class SetForeOrBackgroundModeRsp extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SetForeOrBackgroundModeRsp";
    }


    public String fullClassName() {
        return "com.tencent.tws.proto.SetForeOrBackgroundModeRsp";
    }

    /**
     * Stays 0 until it is set or decoded; readFrom passes it to the stream as the long type hint.
     */
    public long rspMsgId = 0L;

    public int errCode = 0;


    public long getRspMsgId() {
        return rspMsgId;
    }

    public void setRspMsgId(long rspMsgId) {
        this.rspMsgId = rspMsgId;
    }


    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public SetForeOrBackgroundModeRsp() {
    }

    public SetForeOrBackgroundModeRsp(long rspMsgId, int errCode) {
        this.rspMsgId = rspMsgId;
        this.errCode = errCode;
    }

    /**
     * Equal only when both the message id and the error code match; null or other types are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetForeOrBackgroundModeRsp)) {
            return false;
        }

        SetForeOrBackgroundModeRsp t = (SetForeOrBackgroundModeRsp) o;
        return (com.qq.taf.jce.JceUtil.equals(this.rspMsgId, t.rspMsgId))
                && (com.qq.taf.jce.JceUtil.equals(this.errCode, t.errCode));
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
        _os.write(rspMsgId, 0);
        _os.write(errCode, 1);
    }

    static int cache_errCode;

    /**
     * Reads the id first with a long hint and then the code with an int hint, mirroring the tag
     * order used by writeTo.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.rspMsgId = _is.read(this.rspMsgId, 0, true);


        this.errCode = _is.read(this.errCode, 1, true);
    }


    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(rspMsgId, "rspMsgId");
        _ds.display(errCode, "errCode");

    }


    /**
     * Prints the id with a trailing separator, then the error code without one, on a single line.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsgId, true);
        _ds.displaySimple(errCode, false);

    }

}
