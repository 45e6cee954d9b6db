/*
 * Carries an OTA reply made of an integer result, an upgrade info string, a raw byte payload and
 * an MD5 string, and reads and writes it on a JCE tagged stream under tags 0 to 3. writeTo and
 * readFrom use the same tags, and readFrom reads the payload through a shared static byte-array
 * prototype.
 */
package com.tencent.tws.ota.modules;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchOtaRsp extends JceStruct implements Cloneable{
    public String className() {
        return "TRom.WatchOtaRsp";
    }

    public String fullClassName() {
        return "TRom.WatchOtaRsp";
    }
    /**
     * Primitive result code, so writeTo always emits tag 0, even when the value is the default 0.
     */
    public int iRet = 0;
    public String sUpgradeInfo = "";
    //手表待升级固件列表
    public byte[] vData = null;
    public String sMD5 = "";

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String getSUpgradeInfo() {
        return sUpgradeInfo;
    }

    public void setSUpgradeInfo(String sUpgradeInfo) {
        this.sUpgradeInfo = sUpgradeInfo;
    }

    public byte[] getVData() {
        return vData;
    }

    /**
     * Stores the caller's array by reference without copying it; setting null leaves tag 2 out of
     * the next writeTo.
     */
    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    public String getSMD5() {
        return sMD5;
    }

    public void setSMD5(String sMD5) {
        this.sMD5 = sMD5;
    }

    public WatchOtaRsp() {
    }

    public WatchOtaRsp(int iRet, String sUpgradeInfo, byte[] vData, String sMD5) {
        this.iRet = iRet;
        this.sUpgradeInfo = sUpgradeInfo;
        this.vData = vData;
        this.sMD5 = sMD5;
    }

    public boolean equals(Object o) {

        if (!(o instanceof WatchOtaRsp)) {
            return false;
        }
        WatchOtaRsp t = (WatchOtaRsp) o;
        return (JceUtil.equals(this.iRet, t.iRet))&&
                (JceUtil.equals(this.sUpgradeInfo, t.sUpgradeInfo))&&
                (JceUtil.equals(this.vData, t.vData))&&
                (JceUtil.equals(this.sMD5, t.sMD5));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the clone and the original share one vData array, so writing into its bytes
     * shows in both objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (WatchOtaRsp) super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        if (null != this.sUpgradeInfo) {
            _os.write(this.sUpgradeInfo, 1);
        }
        if (null != this.vData) {
            _os.write(this.vData, 2);
        }
        if (null != this.sMD5) {
            _os.write(this.sMD5, 3);
        }
    }

    /**
     * One-element array used only as a type prototype so the stream reads tag 2 as a byte array;
     * it is built on the first readFrom and then shared by all instances.
     */
    static byte[] cache_vData;

    /**
     * Fields are read in tag order with the required flag false; iRet passes its current value as
     * the fallback when tag 0 is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
        this.sUpgradeInfo = _is.readString(1, false);
        if (null == cache_vData) {
            cache_vData = new byte[]{0};
        }
        this.vData = _is.read(cache_vData, 2, false);
        this.sMD5 = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.sUpgradeInfo, "sUpgradeInfo");
        _ds.display(this.vData, "vData");
        _ds.display(this.sMD5, "sMD5");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.sUpgradeInfo, true);
        _ds.displaySimple(this.vData, true);
        _ds.displaySimple(this.sMD5, false);
    }

}
