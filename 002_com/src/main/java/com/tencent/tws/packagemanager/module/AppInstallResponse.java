/*
 * A JCE-serialisable reply to an install request. It carries the file path and package name it
 * refers to, whether the app was installed, whether its certificate matched, and a version number.
 * writeTo puts the six fields under tags 0 to 5 and readFrom reads them back from the same tags in
 * the same order, so the two methods and the peer's decoder must stay aligned. equals, display and
 * displaySimple all walk the same six fields.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInstallResponse extends JceStruct 
         implements Cloneable {  
     private static final long serialVersionUID = -5055141488901025579L;
            public String className()
    {
        return "model.AppInstallResponse";
    }
    public String fullClassName()
    {
        return "model.model.AppInstallResponse";
    }
    
    /**
     * Defaults to the response id, so a reply built with the no-argument constructor needs no
     * further id setting.
     */
    public String msgId = "filetransfer-installapp-rsp";
    public String filePath = "";
    public String packageName =  "";
    public boolean isInstalled = false;
    /**
     * Starts true while isInstalled starts false, so a default response reports the app as not
     * installed but with no certificate mismatch.
     */
    public boolean isCertMatched = true;
    /**
     * Named version here rather than versionCode as in the request, and sent under tag 5.
     */
    public int version = 0;
    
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
    public boolean getIsInstalled() {
        return isInstalled;
    }
    public void setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }
    public boolean getIsCertMatched() {
        return isCertMatched;
    }
    public void setIsCertMatched(boolean isCertMatched) {
        this.isCertMatched = isCertMatched;
    }
    public int getVersion() {
        return version;
    }    
    public void setVersion(int version) {
        this.version = version;
    }
    
    public AppInstallResponse()
    {
    }
	
	/**
	 * Takes its arguments in tag order, so positional calls line up with writeTo.
	 */
	public AppInstallResponse(
		String msgId,
		String filePath,
		String packageName,
		boolean isInstalled,
		boolean isCertMatched,
		int version)
	{
		this.msgId = msgId;
		this.filePath = filePath;
		this.packageName = packageName;
		this.isInstalled = isInstalled;
		this.isCertMatched = isCertMatched;
		this.version = version;
	}
    public boolean equals(Object o)
    {
        if(!(o instanceof AppInstallResponse))
            return false;
		
        AppInstallResponse t = (AppInstallResponse)o;
        
        if( JceUtil.equals(this.msgId, t.msgId)  
				&& JceUtil.equals(this.filePath, t.filePath)  
				&& JceUtil.equals(this.packageName, t.packageName)  
				&& JceUtil.equals(this.isInstalled, t.isInstalled) 
		        && JceUtil.equals(this.isCertMatched, t.isCertMatched) 
		        && JceUtil.equals(this.version, t.version) )
        {
			return true;
		}
		
        return false;
    }
    /**
     * Every instance hashes to 0, consistent with equals; each call also prints a stack trace from
     * a locally thrown exception.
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
		_os.write(isInstalled, 3);
		_os.write(isCertMatched, 4);
		_os.write(version, 5);
    }
    /**
     * All six tags are read as required, mirroring writeTo, which always writes them. The current
     * field values passed to read select the boolean and int overloads.
     */
    public void readFrom(JceInputStream _is)
    {
		msgId = _is.readString(0, true);
		filePath = _is.readString(1, true);
		packageName = _is.readString(2, true);
		isInstalled = _is.read(isInstalled, 3, true);
		isCertMatched = _is.read(isCertMatched, 4, true);
		version = _is.read(version, 5, true);
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(filePath, "filePath");
        _ds.display(packageName, "packageName");
        _ds.display(isInstalled, "isInstalled");
        _ds.display(isCertMatched, "isCertMatched");
        _ds.display(version, "version");
    }
    /**
     * Only the last call passes false, closing the separator run after version.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(filePath, true);
        _ds.displaySimple(packageName, true);
        _ds.displaySimple(isInstalled, true);
        _ds.displaySimple(isCertMatched, true);
        _ds.displaySimple(version, false);
    }

}
