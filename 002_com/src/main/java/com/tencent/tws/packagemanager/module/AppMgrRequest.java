/*
 * A minimal JCE-serialisable request holding only a message id and a file name. Both are written
 * under tags 0 and 1 and read back from the same tags, both required. Its class names are computed
 * from the class itself, so they follow any rename or move, unlike the install messages with their
 * fixed strings.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppMgrRequest extends JceStruct 
         implements Cloneable {  
     private static final long serialVersionUID = 6357699784363873640L;
            public String className()
    {
        return AppMgrRequest.class.getSimpleName();
    }
    public String fullClassName()
    {
        return AppMgrRequest.class.getName();
    }
    
    /**
     * Empty by default, unlike the install request, so a request built with the no-argument
     * constructor carries an empty id until setMsgId is called.
     */
    public String msgId = "";
    public String fileName = "";
    
    public String getMsgId() {
        return msgId;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    public String getFileName() {
        return fileName;
    }    
    public void setFileName(String fileName){
        this.fileName = fileName;
    }
    
    public AppMgrRequest()
    {
    }
	
	public AppMgrRequest(
		String msgId,
		String fileName)
	{
		this.msgId = msgId;
		this.fileName = fileName;
	}
    public boolean equals(Object o)
    {
        if(!(o instanceof AppMgrRequest))
            return false;
		
        AppMgrRequest t = (AppMgrRequest)o;
        
        if( JceUtil.equals(this.msgId, t.msgId)  
				&& JceUtil.equals(this.fileName, t.fileName)  )
        {
			return true;
		}
		
        return false;
    }
    /**
     * Returns the constant 0 for every instance, and each call prints a stack trace.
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
		_os.write(fileName, 1);
    }
    /**
     * Both tags are required and must keep the numbers writeTo uses, since reader and writer match
     * fields by tag.
     */
    public void readFrom(JceInputStream _is)
    {
		msgId = _is.readString(0, true);
		fileName = _is.readString(1, true);
    }
    public void display(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(fileName, "fileName");
    }

	
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        // fileName, the last field, is the only one passed false.
        _ds.displaySimple(fileName, false);
    }

}
