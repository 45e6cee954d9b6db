/*
 * Pairs two longs, a total and an available amount of storage, as a JCE struct written at tags 0
 * and 1. readFrom reads both tags back with the required flag set to false. display labels each
 * field by name, while displaySimple prints the values in tag order without labels.
 */
package com.tencent.tws.proto.storage;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StorageMeasureTotalRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "com.tencent.tws.proto.storage.StorageMeasureTotalRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.storage.StorageMeasureTotalRsp";
    }

    /**
     * No relation between the two fields is enforced; nothing here checks that lAvailableSize
     * stays at or below lTotalSize.
     */
    public long lTotalSize = 0L;

    public long lAvailableSize = 0L;

    public long getLTotalSize() { return lTotalSize; }
    public void setLTotalSize(long lTotalSize) { this.lTotalSize = lTotalSize; }

    public long getLAvailableSize() { return lAvailableSize; }
    public void setLAvailableSize(long lAvailableSize) { this.lAvailableSize = lAvailableSize; }

    public StorageMeasureTotalRsp() { }

    public StorageMeasureTotalRsp(long lTotalSize, long lAvailableSize)
    {
        this.lTotalSize = lTotalSize;
        this.lAvailableSize = lAvailableSize;
    }

    public boolean equals(Object o)
    {
        // The instanceof test rejects null and other types before the cast, so equals returns
        // false for them rather than throwing.
        if (!(o instanceof StorageMeasureTotalRsp)) return false;
        StorageMeasureTotalRsp t = (StorageMeasureTotalRsp) o;
        return ((JceUtil.equals(this.lTotalSize, t.lTotalSize)) && (JceUtil.equals(this.lAvailableSize, t.lAvailableSize)));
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
     * Both fields are primitive longs, so the shallow copy from Object.clone is a complete copy.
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
        // Tag order 0 then 1 must match readFrom. Changing the tags on only one side would swap
        // the two values when a message is decoded.
        _os.write(this.lTotalSize, 0);
        _os.write(this.lAvailableSize, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each read passes the field's current value as the default. On a freshly constructed
        // object that default is 0, and the required flag is false for both tags.
        this.lTotalSize = _is.read(this.lTotalSize, 0, false);
        this.lAvailableSize = _is.read(this.lAvailableSize, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lTotalSize, "lTotalSize");
        _ds.display(this.lAvailableSize, "lAvailableSize");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.lTotalSize, true);
        _ds.displaySimple(this.lAvailableSize, false);
    }
}
