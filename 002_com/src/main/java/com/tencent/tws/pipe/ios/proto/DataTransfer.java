/*
 * JCE struct for one packet of a data exchange: a command code, a data type code, the byte offset,
 * the payload chunk, and a file's name and total length, at tags 0 to 5.
 */
package com.tencent.tws.pipe.ios.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DataTransfer extends JceStruct {
    /** 数据包指令 */
    public int dataCommand = 0;
    /** 传输数据类型 */
    public int dataType = 0;
    /** 传输数据偏移 */
    public long offset = 0L;
    /** 传输的数据 */
    public byte[] vData = null;
    /** 传输文件时，文件的名字 */
    public String dataName = "";
    /** 传输文件时，文件的大小 */
    public long dataLength = 0L;

    public DataTransfer() {
    }

    public DataTransfer(int dataCommand, int dataType, long offset, byte[] vData, String dataName, long dataLength) {
        this.dataCommand = dataCommand;
        this.dataType = dataType;
        this.offset = offset;
        this.vData = vData;
        this.dataName = dataName;
        this.dataLength = dataLength;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(dataCommand, 0);
        _os.write(dataType, 1);
        _os.write(offset, 2);
        // A null payload or name omits its tag, while the numeric fields, dataLength included, are
        // written on every call even when zero.
        if (null != vData) {
            _os.write(vData, 3);
        }
        if (null != dataName) {
            _os.write(dataName, 4);
        }
        _os.write(dataLength, 5);
    }

    static int cache_dataCommand;
    static int cache_dataType;
    /**
     * Static and shared by all instances; readFrom passes this one-byte array to the tag-3 read
     * instead of the instance's own vData.
     */
    static byte[] cache_vData = new byte[1];

    static {
        cache_vData[0] = (byte) 0;
    }

    public void readFrom(JceInputStream _is) {
        // Only dataCommand is required; every other tag may be missing from the input.
        dataCommand = _is.read(dataCommand, 0, true);
        dataType = _is.read(dataType, 1, false);
        offset = _is.read(offset, 2, false);
        vData = _is.read(cache_vData, 3, false);
        dataName = _is.readString(4, false);
        dataLength = _is.read(dataLength, 5, false);
    }
}
