/*
 * Result of a pass-through send: a response header plus an integer error code, JCE-encoded at tags
 * 0 and 1. readFrom requires both tags and uses a lazily created static RespondHead as the type
 * template for decoding the header. equals compares both fields, and the display methods print
 * them in tag order.
 */
package com.tencent.tws.proto;

public final class PassThroughDataResult extends com.qq.taf.jce.JceStruct implements Cloneable {


    //fullClassName com.tencent.tws.proto.PassThroughDataResult

    public String className() {
        return "proto.PassThroughDataResult";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.PassThroughDataResult";
    }

    /**
     * Starts null, so an instance built with the no-argument constructor has no header until one
     * is set or read.
     */
    public RespondHead oRespondHead = null;

    public RespondHead getORespondHead() {
        return oRespondHead;
    }

    public void setORespondHead(RespondHead oRespondHead) {
        this.oRespondHead = oRespondHead;
    }

    public int errCode = 0;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public PassThroughDataResult() {
    }

    public PassThroughDataResult(RespondHead oRespondHead, int errCode) {
        this.oRespondHead = oRespondHead;
        this.errCode = errCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PassThroughDataResult)) return false;
        PassThroughDataResult t = (PassThroughDataResult) o;
        return (com.qq.taf.jce.JceUtil.equals(this.oRespondHead, t.oRespondHead) &&
                com.qq.taf.jce.JceUtil.equals(this.errCode, t.errCode));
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
            // Shallow copy, so the clone and the original share one RespondHead object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.oRespondHead, 0);
        _os.write(this.errCode, 1);
    }

    /**
     * Shared template for decoding tag 0, created on the first readFrom and reused after that.
     */
    static RespondHead cache_oRespondHead;
    static int cache_errCode;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {

        if (PassThroughDataResult.cache_oRespondHead == null) {
            PassThroughDataResult.cache_oRespondHead = new RespondHead();
        }

        // The cast holds because the template passed in is a RespondHead. The tag is required, so
        // a stream without tag 0 fails.
        this.oRespondHead = (RespondHead) (_is.read(PassThroughDataResult.cache_oRespondHead, 0, true));
        // The current errCode is passed only as the type and fallback value; because the tag is
        // required, a successful read always replaces it with the decoded int.
        this.errCode = _is.read(this.errCode, 1, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {

        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.oRespondHead, "oRespondHead");
        _ds.display(this.errCode, "errCode");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.oRespondHead, true);
        // true after the header puts a separator before errCode; false ends the line with none.
        _ds.displaySimple(this.errCode, false);
    }

}
