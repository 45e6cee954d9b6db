/*
 * Holds one health or sensor reading (device id, type code, motion state, value, location,
 * timestamp, accuracy and delivery status) and carries it across process boundaries as a
 * Parcelable. Sensor type codes are int constants, each paired with a lowercase string name,
 * alongside reporting-mode and motion-state codes. Every convenience constructor fills in defaults
 * and delegates to the nine-argument constructor, while the update overloads overwrite only the
 * fields they take. readFromParcel and writeToParcel must keep the same field order, and toString
 * formats the record for logs, naming only the step-counter and heart-rate types.
 */
package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;

/**
 * 健康数据类
 */
public class Health implements Parcelable {

    /**
     * className and fullClassName both return the plain name "Health", with no package.
     */
    public String className() {
         return "Health";
    }

    public String fullClassName() {
        return "Health";
    }

    /**
     * The single-type codes run from 1 to 25, each followed by its string name. TYPE_ALL is -1,
     * outside that range.
     */
    public final static int TYPE_ACCELEROMETER = 1;

    public final static String STRING_TYPE_ACCELEROMETER = "accelerometer";
    public final static int TYPE_MAGNETIC_FIELD = 2;
    public final static String STRING_TYPE_MAGNETIC_FIELD = "magnetic_field";
    @Deprecated
    public final static int TYPE_ORIENTATION = 3;

    @Deprecated
    public final static String STRING_TYPE_ORIENTATION = "orientation";


    public final static int TYPE_GYROSCOPE = 4;
    public final static String STRING_TYPE_GYROSCOPE = "gyroscope";

    public final static int TYPE_LIGHT = 5;
    public final static String STRING_TYPE_LIGHT = "light";

    public final static int TYPE_PRESSURE = 6;

    public final static String STRING_TYPE_PRESSURE = "pressure";

    @Deprecated
    public final static int TYPE_TEMPERATURE = 7;

    @Deprecated
    public final static String STRING_TYPE_TEMPERATURE = "temperature";
    public final static int TYPE_PROXIMITY = 8;
    public final static String STRING_TYPE_PROXIMITY = "proximity";
    public final static int TYPE_GRAVITY = 9;
    public final static String STRING_TYPE_GRAVITY = "gravity";
    public final static int TYPE_LINEAR_ACCELERATION = 10;
    public final static String STRING_TYPE_LINEAR_ACCELERATION = "linear_acceleration";
    public final static int TYPE_ROTATION_VECTOR = 11;
    public final static String STRING_TYPE_ROTATION_VECTOR = "rotation_vector";

    public final static int TYPE_RELATIVE_HUMIDITY = 12;

    public final static String STRING_TYPE_RELATIVE_HUMIDITY = "relative_humidity";

    public final static int TYPE_AMBIENT_TEMPERATURE = 13;

    public final static String STRING_TYPE_AMBIENT_TEMPERATURE = "ambient_temperature";

    public final static int TYPE_MAGNETIC_FIELD_UNCALIBRATED = 14;

    public final static String STRING_TYPE_MAGNETIC_FIELD_UNCALIBRATED = "magnetic_field_uncalibrated";

    public final static int TYPE_GAME_ROTATION_VECTOR = 15;
    public final static String STRING_TYPE_GAME_ROTATION_VECTOR = "game_rotation_vector";
    public final static int TYPE_GYROSCOPE_UNCALIBRATED = 16;
    public final static String STRING_TYPE_GYROSCOPE_UNCALIBRATED = "gyroscope_uncalibrated";

    public final static int TYPE_SIGNIFICANT_MOTION = 17;

    public final static String STRING_TYPE_SIGNIFICANT_MOTION = "significant_motion";

    public final static int TYPE_STEP_DETECTOR = 18;

    public final static String STRING_TYPE_STEP_DETECTOR = "step_detector";

    /**
     * 计步
     */
    public final static int TYPE_STEP_COUNTER = 19;
    /**
     * 计步
     */
    public final static String STRING_TYPE_STEP_COUNTER = "step_counter";

    public final static int TYPE_GEOMAGNETIC_ROTATION_VECTOR = 20;

    public final static String STRING_TYPE_GEOMAGNETIC_ROTATION_VECTOR = "geomagnetic_rotation_vector";

    /**
     * 心率
     */
    public final static int TYPE_HEART_RATE = 21;

    public final static String STRING_TYPE_HEART_RATE = "heart_rate";
    public final static int TYPE_TILT_DETECTOR = 22;

    public final static String SENSOR_STRING_TYPE_TILT_DETECTOR = "tilt_detector";
    public final static int TYPE_WAKE_GESTURE = 23;
    public final static String STRING_TYPE_WAKE_GESTURE = "wake_gesture";
    public final static int TYPE_GLANCE_GESTURE = 24;
    public final static String STRING_TYPE_GLANCE_GESTURE = "glance_gesture";
    public final static int TYPE_PICK_UP_GESTURE = 25;
    public final static String STRING_TYPE_PICK_UP_GESTURE = "pick_up_gesture";
    public final static int TYPE_ALL = -1;
    private final static int SENSOR_FLAG_WAKE_UP_SENSOR = 1;

    /**
     * Continuous reporting mode.
     */
    public final static int REPORTING_MODE_CONTINUOUS = 0;
    /**
     * On-change reporting mode.
     */
    public final static int REPORTING_MODE_ON_CHANGE = 1;
    /**
     * One-shot reporting mode.
     */
    public final static int REPORTING_MODE_ONE_SHOT = 2;

    // Motion type
    /**
     * 速度为0
     */
    public final static int MOTION_REST = 0;
    /**
     * 静止状态
     */
    public final static int MOTION_STOP = 1;
    /**
     * 走路
     */
    public final static int MOTION_WALKING = 2;
    /**
     * 跑步
     */
    public final static int MOTION_RUNNING = 3;
    /**
     * 骑车
     */
    public final static int MOTION_RIDING = 4;

    /**
     * These defaults are what the no-argument constructor leaves: an empty device id, zero type,
     * value and timestamp, a (0,0) location, and -1 for accuracy and delivery status. The other
     * constructors also use -1 when accuracy or delivery status is not given.
     */
    public String deviceid = "";
    public int healthType = 0; // 健康数据类型
    int motionType = 0; // 状态
    public int value = 0;
    /**
     * rateValueType is not set by any constructor or update overload. It changes only through
     * setRateValueType or when read from a Parcel.
     */
    public int rateValueType = 0;
    TwsLocation location = new TwsLocation(0L, 0L); // 位置
    public long timestamp = 0;
    private int accuracy = -1;// sensor 精度

    private int deliverystatus = -1;// 健康数据事件的投递状态

    private boolean isInstant = false;


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public int getHealthType() {
        return healthType;
    }

    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getRateValueType() {
        return rateValueType;
    }

    public void setRateValueType(int RateValueType) {
        this.rateValueType = RateValueType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDeliveryStatus() {
        return deliverystatus;
    }

    public void setDeliveryStatus(int deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    public int getMotionType() {
        return motionType;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public TwsLocation getLocation() {
        return location;
    }

    /**
     * setLocation accepts null. writeParcelable then writes a null marker, reading it back gives
     * null, and toString prints "location = null".
     */
    public void setLocation(TwsLocation location) {
        this.location = location;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isInstant() {
        return isInstant;
    }

    public void setInstant(boolean isInstant) {
        this.isInstant = isInstant;
    }



    public Health() {
    }

    /**
     * Example: Health("d1", TYPE_STEP_COUNTER, 5000, t) ends up with motionType 0, location (0,0),
     * accuracy -1, isInstant false and deliverystatus -1.
     */
    public Health(String deviceid, int healthType, int value, long timestamp) {
        this(deviceid, healthType, 0, value, new TwsLocation(0L, 0L), timestamp);
    }


    public Health(String deviceid, int healthType, int motionType, int value,
            TwsLocation location, long timestamp) {
        this(deviceid, healthType, motionType, value, location, timestamp, -1,
                false, -1);
    }

    /**
     * Unlike the other shorter constructors, this one keeps the caller's deliverystatus and
     * supplies a fresh (0,0) location.
     */
    public Health(String deviceid, int healthType, int motionType, int value,
            long timestamp, int deliverystatus) {
        this(deviceid, healthType, motionType, value, new TwsLocation(0L, 0L),
                timestamp, -1, false, deliverystatus);
    }

    /**
     * Meant for sensor-style readings. It sets motionType to 0, uses the default location and sets
     * deliverystatus to -1.
     */
    public Health(String deviceid, int healthType, int value, long timestamp,
            int accuracy, boolean isInstant) {
        this(deviceid, healthType, 0, value, new TwsLocation(0L, 0L), timestamp,
                accuracy, isInstant, -1);
    }

    /**
     * All other constructors end here. The location reference is stored as given, not copied.
     */
    public Health(String deviceid, int healthType, int motionType, int value,
            TwsLocation location, long timestamp, int accuracy,
            boolean isInstant, int deliverystatus) {
        this.deviceid = deviceid;
        this.healthType = healthType;
        this.motionType = motionType;
        this.value = value;
        this.location = location;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
        this.isInstant = isInstant;

        this.deliverystatus = deliverystatus;

    }

    /**
     * The update overloads reuse the object for a new reading. Fields they do not take, such as
     * deviceid, location, accuracy and isInstant, keep their old values.
     */
    public void update(int healthType, int value, long timestamp) {
        this.healthType = healthType;
        this.value = value;
        this.timestamp = timestamp;

    }

    public void update(int healthType, int motionType, int value, long timestamp) {
        this.healthType = healthType;
        this.motionType = motionType;
        this.value = value;
        this.timestamp = timestamp;

    }

    public void update(int healthType, int value, long timestamp,
            int deliverystatus) {
        this.healthType = healthType;
        this.value = value;
        this.timestamp = timestamp;
        this.deliverystatus = deliverystatus;
    }


    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild Health
     * objects from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<Health> CREATOR = new Parcelable.Creator<Health>() {
        @Override
        public Health createFromParcel(Parcel source) {
            return new Health(source);
        }

        @Override
        public Health[] newArray(int size) {
            return new Health[size];
        }
    };

    /**
     * Field initializers run first, and then readFromParcel overwrites every field, including
     * rateValueType.
     */
    public Health(Parcel p) {
        readFromParcel(p);
    }

    /**
     * Reads must follow writeToParcel's order exactly: deviceid, healthType, motionType, value,
     * location, timestamp, accuracy, isInstant, deliverystatus, rateValueType. A new field must be
     * added at the same place in both methods, or later values are read from the wrong bytes.
     */
    private void readFromParcel(Parcel p) {
        deviceid = p.readString();
        healthType = p.readInt();
        motionType = p.readInt();
        value = p.readInt();
        // The TwsLocation class loader is passed so the nested Parcelable can be instantiated.
        location = p.readParcelable(TwsLocation.class.getClassLoader());
        timestamp = p.readLong();
        accuracy = p.readInt();
        // isInstant travels as one byte, written by writeByte as 1 for true and 0 for false. Any
        // nonzero byte reads back as true.
        isInstant = p.readByte() != 0;
        deliverystatus = p.readInt();
        rateValueType = p.readInt();
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceid);
        dest.writeInt(healthType);
        dest.writeInt(motionType);
        dest.writeInt(value);
        dest.writeParcelable(location, flags);
        dest.writeLong(timestamp);
        dest.writeInt(accuracy);
        dest.writeByte((byte) (isInstant ? 1 : 0));
        dest.writeInt(deliverystatus);
        dest.writeInt(rateValueType);
    }

    @Override
    public String toString() {
        StringBuilder builer = new StringBuilder();
        String typestr = "";
        // Only step counter and heart rate get a name. For example, healthType 19 prints
        // "healthType = 19(step_counter)", while type 1 prints "healthType = 1()". isInstant is
        // left out of the text.
        if (healthType == TYPE_STEP_COUNTER) {
            typestr = STRING_TYPE_STEP_COUNTER;
        } else if (healthType == TYPE_HEART_RATE) {
            typestr = STRING_TYPE_HEART_RATE;
        }
        builer.append("deviceid = " + deviceid)
                .append(",healthType = " + healthType + "(" + typestr + ")")
                .append(",motionType = " + motionType)
                .append(",value = " + value)
                .append(",rateValueType = " + rateValueType)
                .append(",accuracy = " + accuracy)
                .append(",location = " + location)
                .append(",timestamp = " + timestamp + "("+ getTimeDayString(timestamp) + ")")
                .append(",deliverystatus = " + deliverystatus);

        return builer.toString();
    }

    public static String getTimeDayString(long atime) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe to
        // share. It uses the default locale and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format(Object) receives the boxed long and treats it as milliseconds since the epoch, so
        // 0 gives "1970-01-01 00:00:00" when the default zone is UTC.
        String strDate = sdf.format(atime);
        return strDate;
    }
}
