/*
 * Holds the reply to a profile update: a single integer return code under JCE tag 0. writeTo
 * always writes the code. readFrom reads it as optional with the current value as its default.
 * equals compares only that code.
 */
package com.tencent.tws.phoneside.userInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserInfoRsp extends JceStruct implements
        Cloneable {

    /**
     * 0 on a fresh object, and kept unchanged when tag 0 is missing from the stream.
     */
    public int iRetCode = 0;

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public UpdateUserInfoRsp() {
    }

    public UpdateUserInfoRsp(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UpdateUserInfoRsp)) {
            return false;
        }

        UpdateUserInfoRsp t = (UpdateUserInfoRsp) o;
        return (JceUtil.equals(this.iRetCode, t.iRetCode));
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed, which keeps hashing consistent
     * with equals.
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
    }

    public void readFrom(JceInputStream _is) {
        this.iRetCode = _is.read(this.iRetCode, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false because this is the only field, so no separator is appended.
        _ds.displaySimple(this.iRetCode, false);
    }

    /**
     * Reports the TRom namespace rather than this Java package.
     */
    public String className() {
        return "TRom.UpdateUserInfoRsp";
    }

    @Override
    public String fullClassName() {
        return "TRom.UpdateUserInfoRsp";
    }
}
