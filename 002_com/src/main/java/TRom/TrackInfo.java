/*
 * Serializes one run track with JCE. writeTo always writes the two times under tags 0 and 1, and
 * writes the point list under tag 2 only when it is present. readFrom decodes the same tags as
 * optional.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One run's track: 0 start time, 1 end time, 2 way points (RunningWayPoint). */
public final class TrackInfo extends JceStruct implements Cloneable {
    public long startTime = 0L;
    public long endTime = 0L;
    public ArrayList<RunningWayPoint> points = null;

    public TrackInfo() {
    }

    public TrackInfo(long startTime, long endTime, ArrayList<RunningWayPoint> points) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.points = points;
    }

    public String className() {
        return "TRom.TrackInfo";
    }

    public String fullClassName() {
        return "TRom.TrackInfo";
    }

    /**
     * One-element list whose single default RunningWayPoint tells the reader which element type to
     * build at tag 2; the static block fills it before any read.
     */
    static ArrayList<RunningWayPoint> cache_points;

    static {
        cache_points = new ArrayList<RunningWayPoint>();
        cache_points.add(new RunningWayPoint());
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(startTime, 0);
        _os.write(endTime, 1);
        if (points != null) {
            _os.write(points, 2);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        startTime = _is.read(startTime, 0, false);
        endTime = _is.read(endTime, 1, false);
        // The reader returns the list untyped, so it is cast back here; the annotation on the
        // method silences the unchecked warning for that cast.
        points = (ArrayList<RunningWayPoint>) _is.read(cache_points, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(startTime, "startTime");
        _ds.display(endTime, "endTime");
        _ds.display(points, "points");
    }
}
