/*
 * Request struct that pairs an integer command with one string parameter, encoded as JCE tag 0
 * (required on read) and tag 1 (optional). writeTo, readFrom and the two display methods all walk
 * the fields in the same tag order.
 */
package com.tencent.qrom.qsysmonitor.Jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UtilCmdReq extends JceStruct implements Cloneable 
{

    public String className()
    {
        return "Jce.UtilCmdReq";
    }

    public String fullClassName()
    {
        return "com.tencent.qrom.qsysmonitor.Jce.UtilCmdReq";
    }

    public int cmd = 0;
    public String sParam = "";

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getSParam() {
        return sParam;
    }

    public void setSParam(String sParam) {
        this.sParam = sParam;
    }

    public UtilCmdReq()
    {
    }

    public UtilCmdReq(int cmd, String sParam)
    {
        this.cmd = cmd;
        this.sParam = sParam;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof UtilCmdReq))
            return false;
        UtilCmdReq t = (UtilCmdReq)o;
        if(!JceUtil.equals(cmd, t.cmd))
            return false;
        return JceUtil.equals(sParam, t.sParam);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch(Exception ex)
        {
            ex.printStackTrace();
        } 
        return 0;
    }

    /**
     * Strings are immutable, so the shallow copy from Object.clone needs no per-field copying.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch(CloneNotSupportedException ex)
        {
            assert false;
        } 
        return o;
    }

    /**
     * sParam is written only when non-null, so on the wire a null value looks the same as an
     * absent tag 1.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(cmd, 0);
        if(sParam != null)
            _os.write(sParam, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // cmd is required at tag 0, while sParam is optional at tag 1. sParam is read directly as
        // a string, so unlike map or struct fields it needs no template object.
        cmd = _is.read(cmd, 0, true);
        sParam = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cmd, "cmd");
        _ds.display(sParam, "sParam");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(cmd, true);
        // Only the last field passes false, so separators fall between values and none follows the
        // end.
        _ds.displaySimple(sParam, false);
    }

}
