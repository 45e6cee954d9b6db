/*
 * Carries one integer command plus an optional string-to-string parameter map as a JCE struct.
 * writeTo and readFrom must use the same tags: cmd is tag 0 and required on read, params is tag 1
 * and optional. The static cache_params map is used only as a type template that readFrom hands to
 * the reader. display writes labelled fields and displaySimple writes the bare values.
 */
package com.tencent.qrom.qsysmonitor.Jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class SysMonCmd extends JceStruct implements Cloneable 
{

    public String className()
    {
        return "Jce.SysMonCmd";
    }

    public String fullClassName()
    {
        return "com.tencent.qrom.qsysmonitor.Jce.SysMonCmd";
    }

    public int cmd = 0;
    /**
     * Null means no parameters, and writeTo then leaves tag 1 out of the stream entirely.
     */
    public Map<String, String> params = null;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public SysMonCmd()
    {
    }

    public SysMonCmd(int cmd, Map<String, String> params)
    {
        this.cmd = cmd;
        this.params = params;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof SysMonCmd))
            return false;
        SysMonCmd t = (SysMonCmd)o;
        if(!JceUtil.equals(cmd, t.cmd))
            return false;
        return JceUtil.equals(params, t.params);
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
     * Object.clone makes a shallow copy, so the clone and the original share the same params map.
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

    public void writeTo(JceOutputStream _os)
    {
        _os.write(cmd, 0);
        if(params != null)
            _os.write(params, 1);
    }

    /**
     * Template passed to the reader in readFrom: its single String-to-String entry tells the
     * decoder the key and value types of tag 1, and the entry's contents carry no meaning.
     */
    static Map<String, String> cache_params = new HashMap<String, String>();

    static {
        String key = "";
        String value = "";
        cache_params.put(key, value);
    }

    public void readFrom(JceInputStream _is)
    {
        // Marked required, so a stream without tag 0 is rejected by the reader.
        cmd = _is.read(cmd, 0, true);
        params = (Map<String, String>)_is.read(cache_params, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cmd, "cmd");
        _ds.display(params, "params");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true asks for a separator after the value; the last field passes false so no separator
        // trails.
        _ds.displaySimple(cmd, true);
        _ds.displaySimple(params, false);
    }

}
