/*
 * Wraps a list of TrackInfo records as a Jce struct whose single optional field uses tag 0.
 * writeTo leaves the tag out when the list is null, and readFrom decodes it against a prototype
 * list built once when the class loads.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 全局运动轨迹
 */
public final class RunningTrack extends JceStruct implements Cloneable {

    private static final long serialVersionUID = -3567176399155915676L;

    public String className() {
        return "RunningTrack";
    }

    public String fullClassName() {
        return "TRom.RunningTrack";
    }


    /**
     * 轨迹列表
     */
    public ArrayList<TrackInfo> tracks = null;

    public ArrayList<TrackInfo> getTracks() { return tracks; }

    /**
     * Stores the caller's list as is; later edits to that list show up in what writeTo sends.
     */
    public void setTracks(ArrayList<TrackInfo> tracks) { this.tracks = tracks; }

    public RunningTrack() {
    }

    public RunningTrack(ArrayList<TrackInfo> tracks) {
        this.tracks = tracks;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof RunningTrack)){
            return false;
        }
        RunningTrack t = (RunningTrack) o;
        // Compares the two lists by content, so a list and a null list do not match.
        return (JceUtil.equals(this.tracks,t.tracks));
    }


    @Override
    public int hashCode() {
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.tracks) {
            _os.write(this.tracks, 0);
        }
    }

    /**
     * Shared prototype whose one default TrackInfo tells readFrom the element type of the list at
     * tag 0.
     */
    static ArrayList<TrackInfo> cache_tracks;

    static {
        // Filled in a static initializer, so the prototype exists before any readFrom call and
        // needs no null check there.
        cache_tracks = new ArrayList<TrackInfo>();
        TrackInfo _elem0 = new TrackInfo();
        cache_tracks.add(_elem0);
    }

    public void readFrom(JceInputStream _is) {
        this.tracks = (ArrayList<TrackInfo>) _is.read(cache_tracks, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tracks, "tracks");
    }

    /**
     * The only field, so it passes false and no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.tracks, false);
    }

}
