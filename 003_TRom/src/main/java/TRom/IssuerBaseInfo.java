package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IssuerBaseInfo extends JceStruct implements Cloneable{

	public String className() {
		return "TRom.IssuerBaseInfo";
	}
	
	public String fullClassName()
	{
		return "TRom.IssuerBaseInfo";
	}

	/**
	 * 厂商Id
	 */
	public String sIssuerId = "";

	public String getSIssuerId() {
		return sIssuerId;
	}
	public void setSIssuerId(String value) {
		sIssuerId = value;
	}
	/**
	 * 厂商名称
	 */
	public String sIssuerName = "";

	public String getSIssuerName() {
		return sIssuerName;
	}
	public void setSIssuerName(String value) {
		sIssuerName = value;
	}
	public IssuerBaseInfo() {
	}
	/**
	 * value_1 becomes the id (tag 0) and value_2 the name (tag 1); both are stored as given, and a
	 * null here makes writeTo omit that tag.
	 */
	public IssuerBaseInfo(String value_1, String value_2) {
		sIssuerId = value_1;
		sIssuerName = value_2;
	}
    /**
     * 逐字段进行相互比较
     */
    public boolean equals(Object o)
    {
    	if (!(o instanceof IssuerBaseInfo))
            return false;

        IssuerBaseInfo t = (IssuerBaseInfo) o;

        return (JceUtil.equals(sIssuerId, t.sIssuerId)) &&
               (JceUtil.equals(sIssuerName, t.sIssuerName));
    }
    
    /**
     * 重写hashCode接口，请使用者自行定制，避免重复
     */
    public int hashCode()
    {
	    try
	    {
	    	// Every call prints a stack trace and returns 0, so all instances hash alike.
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
		if(null != sIssuerId)
		{
			os.write(sIssuerId, 0);
		}
		if(null != sIssuerName)
		{
			os.write(sIssuerName, 1);
		}
	}

	/**
	 * The copy is shallow, but both fields are immutable Strings, so changing a field on one
	 * object leaves the other unchanged.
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
		// Tags are read in the order writeTo writes them, 0 then 1, and both are marked not
		// required.
		this.sIssuerId = is.readString(0, false);
		this.sIssuerName = is.readString(1, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sIssuerId, "sIssuerId");
		_os.display(this.sIssuerName, "sIssuerName");
	}
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.sIssuerId, true);
		_os.displaySimple(this.sIssuerName, false);
	}
}
