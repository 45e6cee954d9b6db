/*
 * Describes a request to send a voice message: a caller token, a target user id, an integer voice
 * format and the raw voice bytes. writeTo encodes these as JCE tags 0 to 3 in order, and readFrom
 * decodes the same tags as required fields. readFrom uses static template objects to tell the
 * stream which struct and array types to expect. The display methods print the four fields in that
 * same order.
 */
package com.tencent.tws.proto;

public final class SendVoiceMsgReq extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SendVoiceMsgReq";
    }


    public String fullClassName() {
        return "com.tencent.tws.proto.SendVoiceMsgReq";
    }

    public TwsCallerToken oToken = null;

    public String strToUserId = "";

    public int nVoiceFormat = 0;

    /**
     * Null until it is set or decoded; after readFrom it holds the array read at tag 3.
     */
    public byte[] byteVoice = null;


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


    public int getNVoiceFormat() {
        return nVoiceFormat;
    }

    public void setNVoiceFormat(int nVoiceFormat) {
        this.nVoiceFormat = nVoiceFormat;
    }


    public byte[] getByteVoice() {
        return byteVoice;
    }

    public void setByteVoice(byte[] byteVoice) {
        this.byteVoice = byteVoice;
    }

    public SendVoiceMsgReq() {
    }

    public SendVoiceMsgReq(TwsCallerToken oToken, String strToUserId, int nVoiceFormat, byte[] byteVoice) {
        this.oToken = oToken;
        this.strToUserId = strToUserId;
        this.nVoiceFormat = nVoiceFormat;
        this.byteVoice = byteVoice;
    }

    /**
     * Compares all four fields through the JCE helpers, the voice bytes included; null or objects
     * of any other type are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SendVoiceMsgReq)) {
            return false;
        }

        SendVoiceMsgReq t = (SendVoiceMsgReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.oToken, t.oToken))
                && (com.qq.taf.jce.JceUtil.equals(this.strToUserId, t.strToUserId))
                && (com.qq.taf.jce.JceUtil.equals(this.nVoiceFormat, t.nVoiceFormat))
                && (com.qq.taf.jce.JceUtil.equals(this.byteVoice, t.byteVoice));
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
        _os.write(nVoiceFormat, 2);
        _os.write(byteVoice, 3);
    }

    static TwsCallerToken cache_oToken;


    static byte[] cache_byteVoice;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Lazily created token template, shared across instances through the static field, that
        // marks tag 0 as a struct of the token type.
        if (null == cache_oToken) {
            cache_oToken = new TwsCallerToken();
        }
        this.oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);


        this.strToUserId = _is.readString(1, true);


        // The current format value serves as the int type hint and is replaced by what the stream
        // returns.
        this.nVoiceFormat = _is.read(this.nVoiceFormat, 2, true);


        // A one-element array holding a zero byte is built once and kept statically, so the read
        // at tag 3 knows to decode a byte array; the array the stream returns is what gets stored.
        if (null == cache_byteVoice) {
            cache_byteVoice = new byte[1];
                                    byte zeroByte=(byte) 0;
              cache_byteVoice[0]= zeroByte;        }
        this.byteVoice = (byte[]) _is.read(cache_byteVoice, 3, true);
    }


    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(oToken, "oToken");
        _ds.display(strToUserId, "strToUserId");
        _ds.display(nVoiceFormat, "nVoiceFormat");
        _ds.display(byteVoice, "byteVoice");

    }


    /**
     * Puts all four fields on one line, with the separator flag false only for the voice bytes at
     * the end.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(oToken, true);
        _ds.displaySimple(strToUserId, true);
        _ds.displaySimple(nVoiceFormat, true);
        _ds.displaySimple(byteVoice, false);

    }

}
