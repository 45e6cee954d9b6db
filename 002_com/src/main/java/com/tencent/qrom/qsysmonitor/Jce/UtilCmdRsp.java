/*
 * Response struct for a utility command. It echoes the command and carries an integer result code,
 * a result string, one process record and a list of process records as JceProcInfo structs. The
 * fields use tags 0 to 4 in declaration order; only cmd is required when reading, and writeTo
 * skips any null reference field. Two static templates, built once when the class loads, tell the
 * reader the types of tags 3 and 4.
 */
package com.tencent.qrom.qsysmonitor.Jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UtilCmdRsp extends JceStruct implements Cloneable 
{

    public String className()
    {
        return "Jce.UtilCmdRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.qrom.qsysmonitor.Jce.UtilCmdRsp";
    }

    public int cmd = 0;
    /**
     * Always written at tag 1 but read as optional, so a stream without it leaves the value
     * already held in the field.
     */
    public int iret = 0;
    public String sRet = "";
    /**
     * Both process fields start as null, and writeTo then omits tags 3 and 4.
     */
    public JceProcInfo procInfo = null;
    public ArrayList<JceProcInfo> procInfos = null;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getIret() {
        return iret;
    }

    public void setIret(int iret) {
        this.iret = iret;
    }

    public String getSRet() {
        return sRet;
    }

    public void setSRet(String sRet) {
        this.sRet = sRet;
    }

    public JceProcInfo getProcInfo() {
        return procInfo;
    }

    public void setProcInfo(JceProcInfo procInfo) {
        this.procInfo = procInfo;
    }

    public ArrayList<JceProcInfo> getProcInfos() {
        return procInfos;
    }

    public void setProcInfos(ArrayList<JceProcInfo> procInfos) {
        this.procInfos = procInfos;
    }

    public UtilCmdRsp()
    {
    }

    public UtilCmdRsp(int cmd, int iret, String sRet, JceProcInfo procInfo, ArrayList<JceProcInfo> procInfos)
    {
        this.cmd = cmd;
        this.iret = iret;
        this.sRet = sRet;
        this.procInfo = procInfo;
        this.procInfos = procInfos;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof UtilCmdRsp))
            return false;
        UtilCmdRsp t = (UtilCmdRsp)o;
        if(!JceUtil.equals(cmd, t.cmd))
            return false;
        if(!JceUtil.equals(iret, t.iret))
            return false;
        if(!JceUtil.equals(sRet, t.sRet))
            return false;
        if(!JceUtil.equals(procInfo, t.procInfo))
            return false;
        return JceUtil.equals(procInfos, t.procInfos);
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
     * Shallow copy: the clone shares the same procInfo object and procInfos list, so a change made
     * through one instance shows in the other.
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
     * cmd and iret are primitives and so are always written, while each reference field is written
     * only when non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(cmd, 0);
        _os.write(iret, 1);
        if(sRet != null)
            _os.write(sRet, 2);
        if(procInfo != null)
            _os.write(procInfo, 3);
        if(procInfos != null)
            _os.write(procInfos, 4);
    }

    /**
     * Empty JceProcInfo used only as a type template for decoding tag 3.
     */
    static JceProcInfo cache_procInfo = new JceProcInfo();
    /**
     * List template for tag 4; the one element added in the static block lets the decoder take the
     * element type JceProcInfo from it.
     */
    static ArrayList<JceProcInfo> cache_procInfos = new ArrayList<JceProcInfo>();

    static {
        JceProcInfo element = new JceProcInfo();
        cache_procInfos.add(element);
    }

    public void readFrom(JceInputStream _is)
    {
        cmd = _is.read(cmd, 0, true);
        iret = _is.read(iret, 1, false);
        sRet = _is.readString(2, false);
        // The templates are passed to the reader, not the current field values, and the results
        // are cast back to the field types.
        procInfo = (JceProcInfo)_is.read(cache_procInfo, 3, false);
        procInfos = (ArrayList<JceProcInfo>)_is.read(cache_procInfos, 4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cmd, "cmd");
        _ds.display(iret, "iret");
        _ds.display(sRet, "sRet");
        _ds.display(procInfo, "procInfo");
        _ds.display(procInfos, "procInfos");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(cmd, true);
        _ds.displaySimple(iret, true);
        _ds.displaySimple(sRet, true);
        _ds.displaySimple(procInfo, true);
        // Every field except this last one passes true, so separators fall only between values.
        _ds.displaySimple(procInfos, false);
    }

}
