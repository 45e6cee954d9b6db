/*
 * Carries an alarm request of one long and two ints as a JCE struct: writeTo puts
 * longAlarmAlertTime, intMsgType and intAlarmType under tags 0, 1 and 2, and readFrom reads the
 * same tags back, all marked required. No field is an object, so writeTo needs no null checks, and
 * equals, display and displaySimple visit the fields in that same tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AlarmAlertReq extends JceStruct implements Cloneable {
    public String className() {
        return "proto.AlarmAlertReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.AlarmAlertReq";
    }

    public long longAlarmAlertTime=0;
    public int intMsgType=0;
    public int intAlarmType=0;
    public long getLongAlarmAlertTime() {
        return longAlarmAlertTime;
    }
    public void setLongAlarmAlertTime(long longAlarmAlertTime) {
        this.longAlarmAlertTime = longAlarmAlertTime;
    }
    public int getIntMsgType() {
        return intMsgType;
    }
    public void setIntMsgType(int intMsgType) {
        this.intMsgType = intMsgType;
    }
    public int getIntAlarmType() {
        return intAlarmType;
    }
    public void setIntAlarmType(int intAlarmType) {
        this.intAlarmType = intAlarmType;
    }
    public AlarmAlertReq() {
    }
    public AlarmAlertReq(long longAlarmAlertTime, int intMsgType, int intAlarmType) {
        this.longAlarmAlertTime = longAlarmAlertTime;
        this.intMsgType = intMsgType;
        this.intAlarmType = intAlarmType;
    }

    public boolean equals(Object o) {
        if(!(o instanceof AlarmAlertReq)) {
            return false;
        }
        AlarmAlertReq t = (AlarmAlertReq) o;
        // The long field goes through the long overload of JceUtil.equals and the two ints through
        // the int one; null or an object of another class fails the instanceof test and returns
        // false.
        return (JceUtil.equals(longAlarmAlertTime, t.longAlarmAlertTime))
                && (JceUtil.equals(intMsgType, t.intMsgType))
                && (JceUtil.equals(intAlarmType, t.intAlarmType));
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
        // The tag numbers are the wire contract; renumbering or reordering them breaks decoding
        // between peers that use different numbers.
        _os.write(longAlarmAlertTime, 0);
        _os.write(intMsgType, 1);
        _os.write(intAlarmType, 2);
    }
    public void readFrom(JceInputStream _is) {
        // Each read passes the current value as the fallback and true as the required flag, so all
        // three tags must be present in the incoming stream.
        this.longAlarmAlertTime=_is.read(longAlarmAlertTime, 0, true);
        this.intMsgType=_is.read(intMsgType, 1, true);
        this.intAlarmType=_is.read(intAlarmType, 2, true);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(longAlarmAlertTime,"longAlarmAlertTime");
        _ds.display(intMsgType,"intMsgType");
        _ds.display(intAlarmType,"intAlarmType");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(longAlarmAlertTime, true);
        _ds.displaySimple(intMsgType, true);
        // Only the last field passes false; a field appended after intAlarmType would need false,
        // and this call would switch to true.
        _ds.displaySimple(intAlarmType, false);
    }

}
