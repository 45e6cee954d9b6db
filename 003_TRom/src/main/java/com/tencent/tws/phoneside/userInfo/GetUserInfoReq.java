/*
 * Holds a request made of a ROM base-info struct and an account-info struct, and converts it to
 * and from JCE tagged binary form. writeTo puts the structs under tags 0 and 1 and skips any that
 * are null. readFrom reads the same two tags as optional, passing a shared static template object
 * for each. equals compares both fields through JceUtil, while hashCode gives every instance the
 * same code.
 */
package com.tencent.tws.phoneside.userInfo;

import TRom.RomAccountInfo;
import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserInfoReq extends JceStruct implements Cloneable {

	/**
	 * Goes out as tag 0. When it is null, writeTo leaves the tag out entirely.
	 */
	public RomBaseInfo stRomBaseInfo = null;
	public RomAccountInfo stAccoutInfo = null;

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

    public GetUserInfoReq() {
    }

    public GetUserInfoReq(RomBaseInfo stRomBaseInfo, RomAccountInfo stAccoutInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stAccoutInfo = stAccoutInfo;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetUserInfoReq)) {
            return false;
        }

        GetUserInfoReq t = (GetUserInfoReq) o;
        return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo))
                && (JceUtil.equals(this.stAccoutInfo, t.stAccoutInfo));
    }

    /**
     * Prints a stack trace and then returns 0 for every instance. This still agrees with equals,
     * since equal objects always get equal codes.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone throws, the catch leaves o null and null is returned. The assert only fires
     * when assertions are enabled.
     */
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
     * These tag numbers must match readFrom. A null field writes nothing, so a reader sees that
     * tag as absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stRomBaseInfo) {
            _os.write(this.stRomBaseInfo, 0);
        }
        if (null != this.stAccoutInfo) {
            _os.write(this.stAccoutInfo, 1);
        }
    }

    /**
     * Templates handed to the stream's read calls. Each is created on the first readFrom and then
     * shared by every instance of this class.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static RomAccountInfo cache_stAccoutInfo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_stRomBaseInfo) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
        if (null == cache_stAccoutInfo) {
            cache_stAccoutInfo = new RomAccountInfo();
        }
        this.stAccoutInfo = (RomAccountInfo) _is.read(cache_stAccoutInfo, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
        _ds.display(this.stAccoutInfo, "stAccoutInfo");
    }
    
    /**
     * The flag is true for every field but the last, so a separator follows each field except the
     * final one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stRomBaseInfo, true);
        _ds.displaySimple(this.stAccoutInfo, false);
    }
    /**
     * Reports the TRom namespace, not this Java package. fullClassName returns the same string.
     */
    public String className() {
        return "TRom.GetUserInfoReq";
    }
    public String fullClassName() {
        return "TRom.GetUserInfoReq";
    }
}
