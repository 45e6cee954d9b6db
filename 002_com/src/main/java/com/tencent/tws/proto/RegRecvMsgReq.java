/*
 * Wraps one TwsCallerToken struct at Jce tag 0; the token is always written and must be present
 * when read. readFrom decodes the nested struct through a static TwsCallerToken prototype that is
 * created on first use. display and displaySimple print the token as text.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegRecvMsgReq extends JceStruct implements Cloneable {
    public String className() {
        return "proto.RegRecvMsgReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.RegRecvMsgReq";
    }

    public TwsCallerToken oToken = null;

    public TwsCallerToken getOToken() {
        return oToken;
    }

    public void setOToken(TwsCallerToken oToken) {
        this.oToken = oToken;
    }


    public RegRecvMsgReq() {
    }

    public RegRecvMsgReq(TwsCallerToken oToken) {
        this.oToken = oToken;
    }

    /**
     * Equal when the tokens compare equal through JceUtil.equals; null and other types give false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RegRecvMsgReq)) return false;
        RegRecvMsgReq t = (RegRecvMsgReq) o;

        return JceUtil.equals(oToken, t.oToken);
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Written unconditionally because readFrom treats tag 0 as required.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(oToken, 0);
    }

    /**
     * Shared prototype that tells the reader which struct type to build for tag 0; it is created
     * on the first readFrom call and reused by every instance.
     */
    static TwsCallerToken cache_oToken;

    public void readFrom(JceInputStream _is) {
        if (null == cache_oToken) {
            cache_oToken = new TwsCallerToken();
        }
        oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(oToken, "oToken");

    }

    /**
     * The single field passes false, so no trailing separator is written.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(oToken, false);
    }
}
