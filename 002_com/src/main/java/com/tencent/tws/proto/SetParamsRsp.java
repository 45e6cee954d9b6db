/*
 * Carries the reply to a parameter-setting request: a 64-bit message id, an error code, and the
 * three parameter values also found in SetParamsReq. Because the id takes tag 0, each of those
 * shared fields sits one tag higher than in the request. Data goes out through writeTo to a
 * JceOutputStream and back through readFrom, which demands all five tags. A byte stream lacking
 * any of them is rejected on decode instead of falling back to defaults. equals, clone and both
 * display methods cover the same five fields in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetParamsRsp extends JceStruct implements Cloneable {

    public SetParamsRsp() {
    }

    public String className() {
        return "proto.SetParamsRsp";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.SetParamsRsp";
    }

    public long rspMsgId;

    public long getRspMsgId() {
        return rspMsgId;
    }

    public void setRspMsgId(long rspMsgId) {
        this.rspMsgId = rspMsgId;
    }

    public int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int canSendValue;

    public int getCanSendValue() {
        return canSendValue;
    }

    public void setCanSendValue(int canSendValue) {
        this.canSendValue = canSendValue;
    }

    public int maxValue;

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Arguments follow tag order 0 to 4.
     */
    public SetParamsRsp(long rspMsgId, int errCode, int canSendValue, int maxValue, int timeout) {
        this.rspMsgId = rspMsgId;
        this.errCode = errCode;
        this.canSendValue = canSendValue;
        this.maxValue = maxValue;
        this.timeout = timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetParamsRsp))
            return false;
        SetParamsRsp t = (SetParamsRsp) o;
        if (!JceUtil.equals(rspMsgId, t.rspMsgId))
            return false;
        if (!JceUtil.equals(errCode, t.errCode))
            return false;
        if (!JceUtil.equals(canSendValue, t.canSendValue))
            return false;
        if (!JceUtil.equals(maxValue, t.maxValue))
            return false;
        if (!JceUtil.equals(timeout, t.timeout))
            return false;
        return true;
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
        // Tags differ from SetParamsReq: canSendValue is tag 2 here but 1 there, maxValue 3 versus
        // 2, and timeout 4 versus 3. Bytes from one struct therefore do not line up with the
        // other's fields.
        _os.write(rspMsgId, 0);
        _os.write(errCode, 1);
        _os.write(canSendValue, 2);
        _os.write(maxValue, 3);
        _os.write(timeout, 4);
    }

    static int cache_errCode = 0;

    public void readFrom(JceInputStream _is) {
        // Every tag is read as required, unlike SetParamsReq where only the type is. The passed
        // field values only supply the type for each read overload.
        this.rspMsgId = (long) _is.read(rspMsgId, 0, true);
        this.errCode = (int) _is.read(errCode, 1, true);
        this.canSendValue = (int) _is.read(canSendValue, 2, true);
        this.maxValue = (int) _is.read(maxValue, 3, true);
        this.timeout = (int) _is.read(timeout, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsgId, "rspMsgId");
        _ds.display(errCode, "errCode");
        _ds.display(canSendValue, "canSendValue");
        _ds.display(maxValue, "maxValue");
        _ds.display(timeout, "timeout");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Value-only rendering. The trailing flag is true for all fields but the last, timeout.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsgId, true);
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(canSendValue, true);
        _ds.displaySimple(maxValue, true);
        _ds.displaySimple(timeout, false);
    }

}
