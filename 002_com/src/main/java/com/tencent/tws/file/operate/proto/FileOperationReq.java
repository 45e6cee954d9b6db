/*
 * Envelope of a file operation request: an id, an operation type and a byte payload that holds the
 * struct for that type. FileOperator reads it from the incoming message, rejects an empty payload,
 * then decodes vData according to eOperationType. Tags 0, 1 and 2 map to id, type and payload in
 * both writeTo and readFrom.
 */
package com.tencent.tws.file.operate.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 文件操作请求
 */
public final class FileOperationReq extends JceStruct implements Cloneable {


    public String fullClassName() {
        return "TRom.FileOperationReq";
    }


    public String className() {
        return "TRom.FileOperationReq";
    }

    /**
     * Copied unchanged into FileOperationRsp, so the sender can match each response to its
     * request.
     */
    public int id = 0;


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    /**
     * FileOperator acts only on 1 (delete), 2 (copy) and 3 (move).
     */
    public int eOperationType = 0;


    public int getEOperationType() {
        return eOperationType;
    }


    public void setEOperationType(int eOperationType) {
        this.eOperationType = eOperationType;
    }

    /**
     * Null until set or decoded; holds a serialized FileDelete, FileCopy or FileMove that matches
     * eOperationType.
     */
    public byte[] vData = null;


    public byte[] getVData() {
        return vData;
    }


    public void setVData(byte[] vData) {
        this.vData = vData;
    }


    public FileOperationReq() {

    }


    public FileOperationReq(int id, int eOperationType, byte[] vData) {

        this.id = id;

        this.eOperationType = eOperationType;

        this.vData = vData;

    }

    /**
     * Compares all three fields, the payload included, through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FileOperationReq))
            return false;
        FileOperationReq t = (FileOperationReq) o;
        return (JceUtil.equals(this.id, t.id))
                && (JceUtil.equals(this.eOperationType, t.eOperationType))
                && (JceUtil.equals(this.vData, t.vData));
    }


    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike.
     */
    public int hashCode() {

        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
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

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.eOperationType, 1);
        _os.write(this.vData, 2);
    }

    static int cache_eOperationType;
    static byte[] cache_vData;

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current field as the default selects the int overload of read, and the true
        // flag marks each tag as required.
        this.id = _is.read(this.id, 0, true);
        this.eOperationType = _is.read(this.eOperationType, 1, true);

        // A one-byte template, built once and shared by all instances, tells the reader to decode
        // tag 2 as a byte array; its content is never the result.
        if (null == cache_vData) {
            cache_vData = new byte[1];
            byte elementTemplate = (byte) 0;
            cache_vData[0] = elementTemplate;
        }
        this.vData = _is.read(cache_vData, 2, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.eOperationType, "eOperationType");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.eOperationType, true);
        _ds.displaySimple(this.vData, false);
    }

}
