/*
 * A JCE-serialisable message describing an APK to install: which file, its package name, version
 * code and certification string, tagged with a message id. writeTo encodes the five fields under
 * tags 0 to 4, and readFrom decodes them from the same tags in the same order, so both methods and
 * the peer's decoder must change together. display and displaySimple render the same fields for
 * logs.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInstallRequest extends JceStruct 
         implements Cloneable {  
     private static final long serialVersionUID = -6638239365270010668L;
            /**
             * Returns fixed name strings as given, not derived from the Java package this class is
             * declared in.
             */
            public String className()
    {
        return "model.AppInstallRequest";
    }
    public String fullClassName()
    {
        return "model.model.AppInstallRequest";
    }
    
    /**
     * Defaults to the request id, so the no-argument constructor yields a request that already
     * carries it; the five-argument constructor replaces it with whatever the caller passes.
     */
    public String msgId = "filetransfer-installapp-req";
    public String filePath = "";
    public String packageName = "";
    public int versionCode = 0;
    public String certification =  "";
    public String getMsgId() {
        return msgId;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public int getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public String getCertification() {
        return certification;
    }
    public void setCertification(String certification) {
        this.certification = certification;
    }

    
    public AppInstallRequest()
    {
    }
	
	public AppInstallRequest(
		String msgId,
		String filePath,
		String packageName,
		int versionCode,
		String certification)
	{
		this.msgId = msgId;
		this.filePath = filePath;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.certification = certification;
	}
	
    /**
     * Two requests are equal when all five fields match under JceUtil.equals, versionCode
     * included.
     */
    public boolean equals(Object o)
    {
        if(!(o instanceof AppInstallRequest))
            return false;

        AppInstallRequest t = (AppInstallRequest)o;
        
        if( JceUtil.equals(this.msgId, t.msgId)  
				&& JceUtil.equals(this.filePath, t.filePath)  
				&& JceUtil.equals(this.packageName, t.packageName)  
				&& JceUtil.equals(this.versionCode, t.versionCode)  
				&& JceUtil.equals(this.certification, t.certification)  )
        {
			return true;
		}
		
        return false;
    }
    
    /**
     * Every instance hashes to 0, which stays consistent with equals; each call also prints the
     * stack trace of an exception thrown and caught right here.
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
		_os.write(msgId, 0);
		_os.write(filePath, 1);
		_os.write(packageName, 2);
		_os.write(versionCode, 3);
		_os.write(certification, 4);
    }

    /**
     * Each tag is read with the required flag set, mirroring writeTo, which always writes all five
     * fields. versionCode's current value is passed in to select the int read.
     */
    public void readFrom(JceInputStream _is)
    {
		msgId = _is.readString(0, true);

		filePath = _is.readString(1, true);

		packageName = _is.readString(2, true);

		versionCode = _is.read(versionCode, 3, true);

		certification = _is.readString(4, true);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(filePath, "filePath");
        _ds.display(packageName, "packageName");
        _ds.display(versionCode, "versionCode");
        _ds.display(certification, "certification");
    }

	
    /**
     * The boolean is false only for the last field, marking where the separators between values
     * stop.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(filePath, true);
        _ds.displaySimple(packageName, true);
        _ds.displaySimple(versionCode, true);
        _ds.displaySimple(certification, false);
    }

}
