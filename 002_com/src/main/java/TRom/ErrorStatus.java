/*
 * Carries a start time and an error code as a JCE struct on tags 0 and 1; writeTo always writes
 * both, and readFrom reads both as optional. readFrom passes the current field values as fallbacks
 * for absent tags.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ErrorStatus extends JceStruct implements Cloneable{
	private static final long serialVersionUID = 6502970416234710859L;
	
	public String className() {
		return "TRom.ErrorStatus";
	}
	
	public String fullClassName() {
		return "TRom.ErrorStatus";
	}
	
	/**
	 * 字段名称：starttime，变量类型：long，字段类型：0
	 */
	public long starttime = 0;
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	
	/**
	 * 字段名称：errorCode，变量类型：int，字段类型：1
	 */
	public  int errorCode = 0;
	public  int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode( int errorCode) {
		this.errorCode = errorCode;
	}
	
	public ErrorStatus() {
	}

	public ErrorStatus(long starttime, int errorCode) {
		setStarttime(starttime);
		setErrorCode(errorCode);
	}
	
	public boolean equals(Object o) {
		if(!(o instanceof ErrorStatus)) return false;
		
		ErrorStatus t = (ErrorStatus) o;
		return (
		JceUtil.equals(this.starttime, t.starttime) && 
		JceUtil.equals(this.errorCode, t.errorCode) 
		);
	}
	
	/**
	 * Always returns 0 after printing a stack trace, so every instance hashes alike.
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
	 * Object.clone copies fields shallowly; with only primitive fields, the copy is independent of
	 * the original.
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
		_os.write(starttime, 0);
		_os.write(errorCode, 1);
	}
	
	public void readFrom(JceInputStream _is) {
		this.starttime = _is.read(starttime, 0, false);
		this.errorCode = _is.read(errorCode, 1, false);
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(starttime, "starttime");
		_ds.display(errorCode, "errorCode");
	}
	
	/**
	 * Prints values without names; the boolean argument is true for every field but the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(starttime, true);
		_ds.displaySimple(errorCode, false);
	}
}
