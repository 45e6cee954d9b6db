/*
 * JCE message carrying a single phone number at tag 0. writeTo and readFrom must use the same tag
 * as the peer's copy of this struct for the number to round-trip.
 */
package com.tencent.tws.bluephone;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BluePhoneCallReq extends JceStruct implements Cloneable {

    public String className() {
        return "bluephone.BluePhoneCallReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.bluephone.BluePhoneCallReq";
    }

    /**
     * Defaults to an empty string, so a struct that was never set still writes a value at tag 0.
     */
    public String strPhoneCallNumber = ""; //获取对方号码

    public String getStrPhoneCallNumber() {
        return strPhoneCallNumber;
    }

    public void setStrPhoneCallBackNumber(String strPhoneCallNumber) {
        this.strPhoneCallNumber = strPhoneCallNumber;
    }

    public BluePhoneCallReq() {
    }

    public BluePhoneCallReq(String strPhoneCallBackNumber) {
        this.strPhoneCallNumber = strPhoneCallBackNumber;
    }

    /**
     * Two requests are equal when their numbers match under JceUtil.equals; nothing else is
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BluePhoneCallReq)) {
            return false;
        }

        BluePhoneCallReq t = (BluePhoneCallReq) o;
        return (JceUtil.equals(strPhoneCallNumber, t.strPhoneCallNumber));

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
            // A shallow copy from Object.clone; the only field is an immutable String.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(strPhoneCallNumber, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // The number is read as required at tag 0.
        strPhoneCallNumber = _is.readString(0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strPhoneCallNumber, "strPhoneCallBackNumber");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strPhoneCallNumber, false);
    }
}
