/*
 * Describes a track and its album path as a JCE struct, plus an isExist flag. writeTo and readFrom
 * use tags 0 to 3 in field order, and every tag is required when reading.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MusicPath extends JceStruct implements Cloneable {

    private static final long serialVersionUID = -8907373581756966967L;

    public String className() {
        return ".music.MusicPath";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.MusicPath";
    }

    /**
     * Here trackName is tag 0 and artistName is tag 1, the reverse of MusicAttribute, so the two
     * structs do not share a wire layout.
     */
    public String trackName = "";

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackName() {
        return this.trackName;
    }

    public String artistName = "";

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistName() {
        return this.artistName;
    }

    public String albumPath = "";

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public String getAlbumPath() {
        return this.albumPath;
    }

    /**
     * Defaults to true, and the no-argument constructor keeps that value.
     */
    public boolean isExist = true;

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }

    public boolean getIsExist() {
        return this.isExist;
    }

    public MusicPath() {

    }

    public MusicPath(String trackName, String artistName, String albumPath, boolean isExist) {
        this.trackName = trackName;
        this.artistName = artistName;
        this.albumPath = albumPath;
        this.isExist = isExist;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MusicPath)) {
            return false;
        }
        MusicPath t = (MusicPath) o;
        // Equal only when all four fields match.
        return (JceUtil.equals(this.trackName, t.trackName) &&
                JceUtil.equals(this.artistName, t.artistName) &&
                JceUtil.equals(this.albumPath, t.albumPath) &&
                JceUtil.equals(this.isExist, t.isExist));
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace, so hash-based collections put
        // every instance under the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // On CloneNotSupportedException, null is returned, since the assert is skipped unless
            // assertions are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Strings are written without the null checks that MusicAttribute.writeTo uses.
        _os.write(this.trackName, 0);
        _os.write(this.artistName, 1);
        _os.write(this.albumPath, 2);
        _os.write(this.isExist, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes true for required, so a payload missing any of tags 0 to 3 fails to
        // decode rather than keeping the defaults.
        this.trackName = _is.readString(0, true);
        this.artistName = _is.readString(1, true);
        this.albumPath = _is.readString(2, true);
        this.isExist = _is.read(this.isExist, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.trackName, "trackName");
        _ds.display(this.artistName, "artistName");
        _ds.display(this.albumPath, "albumPath");
        _ds.display(this.isExist, "isExist");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.trackName, true);
        _ds.displaySimple(this.artistName, true);
        _ds.displaySimple(this.albumPath, true);
        // Only the last field passes false, which ends the line.
        _ds.displaySimple(this.isExist, false);
    }

}
