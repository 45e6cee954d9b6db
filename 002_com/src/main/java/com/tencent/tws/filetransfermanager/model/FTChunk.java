/*
 * Describes one chunk of a file transfer as a JCE struct. It holds the transaction id, file name,
 * total file size, the offset of this chunk and its size, plus a protocol version. writeTo and
 * readFrom serialize these fields under tags 0 to 5, which must match the tags the peer uses.
 * equals compares all six fields, and toString prints them for logs.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTChunk extends JceStruct implements Cloneable {

	static int cache_iJceVersion;

	public String className() {
		return "model.FTChunk";
	}

	public String fullClassName() {
		return "model.FTChunk";
	}

	/**
	 * chunk Id
	 */
	public int transactionId = 0;
	/**
	 * 要传送的文件名
	 */
	public String fileName = "";
	/**
	 * 要传送的文件大小
	 */
	public long fileSize = 0L;
	/**
	 * 文件当前传送的偏移
	 */
	public long offset = 0L;
	/**
	 * 当前chunk的实际传输大小
	 */
	public int curChunkSize = 0;
	/**
	 * 协议版本
	 */
	public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();

	public FTChunk() {
	}

	/**
	 * Leaves iJceVersion at its FT_JCE_VERSION default unless setIJceVersion is called later.
	 */
	public FTChunk(int transactionId, String fileName, long fileSize, long offset, int curChunkSize) {

		this.transactionId = transactionId;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.offset = offset;
		this.curChunkSize = curChunkSize;

	}

	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public int getCurChunkSize() {
		return curChunkSize;
	}

	public void setCurChunkSize(int curChunkSize) {
		this.curChunkSize = curChunkSize;
	}

	public int getIJceVersion() {
		return iJceVersion;
	}

	public void setIJceVersion(int iJceVersion) {
		this.iJceVersion = iJceVersion;
	}

	@Override
	public boolean equals(Object o) {

		// instanceof also rejects null, so equals(null) returns false.
		if (!(o instanceof FTChunk)) {
			return false;
		}

		FTChunk t = (FTChunk) o;
		if (JceUtil.equals(this.transactionId, t.transactionId) &&
				JceUtil.equals(this.fileName, t.fileName) &&
				JceUtil.equals(this.fileSize, t.fileSize) &&
				JceUtil.equals(this.offset, t.offset) &&
				JceUtil.equals(this.curChunkSize, t.curChunkSize) &&
				JceUtil.equals(this.iJceVersion, t.iJceVersion)) {
			return true;
		}

		return false;
	}

	/**
	 * Prints a stack trace on every call and returns 0, so all instances share one hash code and
	 * hash-based collections rely on equals alone.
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
	 * Shallow copy via super.clone(). If CloneNotSupportedException is thrown, the result is null;
	 * the assert only fires when assertions are enabled.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * The tag numbers fix the wire layout. Changing a tag or a field type breaks reading by any
	 * peer that uses the old layout.
	 */
	public void writeTo(JceOutputStream _os) {

		_os.write(transactionId, 0);
		_os.write(fileName, 1);
		_os.write(fileSize, 2);
		_os.write(offset, 3);
		_os.write(curChunkSize, 4);
		_os.write(iJceVersion, 5);

	}


	public void readFrom(JceInputStream _is) {

		// Tags 0 to 4 are read as required. Tag 5 is optional, and when it is absent the passed-in
		// current value, the default version, is kept.
		this.transactionId = _is.read(this.transactionId, 0, true);

		// readString takes no default, so the empty-string initializer matters only until this
		// line runs.
		this.fileName = _is.readString(1, true);

		this.fileSize = _is.read(this.fileSize, 2, true);

		this.offset = _is.read(this.offset, 3, true);

		this.curChunkSize = _is.read(this.curChunkSize, 4, true);

		this.iJceVersion = _is.read(this.iJceVersion, 5, false);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(transactionId, "transactionId");

		_ds.display(fileName, "fileName");

		_ds.display(fileSize, "fileSize");

		_ds.display(offset, "offset");

		_ds.display(curChunkSize, "curChunkSize");

		_ds.display(iJceVersion, "iJceVersion");

	}

	/**
	 * Compact form: the trailing flag is true for every field except the last, iJceVersion.
	 */
	public void displaySimple(StringBuilder _os, int _level) {

		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(transactionId, true);

		_ds.displaySimple(fileName, true);

		_ds.displaySimple(fileSize, true);

		_ds.displaySimple(offset, true);

		_ds.displaySimple(curChunkSize, true);

		_ds.displaySimple(iJceVersion, false);

	}

	@Override
	public String toString() {
		// fileName comes last in the log text, unlike its place in the tag order.
		StringBuilder sb = new StringBuilder();
		sb.append("transactionId = ").append(transactionId);
		sb.append(", fileSize = ").append(fileSize);
		sb.append(", offset = ").append(offset);
		sb.append(", curChunkSize = ").append(curChunkSize);
		sb.append(", iJceVersion = ").append(iJceVersion);
		sb.append(", fileName = ").append(fileName);
		return sb.toString();
	}
}
