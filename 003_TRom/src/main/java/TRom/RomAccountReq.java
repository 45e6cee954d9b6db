/*
 * Holds a request message of a RomBaseInfo, a RomAccountInfo, an int action type and an
 * Integer-to-Integer map, under JCE tags 0 to 3. writeTo skips the two structs and the map when
 * they are null but always writes the action type, and readFrom decodes all four tags as optional.
 * Decoding the structs and the map goes through static template objects that readFrom builds on
 * first use and then shares across all instances.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class RomAccountReq extends JceStruct implements Cloneable {
	static RomBaseInfo cache_stRomBaseInfo;
	public RomBaseInfo stRomBaseInfo = null;
	static RomAccountInfo cache_stRomAccountInfo;
	public RomAccountInfo stRomAccountInfo = null;
	static int cache_eActType;
	/**
	 * Default action type, taken from the E_ROM_ACCOUNT_ACT_CHECK constant when the object is
	 * created.
	 */
	public int eActType = E_ROM_ACCOUNT_ACT_TYPE.E_ROM_ACCOUNT_ACT_CHECK.value();
	static Map<Integer, Integer> cache_mSwitchByDataType;
	/**
	 * Map from Integer to Integer; null by default, and in that case writeTo leaves tag 3 out
	 * entirely.
	 */
	public Map<Integer, Integer> mSwitchByDataType = null;
    public RomAccountReq()
    {
    }
	/**
	 * The map is stored by reference, so later changes the caller makes to that map show up in
	 * this request and in what writeTo sends.
	 */
	public RomAccountReq(RomBaseInfo stRomBaseInfo,RomAccountInfo stRomAccountInfo,int eActType,Map<Integer, Integer> mSwitchByDataType) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.eActType = eActType;
        this.mSwitchByDataType = mSwitchByDataType;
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
	public int getEActType(){
		return eActType;
	}
	public void setEActType(int eActType){
		this.eActType = eActType;
	}
	public Map<Integer, Integer> getMSwitchByDataType(){
		return mSwitchByDataType;
	}
	public void setMSwitchByDataType(Map<Integer, Integer> mSwitchByDataType){
		this.mSwitchByDataType = mSwitchByDataType;
	}
	public boolean equals(Object o)
     {
         if (!(o instanceof RomAccountReq))
		 {
             return false;
         } 
		 RomAccountReq t = (RomAccountReq) o;
		 // All four fields, the map included, must match through JceUtil.equals for two requests
		 // to be equal.
		 return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)) && (JceUtil.equals(this.stRomAccountInfo, t.stRomAccountInfo)) && (JceUtil.equals(this.eActType, t.eActType)) && (JceUtil.equals(this.mSwitchByDataType, t.mSwitchByDataType));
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
		if (null != this.stRomAccountInfo) {
			_os.write(stRomAccountInfo, 1);
		}
		// eActType goes out unconditionally, since an int has no null state to skip.
		_os.write(this.eActType, 2);
        if (null != this.mSwitchByDataType) {
			_os.write(mSwitchByDataType, 3);
		}
	}
	public void readFrom(JceInputStream _is) {
		if (null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
		if (null == cache_stRomAccountInfo) {
			cache_stRomAccountInfo = new RomAccountInfo();
		}
		this.stRomAccountInfo = (RomAccountInfo) _is.read(cache_stRomAccountInfo, 1, false);
		// With tag 2 absent, eActType keeps its current value, which for a fresh instance is the
		// E_ROM_ACCOUNT_ACT_CHECK value.
		this.eActType = _is.read(eActType, 2, false);
		if (null == cache_mSwitchByDataType) {
			// sample entry tells the stream the map's key and value types
			cache_mSwitchByDataType = new HashMap<Integer, Integer>();
			Integer _k = 0;
			Integer _v = 0;
			cache_mSwitchByDataType.put(_k, _v);
		}
		// The unchecked cast relies on the template's Integer key and value types, and the false
		// flag lets tag 3 be missing.
		this.mSwitchByDataType = (Map<Integer, Integer>) _is.read(cache_mSwitchByDataType, 3, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stRomBaseInfo, "stRomBaseInfo");
		_ds.display(stRomAccountInfo, "stRomAccountInfo");
		_ds.display(eActType, "eActType");
		_ds.display(mSwitchByDataType, "mSwitchByDataType");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stRomBaseInfo, true);
		_ds.displaySimple(stRomAccountInfo, true);
		_ds.displaySimple(eActType, true);
		// Only the map, shown last, gets false, so no separator trails the final value.
		_ds.displaySimple(mSwitchByDataType, false);
	}
	public String className() {
		return "TRom.RomAccountReq";
	}
	public String fullClassName() {
		return "TRom.RomAccountReq";
	}
}
