/*
 * A JCE-serialisable description of one app: display name, package name, version name and code, an
 * int flag and an optional icon as raw bytes. writeTo and readFrom share tags 0 to 5. Tags 2 and 5
 * are optional: they are skipped on write when null and read with the required flag off. The other
 * four are always written and required on read. equals compares all six fields through JceUtil,
 * and the display methods print them in the same order.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppItemInfo extends JceStruct 
         implements Cloneable {  
     private static final long serialVersionUID = -2007724736755851441L;
            public String className()
    {
        return "AppItemInfo";
    }
    /**
     * Returns a fixed string naming a filetransfermanager package rather than the package this
     * class is declared in; peers that match on it see that value.
     */
    public String fullClassName()
    {
        return "com.tencent.tws.filetransfermanager.module.AppItemInfo";
    }
    
    public String appName = "";
    public String appPackageName = "";
    public String appVersionName = "";
    public int appVersionCode = 0;
    public int flag = 0;
    /**
     * Null by default; writeTo omits tag 5 while it stays null.
     */
    public byte []appIcon = null;
   
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getAppPackageName() {
        return appPackageName;
    }
    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
    public String getAppVersionName() {
        return appVersionName;
    }
    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
    public int getAppVersionCode() {
        return appVersionCode;
    }
    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public byte[] getAppIcon() {
        return appIcon;
    }
    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }
    
    public AppItemInfo()
    {
    }
	
	public AppItemInfo(
		String appName,
		String appPackageName,
		String appVersionName,
		int appVersionCode,
		int flag,
		byte[] appIcon)
	{
		this.appName = appName;
		this.appPackageName = appPackageName;
		this.appVersionName = appVersionName;
		this.appVersionCode = appVersionCode;
		this.flag = flag;
		this.appIcon = appIcon;
	}
    public boolean equals(Object o)
    {
        if(!(o instanceof AppItemInfo))
            return false;
	
        AppItemInfo t = (AppItemInfo)o;
        
        if( JceUtil.equals(this.appName, t.appName)  
				&& JceUtil.equals(this.appPackageName, t.appPackageName)  
				&& JceUtil.equals(this.appVersionName, t.appVersionName)  
				&& JceUtil.equals(this.appVersionCode, t.appVersionCode) 
		        && JceUtil.equals(this.flag, t.flag) 
		        && JceUtil.equals(this.appIcon, t.appIcon) )
        {
			return true;
		}
		
        return false;
    }
    /**
     * The same constant 0 hash as the other JCE messages here, with a stack trace printed on each
     * call.
     */
    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
	        ex.printStackTrace();
        }
        return 0;
    }
    public Object clone()
    {
        Object o = null;
		try {
		    o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;		// impossible
		}
        return o;
    }
    public void writeTo(JceOutputStream _os)
    {
		_os.write(appName, 0);
		_os.write(appPackageName, 1);
		// Only these two fields are guarded, matching the two tags that readFrom treats as
		// optional.
		if(appVersionName != null)
		{
			_os.write(appVersionName, 2);
		}
		_os.write(appVersionCode, 3);
		_os.write(flag, 4);
		if(appIcon != null)
		{
			_os.write(appIcon, 5);
		}
    }
    /**
     * A static prototype array shared by all instances. The JCE reader takes an array argument to
     * choose its byte-array read, and this one is created lazily on the first readFrom as a single
     * zero byte.
     */
    static byte[] cache_appIcon;
    public void readFrom(JceInputStream _is)
    {
		appName = _is.readString(0, true);

		appPackageName = _is.readString(1, true);

		// Read with the required flag off, so a message written without tag 2 still decodes.
		appVersionName = _is.readString(2, false);

		appVersionCode = _is.read(appVersionCode, 3, true);

		flag = _is.read(flag, 4, true);

		if (cache_appIcon == null) {
			cache_appIcon = new byte[1];
			byte defaultByte = (byte) 0;
			cache_appIcon[0] = defaultByte;
		}
		// Optional like tag 2, so an item sent without an icon still decodes.
		appIcon = _is.read(cache_appIcon, 5, false);

    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(appName, "appName");
        _ds.display(appPackageName, "appPackageName");
        _ds.display(appVersionName, "appVersionName");
        _ds.display(appVersionCode, "appVersionCode");
        _ds.display(flag, "flag");
        _ds.display(appIcon, "appIcon");
    }
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(appName, true);
        _ds.displaySimple(appPackageName, true);
        _ds.displaySimple(appVersionName, true);
        _ds.displaySimple(appVersionCode, true);
        _ds.displaySimple(flag, true);
        // Only appIcon, the final field in the simple dump, passes false.
        _ds.displaySimple(appIcon, false);
    }

    /**
     * Two named flag values, 0 and 1; the default flag of 0 equals APP_TYPE_INSTALL.
     */
    public static final int APP_TYPE_INSTALL = 0;
    public static final int APP_TYPE_SYSTEM = 1;

}
