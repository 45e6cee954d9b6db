/*
 * Carries the reply to a file transfer setup as a Jce struct: a message id, file name, offset,
 * result code, reason code, task id and version. writeTo encodes these at tags 0 to 6, and
 * readFrom decodes the same tags in the same order. Tags 0 to 4 must be present on decode, while
 * tags 5 and 6 may be missing. equals compares all seven fields.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTSetupResponse extends JceStruct implements Cloneable  {
	
	/**
	 * Returns the short literal shared with fullClassName.
	 */
	public String className() {
		return "model.FTSetupResponse";
	}

	public String fullClassName() {
		return "model.FTSetupResponse";
	}

	/**
	 * Defaults to empty, unlike the request's preset id, so a response carries only the id its
	 * constructor or setter gives it.
	 */
	public String msgId = "";
	public String fileName = "";
	public long offset = 0;
	public int result = 0;
	public int reason = 0;
	public long taskId = 0;
    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();


	/**
	 * 消息id，用于区分不同类型的消息。
	 */
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * 文件名
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 文件传输偏移值
	 */
	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * 处理结果
	 */
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * 拒绝原因
	 */
	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	/**
	 * 任务id
	 */
	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * jce version
	 */
	public int getIJceVersion() {
		return iJceVersion;
	}

	public void setIJceVersion(int iJceVersion) {
		this.iJceVersion = iJceVersion;
	}

	public FTSetupResponse() {
	}

	public FTSetupResponse(String msgId,String fileName,long offset,int result,int reason,long taskId,int iJceVersion) {
		this.msgId = msgId;
		this.fileName = fileName;
		this.offset = offset;
		this.result = result;
		this.reason = reason;
		this.taskId = taskId;
		this.iJceVersion = iJceVersion;
	}

	/**
	 * Same as the seven-argument constructor, except that iJceVersion keeps the value taken from
	 * FT_JCE_VERSION.
	 */
	public FTSetupResponse(String msgId,String fileName,long offset,int result,int reason,long taskId) {
		this.msgId = msgId;
		this.fileName = fileName;
		this.offset = offset;
		this.result = result;
		this.reason = reason;
		this.taskId = taskId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FTSetupResponse)) {
			return false;
		}
		FTSetupResponse t = (FTSetupResponse)o;
		if (JceUtil.equals(this.msgId, t.msgId)
				&& JceUtil.equals(this.fileName, t.fileName)
				&& JceUtil.equals(this.offset, t.offset)
				&& JceUtil.equals(this.result, t.result)
				&& JceUtil.equals(this.reason, t.reason)
				&& JceUtil.equals(this.taskId, t.taskId)
				&& JceUtil.equals(this.iJceVersion, t.iJceVersion)) {
			return true;
		} else {
			return false;
		}
	}


	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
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
	 * Writes every field with no null check, in tag order 0 to 6, which is the order readFrom
	 * expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(msgId, 0);
		_os.write(fileName, 1);
		_os.write(offset, 2);
		_os.write(result, 3);
		_os.write(reason, 4);
		_os.write(taskId, 5);
		_os.write(iJceVersion, 6);
	}

	static int cache_result = 0;
	static int cache_iJceVersion = 0;
	
	/**
	 * taskId and iJceVersion are optional. A stream from a sender that stops at tag 4 decodes with
	 * both keeping their current values; for example, a fresh instance ends with taskId 0.
	 */
	public void readFrom(JceInputStream _is) {
		msgId = _is.readString(0, true);
		fileName = _is.readString(1, true);
		offset = _is.read(offset, 2, true);
		result = _is.read(result, 3, true);
		reason = _is.read(reason, 4, true);
		taskId = _is.read(taskId, 5, false);
		iJceVersion = _is.read(iJceVersion, 6, false);
	}


	/**
	 * Labelled dump of all seven fields in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgId, "msgId");
		_ds.display(fileName, "fileName");
		_ds.display(offset, "offset");
		_ds.display(result, "result");
		_ds.display(reason, "reason");
		_ds.display(taskId, "taskId");
		_ds.display(iJceVersion, "iJceVersion");
	}


	/**
	 * The separator flag is false only for iJceVersion, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msgId, true);
		_ds.displaySimple(fileName, true);
		_ds.displaySimple(offset, true);
		_ds.displaySimple(result, true);
		_ds.displaySimple(reason, true);
		_ds.displaySimple(taskId, true);
		_ds.displaySimple(iJceVersion, false);
	}

}
