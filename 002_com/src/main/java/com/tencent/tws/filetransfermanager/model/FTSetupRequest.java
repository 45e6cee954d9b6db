/*
 * Carries the setup request for one file transfer as a Jce struct. Its fields name a task, a
 * transaction and a file, with the file's size, source and destination paths and checksum, plus
 * two flag-like values that have defaults. writeTo encodes each field under a fixed numeric tag
 * from 0 to 10, and readFrom decodes the same tags in the same ascending order, so the tag numbers
 * are the wire contract between the two ends. equals compares all eleven fields, and display and
 * displaySimple render them as text.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTSetupRequest extends JceStruct implements Cloneable  {
	
	/**
	 * Returns the same short literal as fullClassName, not the package-qualified Java name.
	 */
	public String className() {
		return "model.FTSetupRequest";
	}

	public String fullClassName() {
		return "model.FTSetupRequest";
	}

	/**
	 * Preset so that a request built by the seven-argument constructor already carries its message
	 * id; readFrom overwrites it with whatever arrives at tag 0.
	 */
	public String msgId = "filetransfer-setup-req";
	public long taskId = 0;
	public int transactionId = 0;
	public String fileName = "";
	public long fileSize = 0;
	public String srcFilePath = "";
	public String dstFilePath = "";
	public String checksum = "";
	/**
	 * Defaults to true and is written at tag 8; when an incoming stream lacks tag 8, readFrom
	 * keeps the value already held here.
	 */
	public boolean autoTransferWhenConnected = true;
	/**
	 * Float sent at tag 9; the default of 1.5 is kept on decode when tag 9 is absent.
	 */
	public float timesOfFileSizeRequired = (float) 1.5;
    /**
     * Taken from the FT_JCE_VERSION constant at construction and sent at tag 10. The tag is
     * optional on decode, so a stream without tag 10 leaves this initial value in place.
     */
    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();


	/**
	 * 消息id，用于区分不同类型的消息。FTSetupRequest的消息id值为 "filetransfer-setup-req"
	 */
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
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
	 * 传输id
	 */
	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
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
	 * 文件大小
	 */
	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 源文件路径
	 */
	public String getSrcFilePath() {
		return srcFilePath;
	}

	public void setSrcFilePath(String srcFilePath) {
		this.srcFilePath = srcFilePath;
	}

	/**
	 * 目标文件路径
	 */
	public String getDstFilePath() {
		return dstFilePath;
	}

	public void setDstFilePath(String dstFilePath) {
		this.dstFilePath = dstFilePath;
	}

	/**
	 * 文件校验值
	 */
	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public boolean getAutoTransferWhenConnected() {
		return autoTransferWhenConnected;
	}

	public void setAutoTransferWhenConnected(boolean autoTransferWhenConnected) {
		this.autoTransferWhenConnected = autoTransferWhenConnected;
	}

	public float getTimesOfFileSizeRequired() {
		return timesOfFileSizeRequired;
	}

	public void setTimesOfFileSizeRequired(float timesOfFileSizeRequired) {
		this.timesOfFileSizeRequired = timesOfFileSizeRequired;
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

	public FTSetupRequest() {
	}

	/**
	 * Sets every field, including msgId and the version, so nothing keeps its declared default.
	 */
	public FTSetupRequest(String msgId,long taskId,int transactionId,String fileName,long fileSize,String srcFilePath,String dstFilePath,String checksum,boolean autoTransferWhenConnected,float timesOfFileSizeRequired,int iJceVersion) {
		this.msgId = msgId;
		this.taskId = taskId;
		this.transactionId = transactionId;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.srcFilePath = srcFilePath;
		this.dstFilePath = dstFilePath;
		this.checksum = checksum;
		this.autoTransferWhenConnected = autoTransferWhenConnected;
		this.timesOfFileSizeRequired = timesOfFileSizeRequired;
		this.iJceVersion = iJceVersion;
	}

	/**
	 * Leaves msgId, autoTransferWhenConnected, timesOfFileSizeRequired and iJceVersion at their
	 * declared defaults, so msgId stays "filetransfer-setup-req" and the multiplier stays 1.5.
	 */
	public FTSetupRequest(long taskId,int transactionId,String fileName,long fileSize,String srcFilePath,String dstFilePath,String checksum) {
		this.taskId = taskId;
		this.transactionId = transactionId;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.srcFilePath = srcFilePath;
		this.dstFilePath = dstFilePath;
		this.checksum = checksum;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FTSetupRequest)) {
			return false;
		}
		FTSetupRequest t = (FTSetupRequest)o;
		if (JceUtil.equals(this.msgId, t.msgId)
				&& JceUtil.equals(this.taskId, t.taskId)
				&& JceUtil.equals(this.transactionId, t.transactionId)
				&& JceUtil.equals(this.fileName, t.fileName)
				&& JceUtil.equals(this.fileSize, t.fileSize)
				&& JceUtil.equals(this.srcFilePath, t.srcFilePath)
				&& JceUtil.equals(this.dstFilePath, t.dstFilePath)
				&& JceUtil.equals(this.checksum, t.checksum)
				&& JceUtil.equals(this.autoTransferWhenConnected, t.autoTransferWhenConnected)
				&& JceUtil.equals(this.timesOfFileSizeRequired, t.timesOfFileSizeRequired)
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


	/**
	 * Relies on super.clone(); every field is a primitive or an immutable String, so the copy
	 * shares no mutable state with the original.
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
	 * Writes tags 0 through 10 in ascending order. Only dstFilePath and checksum are guarded, so a
	 * null in either simply omits tag 6 or 7, which readFrom treats as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(msgId, 0);
		_os.write(taskId, 1);
		_os.write(transactionId, 2);
		_os.write(fileName, 3);
		_os.write(fileSize, 4);
		_os.write(srcFilePath, 5);
		if (dstFilePath != null) {
			_os.write(dstFilePath, 6);
		}
		if (checksum != null) {
			_os.write(checksum, 7);
		}
		_os.write(autoTransferWhenConnected, 8);
		_os.write(timesOfFileSizeRequired, 9);
		_os.write(iJceVersion, 10);
	}

	static int cache_iJceVersion = 0;
	
	/**
	 * Tags 0 to 5 are read as required and tags 6 to 10 as optional. For primitives the current
	 * field value is passed as the default, so a missing optional tag leaves that field unchanged.
	 * Reading in ascending tag order matches the order writeTo uses.
	 */
	public void readFrom(JceInputStream _is) {
		msgId = _is.readString(0, true);
		taskId = _is.read(taskId, 1, true);
		transactionId = _is.read(transactionId, 2, true);
		fileName = _is.readString(3, true);
		fileSize = _is.read(fileSize, 4, true);
		srcFilePath = _is.readString(5, true);
		dstFilePath = _is.readString(6, false);
		checksum = _is.readString(7, false);
		autoTransferWhenConnected = _is.read(autoTransferWhenConnected, 8, false);
		timesOfFileSizeRequired = _is.read(timesOfFileSizeRequired, 9, false);
		iJceVersion = _is.read(iJceVersion, 10, false);
	}


	/**
	 * Emits each field with its name as a label, in the same order as the tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgId, "msgId");
		_ds.display(taskId, "taskId");
		_ds.display(transactionId, "transactionId");
		_ds.display(fileName, "fileName");
		_ds.display(fileSize, "fileSize");
		_ds.display(srcFilePath, "srcFilePath");
		_ds.display(dstFilePath, "dstFilePath");
		_ds.display(checksum, "checksum");
		_ds.display(autoTransferWhenConnected, "autoTransferWhenConnected");
		_ds.display(timesOfFileSizeRequired, "timesOfFileSizeRequired");
		_ds.display(iJceVersion, "iJceVersion");
	}


	/**
	 * Unlabelled variant; the separator flag is false only for the last field, iJceVersion, so no
	 * separator trails the output.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msgId, true);
		_ds.displaySimple(taskId, true);
		_ds.displaySimple(transactionId, true);
		_ds.displaySimple(fileName, true);
		_ds.displaySimple(fileSize, true);
		_ds.displaySimple(srcFilePath, true);
		_ds.displaySimple(dstFilePath, true);
		_ds.displaySimple(checksum, true);
		_ds.displaySimple(autoTransferWhenConnected, true);
		_ds.displaySimple(timesOfFileSizeRequired, true);
		_ds.displaySimple(iJceVersion, false);
	}

}
