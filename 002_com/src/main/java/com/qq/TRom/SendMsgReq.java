/*
 * Request message carrying an access token, a target user, an integer message type and a message
 * body, serialized as JCE tagged fields. writeTo emits tags 0 to 3 and readFrom reads the same
 * tags back, so the tag numbers in the two methods must stay paired. display and displaySimple
 * render the same four fields as text. All fields are public and mutable, so the getters and
 * setters are plain pass-throughs.
 */
package com.qq.TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * <br>
 * 发送消息请求<br>
 */
public final class SendMsgReq extends JceStruct implements Cloneable {

    /**
     * Returns the module-style name without the com.qq prefix; fullClassName gives the Java
     * package form.
     */
    public String className() {
        return "TRom.SendMsgReq";
    }
    
    public String fullClassName() {
        return "com.qq.TRom.SendMsgReq";
    }
     
    // 授权令牌
    public String sAcessToken = "";
    // 接收消息的用户
    public String sToUsr = "";
    // 消息类型
    public int iMsgType = 0;
    // 消息体
    public String sMsg = "";

    public String getSAcessToken() {
        return sAcessToken;
    }

    public void setSAcessToken(String sAcessToken) {
        this.sAcessToken = sAcessToken;
    }
    
    public String getSToUsr() {
        return sToUsr;
    }

    public void setSToUsr(String sToUsr) {
        this.sToUsr = sToUsr;
    }
    
    public int getIMsgType() {
        return iMsgType;
    }

    public void setIMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }
    
    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public SendMsgReq() {
    }

    public SendMsgReq(String sAcessToken, String sToUsr, int iMsgType, String sMsg) {
        this.sAcessToken = sAcessToken;
        this.sToUsr = sToUsr;
        this.iMsgType = iMsgType;
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SendMsgReq)) {
            return false;
        }

        SendMsgReq t = (SendMsgReq) o;
        // A null argument fails the instanceof check and yields false; otherwise all four fields
        // must match through JceUtil.equals.
        return (JceUtil.equals(this.sAcessToken, t.sAcessToken))
                && (JceUtil.equals(this.sToUsr, t.sToUsr))
                && (JceUtil.equals(this.iMsgType, t.iMsgType))
                && (JceUtil.equals(this.sMsg, t.sMsg));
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
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field by field; the fields are Strings and an int, so the copy
            // shares no mutable state with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null String field is left out of the stream entirely, while iMsgType is always
        // written; e.g. with sToUsr null the output holds only tags 0, 2 and 3.
        if (null != this.sAcessToken) {
            _os.write(this.sAcessToken, 0);
        }
        if (null != this.sToUsr) {
            _os.write(this.sToUsr, 1);
        }
        _os.write(this.iMsgType, 2);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 3);
        }
    }

    static int cache_iMsgType;

    public void readFrom(JceInputStream _is) {
         
        // The false argument marks each tag as optional, so a stream lacking a tag does not fail
        // here.
        this.sAcessToken = _is.readString(0, false);

        this.sToUsr = _is.readString(1, false);

        // The current iMsgType is passed in as the value to keep when tag 2 is absent.
        this.iMsgType = _is.read(this.iMsgType, 2, false);

        this.sMsg = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sAcessToken, "sAcessToken");
        _ds.display(this.sToUsr, "sToUsr");
        _ds.display(this.iMsgType, "iMsgType");
        _ds.display(this.sMsg, "sMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The boolean flags which values get a trailing separator, so only the last field, sMsg,
        // passes false.
        _ds.displaySimple(this.sAcessToken, true);
        _ds.displaySimple(this.sToUsr, true);
        _ds.displaySimple(this.iMsgType, true);
        _ds.displaySimple(this.sMsg, false);
    }

}
