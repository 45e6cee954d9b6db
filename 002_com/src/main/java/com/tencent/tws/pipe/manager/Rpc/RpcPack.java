/*
 * A JCE struct for one RPC packet: a call id, a class name with a byte buffer, a type code and a
 * result code. The numeric fields are written on every call, while the string and the buffer are
 * left out when null. readFrom reads the same tags 0 to 4 back, each as optional.
 */
package com.tencent.tws.pipe.manager.Rpc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RpcPack extends JceStruct implements Cloneable {

    public String className() {
        return (new StringBuilder())
                .append("Rpc.").append("RpcPack").toString();
    }

    public String fullClassName() {
        return (new StringBuilder()).append(
                "com.tencent.tws.pipe.manager.Rpc.").append("RpcPack")
                .toString();
    }

    public long callId = 0L;
    /**
     * This field shares its name with the className() method; the field holds the packet's data,
     * while the method returns the fixed "Rpc.RpcPack".
     */
    public String className = "";
    public byte classBuffer[] = null;
    public int type = 0;
    public int result = 0;

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public byte[] getClassBuffer() {
        return classBuffer;
    }

    public void setClassBuffer(byte[] classBuffer) {
        this.classBuffer = classBuffer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public RpcPack() {
    }

    /**
     * Stores the arguments as given; the buffer array is kept by reference.
     */
    public RpcPack(long callId, String className, byte[] classBuffer, int type,
            int result) {
        this.callId = callId;
        this.className = className;
        this.classBuffer = classBuffer;
        this.type = type;
        this.result = result;
    }

    /**
     * Compares all five fields through JceUtil, with primitives compared by value; anything that
     * is not an RpcPack is unequal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RpcPack)) {
            return false;
        } else {
            RpcPack pack = (RpcPack) o;
            return JceUtil.equals(callId, pack.callId) && JceUtil.equals(className, pack.className) && JceUtil.equals(classBuffer, pack.classBuffer) && JceUtil.equals(type, pack.type) && JceUtil.equals(result, pack.result);
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream stream) {
        // callId, type and result are primitives, so they are written on every call, even when
        // they are 0.
        stream.write(callId, 0);
        if (null != className)
            stream.write(className, 1);
        if (null != classBuffer)
            stream.write(classBuffer, 2);
        stream.write(type, 3);
        stream.write(result, 4);
    }

    /**
     * A single-byte sample array that tells stream.read to decode tag 2 as a byte array.
     */
    static byte cache_classBuffer[];

    static {
        cache_classBuffer = new byte[1];
        cache_classBuffer[0] = 0;
    }

    public void readFrom(JceInputStream stream) {
        // The current field value is passed as the default, so a missing tag leaves it unchanged;
        // for example, if type is already 3 and tag 3 is absent, type stays 3.
        callId = stream.read(callId, 0, false);
        className = stream.readString(1, false);
        // The cast is needed because read with an Object sample returns Object.
        classBuffer = (byte[]) stream.read(cache_classBuffer, 2, false);
        type = stream.read(type, 3, false);
        result = stream.read(result, 4, false);
    }

    public void display(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(callId, "callId");
        displayer.display(className, "className");
        displayer.display(classBuffer, "classBuffer");
        displayer.display(type, "type");
        displayer.display(result, "result");
    }

    /**
     * Prints the five values in tag order; only the last one, result, is passed false, so no
     * separator follows it.
     */
    public void displaySimple(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(callId, true);
        displayer.displaySimple(className, true);
        displayer.displaySimple(classBuffer, true);
        displayer.displaySimple(type, true);
        displayer.displaySimple(result, false);
    }
}
