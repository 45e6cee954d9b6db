/*
 * Wraps one integer request type as a JCE struct. writeTo emits it at tag 0 and readFrom reads it
 * back from tag 0 as a required field, so the writer and the reader must agree on that tag. The
 * display methods print it either as a named field or as a bare value.
 */
package com.tencent.tws.proto;

public final class SetForeOrBackgroundModeReq extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SetForeOrBackgroundModeReq";
    }


    public String fullClassName() {
        return "com.tencent.tws.proto.SetForeOrBackgroundModeReq";
    }

    public int reqType = 0;


    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public SetForeOrBackgroundModeReq() {
    }

    public SetForeOrBackgroundModeReq(int reqType) {
        this.reqType = reqType;
    }

    /**
     * Two requests are equal when their request types match; null or any other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetForeOrBackgroundModeReq)) {
            return false;
        }

        SetForeOrBackgroundModeReq t = (SetForeOrBackgroundModeReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.reqType, t.reqType));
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
        _os.write(reqType, 0);
    }

    static int cache_reqType;


    /**
     * The current value acts as the int type hint for the read at tag 0 and is overwritten by the
     * result.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.reqType = _is.read(this.reqType, 0, true);
    }


    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(reqType, "reqType");

    }


    /**
     * With only one field the separator flag is false, so no separator trails the value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(reqType, false);

    }

}
