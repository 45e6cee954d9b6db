/*
 * Holds a request message made of a RomBaseInfo, a RomAccountInfo and a GUID string, serialized as
 * JCE tags 0, 1 and 2. writeTo and readFrom must use the same tag for each field, because the tag,
 * not the field's position, ties an encoded value to its field. Every field is read as optional,
 * so input that lacks one of these tags still decodes without failing.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutOtherReq extends JceStruct implements Cloneable {
	/**
	 * Static template, created on the first readFrom call and then shared by all instances, that
	 * tells the stream which struct type to decode for tag 0; the account-info template below
	 * works the same way for tag 1.
	 */
	static RomBaseInfo cache_stRomBaseInfo;
	public RomBaseInfo stRomBaseInfo = null;
	static RomAccountInfo cache_stRomAccountInfo;
	public RomAccountInfo stRomAccountInfo = null;
	public String sLogoutGuid = "";
    public RomAccountLogoutOtherReq()
    {
    }
	public RomAccountLogoutOtherReq(RomBaseInfo stRomBaseInfo,RomAccountInfo stRomAccountInfo,String sLogoutGuid) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.sLogoutGuid = sLogoutGuid;
	}
	public String getSLogoutGuid(){
		return sLogoutGuid;
	}
	public void setSLogoutGuid(String sLogoutGuid){
		this.sLogoutGuid = sLogoutGuid;
	}
	public RomBaseInfo getStRomBaseInfo(){
		return stRomBaseInfo;
	}
	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo){
		this.stRomBaseInfo = stRomBaseInfo;
	}
	public RomAccountInfo getStRomAccountInfo(){
		return stRomAccountInfo;
	}
	public void setStRomAccountInfo(RomAccountInfo stRomAccountInfo){
		this.stRomAccountInfo = stRomAccountInfo;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomAccountLogoutOtherReq))
		 {
             return false;
         } 
		 RomAccountLogoutOtherReq t = (RomAccountLogoutOtherReq) o;
		 // Fields are compared one by one through JceUtil.equals, and all three must match; a null
		 // or differently typed argument fails the instanceof test and yields false.
		 return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)) && (JceUtil.equals(this.stRomAccountInfo, t.stRomAccountInfo)) && (JceUtil.equals(this.sLogoutGuid, t.sLogoutGuid));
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
        // A null field writes nothing for its tag, so a reader then sees that tag as absent; the
        // same holds for the two fields below.
        if (null != this.stRomBaseInfo) {
			_os.write(stRomBaseInfo, 0);
		}
		if (null != this.stRomAccountInfo) {
			_os.write(stRomAccountInfo, 1);
		}
		if (null != this.sLogoutGuid) {
			_os.write(sLogoutGuid, 2);
		}
	}
	public void readFrom(JceInputStream _is) {
		if (null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		// The false argument marks tag 0 as optional, so a message without the base-info struct
		// does not abort decoding of the later tags.
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
		if (null == cache_stRomAccountInfo) {
			cache_stRomAccountInfo = new RomAccountInfo();
		}
		this.stRomAccountInfo = (RomAccountInfo) _is.read(cache_stRomAccountInfo, 1, false);
		this.sLogoutGuid = _is.readString(2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stRomBaseInfo, "stRomBaseInfo");
		_ds.display(stRomAccountInfo, "stRomAccountInfo");
		_ds.display(sLogoutGuid, "sLogoutGuid");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field but the last, so a separator follows each value except
		// the final one.
		_ds.displaySimple(stRomBaseInfo, true);
		_ds.displaySimple(stRomAccountInfo, true);
		_ds.displaySimple(sLogoutGuid, false);
	}
	/**
	 * Both name methods return the same package-qualified name.
	 */
	public String className() {
		return "TRom.RomAccountLogoutOtherReq";
	}
	public String fullClassName() {
		return "TRom.RomAccountLogoutOtherReq";
	}
}
