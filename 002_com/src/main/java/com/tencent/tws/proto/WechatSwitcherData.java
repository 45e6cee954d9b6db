/*
 * Wraps a single integer switch value as a JCE struct that is encoded and decoded at tag 0. equals
 * compares that integer, and the display methods print it.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WechatSwitcherData extends JceStruct implements Cloneable
{
    public String className()
    {
        return "proto.WechatSwitcherData";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.WechatSwitcherData";
    }

    /**
     * Defaults to 0. It is handled only as an int with no range check, so any value passes through
     * writeTo and readFrom unchanged.
     */
    public int wechatSdkEnable = 0;

    public int getWechatSdkEnable() { return wechatSdkEnable; }
    public void setWechatSdkEnable(int wechatSdkEnable) { this.wechatSdkEnable = wechatSdkEnable; }

    public WechatSwitcherData() { }

    public WechatSwitcherData(int wechatSdkEnable)
    {
        this.wechatSdkEnable = wechatSdkEnable;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof WechatSwitcherData)) return false;
        WechatSwitcherData t = (WechatSwitcherData) o;
        return (JceUtil.equals(this.wechatSdkEnable, t.wechatSdkEnable));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies the single int field, so the copy is fully independent of the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Writes the one field at tag 0, the tag readFrom expects.
        _os.write(this.wechatSdkEnable, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Read with the required flag set to true. The existing value is passed as the default
        // argument.
        this.wechatSdkEnable = _is.read(this.wechatSdkEnable, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.wechatSdkEnable, "wechatSdkEnable");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes false because this is the only field and therefore the last. The multi-field
        // structs here pass true for the earlier fields and false for the final one.
        _ds.displaySimple(this.wechatSdkEnable, false);
    }
}
