/*
 * Carries the reply to a shortcut text push: a response head struct plus an integer error code.
 * writeTo encodes the two fields under tags 0 and 1, and readFrom decodes them from the same tags
 * in the same order. readFrom decodes the head through a static prototype object that all
 * instances share, created on the first read. display and displaySimple render the same fields as
 * text for logging.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 手表Wearable平台APP推送响应包
 */
public final class ShortcutTextPushResult extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "proto.ShortcutTextPushResult";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.ShortcutTextPushResult";
    }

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

    public ShortcutTextPushResult() {
    }

    /**
     * Stores the head reference as given, so the caller and this object share one head instance.
     */
    public ShortcutTextPushResult(InternalRespondHead oInternalRespondHead, int enumErrCode) {
        this.oInternalRespondHead = oInternalRespondHead;
        this.enumErrCode = enumErrCode;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ShortcutTextPushResult)) {
            return false;
        }
        ShortcutTextPushResult t = (ShortcutTextPushResult) o;
        // Two replies are equal when their heads compare equal through JceUtil and their error
        // codes match; no other state takes part.
        return (JceUtil.equals(this.oInternalRespondHead, t.oInternalRespondHead) &&
                JceUtil.equals(this.enumErrCode, t.enumErrCode));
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
            // Object.clone copies fields shallowly, so a clone shares its head object with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // These tag numbers must stay in step with readFrom and with the peer's definition, or the
        // reader finds no field under the tag it expects.
        _os.write(oInternalRespondHead, 0);
        _os.write(enumErrCode, 1);
    }

    static InternalRespondHead cache_oInternalRespondHead;

    static int cache_enumErrCode;

    public void readFrom(JceInputStream _is) {
        if (null == cache_oInternalRespondHead) {
            cache_oInternalRespondHead = new InternalRespondHead();
        }
        // Both tags are read as required, so a message missing either tag fails to decode rather
        // than keeping defaults; the cached head only tells the stream which struct type to
        // decode.
        this.oInternalRespondHead = (InternalRespondHead) _is.read(cache_oInternalRespondHead, 0, true);
        this.enumErrCode = _is.read(this.enumErrCode, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(oInternalRespondHead, "oInternalRespondHead");
        _ds.display(enumErrCode, "enumErrCode");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so a separator follows each value except
        // the final one.
        _ds.displaySimple(oInternalRespondHead, true);
        _ds.displaySimple(enumErrCode, false);
    }
}
