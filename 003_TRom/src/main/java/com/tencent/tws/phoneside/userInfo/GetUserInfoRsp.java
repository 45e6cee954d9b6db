/*
 * Holds the reply to a user-info query: an integer return code under JCE tag 0 and a RunUserInfo
 * profile under tag 1. writeTo always writes the code but writes the profile only when it is
 * non-null. readFrom reads both tags as optional; it passes the current code as the default and a
 * shared static RunUserInfo as the template for the profile. UserInfoUtil reads the profile out of
 * this reply to fill its cache.
 */
package com.tencent.tws.phoneside.userInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserInfoRsp extends JceStruct implements Cloneable {

	/**
	 * Starts at 0. readFrom passes the current value along, so it is kept when tag 0 is missing
	 * from the stream.
	 */
	public int iRetCode = 0;
	/**
	 * May stay null, in which case writeTo omits tag 1.
	 */
	public RunUserInfo stRunUserInfo = null;

	public int getIRetCode() {
		return iRetCode;
	}

	public void setIRetCode(int iRetCode) {
		this.iRetCode = iRetCode;
	}

	public RunUserInfo getStRunUserInfo() {
		return stRunUserInfo;
	}

	public void setStRunUserInfo(RunUserInfo stRunUserInfo) {
		this.stRunUserInfo = stRunUserInfo;
	}

    public GetUserInfoRsp() {
    }

    public GetUserInfoRsp(int iRetCode, RunUserInfo stRunUserInfo) {
        this.iRetCode = iRetCode;
        this.stRunUserInfo = stRunUserInfo;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetUserInfoRsp)) {
            return false;
        }

        GetUserInfoRsp t = (GetUserInfoRsp) o;
        return (JceUtil.equals(this.iRetCode, t.iRetCode))
                && (JceUtil.equals(this.stRunUserInfo, t.stRunUserInfo));
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed. Equal objects therefore still
     * share a code.
     */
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRetCode, 0);
        if (null != this.stRunUserInfo) {
            _os.write(this.stRunUserInfo, 1);
        }
    }

    /**
     * Template for reading tag 1. It is created on the first readFrom and shared by all instances.
     */
    static RunUserInfo cache_stRunUserInfo;

    public void readFrom(JceInputStream _is) {
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        if (null == cache_stRunUserInfo) {
            cache_stRunUserInfo = new RunUserInfo();
        }
        this.stRunUserInfo = (RunUserInfo) _is.read(cache_stRunUserInfo, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.stRunUserInfo, "stRunUserInfo");
    }
    
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after the code and false after the profile, so only the last field has no
        // separator.
        _ds.displaySimple(this.iRetCode, true);
        _ds.displaySimple(this.stRunUserInfo, false);
    }
    public String className() {
        return "TRom.GetUserInfoRsp";
    }
    public String fullClassName() {
        return "TRom.GetUserInfoRsp";
    }
}
