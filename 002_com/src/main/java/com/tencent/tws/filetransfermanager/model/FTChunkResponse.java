/*
 * Holds a transfer task's progress report as a JCE struct: msgId, taskId, fileName, progress,
 * offset and a format version, under tags 0 to 5. writeTo and readFrom walk those tags in the same
 * order. msgId, taskId, fileName and progress are required on read; offset and the version are
 * optional and keep the object's current values when absent. It has no nested struct, so readFrom
 * needs no type templates, and toString is not overridden.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTChunkResponse extends JceStruct
        implements Cloneable {
    // msgId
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

    // 文件名
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    // 接收大小
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    // 接收的偏移 默认0
    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    // 消息版本，识别jce不同版本消息
    public int getIJceVersion() {
        return iJceVersion;
    }

    public void setIJceVersion(int iJceVersion) {
        this.iJceVersion = iJceVersion;
    }

    public FTChunkResponse() {
    }

    /**
     * Sets every field, including msgId and the version.
     */
    public FTChunkResponse(String msgId, long taskId, String fileName, long progress, long offset, int iJceVersion) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.fileName = fileName;
        this.progress = progress;
        this.offset = offset;
        this.iJceVersion = iJceVersion;
    }

    /**
     * Leaves msgId at its default string and iJceVersion at VERSION_CODE, so only the task, name,
     * progress and offset vary.
     */
    public FTChunkResponse(long taskId, String fileName, long progress, long offset) {
        this.taskId = taskId;
        this.fileName = fileName;
        this.progress = progress;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object o) {
        // Null fails instanceof and gives false; otherwise all six fields must be equal.
        if (!(o instanceof FTChunkResponse)) {
            return false;
        }
        FTChunkResponse t = (FTChunkResponse) o;
        return (JceUtil.equals(msgId, t.msgId))
                && (JceUtil.equals(taskId, t.taskId))
                && (JceUtil.equals(fileName, t.fileName))
                && (JceUtil.equals(progress, t.progress))
                && (JceUtil.equals(offset, t.offset))
                && (JceUtil.equals(iJceVersion, t.iJceVersion));
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and then returns 0, the same value for every instance.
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
            // Cloneable is implemented, so the catch is not reached; if it were, with assertions
            // off, the result would be null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * This is the default tag for a progress report; readFrom replaces it from tag 0.
     */
    public String msgId = "filetransfer-receive-progress";//java.lang.String

    public long taskId = 0;//long

    /**
     * Starts as an empty string rather than null, so a new object always has a string value for
     * tag 2.
     */
    public String fileName = "";//java.lang.String

    public long progress = 0;//long

    /**
     * Starts at 0; readFrom keeps the current value when tag 4 is missing.
     */
    public long offset = 0;//long

    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();//int


    /**
     * Unlike the request types, the version goes out at tag 5, after offset at tag 4; readFrom
     * must use the same numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(msgId, 0);
        _os.write(taskId, 1);
        _os.write(fileName, 2);
        _os.write(progress, 3);
        _os.write(offset, 4);
        _os.write(iJceVersion, 5);
    }

    static int cache_iJceVersion = 0;


    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are read as required, so a report missing msgId, taskId, fileName or
        // progress fails to decode.
        msgId = _is.readString(0, true);
        taskId = _is.read(taskId, 1, true);
        fileName = _is.readString(2, true);
        progress = _is.read(progress, 3, true);
        // Offset and version are optional, e.g. a sender that writes only tags 0 to 3 leaves a
        // fresh object with offset 0 and the VERSION_CODE version.
        offset = _is.read(offset, 4, false);
        iJceVersion = _is.read(iJceVersion, 5, false);
    }

    /**
     * Writes each field with its label in tag order; displaySimple writes bare values, passing
     * true for all but the last field.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(taskId, "taskId");
        _ds.display(fileName, "fileName");
        _ds.display(progress, "progress");
        _ds.display(offset, "offset");
        _ds.display(iJceVersion, "iJceVersion");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(taskId, true);
        _ds.displaySimple(fileName, true);
        _ds.displaySimple(progress, true);
        _ds.displaySimple(offset, true);
        _ds.displaySimple(iJceVersion, false);
    }

    /**
     * Both name methods return the same short name.
     */
    public String className() {
        return "model.FTChunkResponse";
    }

    public String fullClassName() {
        return "model.FTChunkResponse";
    }
}
