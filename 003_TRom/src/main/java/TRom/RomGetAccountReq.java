/*
 * Holds a single long, uiRomId, encoded under JCE tag 1 rather than 0. writeTo and readFrom both
 * use tag 1, so any peer decoding this message must look for the value there.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomGetAccountReq extends JceStruct implements Cloneable {
	public long uiRomId = 0L;
    public RomGetAccountReq()
    {
    }
	public RomGetAccountReq(long uiRomId) {
        this.uiRomId = uiRomId;
	}
	public long getUiRomId(){
		return uiRomId;
	}
	public void setUiRomId(long uiRomId){
		this.uiRomId = uiRomId;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomGetAccountReq))
		 {
             return false;
         } 
		 RomGetAccountReq t = (RomGetAccountReq) o;
		 // Equality depends only on uiRomId.
		 return (JceUtil.equals(this.uiRomId, t.uiRomId));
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
		// Tag 1 is written every time and no tag 0 is ever emitted, so a reader expecting the
		// value at tag 0 would not find it.
		_os.write(this.uiRomId, 1);
	}
	public void readFrom(JceInputStream _is) {
		// The current uiRomId is the fallback, so input without tag 1 leaves the field as it was,
		// 0L for a new instance.
		this.uiRomId = _is.read(uiRomId, 1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uiRomId, "uiRomId");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(uiRomId, false);
	}
	public String className() {
		return "TRom.RomGetAccountReq";
	}
	public String fullClassName() {
		return "TRom.RomGetAccountReq";
	}
}
