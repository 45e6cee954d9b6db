/*
 * Holds a push message of a GUID string, an int eType and a long iRomId, encoded as JCE tags 0, 1
 * and 2. Only the string can be skipped on write, when it is null; the two numbers are always
 * written. All three tags are read as optional, with the numeric reads falling back to the values
 * already in the fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountPushMsg extends JceStruct implements Cloneable {
	public String sGuid = "";
	static int cache_eType;
	public int eType = 0;
	public long iRomId = 0L;
    public RomAccountPushMsg()
    {
    }
	public RomAccountPushMsg(String sGuid,int eType,long iRomId) {
        this.sGuid = sGuid;
        this.eType = eType;
        this.iRomId = iRomId;
	}
	public String getSGuid(){
		return sGuid;
	}
	public void setSGuid(String sGuid){
		this.sGuid = sGuid;
	}
	public int getEType(){
		return eType;
	}
	public void setEType(int eType){
		this.eType = eType;
	}
	public long getIRomId(){
		return iRomId;
	}
	public void setIRomId(long iRomId){
		this.iRomId = iRomId;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomAccountPushMsg))
		 {
             return false;
         } 
		 RomAccountPushMsg t = (RomAccountPushMsg) o;
		 // All three fields must match through JceUtil.equals for two messages to be equal.
		 return (JceUtil.equals(this.sGuid, t.sGuid)) && (JceUtil.equals(this.eType, t.eType)) && (JceUtil.equals(this.iRomId, t.iRomId));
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
        // A null GUID leaves tag 0 out of the output, while tags 1 and 2 are always written after
        // it.
        if (null != this.sGuid) {
			_os.write(sGuid, 0);
		}
		_os.write(this.eType, 1);
		_os.write(this.iRomId, 2);
	}
	public void readFrom(JceInputStream _is) {
		this.sGuid = _is.readString(0, false);
		// eType is read as a plain int, so any int held in the stream is stored here without
		// checking it against a set of allowed values.
		this.eType = _is.read(eType, 1, false);
		// With tag 2 absent, iRomId keeps its current value, for example 0L on a new instance.
		this.iRomId = _is.read(iRomId, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sGuid, "sGuid");
		_ds.display(eType, "eType");
		_ds.display(iRomId, "iRomId");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sGuid, true);
		// Separators follow the GUID and eType but not iRomId, the last value.
		_ds.displaySimple(eType, true);
		_ds.displaySimple(iRomId, false);
	}
	public String className() {
		return "TRom.RomAccountPushMsg";
	}
	public String fullClassName() {
		return "TRom.RomAccountPushMsg";
	}
}
