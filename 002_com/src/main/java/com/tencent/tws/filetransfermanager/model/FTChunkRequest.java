/*
 * Carries one piece of file data for a transfer task as a JCE struct, along with a msgId tag, the
 * task id, an FTChunk status and a format version. writeTo emits the five fields under tags 0 to
 * 4, and readFrom decodes the same tags in the same order, so the two methods must keep matching
 * tag numbers and types. On read, tags 0 to 3 are required and tag 4 is optional, which lets a
 * message without a version still decode. display, displaySimple and toString only render the
 * fields and change no state.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 发送文件数据
 */
public final class FTChunkRequest extends JceStruct
        implements Cloneable {
    // 发送数据时的打点msdid
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    // 任务id
    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    // 传输状态
    public FTChunk getFtStatus() {
        return ftStatus;
    }

    public void setFtStatus(FTChunk ftStatus) {
        this.ftStatus = ftStatus;
    }

    // 传输数据
    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    // 消息版本，识别jce不同版本消息
    public int getIJceVersion() {
        return iJceVersion;
    }

    public void setIJceVersion(int iJceVersion) {
        this.iJceVersion = iJceVersion;
    }

    public FTChunkRequest() {
    }

    /**
     * Does not set iJceVersion, so a chunk built here carries the VERSION_CODE default unless
     * setIJceVersion is called later.
     */
    public FTChunkRequest(String msgId, long taskId, FTChunk ftStatus, byte[] fileData) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.ftStatus = ftStatus;
        this.fileData = fileData;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and gives false; otherwise all five fields
        // must match, the version included.
        if (!(o instanceof FTChunkRequest)) {
            return false;
        }
        FTChunkRequest t = (FTChunkRequest) o;
        return (JceUtil.equals(msgId, t.msgId))
                && (JceUtil.equals(taskId, t.taskId))
                && (JceUtil.equals(ftStatus, t.ftStatus))
                && (JceUtil.equals(fileData, t.fileData))
                && (JceUtil.equals(iJceVersion, t.iJceVersion));
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace first, so instances used
        // as hash keys all land in one bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so the catch branch is not reached in practice; if
            // it were reached with assertions off, the method would return null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * This is the default tag when the caller gives none; readFrom replaces it with the tag-0
     * value.
     */
    public String msgId = "file-chunk-data";//java.lang.String

    public long taskId = 0;//long

    public FTChunk ftStatus = null;//model.FTChunk

    public byte fileData[] = null;//byte[]

    /**
     * Filled from FT_JCE_VERSION.VERSION_CODE when the object is created; readFrom also keeps this
     * value when tag 4 is absent.
     */
    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();//int


    /**
     * These tag numbers must stay equal to the ones in readFrom: renumbering one side alone makes
     * the fields decode into the wrong slots.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(msgId, 0);
        _os.write(taskId, 1);
        _os.write(ftStatus, 2);
        _os.write(fileData, 3);
        _os.write(iJceVersion, 4);
    }

    /**
     * Shared by all instances; readFrom creates it on first use and passes it to the stream as the
     * type template for the tag-2 struct.
     */
    static FTChunk cache_ftStatus;

    /**
     * A one-element array used only to tell the tag-3 read to expect a byte array; it is also
     * created on first use inside readFrom.
     */
    static byte[] cache_fileData;

    static int cache_iJceVersion;


    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are read with the required flag set, so a stream missing any of them makes
        // the read fail instead of leaving a default.
        msgId = _is.readString(0, true);
        taskId = _is.read(taskId, 1, true);
        if (null == cache_ftStatus) {
            cache_ftStatus = new FTChunk();
        }
        ftStatus = (FTChunk) _is.read(cache_ftStatus, 2, true);
        if (null == cache_fileData) {
            cache_fileData = new byte[1];
            byte defaultByte = 0;
            cache_fileData[0] = defaultByte;
        }
        fileData = _is.read(cache_fileData, 3, true);
        // Optional read with the current value as fallback, e.g. a message that holds only tags 0
        // to 3 leaves a fresh object at the VERSION_CODE default.
        iJceVersion = _is.read(iJceVersion, 4, false);
    }

    /**
     * Writes each field with its name label, in tag order; displaySimple below writes the same
     * values without labels, passing true for every field but the last.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(taskId, "taskId");
        _ds.display(ftStatus, "ftStatus");
        _ds.display(fileData, "fileData");
        _ds.display(iJceVersion, "iJceVersion");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(taskId, true);
        _ds.displaySimple(ftStatus, true);
        _ds.displaySimple(fileData, true);
        _ds.displaySimple(iJceVersion, false);
    }

    /**
     * Both name methods return the same short name, not the Java package path.
     */
    public String className() {
        return "model.FTChunkRequest";
    }

    public String fullClassName() {
        return "model.FTChunkRequest";
    }

    @Override
    public String toString() {
        // fileData is not appended: the text shows msgId, taskId, iJceVersion and ftStatus, in an
        // order that differs from the tag order.
        StringBuilder sb = new StringBuilder();
        sb.append("msgId = ").append(msgId).append(", taskId = ").append(taskId)
                .append(", iJceVersion = ").append(iJceVersion).append(", ftStatus = ").append(ftStatus);

        return sb.toString();
    }
}
