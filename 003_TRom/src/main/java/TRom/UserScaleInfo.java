/*
 * Holds a nested RomBaseInfo, a remote IP string and two int fields, serialized as JCE tags 0 to
 * 3. writeTo omits the two object fields when they are null, but it writes both ints on every
 * call. readFrom reads all four tags as optional. When a tag is missing, each int keeps its
 * current value, and the nested struct is decoded against a static RomBaseInfo sample created on
 * first use. equals requires all four fields to match.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserScaleInfo extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and built lazily in readFrom. It only marks tag 0 as a RomBaseInfo
     * for the stream.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    public int iClientReqFlag;
    public int iNetType;
    public String sRemoteIP;
    public RomBaseInfo stRomBaseInfo;

    public final String className() {
        return "TRom.UserScaleInfo";
    }

    public final String fullClassName() {
        return "TRom.UserScaleInfo";
    }

    public final RomBaseInfo getStRomBaseInfo() {
        return this.stRomBaseInfo;
    }

    public final void setStRomBaseInfo(RomBaseInfo _stRomBaseInfo) {
        this.stRomBaseInfo = _stRomBaseInfo;
    }

    public final String getSRemoteIP() {
        return this.sRemoteIP;
    }

    public final void setSRemoteIP(String _sRemoteIP) {
        this.sRemoteIP = _sRemoteIP;
    }

    public final int getIClientReqFlag() {
        return this.iClientReqFlag;
    }

    public final void setIClientReqFlag(int _iClientReqFlag) {
        this.iClientReqFlag = _iClientReqFlag;
    }

    public final int getINetType() {
        return this.iNetType;
    }

    public final void setINetType(int _iNetType) {
        this.iNetType = _iNetType;
    }

    /**
     * iClientReqFlag defaults to -1 while iNetType defaults to 0. So an instance decoded from a
     * stream without tag 2 keeps -1, and one without tag 3 keeps 0.
     */
    public UserScaleInfo() {
        this.stRomBaseInfo = null;
        this.sRemoteIP = "";
        this.iClientReqFlag = -1;
        this.iNetType = 0;
    }

    /**
     * Fields are reset to the no-arg defaults and then replaced by the arguments. Null object
     * arguments are stored as given.
     */
    public UserScaleInfo(RomBaseInfo _stRomBaseInfo, String _sRemoteIP, int _iClientReqFlag, int _iNetType) {
        this.stRomBaseInfo = null;
        this.sRemoteIP = "";
        this.iClientReqFlag = -1;
        this.iNetType = 0;
        this.stRomBaseInfo = _stRomBaseInfo;
        this.sRemoteIP = _sRemoteIP;
        this.iClientReqFlag = _iClientReqFlag;
        this.iNetType = _iNetType;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof UserScaleInfo)) {
            return false;
        }
        UserScaleInfo t = (UserScaleInfo) o;
        // All four fields must match through JceUtil. For example, two objects that differ only in
        // iNetType, 0 against 1, are not equal.
        if (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo) && JceUtil.equals(this.sRemoteIP, t.sRemoteIP) && JceUtil.equals(this.iClientReqFlag, t.iClientReqFlag) && JceUtil.equals(this.iNetType, t.iNetType)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    /**
     * Fields are written in ascending tag order 0 to 3. Only the two reference fields can be
     * skipped.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.stRomBaseInfo != null) {
            _os.write(this.stRomBaseInfo, 0);
        }
        if (this.sRemoteIP != null) {
            _os.write(this.sRemoteIP, 1);
        }
        // Both ints are written whatever their value, so the default -1 for iClientReqFlag goes on
        // the wire as a real value.
        _os.write(this.iClientReqFlag, 2);
        _os.write(this.iNetType, 3);
    }

    /**
     * Tags are read in the same order and with the same numbers as writeTo, which keeps a round
     * trip lossless for non-null fields.
     */
    public final void readFrom(JceInputStream _is) {
        if (cache_stRomBaseInfo == null) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
        this.sRemoteIP = _is.readString(1, false);
        // Each int read passes the field's own value as the fallback. A missing tag 2 or 3
        // therefore leaves the current value in place.
        this.iClientReqFlag = _is.read(this.iClientReqFlag, 2, false);
        this.iNetType = _is.read(this.iNetType, 3, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
        _ds.display(this.sRemoteIP, "sRemoteIP");
        _ds.display(this.iClientReqFlag, "iClientReqFlag");
        _ds.display(this.iNetType, "iNetType");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true. Only iNetType ends the one-line form with false.
        _ds.displaySimple(this.stRomBaseInfo, true);
        _ds.displaySimple(this.sRemoteIP, true);
        _ds.displaySimple(this.iClientReqFlag, true);
        _ds.displaySimple(this.iNetType, false);
    }
}
