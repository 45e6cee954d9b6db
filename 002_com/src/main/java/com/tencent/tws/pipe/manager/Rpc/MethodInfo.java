/*
 * A JCE struct carrying a method name, a list of ArgDataInfo entries and a raw byte buffer,
 * written and read as optional tagged fields 0, 1 and 2. writeTo and readFrom must keep the same
 * tag for each field. readFrom relies on the static sample objects built in the class initializer
 * to know which types to decode for tags 1 and 2. RemoteInfo embeds an instance of this class as
 * its own tag 2.
 */
package com.tencent.tws.pipe.manager.Rpc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MethodInfo extends JceStruct implements Cloneable {

    /**
     * Returns the short name with the Rpc module prefix, "Rpc.MethodInfo"; fullClassName gives the
     * Java package form.
     */
    public String className() {
        return (new StringBuilder())
                .append("Rpc.").append("MethodInfo").toString();
    }

    public String fullClassName() {
        return (new StringBuilder()).append(
                "com.tencent.tws.pipe.manager.Rpc.").append("MethodInfo")
                .toString();
    }

    public String methodName = "";
    public ArrayList<ArgDataInfo> argDataInfo = null;
    public byte[] paramBuffer = null;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public ArrayList<ArgDataInfo> getArgDataInfo() {
        return argDataInfo;
    }

    public void setArgDataInfo(ArrayList<ArgDataInfo> argDataInfo) {
        this.argDataInfo = argDataInfo;
    }

    public byte[] getParamBuffer() {
        return paramBuffer;
    }

    public void setParamBuffer(byte[] paramBuffer) {
        this.paramBuffer = paramBuffer;
    }

    public MethodInfo() {
    }

    public MethodInfo(String methodName, ArrayList<ArgDataInfo> argDataInfo,
            byte[] paramBuffer) {
        this.methodName = methodName;
        this.argDataInfo = argDataInfo;
        this.paramBuffer = paramBuffer;
    }

    /**
     * Compares field by field through JceUtil; any object that is not a MethodInfo, including
     * null, is unequal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof MethodInfo)) {
            return false;
        } else {
            MethodInfo info = (MethodInfo) o;
            return JceUtil.equals(methodName, info.methodName)
                    && JceUtil.equals(argDataInfo, info.argDataInfo)
                    && JceUtil.equals(paramBuffer, info.paramBuffer);
        }
    }

    /**
     * Every instance hashes to 0; the exception is thrown and caught at once, so its only effect
     * is a printed stack trace.
     */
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
            // Object.clone makes a shallow copy, so the clone shares the list and the byte array
            // with this object.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream stream) {
        // Null fields are skipped rather than written, so a reader sees that tag as absent.
        if (null != methodName)
            stream.write(methodName, 0);
        if (null != argDataInfo)
            stream.write(argDataInfo, 1);
        if (null != paramBuffer)
            stream.write(paramBuffer, 2);
    }

    static ArrayList<ArgDataInfo> cache_argDataInfo;
    static byte cache_paramBuffer[];

    static {
        // The one-element list is a type sample: its ArgDataInfo element tells the reader what
        // each list entry decodes into.
        cache_argDataInfo = new ArrayList<ArgDataInfo>();
        ArgDataInfo info = new ArgDataInfo();
        cache_argDataInfo.add(info);

        // A one-byte array marks tag 2 as a byte array for stream.read.
        cache_paramBuffer = new byte[1];
        cache_paramBuffer[0] = 0;
    }

    public void readFrom(JceInputStream stream) {
        // Passing false makes every tag optional, which matches writeTo leaving null fields out.
        methodName = stream.readString(0, false);
        argDataInfo = (ArrayList<ArgDataInfo>) stream.read(
                cache_argDataInfo, 1, false);
        paramBuffer = (byte[]) stream.read(cache_paramBuffer, 2, false);
    }

    public void display(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(methodName, "methodName");
        displayer.display(argDataInfo, "argDataInfo");
        displayer.display(paramBuffer, "paramBuffer");
    }

    /**
     * Prints the values without labels; true on the first two fields asks for a separator after
     * each, and false on the last leaves none trailing.
     */
    public void displaySimple(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(methodName, true);
        displayer.displaySimple(argDataInfo, true);
        displayer.displaySimple(paramBuffer, false);
    }
}
