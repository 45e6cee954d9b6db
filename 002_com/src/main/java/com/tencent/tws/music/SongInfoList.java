/*
 * Wraps a list of SongInfo entries as a single JCE field under tag 0. Writing and reading both
 * force UTF-8 string encoding, so text inside the entries round-trips unchanged. writeTo writes
 * nothing when the list is null, and readFrom treats the tag as optional. A static one-element
 * list gives the stream the element template it needs to decode entries.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SongInfoList extends JceStruct implements Cloneable {

    private static final long serialVersionUID = -127159142193818152L;

    public String className() {
        return "music.SongInfoList";
    }

    public String fullClassName() {
        return "com.tencent.tws.music.SongInfoList";
    }

    public ArrayList<SongInfo> list = null;

    public ArrayList<SongInfo> getList() {
        return list;
    }

    public void setList(ArrayList<SongInfo> list) {
        this.list = list;
    }

    public SongInfoList() {
    }

    public SongInfoList(ArrayList<SongInfo> list) {
        this.list = list;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SongInfoList)) {
            return false;
        }
        SongInfoList t = (SongInfoList) o;
        return (JceUtil.equals(this.list, t.list));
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

    public void writeTo(JceOutputStream _os) {
        // A null list is left out of the output entirely instead of being written as an empty
        // list. readFrom tolerates this because tag 0 is optional there.
        if (null != this.list) {
            _os.setServerEncoding("UTF-8");
            _os.write(this.list, 0);
        }
    }

    /**
     * Built once at class load. The single default SongInfo tells the stream which type to decode
     * each list element into.
     */
    static ArrayList<SongInfo> cache_list;
    static {
        cache_list = new ArrayList<SongInfo>();
        SongInfo lSongInfo = new SongInfo();
        cache_list.add(lSongInfo);
    }

    public void readFrom(JceInputStream _is) {
        // This must match the UTF-8 set in writeTo. Decoding with a different charset would garble
        // non-ASCII strings inside the entries.
        _is.setServerEncoding("UTF-8");
        this.list = (ArrayList<SongInfo>) _is.read(cache_list, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(list, "list");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(list, false);
    }
}
