/*
 * Holds one notification action, an int id, a name and an optional byte array, as a Jce struct and
 * converts it to and from the tagged Jce wire format. writeTo and readFrom must agree on tags. The
 * id at tag 0 and the name at tag 1 are always written and required on read. The bitmap at tag 2
 * is written only when non-null and is read as optional.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QAction extends JceStruct implements Cloneable{
    public String className() {
        return "proto.QAction";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.QAction";
    }
	
    public int iActionId = 0;
    public String strActionName = "";
    public byte[] byteBitmap = null;
    
    public int getIActionId() {
        return iActionId;
    }
    public void setIActionId(int iActionId) {
        this.iActionId = iActionId;
    }
    public String getStrActionName() {
        return strActionName;
    }
    public void setStrActionName(String strActionName) {
        this.strActionName = strActionName;
    }
    public byte[] getByteBitmap() {
        return byteBitmap;
    }
    public void setByteBitmap(byte[] byteBitmap) {
        this.byteBitmap = byteBitmap;
    }
    
	public QAction(){
	}
	
	public QAction(int iActionId, String strActionName, byte[] byteBitmap){
		this.iActionId = iActionId;
		this.strActionName = strActionName;
		this.byteBitmap = byteBitmap;
	}
	
    /**
     * Compares all three fields through JceUtil.equals; any object that is not a QAction,
     * including null, is unequal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof QAction)) return false;
        QAction t = (QAction)o;

        return JceUtil.equals(iActionId, t.iActionId)  
               && JceUtil.equals(strActionName, t.strActionName)  
               && JceUtil.equals(byteBitmap, t.byteBitmap);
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
	 * These tag numbers are the wire contract with readFrom; changing one on either side breaks
	 * decoding of data written with the other.
	 */
	public void writeTo(JceOutputStream _os) 
    {
        _os.write(iActionId, 0);
        _os.write(strActionName, 1);
        if (null != byteBitmap) {
            _os.write(byteBitmap, 2);
        }        
    }
    /**
     * Shared by every instance and built on the first readFrom call: a one-byte prototype that
     * tells the reader tag 2 holds a byte array.
     */
    static byte[] cache_byteBitmap;
    public void readFrom(JceInputStream _is) 
    {
        // Tags 0 and 1 are required, so input missing either makes the stream throw instead of
        // keeping the defaults.
        iActionId    = _is.read(iActionId, 0, true);
        strActionName    = _is.readString(1, true);
        if (null == cache_byteBitmap) {
            cache_byteBitmap = new byte[1];
            byte defaultValue = (byte)0;
            cache_byteBitmap[0] = defaultValue;
        }

        byteBitmap    = _is.read(cache_byteBitmap, 2, false);
    }
    
    public void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iActionId, "iActionId");
        _ds.display(strActionName, "strActionName");
        _ds.display(byteBitmap, "byteBitmap");

    }
    
    /**
     * Values are printed without labels; true asks for a separator after the value, so only the
     * last field passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iActionId, true);
        _ds.displaySimple(strActionName, true);
        _ds.displaySimple(byteBitmap, false);
    }
}
