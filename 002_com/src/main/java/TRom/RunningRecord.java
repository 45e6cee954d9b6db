/*
 * Holds a user id string together with counts, totals, several maximum values each paired with an
 * int track id field, and four del-prefixed counters, and moves them through the Jce tagged binary
 * format. writeTo emits the 19 fields under tags 0 to 18 in declaration order, and readFrom reads
 * the same tags back as optional, so the two methods must keep identical tag numbers and field
 * types. equals compares every field, and clone gives a field-by-field copy. display and
 * displaySimple render the fields as text in tag order for debugging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RunningRecord extends JceStruct
        implements Cloneable
{

    /**
     * Fixed value for Java serialization, so the serialized identity of the class stays the same
     * when it is recompiled; change it only if previously serialized instances must be rejected.
     */
    private static final long serialVersionUID = -305322847081039607L;

    public String className() {
        return "TRom.RunningRecord";
    }

    public String fullClassName() {
        return "TRom.RunningRecord";
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getCounts() {
        return this.counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public double getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getMaxCalories() {
        return this.maxCalories;
    }

    public void setMaxCalories(int maxCalories) {
        this.maxCalories = maxCalories;
    }

    public int getMaxCaloriesTrackid() {
        return this.maxCaloriesTrackid;
    }

    public void setMaxCaloriesTrackid(int maxCaloriesTrackid) {
        this.maxCaloriesTrackid = maxCaloriesTrackid;
    }

    public int getTotalCalories() {
        return this.totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public double getMaxDistance() {
        return this.maxDistance;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public int getMaxDistance_trackId() {
        return this.maxDistance_trackId;
    }

    public void setMaxDistance_trackId(int maxDistance_trackId) {
        this.maxDistance_trackId = maxDistance_trackId;
    }

    public double getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMaxSpeed_trackId() {
        return this.maxSpeed_trackId;
    }

    public void setMaxSpeed_trackId(int maxSpeed_trackId) {
        this.maxSpeed_trackId = maxSpeed_trackId;
    }

    public double getLastTrackDistance() {
        return this.lastTrackDistance;
    }

    public void setLastTrackDistance(double lastTrackDistance) {
        this.lastTrackDistance = lastTrackDistance;
    }

    public int getLast_trackId() {
        return this.last_trackId;
    }

    public void setLast_trackId(int last_trackId) {
        this.last_trackId = last_trackId;
    }

    public long getMaxTime() {
        return this.maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public int getMaxTime_trackId() {
        return this.maxTime_trackId;
    }

    public void setMaxTime_trackId(int maxTime_trackId) {
        this.maxTime_trackId = maxTime_trackId;
    }

    public int getDelRunCount() {
        return this.delRunCount;
    }

    public void setDelRunCount(int delRunCount) {
        this.delRunCount = delRunCount;
    }

    public long getDelDuration() {
        return this.delDuration;
    }

    public void setDelDuration(long delDuration) {
        this.delDuration = delDuration;
    }

    public double getDelToatalDistance() {
        return this.delToatalDistance;
    }

    public void setDelToatalDistance(double delToatalDistance) {
        this.delToatalDistance = delToatalDistance;
    }

    public int getDelTotalCalories() {
        return this.delTotalCalories;
    }

    public void setDelTotalCalories(int delTotalCalories) {
        this.delTotalCalories = delTotalCalories;
    }

    /**
     * The no-argument constructor leaves every field at its declared default, an empty userID and
     * zeros elsewhere, which readFrom then keeps for absent tags; the full constructor assigns all
     * 19 fields in declaration order, so callers must pass them in exactly that order, and
     * swapping two arguments of the same type, such as two int track ids, still compiles.
     */
    public RunningRecord()
    {
    } public RunningRecord(String userID, int counts, long totalTime, double totalDistance, int maxCalories, int maxCaloriesTrackid, int totalCalories, double maxDistance, int maxDistance_trackId, double maxSpeed, int maxSpeed_trackId, double lastTrackDistance, int last_trackId, long maxTime, int maxTime_trackId, int delRunCount, long delDuration, double delToatalDistance, int delTotalCalories) {
        this.userID = userID;
        this.counts = counts;
        this.totalTime = totalTime;
        this.totalDistance = totalDistance;
        this.maxCalories = maxCalories;
        this.maxCaloriesTrackid = maxCaloriesTrackid;
        this.totalCalories = totalCalories;
        this.maxDistance = maxDistance;
        this.maxDistance_trackId = maxDistance_trackId;
        this.maxSpeed = maxSpeed;
        this.maxSpeed_trackId = maxSpeed_trackId;
        this.lastTrackDistance = lastTrackDistance;
        this.last_trackId = last_trackId;
        this.maxTime = maxTime;
        this.maxTime_trackId = maxTime_trackId;
        this.delRunCount = delRunCount;
        this.delDuration = delDuration;
        this.delToatalDistance = delToatalDistance;
        this.delTotalCalories = delTotalCalories;
    }

    public boolean equals(Object o) {
        if (!(o instanceof RunningRecord)) {
            return false;
        }
        RunningRecord t = (RunningRecord)o;
        // All 19 fields must match for two records to be equal; a field added to the class must
        // also be added to this chain, or two records that differ only in that field would compare
        // equal.
        return (JceUtil.equals(this.userID, t.userID)) && (JceUtil.equals(this.counts, t.counts)) && (JceUtil.equals(this.totalTime, t.totalTime)) && (JceUtil.equals(this.totalDistance, t.totalDistance)) && (JceUtil.equals(this.maxCalories, t.maxCalories)) && (JceUtil.equals(this.maxCaloriesTrackid, t.maxCaloriesTrackid)) && (JceUtil.equals(this.totalCalories, t.totalCalories)) && (JceUtil.equals(this.maxDistance, t.maxDistance)) && (JceUtil.equals(this.maxDistance_trackId, t.maxDistance_trackId)) && (JceUtil.equals(this.maxSpeed, t.maxSpeed)) && (JceUtil.equals(this.maxSpeed_trackId, t.maxSpeed_trackId)) && (JceUtil.equals(this.lastTrackDistance, t.lastTrackDistance)) && (JceUtil.equals(this.last_trackId, t.last_trackId)) && (JceUtil.equals(this.maxTime, t.maxTime)) && (JceUtil.equals(this.maxTime_trackId, t.maxTime_trackId)) && (JceUtil.equals(this.delRunCount, t.delRunCount)) && (JceUtil.equals(this.delDuration, t.delDuration)) && (JceUtil.equals(this.delToatalDistance, t.delToatalDistance)) && (JceUtil.equals(this.delTotalCalories, t.delTotalCalories));
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!"); } catch (Exception ex) {
            ex.printStackTrace();
        }return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
            // The copy is shallow, but userID is an immutable String and every other field is a
            // primitive, so changing a field on the clone does not affect the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.userID) {
            // userID is written only when it is non-null, so tag 0 can be missing from the output;
            // the remaining fields are primitives and are written unconditionally, even when they
            // are zero.
            _os.write(this.userID, 0);
        }
        // Tags 1 to 18 follow declaration order, and on the wire the tag number, not the field
        // name, identifies each value, so renumbering a field stops data written under the old
        // number from landing in the right place.
        _os.write(this.counts, 1);
        _os.write(this.totalTime, 2);
        _os.write(this.totalDistance, 3);
        _os.write(this.maxCalories, 4);
        _os.write(this.maxCaloriesTrackid, 5);
        _os.write(this.totalCalories, 6);
        _os.write(this.maxDistance, 7);
        _os.write(this.maxDistance_trackId, 8);
        _os.write(this.maxSpeed, 9);
        _os.write(this.maxSpeed_trackId, 10);
        _os.write(this.lastTrackDistance, 11);
        _os.write(this.last_trackId, 12);
        _os.write(this.maxTime, 13);
        _os.write(this.maxTime_trackId, 14);
        _os.write(this.delRunCount, 15);
        _os.write(this.delDuration, 16);
        _os.write(this.delToatalDistance, 17);
        _os.write(this.delTotalCalories, 18);
    }

    public void readFrom(JceInputStream _is) {
        // The false flag makes every tag optional. For the primitive reads below, the field's
        // current value is passed as the default, so on a fresh instance a missing tag 1 leaves
        // counts at 0, while on a reused instance counts keeps whatever value it held before.
        this.userID = _is.readString(0, false);
        this.counts = _is.read(this.counts, 1, false);
        this.totalTime = _is.read(this.totalTime, 2, false);
        this.totalDistance = _is.read(this.totalDistance, 3, false);
        this.maxCalories = _is.read(this.maxCalories, 4, false);
        this.maxCaloriesTrackid = _is.read(this.maxCaloriesTrackid, 5, false);
        this.totalCalories = _is.read(this.totalCalories, 6, false);
        this.maxDistance = _is.read(this.maxDistance, 7, false);
        this.maxDistance_trackId = _is.read(this.maxDistance_trackId, 8, false);
        this.maxSpeed = _is.read(this.maxSpeed, 9, false);
        this.maxSpeed_trackId = _is.read(this.maxSpeed_trackId, 10, false);
        this.lastTrackDistance = _is.read(this.lastTrackDistance, 11, false);
        this.last_trackId = _is.read(this.last_trackId, 12, false);
        // Each read overload is chosen by the field's Java type, so the type here must match what
        // writeTo used for the same tag; maxTime, for example, is a long at tag 13 in both places.
        this.maxTime = _is.read(this.maxTime, 13, false);
        this.maxTime_trackId = _is.read(this.maxTime_trackId, 14, false);
        this.delRunCount = _is.read(this.delRunCount, 15, false);
        this.delDuration = _is.read(this.delDuration, 16, false);
        this.delToatalDistance = _is.read(this.delToatalDistance, 17, false);
        this.delTotalCalories = _is.read(this.delTotalCalories, 18, false);
    }

    public void display(StringBuilder _os, int _level) {
        // Prints each field next to its name label, in the same order as the tags; the output is
        // only text and has no effect on the wire format.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userID, "userID");
        _ds.display(this.counts, "counts");
        _ds.display(this.totalTime, "totalTime");
        _ds.display(this.totalDistance, "totalDistance");
        _ds.display(this.maxCalories, "maxCalories");
        _ds.display(this.maxCaloriesTrackid, "maxCaloriesTrackid");
        _ds.display(this.totalCalories, "totalCalories");
        _ds.display(this.maxDistance, "maxDistance");
        _ds.display(this.maxDistance_trackId, "maxDistance_trackId");
        _ds.display(this.maxSpeed, "maxSpeed");
        _ds.display(this.maxSpeed_trackId, "maxSpeed_trackId");
        _ds.display(this.lastTrackDistance, "lastTrackDistance");
        _ds.display(this.last_trackId, "last_trackId");
        _ds.display(this.maxTime, "maxTime");
        _ds.display(this.maxTime_trackId, "maxTime_trackId");
        _ds.display(this.delRunCount, "delRunCount");
        _ds.display(this.delDuration, "delDuration");
        _ds.display(this.delToatalDistance, "delToatalDistance");
        _ds.display(this.delTotalCalories, "delTotalCalories");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values are printed without names, in tag order; the boolean is true for every field
        // except delTotalCalories at the end, so a separator follows every value but the last.
        _ds.displaySimple(this.userID, true);
        _ds.displaySimple(this.counts, true);
        _ds.displaySimple(this.totalTime, true);
        _ds.displaySimple(this.totalDistance, true);
        _ds.displaySimple(this.maxCalories, true);
        _ds.displaySimple(this.maxCaloriesTrackid, true);
        _ds.displaySimple(this.totalCalories, true);
        _ds.displaySimple(this.maxDistance, true);
        _ds.displaySimple(this.maxDistance_trackId, true);
        _ds.displaySimple(this.maxSpeed, true);
        _ds.displaySimple(this.maxSpeed_trackId, true);
        _ds.displaySimple(this.lastTrackDistance, true);
        _ds.displaySimple(this.last_trackId, true);
        _ds.displaySimple(this.maxTime, true);
        _ds.displaySimple(this.maxTime_trackId, true);
        _ds.displaySimple(this.delRunCount, true);
        _ds.displaySimple(this.delDuration, true);
        _ds.displaySimple(this.delToatalDistance, true);
        _ds.displaySimple(this.delTotalCalories, false);
    }

    /**
     * Defaults to the empty string, so a freshly built record still writes tag 0; only an explicit
     * null leaves it out of writeTo.
     */
    public String userID = "";

    public int counts = 0;

    public long totalTime = 0L;

    public double totalDistance = 0.0D;

    public int maxCalories = 0;

    /**
     * Pairs with maxCalories in the same way that maxDistance_trackId, maxSpeed_trackId,
     * last_trackId and maxTime_trackId pair with the values declared just before them; nothing in
     * this class checks that a paired id matches its value.
     */
    public int maxCaloriesTrackid = 0;

    public int totalCalories = 0;

    public double maxDistance = 0.0D;

    public int maxDistance_trackId = 0;

    public double maxSpeed = 0.0D;

    public int maxSpeed_trackId = 0;

    public double lastTrackDistance = 0.0D;

    public int last_trackId = 0;

    public long maxTime = 0L;

    public int maxTime_trackId = 0;

    /**
     * The four del-prefixed fields take tags 15 to 18 and are read, written, compared and
     * displayed like every other field.
     */
    public int delRunCount = 0;

    public long delDuration = 0L;

    /**
     * The field name delToatalDistance is also used as its display label, so renaming the field
     * changes the debug output but not the wire format, which relies on tag 17.
     */
    public double delToatalDistance = 0.0D;

    public int delTotalCalories = 0;

}
