/*
 * Request to send one text message, holding the destination number and the message content as
 * strings. writeTo encodes them under tags 0 and 1, and readFrom reads both back as required
 * strings. display and displaySimple print the two fields for logging.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class SmsSendReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "proto.SmsSendReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.SmsSendReq";
    }

    /**
     * Starts empty along with strSmsContent, so a default request still encodes two non-null
     * strings.
     */
    public String strSmsNumber = "";

    public String strSmsContent = "";

    public String getStrSmsNumber() {
        return strSmsNumber;
    }

    public void setStrSmsNumber(String strSmsNumber) {
        this.strSmsNumber = strSmsNumber;
    }

    public String getStrSmsContent() {
        return strSmsContent;
    }

    public void setStrSmsContent(String strSmsContent) {
        this.strSmsContent = strSmsContent;
    }

    public SmsSendReq() {
    }

    /**
     * Stores both strings as given, with no check on the number's format or on empty content.
     */
    public SmsSendReq(String strSmsNumber, String strSmsContent) {
        this.strSmsNumber = strSmsNumber;
        this.strSmsContent = strSmsContent;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SmsSendReq)) {
            return false;
        }
        SmsSendReq t = (SmsSendReq) o;
        return (JceUtil.equals(this.strSmsNumber, t.strSmsNumber) &&
                JceUtil.equals(this.strSmsContent, t.strSmsContent));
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
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Number under tag 0 and content under tag 1; these must match readFrom and the peer's
        // definition.
        _os.write(strSmsNumber, 0);
        _os.write(strSmsContent, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are required, so a request missing either the number or the content fails to
        // decode.
        this.strSmsNumber = _is.readString(0, true);
        this.strSmsContent = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strSmsNumber, "strSmsNumber");
        _ds.display(strSmsContent, "strSmsContent");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The number is followed by a separator and the content, being last, is not.
        _ds.displaySimple(strSmsNumber, true);
        _ds.displaySimple(strSmsContent, false);
    }
}
