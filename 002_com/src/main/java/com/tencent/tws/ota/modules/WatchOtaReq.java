/*
 * Carries an OTA request made of two nested OTARomBaseInfo records, one for the watch and one for
 * DM, plus a push command string and an MD5 string, and converts it to and from a JCE tagged
 * stream. writeTo puts these under tags 0 to 3, and readFrom reads the same tags, using shared
 * static prototypes to read the two nested structs.
 */
package com.tencent.tws.ota.modules;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchOtaReq extends JceStruct implements Cloneable{
    public String className() {
        return "TRom.WatchOtaReq";
    }

    public String fullClassName() {
        return "TRom.WatchOtaReq";
    }

    /**
     * Both nested records start as null, so a new request writes no tag 0 or 1 until they are set.
     */
    public OTARomBaseInfo stWatchInfo = null;
    public OTARomBaseInfo stDMInfo = null;
    public String sPushCmd = "";
    public String sMD5 = "";

    public OTARomBaseInfo getStWatchInfo() {
        return stWatchInfo;
    }

    public void setStWatchInfo(OTARomBaseInfo stWatchInfo) {
        this.stWatchInfo = stWatchInfo;
    }

    public OTARomBaseInfo getStDMInfo() {
        return stDMInfo;
    }

    public void setStDMInfo(OTARomBaseInfo stDMInfo) {
        this.stDMInfo = stDMInfo;
    }

    public String getSPushCmd() {
        return sPushCmd;
    }

    public void setSPushCmd(String sPushCmd) {
        this.sPushCmd = sPushCmd;
    }

    public String getSMD5() {
        return sMD5;
    }

    public void setSMD5(String sMD5) {
        this.sMD5 = sMD5;
    }

    public WatchOtaReq() {
    }

    public WatchOtaReq(OTARomBaseInfo stWatchInfo, OTARomBaseInfo stDMInfo, String sPushCmd, String sMD5) {
        this.stWatchInfo = stWatchInfo;
        this.stDMInfo = stDMInfo;
        this.sPushCmd = sPushCmd;
        this.sMD5 = sMD5;
    }

    public boolean equals(Object o) {

        if (!(o instanceof WatchOtaReq)) {
            return false;
        }
        WatchOtaReq t = (WatchOtaReq) o;
        return (JceUtil.equals(this.stWatchInfo, t.stWatchInfo))&&
                (JceUtil.equals(this.stDMInfo, t.stDMInfo))&&
                (JceUtil.equals(this.sPushCmd, t.sPushCmd))&&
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
     * Shallow copy: the clone refers to the same two OTARomBaseInfo objects, so changing a nested
     * field through one request also changes it in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (WatchOtaReq) super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Every field is optional on the wire: each is written only when non-null, so a request whose
     * four fields are all null writes nothing.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stWatchInfo) {
            _os.write(this.stWatchInfo, 0);
        }
        if (null != this.stDMInfo) {
            _os.write(this.stDMInfo, 1);
        }
        if (null != this.sPushCmd) {
            _os.write(this.sPushCmd, 2);
        }
        if (null != this.sMD5) {
            _os.write(this.sMD5, 3);
        }
    }

    /**
     * Static prototypes handed to the stream so it knows which struct type to read at tags 0 and
     * 1; they are created lazily on the first readFrom and shared by every WatchOtaReq instance.
     */
    static OTARomBaseInfo cache_stWatchInfo;
    static OTARomBaseInfo cache_stDMInfo;

    /**
     * Each prototype is created before its tag is read. Because the required flag is false, an
     * absent tag does not fail the read. Tags must stay matched with writeTo.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_stWatchInfo) {
            cache_stWatchInfo = new OTARomBaseInfo();
        }
        this.stWatchInfo = (OTARomBaseInfo) _is.read(cache_stWatchInfo, 0, false);
        if (null == cache_stDMInfo) {
            cache_stDMInfo = new OTARomBaseInfo();
        }
        this.stDMInfo = (OTARomBaseInfo) _is.read(cache_stDMInfo, 1, false);
        this.sPushCmd = _is.readString(2, false);
        this.sMD5 = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stWatchInfo, "stWatchInfo");
        _ds.display(this.stDMInfo, "stDMInfo");
        _ds.display(this.sPushCmd, "sPushCmd");
        _ds.display(this.sMD5, "sMD5");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stWatchInfo, true);
        _ds.displaySimple(this.stDMInfo, true);
        _ds.displaySimple(this.sPushCmd, true);
        _ds.displaySimple(this.sMD5, false);
    }

}
