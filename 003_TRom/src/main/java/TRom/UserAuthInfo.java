/*
 * Wraps one nested RomAccountInfo struct, which is serialized as JCE tag 0. writeTo leaves the tag
 * out when the field is null. readFrom decodes the tag as optional, using a static RomAccountInfo
 * created once as the type sample passed to the stream. equals delegates to JceUtil on the nested
 * struct.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserAuthInfo extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom and then reused by all instances. It only tells the stream
     * which struct type to build for tag 0.
     */
    static RomAccountInfo cache_stRomAccountInfo;
    public RomAccountInfo stRomAccountInfo;

    public String className() {
        return "TRom.UserAuthInfo";
    }

    public String fullClassName() {
        return "TRom.UserAuthInfo";
    }

    public RomAccountInfo getStRomAccountInfo() {
        return this.stRomAccountInfo;
    }

    public void setStRomAccountInfo(RomAccountInfo _stRomAccountInfo) {
        this.stRomAccountInfo = _stRomAccountInfo;
    }

    /**
     * With the default null, writeTo produces no tags at all for this struct.
     */
    public UserAuthInfo() {
        this.stRomAccountInfo = null;
    }

    public UserAuthInfo(RomAccountInfo _stRomAccountInfo) {
        this.stRomAccountInfo = null;
        this.stRomAccountInfo = _stRomAccountInfo;
    }

    /**
     * Two instances are equal when their nested RomAccountInfo values compare equal through
     * JceUtil, including the case where both are null.
     */
    public boolean equals(Object o) {
        if (!(o instanceof UserAuthInfo)) {
            return false;
        }
        return JceUtil.equals(this.stRomAccountInfo, ((UserAuthInfo) o).stRomAccountInfo);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null account is skipped rather than written. A decoder then sees tag 0 as absent,
        // which readFrom accepts.
        if (null != this.stRomAccountInfo) {
            _os.write(this.stRomAccountInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Lazy creation means the sample struct exists only once some instance has been decoded.
        if (null == cache_stRomAccountInfo) {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        // The stream uses the cached sample to decode the nested struct, and the result is cast
        // back to RomAccountInfo. The false flag lets tag 0 be missing.
        this.stRomAccountInfo = (RomAccountInfo) _is.read(cache_stRomAccountInfo, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.stRomAccountInfo, "stRomAccountInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.stRomAccountInfo, false);
    }
}
