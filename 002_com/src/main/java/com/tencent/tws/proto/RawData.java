/*
 * Wraps a single string, bmpPhoto, as a Jce struct whose only field sits at tag 1 rather than tag
 * 0. The field is optional in both directions: writeTo skips it when it is null, and readFrom does
 * not require it. As a result, an empty struct encodes and decodes without error.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RawData extends JceStruct implements Cloneable{
    public String className() {
        return "proto.RawData";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.RawData";
    }
	
    public String bmpPhoto = "";
    
    public String getBmpPhoto() {
        return bmpPhoto;
    }
    public void setBmpPhoto(String bmpPhoto) {
        this.bmpPhoto = bmpPhoto;
    }
    
    
	public RawData(){
	}
	
	public RawData(String bmpPhoto){
		this.bmpPhoto = bmpPhoto;
	}
	
    /**
     * Equality rests on bmpPhoto alone, compared with JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RawData)) return false;
        RawData t = (RawData)o;

        return JceUtil.equals(bmpPhoto, t.bmpPhoto);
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
	 * Tag 1 must match readFrom; nothing is written at tag 0.
	 */
	public void writeTo(JceOutputStream _os) 
    {
        if (null != bmpPhoto) {
            _os.write(bmpPhoto, 1);
        }        
    }
    /**
     * This read is optional, so a stream without tag 1 does not throw.
     */
    public void readFrom(JceInputStream _is) 
    {
        bmpPhoto    = _is.readString(1, false);
    }
    
    public void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bmpPhoto, "bmpPhoto");

    }
    
    /**
     * With only one field, the separator flag is false and no separator is added.
     */
    public void displaySimple(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(bmpPhoto, false);
    }
}
