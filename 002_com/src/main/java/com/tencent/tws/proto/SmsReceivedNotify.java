/*
 * Notifies the other side that text messages arrived, carrying a count, a list of SmsReceivedInfo
 * entries, an alarm type and a privacy mode. writeTo encodes them under tags 0 to 3; readFrom
 * requires tags 0 to 2 and treats tag 3 as optional, so input without a privacy mode still
 * decodes. Decoding the list needs a shared static template list that holds one sample element,
 * built on the first readFrom. display and displaySimple print all four fields, privacy mode
 * included.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * sms receive
 */
public final class SmsReceivedNotify extends com.qq.taf.jce.JceStruct implements Cloneable {


    public String className() {
        return "proto.SmsReceivedNotify";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.SmsReceivedNotify";
    }

    /**
     * Int新增短信数量
     */
    public int intNewSmsCount = 0;

    /**
     * 短信信息列表
     */
    public ArrayList<SmsReceivedInfo> vecSmsReceivedList = null;

    /**
     * Int闹铃类型
     */
    public int intAlarmType = 0;

    /**
     * Encoded under tag 3, the only optional tag on read; on a fresh instance it stays 0 when the
     * input lacks that tag.
     */
    public int privateMode = 0;

    /**
     * Int新增短信数量
     */
    public int getIntNewSmsCount() {
        return intNewSmsCount;
    }

    /**
     * Int新增短信数量
     */
    public void setIntNewSmsCount(int intNewSmsCount) {
        this.intNewSmsCount = intNewSmsCount;
    }

    /**
     * 短信信息列表
     */
    public ArrayList<SmsReceivedInfo> getVecSmsReceivedList() {
        return vecSmsReceivedList;
    }

    /**
     * 短信信息列表
     */
    public void setVecSmsReceivedList(ArrayList<SmsReceivedInfo> vecSmsReceivedList) {
        this.vecSmsReceivedList = vecSmsReceivedList;
    }

    /**
     * Int闹铃类型
     */
    public int getIntAlarmType() {
        return intAlarmType;
    }

    /**
     * Int闹铃类型
     */
    public void setIntAlarmType(int intAlarmType) {
        this.intAlarmType = intAlarmType;
    }

    public int getPrivateMode(){
        return privateMode;
    }

    public void setPrivateMode(int mode){
        privateMode = mode;
    }

    public SmsReceivedNotify() {
    }

    /**
     * Leaves privateMode at its default of 0; the list is stored by reference, so later changes to
     * it show up in this object.
     */
    public SmsReceivedNotify(int intNewSmsCount, ArrayList<SmsReceivedInfo> vecSmsReceivedList, int intAlarmType) {
        this.intNewSmsCount = intNewSmsCount;
        this.vecSmsReceivedList = vecSmsReceivedList;
        this.intAlarmType = intAlarmType;
    }

    /**
     * Same as the three-argument form but also sets the privacy mode that goes out under tag 3.
     */
    public SmsReceivedNotify(int intNewSmsCount, ArrayList<SmsReceivedInfo> vecSmsReceivedList, int intAlarmType,int privateMode) {
        this.intNewSmsCount = intNewSmsCount;
        this.vecSmsReceivedList = vecSmsReceivedList;
        this.intAlarmType = intAlarmType;
        this.privateMode = privateMode;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SmsReceivedNotify)) {
            return false;
        }
        SmsReceivedNotify t = (SmsReceivedNotify) o;
        // Equality covers all four fields, privacy mode included, with the lists compared through
        // JceUtil.
        return (JceUtil.equals(this.intNewSmsCount, t.intNewSmsCount) &&
                JceUtil.equals(this.vecSmsReceivedList, t.vecSmsReceivedList) &&
                JceUtil.equals(this.intAlarmType, t.intAlarmType) &&
                JceUtil.equals(this.privateMode, t.privateMode));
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
        _os.write(intNewSmsCount, 0);
        // The list goes out under tag 1 as one field, its SmsReceivedInfo elements encoded in list
        // order.
        _os.write(vecSmsReceivedList, 1);
        _os.write(intAlarmType, 2);
        // Always written, even when 0, so readers that know tag 3 receive a value.
        _os.write(privateMode, 3);
    }

    /**
     * Static and shared by every instance; it only serves as a type template for decoding tag 1
     * and never holds decoded data.
     */
    static ArrayList<SmsReceivedInfo> cache_vecSmsReceivedList;

    public void readFrom(JceInputStream _is) {
        this.intNewSmsCount = _is.read(this.intNewSmsCount, 0, true);
        if (null == cache_vecSmsReceivedList) {
            // The template holds one empty SmsReceivedInfo so the stream can learn the element
            // type of the list it must decode.
            cache_vecSmsReceivedList = new ArrayList<SmsReceivedInfo>();
            SmsReceivedInfo _tmp_cache_vecSmsReceivedList;
            _tmp_cache_vecSmsReceivedList = new SmsReceivedInfo();
            cache_vecSmsReceivedList.add(_tmp_cache_vecSmsReceivedList);
        }
        // Tag 1 is required; the stream builds the result list using the cached template as its
        // type guide.
        this.vecSmsReceivedList = (ArrayList<SmsReceivedInfo>) _is.read(cache_vecSmsReceivedList, 1, true);
        this.intAlarmType = _is.read(this.intAlarmType, 2, true);
        // The false flag makes tag 3 optional: if it is absent, the call hands back the current
        // privateMode, so a fresh object keeps 0.
        this.privateMode = _is.read(this.privateMode, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intNewSmsCount, "intNewSmsCount");
        _ds.display(vecSmsReceivedList, "vecSmsReceivedList");
        _ds.display(intAlarmType, "intAlarmType");
        _ds.display(privateMode, "privateMode");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(intNewSmsCount, true);
        // All fields but privacy mode pass true, so separators fall between the four values and
        // none follows the last.
        _ds.displaySimple(vecSmsReceivedList, true);
        _ds.displaySimple(intAlarmType, true);
        _ds.displaySimple(privateMode, false);
    }
}
