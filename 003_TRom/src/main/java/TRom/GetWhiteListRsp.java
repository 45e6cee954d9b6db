/*
 * Holds the reply to a white-list request: an int return code and a list of PkgInfo entries,
 * carried as JCE tags 0 and 1. writeTo always emits tag 0 and emits tag 1 only when the list is
 * non-null. readFrom reads both tags as optional and hands the reader a static one-element
 * prototype list so it knows which element type to decode. equals compares both fields, and
 * display and displaySimple print them in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhiteListRsp extends JceStruct implements Cloneable{

	public String className() {
		return "TRom.GetWhiteListRsp";
	}
	
	public String fullClassName()
	{
		return "TRom.GetWhiteListRsp";
	}

	/**
	 * 返回值
	 */
	public int iRet = 0;

	public int getIRet() {
		return iRet;
	}
	public void setIRet(int value) {
		iRet = value;
	}
	/**
	 * 应用信息列表
	 */
	public ArrayList<PkgInfo> vList = null;

	public ArrayList<PkgInfo> getVList() {
		return vList;
	}
	public void setVList(ArrayList<PkgInfo> value) {
		vList = value;
	}
	public GetWhiteListRsp() {
	}
	public GetWhiteListRsp(int value, ArrayList<PkgInfo> lst) {
		iRet = value;
		vList = lst;
	}
    /**
     * 逐字段进行相互比较
     */
    public boolean equals(Object o)
    {
    	if (!(o instanceof GetWhiteListRsp))
            return false;

        GetWhiteListRsp t = (GetWhiteListRsp) o;

        return (JceUtil.equals(iRet, t.iRet)) &&
               (JceUtil.equals(vList, t.vList));
    }
    
    /**
     * 重写hashCode接口，请使用者自行定制，避免重复
     */
    public int hashCode()
    {
	    try
	    {
	    	// Every call prints a stack trace and returns 0, so all instances share one hash value
	    	// whatever their contents.
	    	throw new Exception("Need define key first!");			
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return 0;
    }
    
    /**
     * 序列化对象
     */
	public void writeTo(JceOutputStream os)
	{
		// iRet is a primitive and has no null, so it is written every time; a null vList leaves
		// tag 1 out of the stream entirely.
		os.write(iRet, 0);
		if(null != vList)
		{
			os.write(vList, 1);
		}
	}

	static ArrayList<PkgInfo> cache_vList;

	/**
	 * Object.clone makes a shallow copy, so the clone and the original share the same vList
	 * object.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * 反序列化
	 */
	public void readFrom(JceInputStream is) {
		this.iRet = is.read(iRet, 0, false);
		// The prototype list is built on the first readFrom and then reused by every instance; its
		// single PkgInfo element is what tells the reader the element type of tag 1.
		if (null == cache_vList) {
			cache_vList = new ArrayList<PkgInfo>();
			PkgInfo info = new PkgInfo();
			cache_vList.add(info);
		}
		this.vList = (ArrayList<PkgInfo>) is.read(cache_vList, 1, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.iRet, "iRet");
		_os.display(this.vList, "vList");
	}
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.iRet, true);
		_os.displaySimple(this.vList, false);
	}
}
