/*
 * Holds one long value and moves it through JCE encoding at tag 0. Unlike the Wechat structs,
 * readFrom marks that tag as not required, and the current field value is handed in as the
 * default. The display methods print the single value, and equals compares it.
 */
package com.tencent.tws.proto.storage;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StorageClearCacheRsp extends JceStruct implements Cloneable
{
    /**
     * Here className and fullClassName both return the full package path.
     */
    public String className()
    {
        return "com.tencent.tws.proto.storage.StorageClearCacheRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.storage.StorageClearCacheRsp";
    }

    /**
     * Defaults to 0L, which is also the value handed to readFrom as the default on a fresh object.
     */
    public long lClearCacheSize = 0L;

    public long getLClearCacheSize() { return lClearCacheSize; }
    public void setLClearCacheSize(long lClearCacheSize) { this.lClearCacheSize = lClearCacheSize; }

    public StorageClearCacheRsp() { }

    public StorageClearCacheRsp(long lClearCacheSize)
    {
        this.lClearCacheSize = lClearCacheSize;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof StorageClearCacheRsp)) return false;
        StorageClearCacheRsp t = (StorageClearCacheRsp) o;
        return (JceUtil.equals(this.lClearCacheSize, t.lClearCacheSize));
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
        // Written at tag 0 unconditionally, so every encoded message carries the field, even when
        // it is 0.
        _os.write(this.lClearCacheSize, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Passing false as the last argument leaves tag 0 optional. The current value is the
        // fallback.
        this.lClearCacheSize = _is.read(this.lClearCacheSize, 0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lClearCacheSize, "lClearCacheSize");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.lClearCacheSize, false);
    }
}
