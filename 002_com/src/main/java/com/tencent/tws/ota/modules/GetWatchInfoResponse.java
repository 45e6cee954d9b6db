/*
 * Holds the answer to a firmware-information query and moves it to and from JCE tagged binary
 * form. The six fields are a result code, the nested ROM info, a push command, an MD5 string, a
 * watch type and a watch id. writeTo and readFrom use tags 0 through 5 in field order, so the two
 * methods must keep the same numbering. Decoding of the nested OTARomBaseInfo goes through a
 * static prototype held in cache_watchInfo. display and displaySimple print the same six fields
 * for logs.
 */
package com.tencent.tws.ota.modules;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * @className: GetWatchInfoResponse
 * @classDescription: 升级-获取手表对应的固件信息应答
 */
public final class GetWatchInfoResponse extends JceStruct implements Cloneable {
    public String className() {
        return "TRom.GetWatchInfoResponse";
    }

    public String fullClassName() {
        return "TRom.GetWatchInfoResponse";
    }

    /**
     * Result code of the query; as a primitive it starts at 0 and is written on every encode.
     */
    public int iRet = 0;
    public OTARomBaseInfo watchInfo = null;
    public String pushCmd = "";
    public String md5 = "";
    public String watchtype = "";
    public String watchId = "";

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public OTARomBaseInfo getWatchInfo() {
        return watchInfo;
    }

    public void setWatchInfo(OTARomBaseInfo watchInfo) {
        this.watchInfo = watchInfo;
    }

    public String getPushCmd() {
        return pushCmd;
    }

    public void setPushCmd(String pushCmd) {
        this.pushCmd = pushCmd;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getWatchtype() {
        return watchtype;
    }

    public void setWatchtype(String watchtype) {
        this.watchtype = watchtype;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public GetWatchInfoResponse() {

    }

    public GetWatchInfoResponse(int iRet, OTARomBaseInfo watchInfo, String pushCmd, String md5, String watchtype,
            String watchId) {
        this.iRet = iRet;
        this.watchInfo = watchInfo;
        this.pushCmd = pushCmd;
        this.md5 = md5;
        this.watchtype = watchtype;
        this.watchId = watchId;
    }

    /**
     * Compares all six fields with JceUtil.equals, the nested watchInfo through its own equals; a
     * null or other-typed argument yields false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetWatchInfoResponse)) {
            return false;
        }
        GetWatchInfoResponse t = (GetWatchInfoResponse) o;
        if (JceUtil.equals(this.iRet, t.iRet) && JceUtil.equals(this.watchInfo, t.watchInfo)
                && JceUtil.equals(this.pushCmd, t.pushCmd) && JceUtil.equals(this.md5, t.md5)
                && JceUtil.equals(this.watchtype, t.watchtype) && JceUtil.equals(this.watchId, t.watchId)) {
            return true;
        }
        return false;
    }

    /**
     * Each call throws and catches its own exception, prints the stack trace and returns 0 for
     * every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone and the original share the same watchInfo object.
     */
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
        // iRet has no null check because an int always has a value; the other five fields are
        // written only when non-null, so a null string travels as a missing tag.
        _os.write(this.iRet, 0);
        if (null != this.watchInfo) {
            _os.write(this.watchInfo, 1);
        }
        if (null != this.pushCmd) {
            _os.write(this.pushCmd, 2);
        }
        if (null != this.md5) {
            _os.write(this.md5, 3);
        }
        if (null != this.watchtype) {
            _os.write(this.watchtype, 4);
        }
        if (null != this.watchId) {
            _os.write(this.watchId, 5);
        }
    }

    static OTARomBaseInfo cache_watchInfo;

    public void readFrom(JceInputStream _is) {
        // Passing the current iRet as the default means a missing tag 0 keeps the value already in
        // the field, which is 0 for a fresh instance.
        this.iRet = _is.read(this.iRet, 0, false);
        // The prototype is built on the first decode in any instance and reused by every later
        // one.
        if (null == GetWatchInfoResponse.cache_watchInfo) {
            GetWatchInfoResponse.cache_watchInfo = new OTARomBaseInfo();
        }
        this.watchInfo = (OTARomBaseInfo) _is.read(GetWatchInfoResponse.cache_watchInfo, 1, false);
        this.pushCmd = _is.readString(2, false);
        this.md5 = _is.readString(3, false);
        this.watchtype = _is.readString(4, false);
        this.watchId = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.watchInfo, "watchInfo");
        _ds.display(this.pushCmd, "pushCmd");
        _ds.display(this.md5, "md5");
        _ds.display(this.watchtype, "watchtype");
        _ds.display(this.watchId, "watchId");
    }

    /**
     * Every field except the last is passed true, so separators fall between fields and none
     * follows watchId.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.watchInfo, true);
        _ds.displaySimple(this.pushCmd, true);
        _ds.displaySimple(this.md5, true);
        _ds.displaySimple(this.watchtype, true);
        _ds.displaySimple(this.watchId, false);
    }
}
