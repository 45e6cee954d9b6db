/*
 * Carries the same chunk description as FTChunk plus a crcCode, as a JCE struct. Here crcCode
 * takes tag 5 and the version moves to tag 6, so the two structs cannot be read as each other. The
 * two long constructors differ only in whether they set iJceVersion. equals covers all seven
 * fields.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTChunkCRC extends JceStruct implements Cloneable {

    static int cache_iJceVersion = 0;

    public String className() {
        return "model.FTChunkCRC";
    }

    public String fullClassName() {
        return "model.FTChunkCRC";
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
     * CRC的信息
     */
    public long crcCode = 0L;
    /**
     * 协议版本
     */
    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();

    public FTChunkCRC() {
    }

    /**
     * Takes the caller's version in place of the FT_JCE_VERSION default.
     */
    public FTChunkCRC(int transactionId, String fileName, long fileSize, long offset, int curChunkSize,
                      long crcCode, int iJceVersion) {

        this.transactionId = transactionId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.offset = offset;
        this.curChunkSize = curChunkSize;
        this.crcCode = crcCode;
        this.iJceVersion = iJceVersion;

    }

    /**
     * Keeps iJceVersion at its FT_JCE_VERSION default.
     */
    public FTChunkCRC(int transactionId, String fileName, long fileSize, long offset, int curChunkSize,
                      long crcCode) {

        this.transactionId = transactionId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.offset = offset;
        this.curChunkSize = curChunkSize;
        this.crcCode = crcCode;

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

    public long getCrcCode() {
        return crcCode;
    }

    public void setCrcCode(long crcCode) {
        this.crcCode = crcCode;
    }

    public int getIJceVersion() {
        return iJceVersion;
    }

    public void setIJceVersion(int iJceVersion) {
        this.iJceVersion = iJceVersion;
    }

    @Override
    public boolean equals(Object o) {

        // Rejects null and every other type, including an FTChunk whose shared fields are equal.
        if (!(o instanceof FTChunkCRC)) {
            return false;
        }

        FTChunkCRC t = (FTChunkCRC) o;
        if (JceUtil.equals(this.transactionId, t.transactionId) &&
                JceUtil.equals(this.fileName, t.fileName) &&
                JceUtil.equals(this.fileSize, t.fileSize) &&
                JceUtil.equals(this.offset, t.offset) &&
                JceUtil.equals(this.curChunkSize, t.curChunkSize) &&
                JceUtil.equals(this.crcCode, t.crcCode) &&
                JceUtil.equals(this.iJceVersion, t.iJceVersion)) {
            return true;
        }

        return false;
    }

    /**
     * Always returns 0 after printing a stack trace, so every call logs and all instances collide
     * in hash-based collections.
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
     * Shallow copy; returns null if super.clone() throws CloneNotSupportedException.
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
     * Tags 0 to 4 match FTChunk, crcCode is at tag 5 and iJceVersion at tag 6. readFrom must read
     * the same tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(transactionId, 0);
        _os.write(fileName, 1);
        _os.write(fileSize, 2);
        _os.write(offset, 3);
        _os.write(curChunkSize, 4);
        _os.write(crcCode, 5);
        _os.write(iJceVersion, 6);
    }


    public void readFrom(JceInputStream _is) {

        // Tags 0 to 5, including crcCode, are read as required. Only the version at tag 6 is
        // optional, and it keeps its current value when absent.
        this.transactionId = _is.read(this.transactionId, 0, true);

        this.fileName = _is.readString(1, true);

        this.fileSize = _is.read(this.fileSize, 2, true);

        this.offset = _is.read(this.offset, 3, true);

        this.curChunkSize = _is.read(this.curChunkSize, 4, true);

        this.crcCode = _is.read(this.crcCode, 5, true);

        this.iJceVersion = _is.read(this.iJceVersion, 6, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(transactionId, "transactionId");

        _ds.display(fileName, "fileName");

        _ds.display(fileSize, "fileSize");

        _ds.display(offset, "offset");

        _ds.display(curChunkSize, "curChunkSize");

        _ds.display(crcCode, "crcCode");

        _ds.display(iJceVersion, "iJceVersion");

    }

    /**
     * The trailing flag is true for every field except iJceVersion, the last one shown.
     */
    public void displaySimple(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.displaySimple(transactionId, true);

        _ds.displaySimple(fileName, true);

        _ds.displaySimple(fileSize, true);

        _ds.displaySimple(offset, true);

        _ds.displaySimple(curChunkSize, true);

        _ds.displaySimple(crcCode, true);

        _ds.displaySimple(iJceVersion, false);

    }
}
