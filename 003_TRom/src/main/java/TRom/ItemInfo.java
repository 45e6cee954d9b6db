package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 条目信息
 */
public final class ItemInfo extends JceStruct implements Cloneable{

	public String className() {
		return "TRom.ItemInfo";
	}
	
	public String fullClassName()
	{
		return "TRom.ItemInfo";
	}

	/**
	 * 条目跳转地址
	 */
	public String sItemUrl = "";

	public String getSItemUrl() {
		return sItemUrl;
	}
	public void setSItemUrl(String value) {
		sItemUrl = value;
	}
	/**
	 * 条目图标地址
	 */
	public String sItemIconUrl = "";

	public String getSItemIconUrl() {
		return sItemIconUrl;
	}
	public void setSItemIconUrl(String value) {
		sItemIconUrl = value;
	}
	/**
	 * 条目名称
	 */
	public String sItemName = "";

	public String getSItemName() {
		return sItemName;
	}
	public void setSItemName(String value) {
		sItemName = value;
	}
	/**
	 * 条目Id
	 */
	public int iItemId = 0;

	public int getIItemId() {
		return iItemId;
	}
	public void setIItemId(int value) {
		iItemId = value;
	}
	public ItemInfo() {
	}
	/**
	 * Arguments map in order to tags 0 to 3: jump URL, icon URL, name, id.
	 */
	public ItemInfo(String value_1, String value_2, String value_3, int value_4) {
		sItemUrl = value_1;
		sItemIconUrl = value_2;
		sItemName = value_3;
		iItemId = value_4;
	}
    /**
     * 逐字段进行相互比较
     */
    public boolean equals(Object o)
    {
    	if (!(o instanceof ItemInfo))
            return false;

        ItemInfo t = (ItemInfo) o;

        return (JceUtil.equals(sItemUrl, t.sItemUrl)) &&
               (JceUtil.equals(sItemIconUrl, t.sItemIconUrl)) &&
               (JceUtil.equals(sItemName, t.sItemName)) &&
               (JceUtil.equals(iItemId, t.iItemId));
    }
    
    /**
     * 重写hashCode接口，请使用者自行定制，避免重复
     */
    public int hashCode()
    {
	    try
	    {
	    	// Every call prints a stack trace and returns 0, so equal and unequal items share one
	    	// hash value.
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
		if(null != sItemUrl)
		{
			os.write(sItemUrl, 0);
		}
		if(null != sItemIconUrl)
		{
			os.write(sItemIconUrl, 1);
		}
		if(null != sItemName)
		{
			os.write(sItemName, 2);
		}
		// The id is written even when it is 0, because the read side at tag 3 marks it required.
		os.write(iItemId, 3);
	}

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
		this.sItemUrl = is.readString(0, false);
		this.sItemIconUrl = is.readString(1, false);
		this.sItemName = is.readString(2, false);
		// This is the only read made with the required flag set to true; the three string tags may
		// be missing from the stream.
		this.iItemId = is.read(iItemId, 3, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sItemUrl, "sItemUrl");
		_os.display(this.sItemIconUrl, "sItemIconUrl");
		_os.display(this.sItemName, "sItemName");
		_os.display(this.iItemId, "iItemId");
	}
	/**
	 * The flag passed is true for every field except the last one, iItemId.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.sItemUrl, true);
		_os.displaySimple(this.sItemIconUrl, true);
		_os.displaySimple(this.sItemName, true);
		_os.displaySimple(this.iItemId, false);
	}
}
