/*
 * Holds two int fields and two String fields for a removed-notification message and serializes
 * them as a Jce struct at tags 0 to 3, in declaration order. Every field is always written and
 * required on read, so the struct has no optional parts and a stream missing any tag fails to
 * decode. Because all fields are primitives or strings, it needs no static prototypes for reading.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QNotificationRemovedNotify extends JceStruct implements Cloneable{
    public String className() {
        return "proto.QNotificationRemovedNotify";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.QNotificationRemovedNotify";
    }
	
    public int intId = 0;
    public String strPackageName = "";
    public String strTag = "";
    public int intTriggerActionId = 0;
    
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
    public int getIntTriggerActionId() {
        return intTriggerActionId;
    }
    public void setIntTriggerActionId(int intTriggerActionId) {
        this.intTriggerActionId = intTriggerActionId;
    }
    
    
	public QNotificationRemovedNotify(){
	}
	
	/**
	 * Fields are assigned in the same order as their tags, 0 to 3.
	 */
	public QNotificationRemovedNotify(int intId, String strPackageName,
			String strTag, int intTriggerActionId){
		this.intId = intId;
		this.strPackageName = strPackageName;
		this.strTag = strTag;
		this.intTriggerActionId = intTriggerActionId;
	}
	
    /**
     * Compares all four fields with JceUtil.equals; the result is false for null or any other
     * type.
     */
    public boolean equals(Object o) {
        if (!(o instanceof QNotificationRemovedNotify)) return false;
        QNotificationRemovedNotify t = (QNotificationRemovedNotify)o;

        return JceUtil.equals(intId, t.intId)  
               && JceUtil.equals(strPackageName, t.strPackageName)  
               && JceUtil.equals(strTag, t.strTag)  
               && JceUtil.equals(intTriggerActionId, t.intTriggerActionId);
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
            assert false;
        }
        return o;
    }
	
	/**
	 * The strings are written unconditionally, unlike the optional fields in QAction, because
	 * readFrom treats tags 1 and 2 as required.
	 */
	public void writeTo(JceOutputStream _os) 
    {
        _os.write(intId, 0);
        _os.write(strPackageName, 1);
        _os.write(strTag, 2);
        _os.write(intTriggerActionId, 3);
    }
    /**
     * Reads in tag order; a missing tag stops decoding with an exception, and any fields read
     * before it have already been overwritten.
     */
    public void readFrom(JceInputStream _is) 
    {
        intId    = _is.read(intId, 0, true);
        strPackageName    = _is.readString(1, true);
        strTag    = _is.readString(2, true);
        intTriggerActionId    = _is.read(intTriggerActionId, 3, true);
    }
    
    public void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intId, "intId");
        _ds.display(strPackageName, "strPackageName");
        _ds.display(strTag, "strTag");
        _ds.display(intTriggerActionId, "intTriggerActionId");

    }
    
    /**
     * The last field passes false, so the compact output ends without a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(intId, true);
        _ds.displaySimple(strPackageName, true);
        _ds.displaySimple(strTag, true);
        _ds.displaySimple(intTriggerActionId, false);
    }
}
