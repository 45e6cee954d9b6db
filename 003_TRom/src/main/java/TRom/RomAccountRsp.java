/*
 * Holds a response of a user-id string, a long iRomId and a boolean bNewUser, under JCE tags 0, 1
 * and 2. The string is written only when non-null, while the long and the boolean are always
 * written. readFrom treats every tag as optional, and the long and boolean reads fall back to the
 * field's current value.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountRsp extends JceStruct implements Cloneable {
	public String sUserId = "";
	public long iRomId = 0L;
	/**
	 * false by default, so a new instance read from input without tag 2 reports bNewUser as false.
	 */
	public boolean bNewUser = false;
    public RomAccountRsp()
    {
    }
	public RomAccountRsp(String sUserId,long iRomId,boolean bNewUser) {
        this.sUserId = sUserId;
        this.iRomId = iRomId;
        this.bNewUser = bNewUser;
	}
	public String getSUserId(){
		return sUserId;
	}
	public void setSUserId(String sUserId){
		this.sUserId = sUserId;
	}
	public long getIRomId(){
		return iRomId;
	}
	public void setIRomId(long iRomId){
		this.iRomId = iRomId;
	}
	/**
	 * Named with the get prefix, not is, like the other accessors in this class.
	 */
	public boolean getBNewUser(){
		return bNewUser;
	}
	public void setBNewUser(boolean bNewUser){
		this.bNewUser = bNewUser;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomAccountRsp))
		 {
             return false;
         } 
		 RomAccountRsp t = (RomAccountRsp) o;
		 // Two responses are equal only when user id, iRomId and bNewUser all match.
		 return (JceUtil.equals(this.sUserId, t.sUserId)) && (JceUtil.equals(this.iRomId, t.iRomId)) && (JceUtil.equals(this.bNewUser, t.bNewUser));
	}
	public int hashCode()
     {
         try
		 {
             throw new Exception ("Need define key first!");
         }
		 catch (Exception e)
		 {
             e.printStackTrace();
         } 
		 return 0;
	}
	public Object clone()
     {
         Object o = null;
         try
		 {
             o = super.clone();
         }
		 catch (CloneNotSupportedException e)
		 {
             assert (false);
         } 
		 return o;
	}
	public void writeTo(JceOutputStream _os) {
        if (null != this.sUserId) {
			_os.write(sUserId, 0);
		}
		_os.write(this.iRomId, 1);
		// The boolean is written on every call, even when false, so output from this method always
		// contains tag 2.
		_os.write(this.bNewUser, 2);
	}
	public void readFrom(JceInputStream _is) {
		this.sUserId = _is.readString(0, false);
		this.iRomId = _is.read(iRomId, 1, false);
		// As with iRomId, the current value is the fallback when tag 2 is missing.
		this.bNewUser = _is.read(bNewUser, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sUserId, "sUserId");
		_ds.display(iRomId, "iRomId");
		_ds.display(bNewUser, "bNewUser");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sUserId, true);
		_ds.displaySimple(iRomId, true);
		_ds.displaySimple(bNewUser, false);
	}
	public String className() {
		return "TRom.RomAccountRsp";
	}
	public String fullClassName() {
		return "TRom.RomAccountRsp";
	}
}
