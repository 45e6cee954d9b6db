/*
 * Response struct with a result int on tag 0, a string on tag 1 and a list of OperationMsgInfo on
 * tag 2. writeTo always writes iRet and skips a null string or list; readFrom treats every tag as
 * optional and decodes the list using a static one-element template.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOperationMsgRsp  extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.GetOperationMsgRsp";
	}

	public String fullClassName() {
		return "TRom.GetOperationMsgRsp";
	}

	/**
	 * 字段名称：iRet，变量类型：int，字段类型：0
	 */
	public int iRet = 0;

	public int getIRet() {
		return iRet;
	}

	public void setIRet(int iRet) {
		this.iRet = iRet;
	}

	/**
	 * 字段名称：sMd5，变量类型：String，字段类型：1
	 */
	public String sMd5 = "";

	public String getSMd5() {
		return sMd5;
	}

	public void setSMd5(String sMd5) {
		this.sMd5 = sMd5;
	}

	/**
	 * 字段名称：vMsgList，变量类型：ArrayList<OperationMsgInfo>，字段类型：2
	 */
	public ArrayList<OperationMsgInfo> vMsgList = null;

	public ArrayList<OperationMsgInfo> getVMsgList() {
		return vMsgList;
	}

	public void setVMsgList(ArrayList<OperationMsgInfo> vMsgList) {
		this.vMsgList = vMsgList;
	}

	public GetOperationMsgRsp() {
	}

	public GetOperationMsgRsp(int iRet, String sMd5,
			ArrayList<OperationMsgInfo> vMsgList) {
		setIRet(iRet);
		setSMd5(sMd5);
		setVMsgList(vMsgList);
	}

	public boolean equals(Object o) {
		if (!(o instanceof GetOperationMsgRsp))
			return false;

		GetOperationMsgRsp t = (GetOperationMsgRsp) o;
		return (JceUtil.equals(this.iRet, t.iRet)
				&& JceUtil.equals(this.sMd5, t.sMd5) && JceUtil.equals(
				this.vMsgList, t.vMsgList));
	}

	/**
	 * Returns 0 on every call after printing a stack trace.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy: the clone shares the same vMsgList object, so adding to one list changes both.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			// ignore
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(iRet, 0);
		if (null != sMd5) {
			_os.write(sMd5, 1);
		}
		if (null != vMsgList) {
			_os.write(vMsgList, 2);
		}
	}

	/**
	 * The static block adds one OperationMsgInfo as the element template for decoding tag 2; this
	 * list is shared by all instances and every readFrom call.
	 */
	static ArrayList<OperationMsgInfo> cache_vMsgList = new ArrayList<OperationMsgInfo>();
	static {
		OperationMsgInfo templateMsg = new OperationMsgInfo();
		cache_vMsgList.add(templateMsg);
	}

	public void readFrom(JceInputStream _is) {
		// Passes the current iRet as the fallback for an absent tag 0.
		this.iRet = _is.read(iRet, 0, false);
		this.sMd5 = _is.readString(1, false);

		// Unchecked cast: the reader returns Object, and the element type comes from the template
		// list above.
		this.vMsgList = (ArrayList<OperationMsgInfo>) _is.read(cache_vMsgList,
				2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
		_ds.display(sMd5, "sMd5");
		_ds.display(vMsgList, "vMsgList");
	}

	/**
	 * sMd5 passes true and vMsgList false, so only the last field differs in the boolean flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iRet, true);
		_ds.displaySimple(sMd5, true);
		_ds.displaySimple(vMsgList, false);
	}
}
