/*
 * Holds the same five-field JCE chunk message as the plain chunk request, except that its tag-2
 * status is an FTChunkCRC instead of an FTChunk. writeTo emits msgId, taskId, ftStatus, fileData
 * and iJceVersion under tags 0 to 4, and readFrom decodes the same tags in the same order. Only
 * the version is optional on read. The type templates that readFrom hands to the stream are built
 * once, when the class loads, rather than on the first read. The two constructors and the setters
 * only fill fields.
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
public final class FTChunkRequestCRC extends JceStruct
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
    public FTChunkCRC getFtStatus() {
        return ftStatus;
    }

    public void setFtStatus(FTChunkCRC ftStatus) {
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

    public FTChunkRequestCRC() {
    }

    /**
     * Sets all five fields; the four-argument form below leaves iJceVersion at its VERSION_CODE
     * default.
     */
    public FTChunkRequestCRC(String msgId, long taskId, FTChunkCRC ftStatus, byte[] fileData, int iJceVersion) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.ftStatus = ftStatus;
        this.fileData = fileData;
        this.iJceVersion = iJceVersion;
    }

    public FTChunkRequestCRC(String msgId, long taskId, FTChunkCRC ftStatus, byte[] fileData) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.ftStatus = ftStatus;
        this.fileData = fileData;
    }

    @Override
    public boolean equals(Object o) {
        // Null fails the instanceof test and gives false; otherwise every field must match,
        // including ftStatus and the version.
        if (!(o instanceof FTChunkRequestCRC)) {
            return false;
        }
        FTChunkRequestCRC t = (FTChunkRequestCRC) o;
        return (JceUtil.equals(msgId, t.msgId))
                && (JceUtil.equals(taskId, t.taskId))
                && (JceUtil.equals(ftStatus, t.ftStatus))
                && (JceUtil.equals(fileData, t.fileData))
                && (JceUtil.equals(iJceVersion, t.iJceVersion));
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, so every instance shares one hash value.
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
            // With Cloneable implemented the catch is not reached; were it reached with assertions
            // off, null would be returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * This is the same default tag string as the plain chunk request; readFrom overwrites it from
     * tag 0.
     */
    public String msgId = "file-chunk-data";//java.lang.String

    public long taskId = 0;//long

    public FTChunkCRC ftStatus = null;//model.FTChunkCRC

    public byte fileData[] = null;//byte[]

    /**
     * Starts at FT_JCE_VERSION.VERSION_CODE and stays so after readFrom when the stream has no tag
     * 4.
     */
    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();//int


    /**
     * The tag order here must match readFrom exactly; the status moves at tag 2 and the version at
     * tag 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(msgId, 0);
        _os.write(taskId, 1);
        _os.write(ftStatus, 2);
        _os.write(fileData, 3);
        _os.write(iJceVersion, 4);
    }

    /**
     * Built eagerly when the class loads and shared by all instances; used only as the type
     * template for the tag-2 read.
     */
    static FTChunkCRC cache_ftStatus = new FTChunkCRC();

    /**
     * A one-element array that only signals a byte-array type for the tag-3 read; the static block
     * below fills it.
     */
    static byte[] cache_fileData = new byte[1];

    static int cache_iJceVersion = 0;

    static {
        // An array made by new byte[1] already holds zero, so this assignment leaves the value
        // unchanged.
        byte defaultByte = 0;
        cache_fileData[0] = defaultByte;
    }


    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are required, so a stream lacking any of them fails to decode rather than
        // falling back to defaults.
        msgId = _is.readString(0, true);
        taskId = _is.read(taskId, 1, true);
        ftStatus = (FTChunkCRC) _is.read(cache_ftStatus, 2, true);
        fileData = _is.read(cache_fileData, 3, true);
        // Optional: the current iJceVersion is passed as fallback, so a message from a sender that
        // writes no version keeps the local default.
        iJceVersion = _is.read(iJceVersion, 4, false);
    }

    /**
     * Labels each field by name in tag order; displaySimple writes values only, with true for
     * every field except the version.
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
     * className and fullClassName return the same short name.
     */
    public String className() {
        return "model.FTChunkRequestCRC";
    }

    public String fullClassName() {
        return "model.FTChunkRequestCRC";
    }
    @Override
    public String toString() {
        // fileData is left out, and the fields appear in a different order from their tags.
        StringBuilder sb = new StringBuilder();
        sb.append("msgId = ").append(msgId).append(", taskId = ").append(taskId)
                .append(", iJceVersion = ").append(iJceVersion).append(", ftStatus = ").append(ftStatus);

        return sb.toString();
    }
}
