/*
 * Describes one received text message: a numeric id and four strings for the sender number,
 * contact name, body and date. writeTo encodes the five fields under tags 0 to 4 in declaration
 * order, and readFrom reads them back from the same tags, each as required. Instances of this type
 * make up the message list that SmsReceivedNotify sends. The date travels as a plain string, so
 * its format is whatever the sender puts there. display and displaySimple print the same five
 * fields for logging.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class SmsReceivedInfo extends com.qq.taf.jce.JceStruct implements Cloneable {
    public String className() {
        return "proto.SmsReceivedInfo";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.SmsReceivedInfo";
    }

    /**
     * Written and read under tag 0; each string field below starts as an empty string, so a
     * default instance encodes no null strings.
     */
    public int intSmsId = 0;

    public String strSmsNumber = "";

    public String strSmsContactName = "";

    public String strSmsBody = "";

    public String strSmsDate = "";

    public int getIntSmsId() {
        return intSmsId;
    }

    public void setIntSmsId(int intSmsId) {
        this.intSmsId = intSmsId;
    }

    public String getStrSmsNumber() {
        return strSmsNumber;
    }

    public void setStrSmsNumber(String strSmsNumber) {
        this.strSmsNumber = strSmsNumber;
    }

    public String getStrSmsContactName() {
        return strSmsContactName;
    }

    public void setStrSmsContactName(String strSmsContactName) {
        this.strSmsContactName = strSmsContactName;
    }

    public String getStrSmsBody() {
        return strSmsBody;
    }

    public void setStrSmsBody(String strSmsBody) {
        this.strSmsBody = strSmsBody;
    }

    public String getStrSmsDate() {
        return strSmsDate;
    }

    public void setStrSmsDate(String strSmsDate) {
        this.strSmsDate = strSmsDate;
    }

    public SmsReceivedInfo() {
    }

    /**
     * Arguments are stored as given, so a null string replaces the empty default and is what
     * writeTo then receives.
     */
    public SmsReceivedInfo(int intSmsId, String strSmsNumber, String strSmsContactName, String strSmsBody, String strSmsDate) {
        this.intSmsId = intSmsId;
        this.strSmsNumber = strSmsNumber;
        this.strSmsContactName = strSmsContactName;
        this.strSmsBody = strSmsBody;
        this.strSmsDate = strSmsDate;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SmsReceivedInfo)) {
            return false;
        }
        SmsReceivedInfo t = (SmsReceivedInfo) o;
        // Compares all five fields through JceUtil, so two messages with the same id but a
        // different body are not equal.
        return (JceUtil.equals(this.intSmsId, t.intSmsId) &&
                JceUtil.equals(this.strSmsNumber, t.strSmsNumber) &&
                JceUtil.equals(this.strSmsContactName, t.strSmsContactName) &&
                JceUtil.equals(this.strSmsBody, t.strSmsBody) &&
                JceUtil.equals(this.strSmsDate, t.strSmsDate));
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
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The tag order 0 to 4 here must match readFrom and the peer's schema; adding a field
        // means using a new, unused tag.
        _os.write(intSmsId, 0);
        _os.write(strSmsNumber, 1);
        _os.write(strSmsContactName, 2);
        _os.write(strSmsBody, 3);
        _os.write(strSmsDate, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as required, so input missing any of the five tags fails to decode
        // instead of leaving defaults.
        this.intSmsId = _is.read(this.intSmsId, 0, true);
        this.strSmsNumber = _is.readString(1, true);
        this.strSmsContactName = _is.readString(2, true);
        this.strSmsBody = _is.readString(3, true);
        // The date is decoded as text with no parsing; callers that need a time value must convert
        // it themselves.
        this.strSmsDate = _is.readString(4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intSmsId, "intSmsId");
        _ds.display(strSmsNumber, "strSmsNumber");
        _ds.display(strSmsContactName, "strSmsContactName");
        _ds.display(strSmsBody, "strSmsBody");
        _ds.display(strSmsDate, "strSmsDate");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each value but the last passes true, so separators fall between the five fields and none
        // trails the date.
        _ds.displaySimple(intSmsId, true);
        _ds.displaySimple(strSmsNumber, true);
        _ds.displaySimple(strSmsContactName, true);
        _ds.displaySimple(strSmsBody, true);
        _ds.displaySimple(strSmsDate, false);
    }
}
