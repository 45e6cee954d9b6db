/*
 * A JCE-serialisable reply carrying a message id, a file name and two ints, result and reason.
 * writeTo sends them under tags 0 to 3 with result before reason, and readFrom reads all four as
 * required from the same tags. equals, display and displaySimple cover the same four fields.
 * Unlike the other messages here, the class is not final, and its class names come from the class
 * object.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public class AppMgrResponse extends JceStruct 
		implements Cloneable {  
	 private static final long serialVersionUID = 8256291769370373889L;
		    public String className()
	{
		return AppMgrResponse.class.getSimpleName();
	}
	public String fullClassName()
	{
		return AppMgrResponse.class.getName();
	}
	
	public String msgId = "";
	public String fileName = "";
	/**
	 * Declared before result, but on the wire result is tag 2 and reason is tag 3; the constructor
	 * and display methods follow the wire order.
	 */
	public int reason = 0;
	public int result = 0;
	static int cache_result;
	
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getReason() {
		return reason;
	}
	public void setReason(int reason) {
		this.reason = reason;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	
	public AppMgrResponse()
	{
	}
	
	/**
	 * The argument order is result then reason, both ints, so swapping them still compiles without
	 * complaint.
	 */
	public AppMgrResponse(
		String msgId,
		String fileName,
		int result,
		int reason)
	{
		this.msgId = msgId;
		this.fileName = fileName;
		this.result = result;
		this.reason = reason;
	}
	public boolean equals(Object o)
	{
		if(!(o instanceof AppMgrResponse))
			return false;
		
		AppMgrResponse t = (AppMgrResponse)o;
		
		if( JceUtil.equals(this.msgId, t.msgId)  
				&& JceUtil.equals(this.fileName, t.fileName)  
				&& JceUtil.equals(this.reason, t.reason) 
				&& JceUtil.equals(this.result, t.result) )
		{
			return true;
		}
		
		return false;
	}
	/**
	 * Every instance hashes to 0, and each call prints a stack trace.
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
		_os.write(result, 2);
		_os.write(reason, 3);
	}
	public void readFrom(JceInputStream _is)
	{
		msgId = _is.readString(0, true);
		fileName = _is.readString(1, true);
		// The current field values are passed so the int overload is chosen; the decoded values
		// replace them.
		result = _is.read(result, 2, true);
		reason = _is.read(reason, 3, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgId, "msgId");
		_ds.display(fileName, "fileName");
		_ds.display(result, "result");
		_ds.display(reason, "reason");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msgId, true);
		_ds.displaySimple(fileName, true);
		_ds.displaySimple(result, true);
		_ds.displaySimple(reason, false);
	}

}
