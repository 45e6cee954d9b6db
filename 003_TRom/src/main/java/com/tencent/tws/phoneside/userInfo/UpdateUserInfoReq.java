/*
 * Holds a profile-update request: ROM base info, account info and a RunUserInfo under JCE tags 0,
 * 1 and 2. It repeats the first two tags of GetUserInfoReq and adds the profile as the third.
 * writeTo emits each struct only when it is non-null. readFrom reads all three as optional, each
 * through a static template that is created lazily and shared by every instance.
 */
package com.tencent.tws.phoneside.userInfo;

import TRom.RomAccountInfo;
import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserInfoReq extends JceStruct implements
        Cloneable {

    /**
     * Tags 0 and 1 use the same struct types and tag numbers as GetUserInfoReq.
     */
    public RomBaseInfo stRomBaseInfo = null;
    public RomAccountInfo stAccoutInfo = null;
    /**
     * Tag 2, the profile to store. It is left off the wire when null.
     */
    public RunUserInfo stRunUserInfo = null;

    public RomBaseInfo getStRomBaseInfo() {
        return stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    public RomAccountInfo getStAccoutInfo() {
        return stAccoutInfo;
    }

    public void setStAccoutInfo(RomAccountInfo stAccoutInfo) {
        this.stAccoutInfo = stAccoutInfo;
    }

    public RunUserInfo getStRunUserInfo() {
        return stRunUserInfo;
    }

    public void setStRunUserInfo(RunUserInfo stRunUserInfo) {
        this.stRunUserInfo = stRunUserInfo;
    }

    public UpdateUserInfoReq() {
    }

    /**
     * Any argument may be null; writeTo then omits that tag.
     */
    public UpdateUserInfoReq(RomBaseInfo stRomBaseInfo, RomAccountInfo stAccoutInfo,
            RunUserInfo stRunUserInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stAccoutInfo = stAccoutInfo;
        this.stRunUserInfo = stRunUserInfo;
    }

    /**
     * Compares the three structs in tag order and stops at the first mismatch.
     */
    public boolean equals(Object o) {
        if (!(o instanceof UpdateUserInfoReq)) {
            return false;
        }

        UpdateUserInfoReq t = (UpdateUserInfoReq) o;
        return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo))
                && (JceUtil.equals(this.stAccoutInfo, t.stAccoutInfo))
                && (JceUtil.equals(this.stRunUserInfo, t.stRunUserInfo));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Tag numbers must stay aligned with readFrom; changing one side breaks decoding of data
     * written by the other.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stRomBaseInfo) {
            _os.write(this.stRomBaseInfo, 0);
        }
        if (null != this.stAccoutInfo) {
            _os.write(this.stAccoutInfo, 1);
        }
        if (null != this.stRunUserInfo) {
            _os.write(this.stRunUserInfo, 2);
        }
    }

    /**
     * Templates for the three reads. They are created once, on first use, and shared by all
     * instances.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static RomAccountInfo cache_stAccoutInfo;
    static RunUserInfo cache_stRunUserInfo;

    /**
     * Each template is created before the read that receives it, and the null check means creation
     * happens only on the first call.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_stRomBaseInfo) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
        if (null == cache_stAccoutInfo) {
            cache_stAccoutInfo = new RomAccountInfo();
        }
        this.stAccoutInfo = (RomAccountInfo) _is.read(cache_stAccoutInfo, 1, false);
        if (null == cache_stRunUserInfo) {
            cache_stRunUserInfo = new RunUserInfo();
        }
        this.stRunUserInfo = (RunUserInfo) _is.read(cache_stRunUserInfo, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
        _ds.display(this.stAccoutInfo, "stAccoutInfo");
        _ds.display(this.stRunUserInfo, "stRunUserInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stRomBaseInfo, true);
        // true after the first two structs and false after the last, so only the final field has
        // no separator.
        _ds.displaySimple(this.stAccoutInfo, true);
        _ds.displaySimple(this.stRunUserInfo, false);
    }

    /**
     * Reports the TRom namespace rather than this Java package.
     */
    public String className() {
        return "TRom.UpdateUserInfoReq";
    }

    @Override
    public String fullClassName() {
        return "TRom.UpdateUserInfoReq";
    }
}
