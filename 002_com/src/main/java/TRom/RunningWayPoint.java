/*
 * Describes a single route sample: latitude, longitude, altitude, heart rate, speed, a pause
 * marker and a timestamp, encoded as a Jce struct under tags 0 to 6. Every field is a primitive,
 * so writeTo always emits all seven tags, and readFrom reads each one back optionally, keeping the
 * current value when a tag is missing. RunningSyncData carries lists of these and decodes them
 * against a default-constructed instance.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 基本轨迹信息
 */
public final class RunningWayPoint extends JceStruct implements Cloneable {

    private static final long serialVersionUID = 8440153752013901736L;

    public String className() {
        return "TRom.RunningWayPoint";
    }

    public String fullClassName() {
        return "TRom.TRom.RunningWayPoint";
    }


    /**
     * 纬度
     */
    public double latitude = 0.0D;

    /**
     * 经度
     */
    public double longitude = 0.0D;

    /**
     * 海拔
     */
    public double altitude = 0.0D;

    /**
     * 心率值
     */
    public int heart = 0;

    /**
     * 速度
     */
    public float speed = 0.0f;

    /**
     * 是否暂停
     */
    public int isPause = 0;
    /**
     * 时间戳
     */
    public long time = 0L;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public RunningWayPoint() {
    }

    /**
     * Takes the values in tag order, from latitude at tag 0 to time at tag 6.
     */
    public RunningWayPoint(double latitude, double longitude, double altitude, int heart, float speed, int isPause, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.heart = heart;
        this.speed = speed;
        this.isPause = isPause;
        this.time = time;
    }

    /**
     * Doubles and floats compare through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument or any other type gives false before the fields are compared.
        if(!(o instanceof RunningWayPoint)){
            return false;
        }
        RunningWayPoint t = (RunningWayPoint) o;
        return (JceUtil.equals(this.latitude,t.latitude)
                && JceUtil.equals(this.longitude,t.longitude)
                && JceUtil.equals(this.altitude,t.altitude)
                && JceUtil.equals(this.heart,t.heart)
                && JceUtil.equals(this.speed,t.speed)
                && JceUtil.equals(this.isPause,t.isPause)
                && JceUtil.equals(this.time,t.time));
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

    /**
     * For example, a point with heart 120 and isPause 0 writes three doubles at tags 0 to 2, then
     * int 120 at tag 3, the float speed at tag 4, int 0 at tag 5 and the long time at tag 6.
     * readFrom relies on these same tag numbers and types.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.latitude, 0);
        _os.write(this.longitude, 1);
        _os.write(this.altitude, 2);
        _os.write(this.heart, 3);
        _os.write(this.speed, 4);
        _os.write(this.isPause, 5);
        _os.write(this.time, 6);
    }

    /**
     * A missing tag leaves the value the field already holds; on a fresh instance that is zero.
     */
    public void readFrom(JceInputStream _is) {
        this.latitude = _is.read(this.latitude, 0, false);
        this.longitude = _is.read(this.longitude, 1, false);
        this.altitude = _is.read(this.altitude, 2, false);
        this.heart = _is.read(this.heart, 3, false);
        this.speed = _is.read(this.speed, 4, false);
        this.isPause = _is.read(this.isPause, 5, false);
        this.time = _is.read(this.time, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.latitude, "latitude");
        _ds.display(this.longitude, "longitude");
        _ds.display(this.altitude, "altitude");
        _ds.display(this.heart, "heart");
        _ds.display(this.speed, "speed");
        _ds.display(this.isPause, "isPause");
        _ds.display(this.time, "time");
    }

    /**
     * Values appear in tag order with separators between them; time is last, so it passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.latitude, true);
        _ds.displaySimple(this.longitude, true);
        _ds.displaySimple(this.altitude, true);
        _ds.displaySimple(this.heart, true);
        _ds.displaySimple(this.speed, true);
        _ds.displaySimple(this.isPause, true);
        _ds.displaySimple(this.time, false);
    }

}
