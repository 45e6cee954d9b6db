/*
 * Holds one song as a JCE struct written and read by tag number, so both ends must keep tags 0 to
 * 3 unchanged. readFrom treats every tag as optional.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One song of a SongInfoList: 0 id, 1 title, 2 artist, 3 duration (ms). */
public final class SongInfo extends JceStruct implements Cloneable {
    public long id = 0L;
    public String title = "";
    public String artist = "";
    public int duration = 0;

    public SongInfo() {
    }

    public SongInfo(long id, String title, String artist, int duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    public String className() {
        return ".SongInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.SongInfo";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        // A null string is not written at all, so the reader finds that tag absent.
        if (title != null) {
            _os.write(title, 1);
        }
        if (artist != null) {
            _os.write(artist, 2);
        }
        _os.write(duration, 3);
    }

    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the default, so a missing numeric tag leaves it
        // unchanged.
        id = _is.read(id, 0, false);
        title = _is.readString(1, false);
        artist = _is.readString(2, false);
        duration = _is.read(duration, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(title, "title");
        _ds.display(artist, "artist");
        _ds.display(duration, "duration");
    }
}
