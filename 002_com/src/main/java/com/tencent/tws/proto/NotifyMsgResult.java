/*
 * Holds a response made of an InternalRespondHead struct on tag 0 and an int error code on tag 1,
 * and both are required when decoding. On its first call, readFrom creates one static
 * InternalRespondHead and passes it to the decoder as the type template for tag 0; all later reads
 * reuse that object. writeTo writes both tags without checking for null. The constructors,
 * accessors, equals and the display methods all deal with these same two fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotifyMsgResult extends JceStruct implements Cloneable {

    public String className() {
        return "proto.SendMsgP2WResult";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.SendMsgP2WResult";
    }

    /**
     * Null until it is set or decoded. readFrom always fills it, because tag 0 is required.
     */
    public InternalRespondHead oInternalRespondHead = null;

    public int enumErrCode = 0;

    public InternalRespondHead getOInternalRespondHead() {
        return oInternalRespondHead;
    }

    public void setOInternalRespondHead(InternalRespondHead oInternalRespondHead) {
        this.oInternalRespondHead = oInternalRespondHead;
    }

    public int getEnumErrCode() {
        return enumErrCode;
    }

    public void setEnumErrCode(int enumErrCode) {
        this.enumErrCode = enumErrCode;
    }

    public NotifyMsgResult() {
    }

    public NotifyMsgResult(InternalRespondHead oInternalRespondHead, int enumErrCode) {
        this.oInternalRespondHead = oInternalRespondHead;
        this.enumErrCode = enumErrCode;
    }

    /**
     * Compares the nested head with JceUtil.equals and the error code as an int, and both must
     * match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof NotifyMsgResult))
            return false;
        NotifyMsgResult t = (NotifyMsgResult) o;
        if (JceUtil.equals(oInternalRespondHead, t.oInternalRespondHead) && JceUtil.equals(enumErrCode, t.enumErrCode))
            return true;
        else
            return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The clone is shallow, so the original and the copy refer to the same InternalRespondHead
     * object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(oInternalRespondHead, 0);
        _os.write(enumErrCode, 1);
    }

    /**
     * A static field created lazily, so every instance reads with the same template object.
     */
    static InternalRespondHead defaultInternalRespondHead;

    public void readFrom(JceInputStream _is) {
        if (null == defaultInternalRespondHead) {
            defaultInternalRespondHead = new InternalRespondHead();
        }
        this.oInternalRespondHead = (InternalRespondHead) _is.read(defaultInternalRespondHead, 0, true);
        // Tag 1 is required, just like tag 0.
        this.enumErrCode = _is.read(enumErrCode, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(oInternalRespondHead, "oInternalRespondHead");
        _ds.display(enumErrCode, "enumErrCode");
    }

    /**
     * Prints the head and then the error code, and the error code gets no trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(oInternalRespondHead, true);
        _ds.displaySimple(enumErrCode, false);
    }

}
