/*
 * Describes a request to send a text message: a caller token, a target user id and the message
 * content. writeTo encodes them as JCE fields with tags 0, 1 and 2, and readFrom decodes the same
 * tags in the same order, each marked required. Adding or renumbering a field therefore means
 * editing both methods, and the display methods too.
 */
package com.tencent.tws.proto;

public final class SendTextMsgReq extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SendTextMsgReq";
    }


    public String fullClassName() {
        return "com.tencent.tws.proto.SendTextMsgReq";
    }

    /**
     * Starts null, unlike the two strings, which start empty; a request built with the no-argument
     * constructor has no token until one is set.
     */
    public TwsCallerToken oToken = null;

    public String strToUserId = "";

    public String strMsgContent = "";


    public TwsCallerToken getOToken() {
        return oToken;
    }

    public void setOToken(TwsCallerToken oToken) {
        this.oToken = oToken;
    }


    public String getStrToUserId() {
        return strToUserId;
    }

    public void setStrToUserId(String strToUserId) {
        this.strToUserId = strToUserId;
    }


    public String getStrMsgContent() {
        return strMsgContent;
    }

    public void setStrMsgContent(String strMsgContent) {
        this.strMsgContent = strMsgContent;
    }

    public SendTextMsgReq() {
    }

    public SendTextMsgReq(TwsCallerToken oToken, String strToUserId, String strMsgContent) {
        this.oToken = oToken;
        this.strToUserId = strToUserId;
        this.strMsgContent = strMsgContent;
    }

    /**
     * Compares the three fields one by one through the JCE helpers; any object that is not this
     * type, null included, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SendTextMsgReq)) {
            return false;
        }

        SendTextMsgReq t = (SendTextMsgReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.oToken, t.oToken))
                && (com.qq.taf.jce.JceUtil.equals(this.strToUserId, t.strToUserId))
                && (com.qq.taf.jce.JceUtil.equals(this.strMsgContent, t.strMsgContent));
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
        _os.write(oToken, 0);
        _os.write(strToUserId, 1);
        _os.write(strMsgContent, 2);
    }

    static TwsCallerToken cache_oToken;


    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The token template is created on the first decode and kept in a static field shared by
        // all instances; the stream uses it to know which struct type sits at tag 0.
        if (null == cache_oToken) {
            cache_oToken = new TwsCallerToken();
        }
        this.oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);


        this.strToUserId = _is.readString(1, true);


        this.strMsgContent = _is.readString(2, true);
    }


    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(oToken, "oToken");
        _ds.display(strToUserId, "strToUserId");
        _ds.display(strMsgContent, "strMsgContent");

    }


    /**
     * Writes the three fields on one line; the flag is true for all but the last field, so a
     * separator follows each one except the final one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(oToken, true);
        _ds.displaySimple(strToUserId, true);
        _ds.displaySimple(strMsgContent, false);

    }

}
