/*
 * Holds one posted notification as a JCE struct whose fifteen public fields each sit on a fixed
 * tag from 0 to 14. writeTo and readFrom have to use the same tag for each field, or decoded
 * values land in the wrong fields. Tags 0 to 5 and 7 are required when decoding, and the rest are
 * optional. The getters, setters and the all-fields constructor all work on those same public
 * fields. display and displaySimple print the fields as text in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Extends JceStruct, so the JCE streams encode and decode it through writeTo and readFrom below.
 */
public final class NotificationPostedNotify extends JceStruct implements Cloneable {

    /**
     * Gives the short name with only a "proto." prefix, while fullClassName gives the full package
     * path.
     */
    public String className() {
        return "proto.NotificationPostedNotify";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.NotificationPostedNotify";
    }

    /**
     * Tag 0, and required on read. It is the first of the required block, which is tags 0 to 5
     * plus tag 7.
     */
    public int intId = 0;

    /**
     * Tags 1 to 4 hold the four strings in declaration order, and all four are required on read.
     */
    public String strPackageName = "";

    public String strTag = "";

    public String strTitle = "";

    public String strContent = "";

    /**
     * Tag 5, which is required and read as a long.
     */
    public long lPostTime = 0L;

    /**
     * Tag 6 and optional; it stays null until set. writeTo leaves tag 6 out while it is null.
     */
    public byte byteSmallIcon[] = null;

    /**
     * Tag 7, the one required field after the optional tag 6.
     */
    public int intAlarmType = 0;

    /**
     * Tags 8 to 10 are optional ints. A stream without them leaves each at its value before
     * readFrom, which is 0 on a fresh object.
     */
    public int intNeedRemoved = 0;

    public int intCardType = 0;

    public int intActionShowType = 0;

    /**
     * Tags 11 and 12, which are optional and left out of the output while null, like tag 6.
     */
    public byte byteContentIcon[] = null;

    public byte byteContentPicture[] = null;

    /**
     * Tag 13 and optional. It is the only string that writeTo checks for null before writing.
     */
    public String strGroupKey = "";

    /**
     * Tag 14 is the last tag. It is optional on read but always written.
     */
    public int hasContentIntent = 0;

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

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public long getLPostTime() {
        return lPostTime;
    }

    public void setLPostTime(long lPostTime) {
        this.lPostTime = lPostTime;
    }

    public byte[] getByteSmallIcon() {
        return byteSmallIcon;
    }

    public void setByteSmallIcon(byte[] byteSmallIcon) {
        this.byteSmallIcon = byteSmallIcon;
    }

    public int getIntAlarmType() {
        return intAlarmType;
    }

    public void setIntAlarmType(int intAlarmType) {
        this.intAlarmType = intAlarmType;
    }

    public int getIntNeedRemoved() {
        return intNeedRemoved;
    }

    public void setIntNeedRemoved(int intNeedRemoved) {
        this.intNeedRemoved = intNeedRemoved;
    }

    public int getIntCardType() {
        return intCardType;
    }

    public void setIntCardType(int intCardType) {
        this.intCardType = intCardType;
    }

    public int getIntActionShowType() {
        return intActionShowType;
    }

    public void setIntActionShowType(int intActionShowType) {
        this.intActionShowType = intActionShowType;
    }

    public byte[] getByteContentIcon() {
        return byteContentIcon;
    }

    public void setByteContentIcon(byte[] byteContentIcon) {
        this.byteContentIcon = byteContentIcon;
    }

    public byte[] getByteContentPicture() {
        return byteContentPicture;
    }

    public void setByteContentPicture(byte[] byteContentPicture) {
        this.byteContentPicture = byteContentPicture;
    }

    public String getStrGroupKey() {
        return strGroupKey;
    }

    public void setStrGroupKey(String strGroupKey) {
        this.strGroupKey = strGroupKey;
    }

    public int getHasContentIntent() {
        return hasContentIntent;
    }

    public void setHasContentIntent(int hasContentIntent) {
        this.hasContentIntent = hasContentIntent;
    }

    public NotificationPostedNotify() {
    }

    /**
     * Stores every argument as given. The arrays are not copied, so a caller who later changes an
     * array passed in also changes this struct.
     */
    public NotificationPostedNotify(int intId, String strPackageName, String strTag, String strTitle, String strContent, long lPostTime, byte[] byteSmallIcon, int intAlarmType, int intNeedRemoved, int intCardType, int intActionShowType, byte[] byteContentIcon, byte[] byteContentPicture, String strGroupKey, int hasContentIntent) {
        this.intId = intId;
        this.strPackageName = strPackageName;
        this.strTag = strTag;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.lPostTime = lPostTime;
        this.byteSmallIcon = byteSmallIcon;
        this.intAlarmType = intAlarmType;
        this.intNeedRemoved = intNeedRemoved;
        this.intCardType = intCardType;
        this.intActionShowType = intActionShowType;
        this.byteContentIcon = byteContentIcon;
        this.byteContentPicture = byteContentPicture;
        this.strGroupKey = strGroupKey;
        this.hasContentIntent = hasContentIntent;
    }

    /**
     * Returns false for null or any other type through the instanceof test. Otherwise all fifteen
     * fields must match under JceUtil.equals, compared one after another in tag order.
     */
    public boolean equals(Object o) {
        if (!(o instanceof NotificationPostedNotify))
            return false;
        NotificationPostedNotify t = (NotificationPostedNotify) o;
        if (JceUtil.equals(intId, t.intId) && JceUtil.equals(strPackageName, t.strPackageName) && JceUtil.equals(strTag, t.strTag) && JceUtil.equals(strTitle, t.strTitle) && JceUtil.equals(strContent, t.strContent)
                && JceUtil.equals(lPostTime, t.lPostTime) && JceUtil.equals(byteSmallIcon, t.byteSmallIcon) && JceUtil.equals(intAlarmType, t.intAlarmType) && JceUtil.equals(intNeedRemoved, t.intNeedRemoved)
                && JceUtil.equals(intCardType, t.intCardType) && JceUtil.equals(intActionShowType, t.intActionShowType)
                && JceUtil.equals(byteContentIcon, t.byteContentIcon) && JceUtil.equals(byteContentPicture, t.byteContentPicture) && JceUtil.equals(strGroupKey, t.strGroupKey) && JceUtil.equals(hasContentIntent, t.hasContentIntent))
            return true;
        else
            return false;
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it raises and
     * catches itself. Objects that are equal therefore still get equal hash codes.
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
     * Object.clone copies the fields shallowly, so the copy and the original share the same byte
     * arrays. The catch branch would return null, but this class implements Cloneable.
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
     * Writes the tags in ascending order from 0 to 14. Only tags 6, 11, 12 and 13 can be missing
     * from the output, and readFrom accepts their absence because it reads them as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(intId, 0);
        _os.write(strPackageName, 1);
        _os.write(strTag, 2);
        _os.write(strTitle, 3);
        _os.write(strContent, 4);
        _os.write(lPostTime, 5);
        if (null != byteSmallIcon) {
            _os.write(byteSmallIcon, 6);
        }
        _os.write(intAlarmType, 7);
        _os.write(intNeedRemoved, 8);
        _os.write(intCardType, 9);
        _os.write(intActionShowType, 10);
        if (null != byteContentIcon) {
            _os.write(byteContentIcon, 11);
        }
        if (null != byteContentPicture) {
            _os.write(byteContentPicture, 12);
        }
        if (null != strGroupKey) {
            _os.write(strGroupKey, 13);
        }
        _os.write(hasContentIntent, 14);
    }

    /**
     * A one-element zero array passed to the decoder as the type template for tag 6. It is built
     * once per class in the static block below.
     */
    static byte[] defaultByteSmallIcon;

    static {
        defaultByteSmallIcon = new byte[1];
        byte zeroByte = (byte) 0;
        defaultByteSmallIcon[0] = zeroByte;
    }

    /**
     * The same kind of template, used for tag 11.
     */
    static byte[] defaultByteContentIcon;

    static {
        defaultByteContentIcon = new byte[1];
        byte zeroByte = (byte) 0;
        defaultByteContentIcon[0] = zeroByte;
    }

    /**
     * The same kind of template, used for tag 12.
     */
    static byte[] defaultByteContentPicture;

    static {
        defaultByteContentPicture = new byte[1];
        byte zeroByte = (byte) 0;
        defaultByteContentPicture[0] = zeroByte;
    }

    /**
     * Reads the tags in the same order writeTo writes them. The third argument marks each tag as
     * required (true) or optional (false). The int and long reads pass the field's current value
     * in, so an optional int that is missing keeps it. For example, a stream holding only tags 0
     * to 7 leaves intCardType unchanged.
     */
    public void readFrom(JceInputStream _is) {
        this.intId = _is.read(intId, 0, true);
        this.strPackageName = _is.readString(1, true);
        this.strTag = _is.readString(2, true);
        this.strTitle = _is.readString(3, true);
        this.strContent = _is.readString(4, true);
        this.lPostTime = _is.read(lPostTime, 5, true);
        // The array argument is the static one-byte template rather than the field, because the
        // field may be null.
        this.byteSmallIcon = _is.read(defaultByteSmallIcon, 6, false);
        this.intAlarmType = _is.read(intAlarmType, 7, true);
        this.intNeedRemoved = _is.read(intNeedRemoved, 8, false);
        this.intCardType = _is.read(intCardType, 9, false);
        this.intActionShowType = _is.read(intActionShowType, 10, false);
        this.byteContentIcon = _is.read(defaultByteContentIcon, 11, false);
        this.byteContentPicture = _is.read(defaultByteContentPicture, 12, false);
        // Optional, mirroring writeTo, which leaves tag 13 out when strGroupKey is null.
        this.strGroupKey = _is.readString(13, false);
        this.hasContentIntent = _is.read(hasContentIntent, 14, false);
    }

    /**
     * Writes each field with its name through one JceDisplayer at the given indent level, in the
     * same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intId, "intId");
        _ds.display(strPackageName, "strPackageName");
        _ds.display(strTag, "strTag");
        _ds.display(strTitle, "strTitle");
        _ds.display(strContent, "strContent");
        _ds.display(lPostTime, "lPostTime");
        _ds.display(byteSmallIcon, "byteSmallIcon");
        _ds.display(intAlarmType, "intAlarmType");
        _ds.display(intNeedRemoved, "intNeedRemoved");
        _ds.display(intCardType, "intCardType");
        _ds.display(intActionShowType, "intActionShowType");
        _ds.display(byteContentIcon, "byteContentIcon");
        _ds.display(byteContentPicture, "byteContentPicture");
        _ds.display(strGroupKey, "strGroupKey");
        _ds.display(hasContentIntent, "hasContentIntent");
    }

    /**
     * Writes the bare values in tag order. Every call passes true except the last one, so no
     * separator follows hasContentIntent.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(intId, true);
        _ds.displaySimple(strPackageName, true);
        _ds.displaySimple(strTag, true);
        _ds.displaySimple(strTitle, true);
        _ds.displaySimple(strContent, true);
        _ds.displaySimple(lPostTime, true);
        _ds.displaySimple(byteSmallIcon, true);
        _ds.displaySimple(intAlarmType, true);
        _ds.displaySimple(intNeedRemoved, true);
        _ds.displaySimple(intCardType, true);
        _ds.displaySimple(intActionShowType, true);
        _ds.displaySimple(byteContentIcon, true);
        _ds.displaySimple(byteContentPicture, true);
        _ds.displaySimple(strGroupKey, true);
        _ds.displaySimple(hasContentIntent, false);
    }

}
