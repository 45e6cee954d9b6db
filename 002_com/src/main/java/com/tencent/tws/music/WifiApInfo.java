/*
 * Carries an integer result code together with an access point's SSID, password and security type,
 * encoded with JCE under tags 0 to 3. The result is always written and is required on read. The
 * three strings are optional: writeTo skips nulls and readFrom leaves a missing string as null.
 * The tags in writeTo and readFrom must stay aligned with each other and with the peer that
 * produces or consumes this struct.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * WiFi连接信息的包体
 * 
 */
public final class WifiApInfo extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 829408173678772999L;

    public String className() {
        return "music.WifiApInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.WifiApInfo";
    }

    /**
     * 结果的返回
     */
    public int result = 0;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * wifi ssid
     */
    public String ssid = "";

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * wifi password
     */
    public String password = "";

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * WIFI Secret Type
     */
    public String securityType = "";

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public WifiApInfo() {
    }

    public WifiApInfo(int result, String ssid, String password,
            String securityType) {
        this.result = result;
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    /**
     * A null or foreign argument gives false. Otherwise result is compared first, then the three
     * strings, stopping at the first difference.
     */
    public boolean equals(Object o) {
        if (!(o instanceof WifiApInfo)) {
            return false;
        }
        WifiApInfo t = (WifiApInfo) o;
        return (JceUtil.equals(this.result, t.result)
                && JceUtil.equals(this.ssid, t.ssid)
                && JceUtil.equals(this.password, t.password) && JceUtil.equals(
                this.securityType, t.securityType));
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
            assert false; // impossible
        }
        return o;
    }

    /**
     * result goes out under tag 0 unconditionally, and each string tag may be absent. For example,
     * an instance with only ssid set and both password and securityType null writes tags 0 and 1.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
        if (null != this.ssid) {
            _os.write(this.ssid, 1);
        }
        if (null != this.password) {
            _os.write(this.password, 2);
        }
        if (null != this.securityType) {
            _os.write(this.securityType, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so a message without a result cannot be decoded even when all the
        // strings are present.
        this.result = (int) _is.read(this.result, 0, true);
        this.ssid = _is.readString(1, false);
        this.password = _is.readString(2, false);
        this.securityType = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(ssid, "ssid");
        _ds.display(password, "password");
        _ds.display(securityType, "securityType");
    }

    /**
     * Values are printed without names, with a separator after every field except securityType.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result, true);
        _ds.displaySimple(ssid, true);
        _ds.displaySimple(password, true);
        _ds.displaySimple(securityType, false);
    }
}
