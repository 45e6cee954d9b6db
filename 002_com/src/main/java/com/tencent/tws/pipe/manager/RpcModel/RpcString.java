/*
 * A JCE struct that wraps a single string in optional tag 0, encoded by writeTo and decoded by
 * readFrom.
 */
package com.tencent.tws.pipe.manager.RpcModel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RpcString extends JceStruct implements Cloneable {

    public      String      className() {
        return  (new StringBuilder())
                               .append("RpcModel.").append("RpcString").toString();
    }

    public      String      fullClassName() {
        return  (new StringBuilder()).append("com.tencent.tws.pipe.manager.RpcModel.").append("RpcString").toString();
    }

    /**
     * Starts as an empty string, so writeTo emits tag 0 unless rpc is set to null.
     */
    public      String      rpc = "";

    public      String      getRpc() {
        return  rpc;
    }

    public      void        setRpc(String rpc) {
        this.rpc = rpc;
    }

    public  RpcString() {
    }

    public  RpcString(String rpc) {
        this.rpc = rpc;
    }

    /**
     * Compares rpc through JceUtil; a null argument is unequal.
     */
    public      boolean     equals(Object obj) {
        if(obj == null)
            return false;
        else {
            RpcString string = (RpcString)obj;
            return JceUtil.equals(rpc, string.rpc);
        }
    }

    /**
     * All instances hash to 0; the caught exception only prints its stack trace.
     */
    public      int         hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Makes a shallow copy; the clone and this object share the same String, which cannot change.
     */
    public      Object      clone(){
        Object obj  = null;
        try{
            obj     = super.clone();
        }catch(CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public      void        writeTo(JceOutputStream stream) {
        // Skipping null keeps tag 0 out of the stream; readFrom passes false, so the field is
        // optional on read.
        if(null != rpc)
            stream.write(rpc, 0);
    }

    public      void        readFrom(JceInputStream stream) {
        rpc = stream.readString(0, false);
    }

    public      void        display(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(rpc, "rpc");
    }

    public      void        displaySimple(StringBuilder builder, int i) {
        JceDisplayer displayer   = new JceDisplayer(builder, i);
        // There is only one field, so no separator is requested after it.
        displayer.displaySimple(rpc, false);
    }
}
