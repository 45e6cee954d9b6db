/*
 * Holds a user's running profile (user id, gender, birthday, height and weight) and serializes it
 * as JCE tags 0 to 4 in that order. writeTo skips only a null user id and always writes the four
 * numbers. readFrom reads every tag as optional, using the current values as defaults for the
 * numbers. UserInfoUtil copies these same five fields to and from shared preferences and UserInfo
 * objects.
 */
package com.tencent.tws.phoneside.userInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RunUserInfo extends JceStruct implements Cloneable {

	/**
	 * Tag 0. It starts as an empty string, and writeTo omits it only when it has been set to null.
	 */
	public String sUserId = "";
	/**
	 * Tag 1. UserInfoUtil stores it under the sex key exactly as given.
	 */
	public int iGender = 0;
	/**
	 * 用户生日
	 */
	public long lBirthday = 0;
	/**
	 * 身高
	 */
	public int iHeight = 0;
	/**
	 * 体重
	 */
	public int iWeight = 0;

	public String getSUserId() {
		return sUserId;
	}

	public void setSUserId(String sUserId) {
		this.sUserId = sUserId;
	}

	public int getIGender() {
		return iGender;
	}

	public void setIGender(int iGender) {
		this.iGender = iGender;
	}

	public long getLBirthday() {
		return lBirthday;
	}

	public void setLBirthday(long lBirthday) {
		this.lBirthday = lBirthday;
	}

	public int getIHeight() {
		return iHeight;
	}

	public void setIHeight(int iHeight) {
		this.iHeight = iHeight;
	}

	public int getIWeight() {
		return iWeight;
	}

	public void setIWeight(int iWeight) {
		this.iWeight = iWeight;
	}

    public RunUserInfo() {
    }

    /**
     * Takes the fields in tag order. A null sUserId is accepted and is then left off the wire by
     * writeTo.
     */
    public RunUserInfo(String sUserId, int iGender, long lBirthday, int iHeight, int iWeight) {
        this.sUserId = sUserId;
        this.iGender = iGender;
        this.lBirthday = lBirthday;
        this.iHeight = iHeight;
        this.iWeight = iWeight;
    }

    /**
     * Compares all five fields, so two profiles that differ only in weight are not equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RunUserInfo)) {
            return false;
        }

        RunUserInfo t = (RunUserInfo) o;
        return (JceUtil.equals(this.sUserId, t.sUserId))
                && (JceUtil.equals(this.iGender, t.iGender))
                && (JceUtil.equals(this.lBirthday, t.lBirthday))
                && (JceUtil.equals(this.iHeight, t.iHeight))
                && (JceUtil.equals(this.iWeight, t.iWeight));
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
     * Order and tags must match readFrom: 0 is the id, 1 gender, 2 birthday, 3 height and 4
     * weight.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sUserId) {
            _os.write(this.sUserId, 0);
        }
        _os.write(this.iGender, 1);
        _os.write(this.lBirthday, 2);
        _os.write(this.iHeight, 3);
        _os.write(this.iWeight, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Unlike the numeric reads below, this call is given no current value to fall back on.
        this.sUserId = _is.readString(0, false);
        // Each numeric read passes the current value, which is kept if the optional tag is absent.
        // For example, a stream holding only tag 0 leaves gender, birthday, height and weight at 0
        // on a fresh object.
        this.iGender = _is.read(this.iGender, 1, false);
        this.lBirthday = _is.read(this.lBirthday, 2, false);
        this.iHeight = _is.read(this.iHeight, 3, false);
        this.iWeight = _is.read(this.iWeight, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sUserId, "sUserId");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.lBirthday, "lBirthday");
        _ds.display(this.iHeight, "iHeight");
        _ds.display(this.iWeight, "iWeight");
    }
    
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sUserId, true);
        _ds.displaySimple(this.iGender, true);
        _ds.displaySimple(this.lBirthday, true);
        _ds.displaySimple(this.iHeight, true);
        // Every field but weight is followed by a separator.
        _ds.displaySimple(this.iWeight, false);
    }
    /**
     * Reports the TRom namespace rather than this Java package.
     */
    public String className() {
        return "TRom.RunUserInfo";
    }
    public String fullClassName() {
        return "TRom.RunUserInfo";
    }
}
