/*
 * Holds four integers (a level, its maximum, an increase flag and a volume value) and encodes them
 * with JCE under tags 0 to 3. writeTo always writes all four fields. readFrom treats every tag as
 * optional and passes the field's current value as the fallback, so a missing tag leaves that
 * field unchanged, which is 0 on a fresh instance. Both methods must keep the same tag numbers.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VolumeInfo extends JceStruct implements Cloneable {

    public String className() {
        return "music.VolumeInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.VolumeInfo";
    }

    /**
     * 数值
     */
    public int level = 0;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 最大值
     */
    public int maxLevel = 0;

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    /**
     * 是否增大
     */
    public int isIncrease = 0;

    public int getIsIncrease() {
        return isIncrease;
    }

    public void setIsIncrease(int isIncrease) {
        this.isIncrease = isIncrease;
    }

    /**
     * 同步手表的音乐的音量
     */
    public int volume = 0;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public VolumeInfo() {
    }

    public VolumeInfo(int level, int maxLevel, int isIncrease, int volume) {
        this.level = level;
        this.maxLevel = maxLevel;
        this.isIncrease = isIncrease;
        this.volume = volume;
    }

    /**
     * Compares all four ints in order through JceUtil. A null or non-VolumeInfo argument gives
     * false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof VolumeInfo)) {
            return false;
        }
        VolumeInfo t = (VolumeInfo) o;
        return (JceUtil.equals(this.level, t.level)
                && JceUtil.equals(this.maxLevel, t.maxLevel)
                && JceUtil.equals(this.isIncrease, t.isIncrease) && JceUtil
                    .equals(this.volume, t.volume));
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
     * Every field is written, zeros included, so a receiver never falls back to its own value for
     * a message built here.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.level, 0);
        _os.write(this.maxLevel, 1);
        _os.write(this.isIncrease, 2);
        _os.write(this.volume, 3);
    }

    public void readFrom(JceInputStream _is) {
        // With the required flag false, the current value is returned when the tag is absent. For
        // example, decoding a message that carries only tags 1 to 3 into an object whose level is
        // 5 leaves level at 5.
        this.level = (int) _is.read(this.level, 0, false);
        this.maxLevel = (int) _is.read(this.maxLevel, 1, false);
        this.isIncrease = (int) _is.read(this.isIncrease, 2, false);
        this.volume = (int) _is.read(this.volume, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(level, "level");
        _ds.display(maxLevel, "maxLevel");
        _ds.display(isIncrease, "isIncrease");
        _ds.display(volume, "volume");
    }

    /**
     * Fields are printed without names, and the false on volume suppresses the separator after the
     * final value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(level, true);
        _ds.displaySimple(maxLevel, true);
        _ds.displaySimple(isIncrease, true);
        _ds.displaySimple(volume, false);
    }

}
