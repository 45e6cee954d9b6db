package com.tencent.tws.pipe.manager.Rpc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One argument of an RPC call: the class name of the argument at tag 0 and its marshalled Parcel
 * bytes at tag 1 (PipeMgrModule.marshall).
 */
public final class ArgDataInfo extends JceStruct implements Cloneable {

    public String className() {
        return "Rpc.ArgDataInfo";
    }

    public String fullClassName() {
        return "com.tencent.tws.pipe.manager.Rpc.ArgDataInfo";
    }

    public String argClassName = "";
    public byte[] argBuffer = null;

    public ArgDataInfo() {
    }

    public ArgDataInfo(String argClassName, byte[] argBuffer) {
        this.argClassName = argClassName;
        this.argBuffer = argBuffer;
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
        if (null != argClassName)
            stream.write(argClassName, 0);
        if (null != argBuffer)
            stream.write(argBuffer, 1);
    }

    static byte cache_argBuffer[];

    static {
        cache_argBuffer = new byte[1];
        cache_argBuffer[0] = 0;
    }

    public void readFrom(JceInputStream stream) {
        argClassName = stream.readString(0, false);
        argBuffer = (byte[]) stream.read(cache_argBuffer, 1, false);
    }

    public void display(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(argClassName, "argClassName");
        displayer.display(argBuffer, "argBuffer");
    }

    public void displaySimple(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(argClassName, true);
        displayer.displaySimple(argBuffer, false);
    }
}
