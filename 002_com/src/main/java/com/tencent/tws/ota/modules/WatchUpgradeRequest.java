/*
 * Holds a ROM path and two free-form string parameters and writes them to, or reads them from, a
 * JCE tagged stream under tags 0, 1 and 2. The three fields default to empty strings, only
 * non-null fields are written, and readFrom reads the same three tags back with none of them
 * required.
 */
package com.tencent.tws.ota.modules;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchUpgradeRequest extends JceStruct implements Cloneable{
    public String className() {
        return "TRom.WatchUpgradeRequest";
    }

    public String fullClassName() {
        return "TRom.WatchUpgradeRequest";
    }
    /**
     * Strings are held as given; nothing here checks that romPath names an existing file or that
     * the parameters follow any format.
     */
    public String romPath = "";
    public String param1 = "";
    public String param2 = "";

    public String getRomPath() {
        return romPath;
    }

    public void setRomPath(String romPath) {
        this.romPath = romPath;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public WatchUpgradeRequest() {
    }

    public WatchUpgradeRequest(String romPath, String param1, String param2) {
        this.romPath = romPath;
        this.param1 = param1;
        this.param2 = param2;
    }

    /**
     * Equal only to another WatchUpgradeRequest whose three strings match pairwise through
     * JceUtil.equals; null is rejected by the instanceof test.
     */
    public boolean equals(Object o) {

        if (!(o instanceof WatchUpgradeRequest)) {
            return false;
        }
        WatchUpgradeRequest t = (WatchUpgradeRequest) o;
        return (JceUtil.equals(this.romPath, t.romPath))&&
                (JceUtil.equals(this.param1, t.param1))&&
                (JceUtil.equals(this.param2, t.param2));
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
            o = (WatchUpgradeRequest) super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Tags 0 to 2 here must stay matched with readFrom; a field set to null is left out of the
     * stream.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.romPath) {
            _os.write(this.romPath, 0);
        }
        if (null != this.param1) {
            _os.write(this.param1, 1);
        }
        if (null != this.param2) {
            _os.write(this.param2, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.romPath = _is.readString(0, false);
        this.param1 = _is.readString(1, false);
        this.param2 = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.romPath, "romPath");
        _ds.display(this.param1, "param1");
        _ds.display(this.param2, "param2");
    }

    /**
     * The last value passes false instead of true, so no separator follows param2.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.romPath, true);
        _ds.displaySimple(this.param1, true);
        _ds.displaySimple(this.param2, false);
    }

}
