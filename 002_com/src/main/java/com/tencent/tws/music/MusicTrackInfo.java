/*
 * Bundles an artist name, a track name, a raw command byte array, a total duration and a current
 * position, and serializes them with JCE. writeTo emits the five fields under tags 0 through 4,
 * and readFrom decodes them from the same tags, treating every one as required. The tag numbers
 * form the contract with whatever decodes this struct, so a new field needs a new tag rather than
 * a reused one. display and displaySimple print the same five fields for debugging.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 手机手表端交互的音乐数据包格式
 * 
 */
public final class MusicTrackInfo extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 1505406115710497197L;

    public String className() {
        return ".MusicTrackInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.MusicTrackInfo";
    }

    /**
     * 歌手
     */
    public String artistName = "";

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * 歌曲名称
     */
    public String trackName = "";

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    /**
     * 音乐命令
     */
    public byte[] command = null;

    public byte[] getCommand() {
        return command;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    /**
     * 音乐总时长
     */
    public int duration = 0;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 当前的播放时长
     */
    public int currentTime = 0;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public MusicTrackInfo() {
    }

    public MusicTrackInfo(String artistName, String trackName, byte[] command,
            int duration, int currentTime) {
        this.artistName = artistName;
        this.trackName = trackName;
        this.command = command;
        this.duration = duration;
        this.currentTime = currentTime;
    }

    /**
     * A null or foreign object gives false. Otherwise all five fields must match, compared through
     * JceUtil in declaration order.
     */
    public boolean equals(Object o) {
        if (!(o instanceof MusicTrackInfo)) {
            return false;
        }
        MusicTrackInfo t = (MusicTrackInfo) o;
        return (JceUtil.equals(this.artistName, t.artistName)
                && JceUtil.equals(this.trackName, t.trackName)
                && JceUtil.equals(this.command, t.command)
                && JceUtil.equals(this.duration, t.duration)
                && JceUtil.equals(this.currentTime, t.currentTime));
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
     * The strings go under tags 0 and 1, the command under 2, and the two ints under 3 and 4.
     * readFrom must use exactly these numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.artistName, 0);
        _os.write(this.trackName, 1);
        _os.write(this.command, 2);
        _os.write(this.duration, 3);
        _os.write(this.currentTime, 4);
    }

    /**
     * One template array shared by every instance. It is created lazily on the first readFrom and
     * never changed afterwards.
     */
    static byte[] cache_command;

    public void readFrom(JceInputStream _is) {
        // Both strings are required, so a message missing either tag cannot be decoded. The
        // empty-string defaults only show on instances that are constructed but never read into.
        this.artistName = _is.readString(0, true);
        this.trackName = _is.readString(1, true);
        if (cache_command == null) {
            cache_command = new byte[1];
            byte defaultByte = 0;
            cache_command[0] = defaultByte;
        }
        // The decoded array replaces the template as the result, so the template's single zero
        // byte never ends up in command.
        this.command = (byte[]) _is.read(cache_command, 2, true);
        // Passing the current value only selects the int overload of read. Because the tag is
        // required, the decoded number always replaces it.
        this.duration = (int) _is.read(this.duration, 3, true);
        this.currentTime = (int) _is.read(this.currentTime, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(artistName, "artistName");
        _ds.display(trackName, "trackName");
        _ds.display(command, "command");
        _ds.display(duration, "duration");
        _ds.display(currentTime, "currentTime");
    }

    /**
     * Values are written without field names, with a separator after each one except currentTime.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(artistName, true);
        _ds.displaySimple(trackName, true);
        _ds.displaySimple(command, true);
        _ds.displaySimple(duration, true);
        _ds.displaySimple(currentTime, false);
    }
    
}
