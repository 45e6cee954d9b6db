/*
 * Holds the reply to ending a transfer task as a JCE struct: msgId, taskId, fileName, integer
 * result and reason codes, and a format version, under tags 0 to 5. writeTo and readFrom share
 * that tag order. Every field except the version is required on read, so result and reason must be
 * present in each message. A missing version keeps the object's current value. No code here gives
 * meaning to the result or reason numbers; they are only stored and carried.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTEndResponse extends JceStruct
        implements Cloneable {
    // 消息打点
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

    // 状态
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    // 失败原因
    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    // 消息版本，识别jce不同版本消息
    public int getIJceVersion() {
        return iJceVersion;
    }

    public void setIJceVersion(int iJceVersion) {
        this.iJceVersion = iJceVersion;
    }

    public FTEndResponse() {
    }

    /**
     * Sets all six fields, including the version.
     */
    public FTEndResponse(String msgId, long taskId, String fileName, int result, int reason, int iJceVersion) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.fileName = fileName;
        this.result = result;
        this.reason = reason;
        this.iJceVersion = iJceVersion;
    }

    /**
     * Leaves iJceVersion at its VERSION_CODE default.
     */
    public FTEndResponse(String msgId, long taskId, String fileName, int result, int reason) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.fileName = fileName;
        this.result = result;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object o) {
        // Null fails instanceof and gives false; otherwise all six fields, result and reason
        // included, must match.
        if (!(o instanceof FTEndResponse)) {
            return false;
        }
        FTEndResponse t = (FTEndResponse) o;
        return (JceUtil.equals(msgId, t.msgId))
                && (JceUtil.equals(taskId, t.taskId))
                && (JceUtil.equals(fileName, t.fileName))
                && (JceUtil.equals(result, t.result))
                && (JceUtil.equals(reason, t.reason))
                && (JceUtil.equals(iJceVersion, t.iJceVersion));
    }

    @Override
    public int hashCode() {
        // Every instance gets hash 0, and a stack trace is printed on each call.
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
            // off, null would be returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Starts empty and is filled by a constructor, the setter or tag 0 in readFrom.
     */
    public String msgId = "";//java.lang.String

    public long taskId = 0;//long

    public String fileName = "";//java.lang.String

    /**
     * result and reason are plain ints, both 0 on a new object.
     */
    public int result = 0;//int

    public int reason = 0;//int

    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();//int


    /**
     * The version is written at tag 5, after reason at tag 4; readFrom must read the same numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(msgId, 0);
        _os.write(taskId, 1);
        _os.write(fileName, 2);
        _os.write(result, 3);
        _os.write(reason, 4);
        _os.write(iJceVersion, 5);
    }

    static int cache_result = 0;

    static int cache_iJceVersion = 0;


    public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 are required, so a reply lacking the result or reason code fails to decode
        // rather than defaulting to 0.
        msgId = _is.readString(0, true);
        taskId = _is.read(taskId, 1, true);
        fileName = _is.readString(2, true);
        result = _is.read(result, 3, true);
        reason = _is.read(reason, 4, true);
        // Only the version is optional; when tag 5 is absent the current value, VERSION_CODE on a
        // fresh object, is kept.
        iJceVersion = _is.read(iJceVersion, 5, false);
    }

    /**
     * Writes each field with its label in tag order; displaySimple writes bare values, true for
     * all but the version.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(taskId, "taskId");
        _ds.display(fileName, "fileName");
        _ds.display(result, "result");
        _ds.display(reason, "reason");
        _ds.display(iJceVersion, "iJceVersion");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(taskId, true);
        _ds.displaySimple(fileName, true);
        _ds.displaySimple(result, true);
        _ds.displaySimple(reason, true);
        _ds.displaySimple(iJceVersion, false);
    }

    /**
     * Both name methods return the same short name.
     */
    public String className() {
        return "model.FTEndResponse";
    }

    public String fullClassName() {
        return "model.FTEndResponse";
    }
}
