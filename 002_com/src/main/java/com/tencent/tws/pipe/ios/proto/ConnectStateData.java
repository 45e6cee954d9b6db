/*
 * JCE struct for a connection-state message: a subcommand, a byte index, a device name and the
 * phone's system version, at tags 0 to 3 in that order.
 */
package com.tencent.tws.pipe.ios.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ConnectStateData extends JceStruct {
    public int nSubcmd = 0;
    public byte index = 0;
    /** 设备名称 */
    public String strName = "";
    /** Phone手机系统版本 */
    public String strPhoneVersion = "";

    public ConnectStateData() {
    }

    public ConnectStateData(int nSubcmd, byte index, String strName, String strPhoneVersion) {
        this.nSubcmd = nSubcmd;
        this.index = index;
        this.strName = strName;
        this.strPhoneVersion = strPhoneVersion;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(nSubcmd, 0);
        _os.write(index, 1);
        // Null strings are left out, so tags 2 and 3 may be absent from the output; readFrom marks
        // both as optional.
        if (null != strName) {
            _os.write(strName, 2);
        }
        if (null != strPhoneVersion) {
            _os.write(strPhoneVersion, 3);
        }
    }

    static int cache_nSubcmd;

    public void readFrom(JceInputStream _is) {
        // Only tag 0 is required, so input without a subcommand fails to decode.
        nSubcmd = _is.read(nSubcmd, 0, true);
        index = _is.read(index, 1, false);
        strName = _is.readString(2, false);
        strPhoneVersion = _is.readString(3, false);
    }
}
