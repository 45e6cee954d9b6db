/*
 * Carries one music command as raw bytes together with a total duration and a current play
 * position, and converts them to and from the JCE tagged binary format. writeTo puts the three
 * fields under tags 0, 1 and 2, and readFrom pulls them back from the same tags. Both methods, and
 * any peer that encodes or decodes this struct, must keep the same tag numbers. display and
 * displaySimple render the fields in that order for logging.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MusicPhoneCmd extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 7460916573602555501L;

    public String className() {
        return ".music.MusicPhoneCmd";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.MusicPhoneCmd";
    }

    /**
     * 命令
     */
    public byte[] command = null;

    public byte[] getCommand() {
        return command;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    /**
     * 总时长
     */
    public int duration = 0;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 当前播放时长
     */
    public int currentTime = 0;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public MusicPhoneCmd() {
    }

    public MusicPhoneCmd(byte[] command, int duration, int currentTime) {
        this.command = command;
        this.duration = duration;
        this.currentTime = currentTime;
    }

    /**
     * A null argument fails the instanceof test and yields false; otherwise the three fields are
     * compared in order through JceUtil, stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (!(o instanceof MusicPhoneCmd)) {
            return false;
        }
        MusicPhoneCmd t = (MusicPhoneCmd) o;
        return (JceUtil.equals(this.command, t.command)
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
     * A peer matches fields by tag, not by position, so renumbering a tag here breaks
     * compatibility even if the write order stays the same.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.command, 0);
        _os.write(this.duration, 1);
        _os.write(this.currentTime, 2);
    }

    /**
     * Shared by all instances: it is built on the first readFrom and then reused. It only serves
     * as a typed template that tells the stream to decode a byte array.
     */
    static byte[] cache_command;

    public void readFrom(JceInputStream _is) {
        if (cache_command == null) {
            cache_command = new byte[1];
            byte defaultByte = 0;
            cache_command[0] = defaultByte;
        }
        // The true flag makes each tag required, so a message missing tag 0, 1 or 2 fails to
        // decode rather than leaving the field at its default.
        this.command = (byte[]) _is.read(cache_command, 0, true);
        this.duration = (int) _is.read(this.duration, 1, true);
        this.currentTime = (int) _is.read(this.currentTime, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(command, "command");
        _ds.display(duration, "duration");
        _ds.display(currentTime, "currentTime");
    }

    /**
     * The boolean is true for every field but the last, so a separator follows each value except
     * currentTime.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(command, true);
        _ds.displaySimple(duration, true);
        _ds.displaySimple(currentTime, false);
    }
}
