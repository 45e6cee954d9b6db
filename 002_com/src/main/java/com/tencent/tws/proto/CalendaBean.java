/*
 * Carries a calendar event of eighteen fields as a JCE struct, numbered as tags 0 to 17 in
 * declaration order. writeTo sends every numeric field and each string field that is not null;
 * readFrom requires only tag 0 and reads the rest as optional. Numeric fields keep their current
 * value when their tag is absent, so the defaults set at construction decide what an incomplete
 * message leaves behind. equals, display and displaySimple all follow the same tag order, so a new
 * field needs a matching entry, with a fresh tag, in every one of these methods.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CalendaBean extends JceStruct implements Cloneable {
    public String className() {
        return "proto.CalendaBean";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.CalendaBean";
    }

    /**
     * eventID, calendarId, state, operateId and other default to -1, and the rest to 0 or an empty
     * string; a freshly built bean that reads a stream without tag 13 therefore keeps calendarId
     * at -1.
     */
    public int eventID = -1;
    public String title = "";
    public String location = "";
    public String description = "";
    public long startTime = 0l;
    public long endTime = 0l;
    public String timeZone = "";
    public int allDay = 0;
    public int hasAlarm = 0;
    public int reminderMethod = 0;
    public long minute = 0l;
    public String repeatType = "";
    public String duration = "";
    public int calendarId = -1;
    public int beanType = 0;
    public int state = -1;
    public int operateId = -1;
    public int other = -1;

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public int getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(int hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public int getReminderMethod() {
        return reminderMethod;
    }

    public void setReminderMethod(int reminderMethod) {
        this.reminderMethod = reminderMethod;
    }

    public long getMinute() {
        return minute;
    }

    public void setMinute(long minute) {
        this.minute = minute;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public CalendaBean() {
    }

    /**
     * Arguments follow the field and tag order 0 through 17; startTime and endTime are adjacent
     * longs and allDay, hasAlarm and reminderMethod are consecutive ints, so swapped arguments
     * still compile.
     */
    public CalendaBean(int eventID, String title, String location,
                       String description, long startTime, long endTime,
                       String timeZone, int allDay, int hasAlarm,
                       int reminderMethod, long minute, String repeatType,
                       String duration, int calendarId, int beanType, int state,
                       int operateId, int other) {
        this.eventID = eventID;
        this.title = title;
        this.location = location;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeZone = timeZone;
        this.allDay = allDay;
        this.hasAlarm = hasAlarm;
        this.reminderMethod = reminderMethod;
        this.minute = minute;
        this.repeatType = repeatType;
        this.duration = duration;
        this.calendarId = calendarId;
        this.beanType = beanType;
        this.state = state;
        this.operateId = operateId;
        this.other = other;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CalendaBean)) {
            return false;
        }
        CalendaBean t = (CalendaBean) o;
        // Compares all eighteen fields with JceUtil.equals, so two beans that differ only in
        // other, the last field, are unequal; null or another class returns false.
        return (JceUtil.equals(eventID, t.eventID))
                && (JceUtil.equals(title, t.title))
                && (JceUtil.equals(location, t.location))
                && (JceUtil.equals(description, t.description))
                && (JceUtil.equals(startTime, t.startTime))
                && (JceUtil.equals(endTime, t.endTime))
                && (JceUtil.equals(timeZone, t.timeZone))
                && (JceUtil.equals(allDay, t.allDay))
                && (JceUtil.equals(hasAlarm, t.hasAlarm))
                && (JceUtil.equals(reminderMethod, t.reminderMethod))
                && (JceUtil.equals(minute, t.minute))
                && (JceUtil.equals(repeatType, t.repeatType))
                && (JceUtil.equals(duration, t.duration))
                && (JceUtil.equals(calendarId, t.calendarId))
                && (JceUtil.equals(beanType, t.beanType))
                && (JceUtil.equals(state, t.state))
                && (JceUtil.equals(operateId, t.operateId))
                && (JceUtil.equals(other, t.other));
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

    /**
     * Writes tags 0 to 17 in field order; the twelve numeric fields are always written, while each
     * of the six string fields is written only when it is not null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(eventID, 0);
        // For example, a bean whose title is null produces tags 0 and 2 through 17, with no tag 1
        // at all.
        if (null != title) {
            _os.write(title, 1);
        }
        if (null != location) {
            _os.write(location, 2);
        }
        if (null != description) {
            _os.write(description, 3);
        }
        _os.write(startTime, 4);
        _os.write(endTime, 5);
        if (null != timeZone) {
            _os.write(timeZone, 6);
        }
        _os.write(allDay, 7);
        _os.write(hasAlarm, 8);
        _os.write(reminderMethod, 9);
        _os.write(minute, 10);
        if (null != repeatType) {
            _os.write(repeatType, 11);
        }
        if (null != duration) {
            _os.write(duration, 12);
        }
        _os.write(calendarId, 13);
        _os.write(beanType, 14);
        _os.write(state, 15);
        _os.write(operateId, 16);
        _os.write(other, 17);
    }

    static int cache_beanType = 0;

    public void readFrom(JceInputStream _is) {
        // Only tag 0, eventID, is required; every other tag is optional, so a stream carrying just
        // eventID still decodes.
        this.eventID = _is.read(eventID, 0, true);
        // String tags are read without passing the current value, so each string field is replaced
        // by readString's result even when its tag is absent, unlike the numeric fields.
        this.title = _is.readString(1, false);
        this.location = _is.readString(2, false);
        this.description = _is.readString(3, false);
        // Numeric reads pass the current field value as the fallback, so an absent tag leaves that
        // field as it was before readFrom ran.
        this.startTime = _is.read(startTime, 4, false);
        this.endTime = _is.read(endTime, 5, false);
        this.timeZone = _is.readString(6, false);
        this.allDay = _is.read(allDay, 7, false);
        this.hasAlarm = _is.read(hasAlarm, 8, false);
        this.reminderMethod = _is.read(reminderMethod, 9, false);
        this.minute = _is.read(minute, 10, false);
        this.repeatType = _is.readString(11, false);
        this.duration = _is.readString(12, false);
        this.calendarId = _is.read(calendarId, 13, false);
        this.beanType = _is.read(beanType, 14, false);
        this.state = _is.read(state, 15, false);
        this.operateId = _is.read(operateId, 16, false);
        this.other = _is.read(other, 17, false);
    }

    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name label, in tag order, into the shared builder at the
        // given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eventID, "eventID");
        _ds.display(title, "title");
        _ds.display(location, "location");
        _ds.display(description, "description");
        _ds.display(startTime, "startTime");
        _ds.display(endTime, "endTime");
        _ds.display(timeZone, "timeZone");
        _ds.display(allDay, "allDay");
        _ds.display(hasAlarm, "hasAlarm");
        _ds.display(reminderMethod, "reminderMethod");
        _ds.display(minute, "minute");
        _ds.display(repeatType, "repeatType");
        _ds.display(duration, "duration");
        _ds.display(calendarId, "calendarId");
        _ds.display(beanType, "beanType");
        _ds.display(state, "state");
        _ds.display(operateId, "operateId");
        _ds.display(other, "other");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Same order without labels; only the final field, other, passes false, so a field
        // appended at the end must take that false and the call for other must become true.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(eventID, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(location, true);
        _ds.displaySimple(description, true);
        _ds.displaySimple(startTime, true);
        _ds.displaySimple(endTime, true);
        _ds.displaySimple(timeZone, true);
        _ds.displaySimple(allDay, true);
        _ds.displaySimple(hasAlarm, true);
        _ds.displaySimple(reminderMethod, true);
        _ds.displaySimple(minute, true);
        _ds.displaySimple(repeatType, true);
        _ds.displaySimple(duration, true);
        _ds.displaySimple(calendarId, true);
        _ds.displaySimple(beanType, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(operateId, true);
        _ds.displaySimple(other, false);
    }

}
