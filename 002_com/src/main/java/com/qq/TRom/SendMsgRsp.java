/*
 * Response message holding a single return code, serialized as JCE tag 0. writeTo and readFrom
 * must use the same tag so that a written response reads back into iRet; equals compares only that
 * code.
 */
package com.qq.TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * <br>
 * 发送消息响应<br>
 */
public final class SendMsgRsp extends JceStruct implements Cloneable {

    public String className() {
        return "TRom.SendMsgRsp";
    }

    public String fullClassName() {
        return "com.qq.TRom.SendMsgRsp";
    }

    // 返回码
    public int iRet = 0;
    static int cache_iRet;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public SendMsgRsp() {
    }

    public SendMsgRsp(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SendMsgRsp)) {
            return false;
        }

        SendMsgRsp t = (SendMsgRsp) o;
        return (JceUtil.equals(this.iRet, t.iRet));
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // iRet is a primitive, so it is always written, unlike the nullable String fields of the
        // request.
        _os.write(this.iRet, 0);
    }

    public void readFrom(JceInputStream _is) {

        // The read is optional, and the current iRet, 0 on a new instance, is passed in as the
        // fallback when tag 0 is absent.
        this.iRet = _is.read(this.iRet, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, false);
    }

}
