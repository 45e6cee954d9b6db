/*
 * Holds the end-of-transfer request for a task as a JCE struct: msgId, taskId, fileName, a delete
 * flag and a format version, under tags 0 to 4. writeTo and readFrom use the same tag order. The
 * first three tags are required on read. The delete flag and the version are optional and keep the
 * object's current values when missing. It has no nested struct, so no static decode templates are
 * needed.
 */
package com.tencent.tws.filetransfermanager.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 传输结束请求
 */
public final class FTEndRequest extends JceStruct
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

    // 是否需要删除
    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    // 消息版本，识别jce不同版本消息
    public int getIJceVersion() {
        return iJceVersion;
    }

    public void setIJceVersion(int iJceVersion) {
        this.iJceVersion = iJceVersion;
    }

    public FTEndRequest() {
    }

    /**
     * Sets all five fields; the three-argument form below leaves delete false and the version at
     * VERSION_CODE.
     */
    public FTEndRequest(String msgId, long taskId, String fileName, boolean delete, int iJceVersion) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.fileName = fileName;
        this.delete = delete;
        this.iJceVersion = iJceVersion;
    }

    /**
     * delete stays false and iJceVersion stays at its VERSION_CODE default.
     */
    public FTEndRequest(String msgId, long taskId, String fileName) {
        this.msgId = msgId;
        this.taskId = taskId;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object o) {
        // Null fails instanceof and gives false; otherwise msgId, taskId, fileName, delete and the
        // version must all match.
        if (!(o instanceof FTEndRequest)) {
            return false;
        }
        FTEndRequest t = (FTEndRequest) o;
        return (JceUtil.equals(msgId, t.msgId))
                && (JceUtil.equals(taskId, t.taskId))
                && (JceUtil.equals(fileName, t.fileName))
                && (JceUtil.equals(delete, t.delete))
                && (JceUtil.equals(iJceVersion, t.iJceVersion));
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace.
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
            // The class implements Cloneable, so the catch is not reached; with assertions off it
            // would yield null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Unlike the chunk types this starts empty; it stays empty unless a constructor, the setter or
     * readFrom fills it.
     */
    public String msgId = "";//java.lang.String

    public long taskId = 0;//long

    public String fileName = "";//java.lang.String

    /**
     * Starts false, and readFrom keeps the current value when tag 3 is absent.
     */
    public boolean delete = false;//boolean

    public int iJceVersion = FT_JCE_VERSION.VERSION_CODE.value();//int


    /**
     * The tag numbers must stay equal to those in readFrom; the version is at tag 4 here.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(msgId, 0);
        _os.write(taskId, 1);
        _os.write(fileName, 2);
        _os.write(delete, 3);
        _os.write(iJceVersion, 4);
    }

    static int cache_iJceVersion = 0;


    public void readFrom(JceInputStream _is) {
        // msgId, taskId and fileName are read as required, so a request without any of them fails
        // to decode.
        msgId = _is.readString(0, true);
        taskId = _is.read(taskId, 1, true);
        fileName = _is.readString(2, true);
        // Optional: a message with no tag 3 leaves delete as it was, which is false on a new
        // object.
        delete = _is.read(delete, 3, false);
        iJceVersion = _is.read(iJceVersion, 4, false);
    }

    /**
     * Labels each field in tag order; displaySimple writes values only, with true for every field
     * but the last.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msgId, "msgId");
        _ds.display(taskId, "taskId");
        _ds.display(fileName, "fileName");
        _ds.display(delete, "delete");
        _ds.display(iJceVersion, "iJceVersion");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(taskId, true);
        _ds.displaySimple(fileName, true);
        _ds.displaySimple(delete, true);
        _ds.displaySimple(iJceVersion, false);
    }

    /**
     * className and fullClassName give the same short name.
     */
    public String className() {
        return "model.FTEndRequest";
    }

    public String fullClassName() {
        return "model.FTEndRequest";
    }
}
