/*
 * Holds a request message of a RomBaseInfo under JCE tag 0 and a long iRomId under tag 1. The
 * struct is written only when non-null, while the long is always written. Both tags are read as
 * optional, so a message lacking either one still decodes.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutReq extends JceStruct implements Cloneable {
	/**
	 * Static template, built lazily by readFrom and shared by every instance, that names the
	 * struct type expected at tag 0.
	 */
	static RomBaseInfo cache_stRomBaseInfo;
	public RomBaseInfo stRomBaseInfo = null;
	public long iRomId = 0L;
    public RomAccountLogoutReq()
    {
    }
	public RomAccountLogoutReq(RomBaseInfo stRomBaseInfo,long iRomId) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.iRomId = iRomId;
	}
	public RomBaseInfo getStRomBaseInfo(){
		return stRomBaseInfo;
	}
	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo){
		this.stRomBaseInfo = stRomBaseInfo;
	}
	public long getIRomId(){
		return iRomId;
	}
	public void setIRomId(long iRomId){
		this.iRomId = iRomId;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomAccountLogoutReq))
		 {
             return false;
         } 
		 RomAccountLogoutReq t = (RomAccountLogoutReq) o;
		 // JceUtil.equals compares the struct and the long in turn, and both must match for
		 // equality.
		 return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)) && (JceUtil.equals(this.iRomId, t.iRomId));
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
        if (null != this.stRomBaseInfo) {
			_os.write(stRomBaseInfo, 0);
		}
		// Primitive fields have no null state, so iRomId is written every time, even when it is
		// still 0.
		_os.write(this.iRomId, 1);
	}
	public void readFrom(JceInputStream _is) {
		if (null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
		// Passing the current iRomId as default keeps it unchanged when tag 1 is missing; for
		// example a fresh instance read from input with no tag 1 ends with iRomId 0.
		this.iRomId = _is.read(iRomId, 1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stRomBaseInfo, "stRomBaseInfo");
		_ds.display(iRomId, "iRomId");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stRomBaseInfo, true);
		_ds.displaySimple(iRomId, false);
	}
	public String className() {
		return "TRom.RomAccountLogoutReq";
	}
	public String fullClassName() {
		return "TRom.RomAccountLogoutReq";
	}
}
