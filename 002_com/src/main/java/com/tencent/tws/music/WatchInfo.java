/*
 * Describes a watch with three strings (brand, model and a version string) and moves them through
 * JCE under tags 0, 1 and 2. Every field is optional in both directions: writeTo skips any null
 * string and readFrom accepts a missing tag. Because readString yields null for an absent optional
 * tag, a field skipped on write comes back as null rather than as the empty-string default.
 * display and displaySimple print the three strings in tag order.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 手表信息
 * 
 */
public final class WatchInfo extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 4869850917166415623L;

    public String className() {
        return ".WatchInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.WatchInfo";
    }
    /**
     * 手表品牌
     */
    public String watchBrand = "";

    public String getWatchBrand() {
        return watchBrand;
    }

    public void setWatchBrand(String watchBrand) {
        this.watchBrand = watchBrand;
    }
    /**
     * 手表model
     */
    public String watchDevice = "";

    public String getWatchDevice() {
        return watchDevice;
    }

    public void setWatchDevice(String watchDevice) {
        this.watchDevice = watchDevice;
    }

    /**
     * tos版本号
     */
    public String tosVersion = "";

    public String getTosVersion() {
        return tosVersion;
    }

    public void setTosVersion(String tosVersion) {
        this.tosVersion = tosVersion;
    }

    public WatchInfo() {
    }

    public WatchInfo(String watchBrand, String watchDevice, String tosVersion) {
        this.watchBrand = watchBrand;
        this.watchDevice = watchDevice;
        this.tosVersion = tosVersion;
    }

    /**
     * Evaluation stops at the first field that differs. A null argument fails instanceof and
     * returns false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof WatchInfo)) {
            return false;
        }
        WatchInfo t = (WatchInfo) o;
        return (JceUtil.equals(this.watchBrand, t.watchBrand)
                && JceUtil.equals(this.watchDevice, t.watchDevice) && JceUtil
                    .equals(this.tosVersion, t.tosVersion));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Each null check drops that tag from the output. For example, an instance whose watchBrand is
     * null writes only tags 1 and 2.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.watchBrand) {
            _os.write(this.watchBrand, 0);
        }
        if (null != this.watchDevice) {
            _os.write(this.watchDevice, 1);
        }
        if (null != this.tosVersion) {
            _os.write(this.tosVersion, 2);
        }
    }

    /**
     * Each readString overwrites its field, so reading into a reused object does not keep earlier
     * values for tags missing from the new message.
     */
    public void readFrom(JceInputStream _is) {
        this.watchBrand = _is.readString(0, false);
        this.watchDevice = _is.readString(1, false);
        this.tosVersion = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(watchBrand, "watchBrand");
        _ds.display(watchDevice, "watchDevice");
        _ds.display(tosVersion, "tosVersion");
    }

    /**
     * The separator flag is true for the first two values and false for tosVersion, the last one
     * written.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(watchBrand, true);
        _ds.displaySimple(watchDevice, true);
        _ds.displaySimple(tosVersion, false);
    }
}
