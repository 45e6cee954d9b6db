/*
 * Request struct with a device info object on tag 0 and a string on tag 1. Both are optional on
 * read and skipped on write when null, so an instance with a null stBaseInfo writes only tag 1.
 * readFrom decodes tag 0 using a shared static DeviceBaseInfo template.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOperationMsgReq extends JceStruct implements Cloneable{
	
	public String className() {
		return "TRom.GetOperationMsgReq";
	}
	
	public String fullClassName() {
		return "TRom.GetOperationMsgReq";
	}
	
	/**
	 * 字段名称：stBaseInfo，变量类型：DeviceBaseInfo，字段类型：0
	 */
	public DeviceBaseInfo stBaseInfo = null;
	public DeviceBaseInfo getStBaseInfo() {
		return stBaseInfo;
	}
	public void setStBaseInfo(DeviceBaseInfo stBaseInfo) {
		this.stBaseInfo = stBaseInfo;
	}
	
	/**
	 * 字段名称：sLatestMD5，变量类型：String，字段类型：1
	 */
	public String sLatestMD5 = "";
	public String getSLatestMD5() {
		return sLatestMD5;
	}
	public void setSLatestMD5(String sLatestMD5) {
		this.sLatestMD5 = sLatestMD5;
	}
	
	public GetOperationMsgReq() {
	}

	public GetOperationMsgReq(DeviceBaseInfo stBaseInfo, String sLatestMD5) {
		setStBaseInfo(stBaseInfo);
		setSLatestMD5(sLatestMD5);
	}
	
	/**
	 * Compares both fields with JceUtil.equals; null or any argument of another type gives false.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof GetOperationMsgReq)) return false;
		
		GetOperationMsgReq t = (GetOperationMsgReq) o;
		return (
		JceUtil.equals(this.stBaseInfo, t.stBaseInfo) && 
		JceUtil.equals(this.sLatestMD5, t.sLatestMD5) 
		);
	}
	
	/**
	 * Returns 0 every time and prints a stack trace on each call.
	 */
	public int hashCode() {
	    try {
	       throw new Exception("Need define key first!");
	    } catch(Exception ex) {
	       ex.printStackTrace();
	    }
		return 0;
	}
	
	/**
	 * Object.clone copies shallowly, so the clone and the original share one stBaseInfo object.
	 */
	public Object clone() {
		Object o=null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			//ignore
			assert (false);
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		if(null != stBaseInfo)
		{
			_os.write(stBaseInfo, 0);
		}
		if(null != sLatestMD5)
		{
			_os.write(sLatestMD5, 1);
		}
	}
	
	/**
	 * Created once at class load and passed to every readFrom call as the type template for tag 0;
	 * the cast back to DeviceBaseInfo relies on it.
	 */
	static DeviceBaseInfo cache_stBaseInfo = new DeviceBaseInfo();
	
	public void readFrom(JceInputStream _is) {
		this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0, false);
		this.sLatestMD5 = _is.readString(1, false);
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stBaseInfo, "stBaseInfo");
		_ds.display(sLatestMD5, "sLatestMD5");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stBaseInfo, true);
		_ds.displaySimple(sLatestMD5, false);
	}
}
