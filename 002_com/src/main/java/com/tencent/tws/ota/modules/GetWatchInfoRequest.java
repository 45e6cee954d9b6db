/*
 * Carries the three fields of a request for a watch's firmware information and converts them to
 * and from JCE tagged binary form. writeTo and readFrom share tag numbers 0 to 2 for dmInfo,
 * pushcmd and md5, so changing a tag in one method needs the same change in the other. The nested
 * OTARomBaseInfo is encoded by its own writeTo and decoded through a static prototype instance.
 * display and displaySimple render the same three fields as text for logging.
 */
package com.tencent.tws.ota.modules;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 升级-获取手表对应的固件信息请求
 *
 */
public final class GetWatchInfoRequest extends JceStruct implements Cloneable {
    /**
     * Returns the protocol-side type name rather than the Java class name.
     */
    public String className() {
        return "TRom.GetWatchInfoRequest";
    }

    public String fullClassName() {
        return "TRom.GetWatchInfoRequest";
    }

    public OTARomBaseInfo dmInfo = null;
    public String pushcmd = "";
    public String md5 = "";

    public OTARomBaseInfo getDmInfo() {
        return dmInfo;
    }

    public void setDmInfo(OTARomBaseInfo dmInfo) {
        this.dmInfo = dmInfo;
    }

    public String getPushcmd() {
        return pushcmd;
    }

    public void setPushcmd(String pushcmd) {
        this.pushcmd = pushcmd;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public GetWatchInfoRequest() {

    }

    public GetWatchInfoRequest(OTARomBaseInfo dmInfo, String pushcmd, String md5) {
        this.dmInfo = dmInfo;
        this.pushcmd = pushcmd;
        this.md5 = md5;
    }

    /**
     * Two requests are equal when all three fields match under JceUtil.equals; a null or
     * non-request argument gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetWatchInfoRequest)) {
            return false;
        }
        GetWatchInfoRequest t = (GetWatchInfoRequest) o;
        if (JceUtil.equals(this.dmInfo, t.dmInfo) && JceUtil.equals(this.pushcmd, t.pushcmd)
                && JceUtil.equals(this.md5, t.md5)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * super.clone is shallow, so the copy shares the same dmInfo object with the original.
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
        // A null field is skipped, which leaves its tag absent; readFrom reads every tag as
        // optional, so such a message still decodes.
        if (null != this.dmInfo) {
            _os.write(this.dmInfo, 0);
        }
        if (null != this.pushcmd) {
            _os.write(this.pushcmd, 1);
        }
        if (null != this.md5) {
            _os.write(this.md5, 2);
        }
    }

    static OTARomBaseInfo cache_dmInfo;

    public void readFrom(JceInputStream _is) {
        // The prototype is created on the first decode and then shared by all instances, serving
        // only as the type template handed to the stream for tag 0.
        if (null == GetWatchInfoRequest.cache_dmInfo) {
            GetWatchInfoRequest.cache_dmInfo = new OTARomBaseInfo();
        }
        this.dmInfo = (OTARomBaseInfo) _is.read(GetWatchInfoRequest.cache_dmInfo, 0, false);
        this.pushcmd = _is.readString(1, false);
        this.md5 = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dmInfo, "dmInfo");
        _ds.display(this.pushcmd, "pushcmd");
        _ds.display(this.md5, "md5");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.dmInfo, true);
        _ds.displaySimple(this.pushcmd, true);
        _ds.displaySimple(this.md5, false);
    }
}
