/*
 * Carries one heart-rate training session as a Jce struct: identifiers, times, summary heart-rate
 * figures, the user's body data and the list of RunHeartratePoint samples. writeTo puts each field
 * at a fixed tag from 0 to 15, and readFrom reads the same tags. The sample list is decoded
 * through a static one-element template list built when the class loads. Null string or list
 * fields are left out of the stream rather than written. equals compares all sixteen fields, and
 * the display methods render them as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RunHeartrateTrack extends JceStruct implements Cloneable{

    public String className() {
        return "TRom.RunHeartrateTrack";
    }

    public String fullClassName() {
        return "TRom.RunHeartrateTrack";
    }

    public void setTrackId(long value) {
        this.trackId = value;
    }

    public long getTrackId() {
        return this.trackId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setTrainType(int value) {
        this.trainType = value;
    }

    public int getTrainType() {
        return this.trainType;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setMaxHeartrate(int value) {
        this.maxHeartrate = value;
    }

    public int getMaxHeartrate() {
        return this.maxHeartrate;
    }

    public void setMinHeartrate(int value) {
        this.minHeartrate = value;
    }

    public int getMinHeartrate() {
        return this.minHeartrate;
    }

    public void setAvgHeartrate(int value) {
        this.avgHeartrate = value;
    }

    public int getAvgHeartrate() {
        return this.avgHeartrate;
    }

    public void setTrainLevel(int value) {
        this.trainLevel = value;
    }

    public int getTrainLevel() {
        return this.trainLevel;
    }

    public void setSectionDuration(String value) {
        this.sectionDuration = value;
    }

    public String getSectionDuration() {
        return this.sectionDuration;
    }

    public void setBirthday(String value) {
        this.birthday = value;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setGender(int value) {
        this.gender = value;
    }

    public int getGender() {
        return this.gender;
    }

    public void setWeight(int value) {
        this.weight = value;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in this track and in what writeTo emits.
     */
    public void setVtRunHeartratePoint(ArrayList<RunHeartratePoint> value) {
        this.vtRunHeartratePoint = value;
    }

    public ArrayList<RunHeartratePoint> getVtRunHeartratePoint() {
        return this.vtRunHeartratePoint;
    }

    public RunHeartrateTrack() {
    }

    /**
     * Assigns every argument as given. It does not check that endTime follows startTime, that
     * duration matches them, or that the average lies between min and max.
     */
    public RunHeartrateTrack(long trackId, String userId, int trainType, long startTime, long endTime, long duration, int maxHeartrate, int minHeartrate, int avgHeartrate, int trainLevel, String sectionDuration, String birthday, int height, int gender, int weight, ArrayList<RunHeartratePoint> vtRunHeartratePoint) {
        this.trackId = trackId;
        this.userId = userId;
        this.trainType = trainType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.maxHeartrate = maxHeartrate;
        this.minHeartrate = minHeartrate;
        this.avgHeartrate = avgHeartrate;
        this.trainLevel = trainLevel;
        this.sectionDuration = sectionDuration;
        this.birthday = birthday;
        this.height = height;
        this.gender = gender;
        this.weight = weight;
        this.vtRunHeartratePoint = vtRunHeartratePoint;
    }

    /**
     * A null or non-track argument gives false. Otherwise every one of the sixteen fields must
     * match, including the sample list, which is compared through JceUtil like the rest.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RunHeartrateTrack)){
            return false;
        }

        RunHeartrateTrack t = (RunHeartrateTrack) o;
        return (JceUtil.equals(this.trackId, t.trackId)
                && JceUtil.equals(this.userId, t.userId)
                && JceUtil.equals(this.trainType, t.trainType)
                && JceUtil.equals(this.startTime, t.startTime)
                && JceUtil.equals(this.endTime, t.endTime)
                && JceUtil.equals(this.duration, t.duration)
                && JceUtil.equals(this.maxHeartrate, t.maxHeartrate)
                && JceUtil.equals(this.minHeartrate, t.minHeartrate)
                && JceUtil.equals(this.avgHeartrate, t.avgHeartrate)
                && JceUtil.equals(this.trainLevel, t.trainLevel)
                && JceUtil.equals(this.sectionDuration, t.sectionDuration)
                && JceUtil.equals(this.birthday, t.birthday)
                && JceUtil.equals(this.height, t.height)
                && JceUtil.equals(this.gender, t.gender)
                && JceUtil.equals(this.weight, t.weight)
                && JceUtil.equals(this.vtRunHeartratePoint, t.vtRunHeartratePoint));
    }

    /**
     * Prints a stack trace on every call and returns 0, so equal tracks agree on their hash but
     * all tracks collide in hash-based collections.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Copies through super.clone(). If that throws, the assert fires only with assertions enabled;
     * otherwise null is returned.
     */
    public Object clone(){
        Object o = null;
        try{
            o = super.clone();
        } catch(CloneNotSupportedException e) {
           assert false;
        }
        return o;
    }

    /**
     * Primitive fields are always written. userId, sectionDuration, birthday and the point list
     * are written only when non-null, so a reader sees their tags as absent. Example: a track
     * built with the no-argument constructor writes tags 0 to 14 but not 15, because
     * vtRunHeartratePoint starts null while the strings start empty.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.trackId, 0);
        if (null != this.userId) {
            _os.write(this.userId, 1);
        }
        _os.write(this.trainType, 2);
        _os.write(this.startTime, 3);
        _os.write(this.endTime, 4);
        _os.write(this.duration, 5);
        _os.write(this.maxHeartrate, 6);
        _os.write(this.minHeartrate, 7);
        _os.write(this.avgHeartrate, 8);
        _os.write(this.trainLevel, 9);
        if (null != this.sectionDuration) {
            _os.write(this.sectionDuration, 10);
        }
        if (null != this.birthday) {
            _os.write(this.birthday, 11);
        }
        _os.write(this.height, 12);
        _os.write(this.gender, 13);
        _os.write(this.weight, 14);
        if (null != this.vtRunHeartratePoint) {
            _os.write(this.vtRunHeartratePoint, 15);
        }
    }

    /**
     * Template list holding one default RunHeartratePoint, passed to the read of tag 15 so the
     * stream has a sample of the element type. As a static field it is shared by every instance.
     */
    static ArrayList<RunHeartratePoint> cache_vtRunHeartratePoint;
    static {
        cache_vtRunHeartratePoint = new ArrayList<RunHeartratePoint>();
        RunHeartratePoint __var_1 = new RunHeartratePoint();
        cache_vtRunHeartratePoint.add(__var_1);
    }
    /**
     * Reads fields in the tag order writeTo uses, each marked not required. The primitive reads
     * take the current value as their fallback. The string reads at tags 1, 10 and 11 pass no
     * current value, so each replaces its field with whatever readString returns.
     */
    public void readFrom(JceInputStream _is) {
        this.trackId = _is.read(this.trackId, 0, false);
        this.userId = _is.readString(1, false);
        this.trainType = _is.read(this.trainType, 2, false);
        this.startTime = _is.read(this.startTime, 3, false);
        this.endTime = _is.read(this.endTime, 4, false);
        this.duration = _is.read(this.duration, 5, false);
        this.maxHeartrate = _is.read(this.maxHeartrate, 6, false);
        this.minHeartrate = _is.read(this.minHeartrate, 7, false);
        this.avgHeartrate = _is.read(this.avgHeartrate, 8, false);
        this.trainLevel = _is.read(this.trainLevel, 9, false);
        this.sectionDuration = _is.readString(10, false);
        this.birthday = _is.readString(11, false);
        this.height = _is.read(this.height, 12, false);
        this.gender = _is.read(this.gender, 13, false);
        this.weight = _is.read(this.weight, 14, false);
        // The result is cast back to the list type without a check, since the template only tells
        // the stream what to decode.
        this.vtRunHeartratePoint = (ArrayList<RunHeartratePoint>) _is.read(cache_vtRunHeartratePoint, 15, false);
    }

    /**
     * Writes each field under its own name through JceDisplayer at the given indent level. The
     * point list is handed over whole, including when it is null.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.trackId, "trackId");
        _ds.display(this.userId, "userId");
        _ds.display(this.trainType, "trainType");
        _ds.display(this.startTime, "startTime");
        _ds.display(this.endTime, "endTime");
        _ds.display(this.duration, "duration");
        _ds.display(this.maxHeartrate, "maxHeartrate");
        _ds.display(this.minHeartrate, "minHeartrate");
        _ds.display(this.avgHeartrate, "avgHeartrate");
        _ds.display(this.trainLevel, "trainLevel");
        _ds.display(this.sectionDuration, "sectionDuration");
        _ds.display(this.birthday, "birthday");
        _ds.display(this.height, "height");
        _ds.display(this.gender, "gender");
        _ds.display(this.weight, "weight");
        _ds.display(this.vtRunHeartratePoint, "vtRunHeartratePoint");
    }

    /**
     * Renders the values without names, in field order. Each call passes true except the last one,
     * for the point list, which passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.trackId, true);
        _ds.displaySimple(this.userId, true);
        _ds.displaySimple(this.trainType, true);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.endTime, true);
        _ds.displaySimple(this.duration, true);
        _ds.displaySimple(this.maxHeartrate, true);
        _ds.displaySimple(this.minHeartrate, true);
        _ds.displaySimple(this.avgHeartrate, true);
        _ds.displaySimple(this.trainLevel, true);
        _ds.displaySimple(this.sectionDuration, true);
        _ds.displaySimple(this.birthday, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.gender, true);
        _ds.displaySimple(this.weight, true);
        _ds.displaySimple(this.vtRunHeartratePoint, false);
    }

    /**
     * On a fresh instance, readFrom keeps this 0 when tag 0 is missing from the stream.
     */
    public long trackId = 0;

    public String userId = "";

    public int trainType = 0;

    public long startTime = 0;

    public long endTime = 0;

    public long duration = 0;

    public int maxHeartrate = 0;

    public int minHeartrate = 0;

    public int avgHeartrate = 0;

    public int trainLevel = 0;

    public String sectionDuration = "";

    public String birthday = "";

    public int height = 0;

    public int gender = 0;

    public int weight = 0;

    /**
     * Starts null, unlike the string fields, so a track that never receives a list skips tag 15 in
     * writeTo.
     */
    public ArrayList<RunHeartratePoint> vtRunHeartratePoint = null;

}
