/*
 * Reply to a file operation, holding the request id, its operation type and a result code.
 * FileOperator fills it in sendRsp, with 0 for success or -1 for failure, and sends it to the
 * connected device. writeTo and readFrom use tags 0, 1 and 2 in the same order, so a peer decoding
 * with this class gets the same three values back.
 */
package com.tencent.tws.file.operate.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileOperationRsp extends JceStruct implements Cloneable {


    public String fullClassName() {
        return "TRom.FileOperationRsp";
    }


    public String className() {
        return "TRom.FileOperationRsp";
    }

    /**
     * Set from the request id, so the peer can pair the reply with its request.
     */
    public int id = 0;


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    /**
     * Repeats the request's operation type.
     */
    public int eOperationType = 0;


    public int getEOperationType() {
        return eOperationType;
    }


    public void setEOperationType(int eOperationType) {
        this.eOperationType = eOperationType;
    }

    /**
     * FileOperator sets 0 when the operation succeeded and -1 otherwise.
     */
    public int eRspCode = 0;


    public int getERspCode() {
        return eRspCode;
    }


    public void setERspCode(int eRspCode) {
        this.eRspCode = eRspCode;
    }


    public FileOperationRsp() {

    }


    public FileOperationRsp(int id, int eOperationType, int eRspCode) {

        this.id = id;

        this.eOperationType = eOperationType;

        this.eRspCode = eRspCode;

    }

    /**
     * Equal only when id, type and result code all match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FileOperationRsp))
            return false;
        FileOperationRsp t = (FileOperationRsp) o;
        return (JceUtil.equals(this.id, t.id))
                && (JceUtil.equals(this.eOperationType, t.eOperationType))
                && (JceUtil.equals(this.eRspCode, t.eRspCode));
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

    /**
     * All fields are ints, so the shallow copy from Object.clone shares no state with the
     * original.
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

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.eOperationType, 1);
        _os.write(this.eRspCode, 2);
    }

    static int cache_eOperationType;
    static int cache_eRspCode;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current value as the default to select the int overload, and marks
        // its tag as required.
        this.id = _is.read(this.id, 0, true);
        this.eOperationType = _is.read(this.eOperationType, 1, true);
        this.eRspCode = _is.read(this.eRspCode, 2, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.eOperationType, "eOperationType");
        _ds.display(this.eRspCode, "eRspCode");
    }


    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.eOperationType, true);
        _ds.displaySimple(this.eRspCode, false);
    }

}
