/*
 * Holds a notification-removal message as a JCE struct on tags 0 to 5: the id, package name and
 * tag, an alarm type, and the two ints isWearAction and intTriggerActionIndex. Tags 0 to 3 are
 * required when decoding and tags 4 and 5 are optional, while writeTo always writes all six. The
 * id, package and tag fields use tags 0 to 2, as in the posted-notification struct, but
 * intAlarmType is on tag 3 here instead of tag 7.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotificationRemovedNotify extends JceStruct implements Cloneable {

    public String className() {
        return "proto.NotificationRemovedNotify";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.NotificationRemovedNotify";
    }

    /**
     * Tags 0 to 3 follow the field declarations, and all four are required on read.
     */
    public int intId = 0;

    public String strPackageName = "";

    public String strTag = "";

    public int intAlarmType = 0;

    /**
     * Tag 4, optional on read. It stays at 0 on a fresh object when a stream leaves it out.
     */
    public int isWearAction = 0;

    /**
     * Tag 5, optional on read like tag 4.
     */
    public int intTriggerActionIndex = 0;

    public int getIntId() {
        return intId;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }

    public String getStrPackageName() {
        return strPackageName;
    }

    public void setStrPackageName(String strPackageName) {
        this.strPackageName = strPackageName;
    }

    public String getStrTag() {
        return strTag;
    }

    public void setStrTag(String strTag) {
        this.strTag = strTag;
    }

    public int getIntAlarmType() {
        return intAlarmType;
    }

    public void setIntAlarmType(int intAlarmType) {
        this.intAlarmType = intAlarmType;
    }

    public int getIsWearAction() {
        return isWearAction;
    }

    public void setIsWearAction(int isWearAction) {
        this.isWearAction = isWearAction;
    }

    public int getIntTriggerActionIndex() {
        return intTriggerActionIndex;
    }

    public void setIntTriggerActionIndex(int intTriggerActionIndex) {
        this.intTriggerActionIndex = intTriggerActionIndex;
    }

    public NotificationRemovedNotify() {
    }

    /**
     * Stores the arguments directly, and every one of them is a primitive or an immutable String.
     */
    public NotificationRemovedNotify(int intId, String strPackageName, String strTag, int intAlarmType, int isWearAction, int intTriggerActionIndex) {
        this.intId = intId;
        this.strPackageName = strPackageName;
        this.strTag = strTag;
        this.intAlarmType = intAlarmType;
        this.isWearAction = isWearAction;
        this.intTriggerActionIndex = intTriggerActionIndex;
    }

    /**
     * Equal only when the other object is of this type and all six fields match under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (!(o instanceof NotificationRemovedNotify))
            return false;
        NotificationRemovedNotify t = (NotificationRemovedNotify) o;
        if (JceUtil.equals(intId, t.intId) && JceUtil.equals(strPackageName, t.strPackageName) && JceUtil.equals(strTag, t.strTag) && JceUtil.equals(intAlarmType, t.intAlarmType)
                && JceUtil.equals(isWearAction, t.isWearAction) && JceUtil.equals(intTriggerActionIndex, t.intTriggerActionIndex))
            return true;
        else
            return false;
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call, in the same way as the
     * posted-notification struct.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, but because all the fields are primitives or Strings, the clone shares
     * no mutable state with the original.
     */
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
     * Writes all six tags in order without any null checks.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(intId, 0);
        _os.write(strPackageName, 1);
        _os.write(strTag, 2);
        _os.write(intAlarmType, 3);
        _os.write(isWearAction, 4);
        _os.write(intTriggerActionIndex, 5);
    }

    /**
     * The optional reads pass in the current field values. For example, a stream holding only tags
     * 0 to 3 leaves isWearAction and intTriggerActionIndex as they were.
     */
    public void readFrom(JceInputStream _is) {
        this.intId = _is.read(intId, 0, true);
        this.strPackageName = _is.readString(1, true);
        this.strTag = _is.readString(2, true);
        this.intAlarmType = _is.read(intAlarmType, 3, true);
        this.isWearAction = _is.read(isWearAction, 4, false);
        this.intTriggerActionIndex = _is.read(intTriggerActionIndex, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intId, "intId");
        _ds.display(strPackageName, "strPackageName");
        _ds.display(strTag, "strTag");
        _ds.display(intAlarmType, "intAlarmType");
        _ds.display(isWearAction, "isWearAction");
        _ds.display(intTriggerActionIndex, "intTriggerActionIndex");
    }

    /**
     * Every field is followed by a separator except the last, intTriggerActionIndex.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(intId, true);
        _ds.displaySimple(strPackageName, true);
        _ds.displaySimple(strTag, true);
        _ds.displaySimple(intAlarmType, true);
        _ds.displaySimple(isWearAction, true);
        _ds.displaySimple(intTriggerActionIndex, false);
    }

}
