/*
 * Holds one int result code under JCE tag 0, with the same write and read layout as
 * RomAccountLogoutOtherRsp, so the two encode identically for an equal iRet.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutRsp extends JceStruct implements Cloneable {
	public int iRet = 0;
    public RomAccountLogoutRsp()
    {
    }
	public RomAccountLogoutRsp(int iRet) {
        this.iRet = iRet;
	}
	public int getIRet(){
		return iRet;
	}
	public void setIRet(int iRet){
		this.iRet = iRet;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomAccountLogoutRsp))
		 {
             return false;
         } 
		 RomAccountLogoutRsp t = (RomAccountLogoutRsp) o;
		 return (JceUtil.equals(this.iRet, t.iRet));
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
		// iRet is always written, since an int cannot be null; a value of 0 is still sent.
		_os.write(this.iRet, 0);
	}
	public void readFrom(JceInputStream _is) {
		// The field's own value is the fallback, so reading input without tag 0 leaves iRet as it
		// was, 0 for a new instance.
		this.iRet = _is.read(iRet, 0, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false marks the only field as the last one, so no separator follows it.
		_ds.displaySimple(iRet, false);
	}
	public String className() {
		return "TRom.RomAccountLogoutRsp";
	}
	public String fullClassName() {
		return "TRom.RomAccountLogoutRsp";
	}
}
