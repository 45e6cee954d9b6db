/*
 * Holds one exercise session's summary figures and its optional route points, and moves them
 * through the Jce tagged binary format. writeTo puts each field under a fixed tag from 0 to 15,
 * and readFrom reads the same tags back, so the two methods must keep the same tag number and type
 * for every field. Every read is optional, so a tag missing from the input leaves the value passed
 * in as the fallback. The static cache_ prototypes, built on the first readFrom, tell the input
 * stream what the way-point list and the string map contain. display and displaySimple print the
 * same fields in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 运动数据同步信息
 */
public final class RunningSyncData extends JceStruct implements Cloneable {

    /**
     * Fixes the Java serialization identity of the class; changing it stops earlier serialized
     * instances from being read back.
     */
    private static final long serialVersionUID = -7458151240812278215L;

    public String className() {
        return "TRom.RunningSyncData";
    }

    public String fullClassName() {
        return "TRom.RunningSyncData";
    }


    /**
     * 开始时间
     */
    public long startTime = 0L;

    /**
     * 结束时间
     */
    public long stopTime = 0L;

    /**
     * 步数
     */
    public int stepCount = 0;

    /**
     * 是否是室内运动
     */
    public int indoor = 0;

    /**
     * 轨迹点信息
     */
    public ArrayList<RunningWayPoint> vtRunningWayPoint = null;

    /**
     * 轨迹点个数
     */
    public int wayPointCount = 0;

    /**
     * 总里程
     */
    public float distance = 0;

    /**
     * 持续时间
     */
    public long duration = 0L;

    /**
     * 平均速度
     */
    public float avgSpeed = 0;

    /**
     * 卡路里
     */
    public int calories = 0;

    /**
     * 平均心跳率
     */
    public int avgHeartRate = 0;

    /**
     * 最大心跳率
     */
    public int maxHeartRate = 0;

    /**
     * 心率区间
     */
    public String rangeHeartRate = "";

    /**
     * 运动类型，默认为0
     */
    public int runType = 0;
    /**
     * 最大速度
     */
    public float maxSpeed = 0;

    /**
     * 备注
     */
    public Map<String, String> x_data = null;


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getIndoor() {
        return indoor;
    }

    public void setIndoor(int indoor) {
        this.indoor = indoor;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what writeTo later sends.
     */
    public ArrayList<RunningWayPoint> getVtRunningWayPoint() {
        return vtRunningWayPoint;
    }

    /**
     * Stores the reference as given; passing null makes writeTo leave out tag 4 entirely.
     */
    public void setVtRunningWayPoint(ArrayList<RunningWayPoint> vtRunningWayPoint) {
        this.vtRunningWayPoint = vtRunningWayPoint;
    }

    /**
     * Nothing in this class ties wayPointCount to the size of vtRunningWayPoint, so callers that
     * change one must set the other themselves.
     */
    public int getWayPointCount() {
        return wayPointCount;
    }

    public void setWayPointCount(int wayPointCount) {
        this.wayPointCount = wayPointCount;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public String getRangeHeartRate() {
        return rangeHeartRate;
    }

    /**
     * A null value makes writeTo skip tag 12; the default empty string is not null, so it is still
     * written.
     */
    public void setRangeHeartRate(String rangeHeartRate) {
        this.rangeHeartRate = rangeHeartRate;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Map<String, String> getX_data() {
        return x_data;
    }

    /**
     * A null map makes writeTo skip tag 15, as with the way-point list.
     */
    public void setX_data(Map<String, String> x_data) {
        this.x_data = x_data;
    }

    public RunningSyncData() {
    }

    /**
     * Assigns every argument unchanged; the list and map are shared with the caller, not copied.
     */
    public RunningSyncData(long startTime, long stopTime, int stepCount, int indoor, ArrayList<RunningWayPoint> vtRunningWayPoint, int wayPointCount, float distance, long duration, float avgSpeed, int calories, int avgHeartRate, int maxHeartRate, String rangeHeartRate, int runType, float maxSpeed, Map<String, String> x_data) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.stepCount = stepCount;
        this.indoor = indoor;
        this.vtRunningWayPoint = vtRunningWayPoint;
        this.wayPointCount = wayPointCount;
        this.distance = distance;
        this.duration = duration;
        this.avgSpeed = avgSpeed;
        this.calories = calories;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.rangeHeartRate = rangeHeartRate;
        this.runType = runType;
        this.maxSpeed = maxSpeed;
        this.x_data = x_data;
    }

    /**
     * Lists and maps compare through JceUtil.equals rather than by reference.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so a null argument returns false here before the cast.
        if (!(o instanceof RunningSyncData)) {
            return false;
        }

        RunningSyncData t = (RunningSyncData) o;
        // The list and the map are compared element by element, so two way-point lists match only
        // if each pair of points is equal under RunningWayPoint.equals.
        return (JceUtil.equals(this.startTime, t.startTime)
                && JceUtil.equals(this.stopTime, t.stopTime)
                && JceUtil.equals(this.stepCount, t.stepCount)
                && JceUtil.equals(this.indoor, t.indoor)
                && JceUtil.equals(this.vtRunningWayPoint, t.vtRunningWayPoint)
                && JceUtil.equals(this.wayPointCount, t.wayPointCount)
                && JceUtil.equals(this.distance, t.distance)
                && JceUtil.equals(this.duration, t.duration)
                && JceUtil.equals(this.avgSpeed, t.avgSpeed)
                && JceUtil.equals(this.calories, t.calories)
                && JceUtil.equals(this.avgHeartRate, t.avgHeartRate)
                && JceUtil.equals(this.maxHeartRate, t.maxHeartRate)
                && JceUtil.equals(this.rangeHeartRate, t.rangeHeartRate)
                && JceUtil.equals(this.runType, t.runType)
                && JceUtil.equals(this.maxSpeed, t.maxSpeed)
                && JceUtil.equals(this.x_data, t.x_data));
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

    /**
     * Adds no deep copy of vtRunningWayPoint or x_data on top of super.clone(), so a clone may
     * share those collections with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Tags here must match readFrom. For example, a default-constructed instance writes tags 0 to
     * 3 and 5 to 14, including an empty string at tag 12, but skips tags 4 and 15 because the list
     * and map start as null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.startTime, 0);
        _os.write(this.stopTime, 1);
        _os.write(this.stepCount, 2);
        _os.write(this.indoor, 3);
        // Only the reference fields are null-checked; primitives always have a value and are
        // written unconditionally.
        if (null != this.vtRunningWayPoint) {
            _os.write(this.vtRunningWayPoint, 4);
        }
        _os.write(this.wayPointCount, 5);
        _os.write(this.distance, 6);
        _os.write(this.duration, 7);
        _os.write(this.avgSpeed, 8);
        _os.write(this.calories, 9);
        _os.write(this.avgHeartRate, 10);
        _os.write(this.maxHeartRate, 11);
        if (null != this.rangeHeartRate) {
            _os.write(this.rangeHeartRate, 12);
        }
        _os.write(this.runType, 13);
        _os.write(this.maxSpeed, 14);
        if (null != this.x_data) {
            _os.write(this.x_data, 15);
        }
    }

    /**
     * A prototype list holding one sample element, from which the input stream learns the element
     * type to decode. It is shared by all instances and stays null until the first readFrom.
     */
    static ArrayList<RunningWayPoint> cache_vtRunningWayPoint;

    /**
     * A prototype map with one sample String to String entry, used the same way as the list
     * prototype for tag 15.
     */
    static Map<String, String> cache_x_data;

    /**
     * Each primitive read passes the field's current value, which is kept when its tag is absent,
     * so reading into a fresh object leaves missing numbers at their defaults.
     */
    public void readFrom(JceInputStream _is) {
        this.startTime = _is.read(this.startTime, 0, false);
        this.stopTime = _is.read(this.stopTime, 1, false);
        this.stepCount = _is.read(this.stepCount, 2, false);
        this.indoor = _is.read(this.indoor, 3, false);
        // Built on first use rather than at class load; after that, every later call reuses the
        // same prototype.
        if (null == cache_vtRunningWayPoint) {
            cache_vtRunningWayPoint = new ArrayList<RunningWayPoint>();
            RunningWayPoint _elem0 = new RunningWayPoint();
            cache_vtRunningWayPoint.add(_elem0);
        }
        // The cast is unchecked; the element type comes from the prototype's single
        // RunningWayPoint, not from the cast.
        this.vtRunningWayPoint = (ArrayList<RunningWayPoint>) _is.read(cache_vtRunningWayPoint, 4, false);
        this.wayPointCount = _is.read(this.wayPointCount, 5, false);
        this.distance = _is.read(this.distance, 6, false);
        this.duration = _is.read(this.duration, 7, false);
        this.avgSpeed = _is.read(this.avgSpeed, 8, false);
        this.calories = _is.read(this.calories, 9, false);
        this.avgHeartRate = _is.read(this.avgHeartRate, 10, false);
        this.maxHeartRate = _is.read(this.maxHeartRate, 11, false);
        // Strings are read with readString rather than the default-passing form used for the
        // numeric fields.
        this.rangeHeartRate = _is.readString(12, false);
        this.runType = _is.read(this.runType, 13, false);
        this.maxSpeed = _is.read(this.maxSpeed, 14, false);
        // The empty key and value exist only to give the stream the String key and String value
        // types; they are not copied into decoded data by this code.
        if (null == cache_x_data) {
            cache_x_data = new HashMap<String, String>();
            String _key0 = "";
            String _value0 = "";
            cache_x_data.put(_key0, _value0);
        }
        this.x_data = (Map<String, String>) _is.read(cache_x_data, 15, false);
    }

    /**
     * Writes each field with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.startTime, "startTime");
        _ds.display(this.stopTime, "stopTime");
        _ds.display(this.stepCount, "stepCount");
        _ds.display(this.indoor, "indoor");
        _ds.display(this.vtRunningWayPoint, "vtRunningWayPoint");
        _ds.display(this.wayPointCount, "wayPointCount");
        _ds.display(this.distance, "distance");
        _ds.display(this.duration, "duration");
        _ds.display(this.avgSpeed, "avgSpeed");
        _ds.display(this.calories, "calories");
        _ds.display(this.avgHeartRate, "avgHeartRate");
        _ds.display(this.maxHeartRate, "maxHeartRate");
        _ds.display(this.rangeHeartRate, "rangeHeartRate");
        _ds.display(this.runType, "runType");
        _ds.display(this.maxSpeed, "maxSpeed");
        _ds.display(this.x_data, "x_data");
    }

    /**
     * Writes values without names; the boolean asks for a separator after each field, and the
     * final field passes false so none trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.stopTime, true);
        _ds.displaySimple(this.stepCount, true);
        _ds.displaySimple(this.indoor, true);
        _ds.displaySimple(this.vtRunningWayPoint, true);
        _ds.displaySimple(this.wayPointCount, true);
        _ds.displaySimple(this.distance, true);
        _ds.displaySimple(this.duration, true);
        _ds.displaySimple(this.avgSpeed, true);
        _ds.displaySimple(this.calories, true);
        _ds.displaySimple(this.avgHeartRate, true);
        _ds.displaySimple(this.maxHeartRate, true);
        _ds.displaySimple(this.rangeHeartRate, true);
        _ds.displaySimple(this.runType, true);
        _ds.displaySimple(this.maxSpeed, true);
        _ds.displaySimple(this.x_data, false);
    }

}
