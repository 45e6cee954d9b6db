/*
 * Describes storage usage as four long totals plus a map from string keys to long values, encoded
 * at JCE tags 0 to 4. writeTo skips tag 4 when the map is null, and readFrom reads every tag with
 * the required flag set to false. The static cache_mediaSize map holds a sample entry and is
 * passed to the input stream as the prototype for tag 4. equals compares all five fields,
 * including the map, and the display methods list them in tag order.
 */
package com.tencent.tws.proto.storage;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class StorageMeasureDetailslRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "com.tencent.tws.proto.storage.StorageMeasureDetailslRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.storage.StorageMeasureDetailslRsp";
    }

    /**
     * The four long fields default to 0L. That default is what readFrom passes as the fallback for
     * each of their tags.
     */
    public long lAppSize = 0L;

    public long lWatchfaceSize = 0L;

    public long lCacheSize = 0L;

    public long lMiscSize = 0L;

    /**
     * Null by default, unlike the numeric fields. Callers must check for null before iterating,
     * because a new object, or one built with a null map, keeps it null.
     */
    public Map<String, Long> mediaSize = null;

    public long getLAppSize() { return lAppSize; }
    public void setLAppSize(long lAppSize) { this.lAppSize = lAppSize; }

    public long getLWatchfaceSize() { return lWatchfaceSize; }
    public void setLWatchfaceSize(long lWatchfaceSize) { this.lWatchfaceSize = lWatchfaceSize; }

    public long getLCacheSize() { return lCacheSize; }
    public void setLCacheSize(long lCacheSize) { this.lCacheSize = lCacheSize; }

    public long getLMiscSize() { return lMiscSize; }
    public void setLMiscSize(long lMiscSize) { this.lMiscSize = lMiscSize; }

    public Map<String, Long> getMediaSize() { return mediaSize; }
    public void setMediaSize(Map<String, Long> mediaSize) { this.mediaSize = mediaSize; }

    public StorageMeasureDetailslRsp() { }

    public StorageMeasureDetailslRsp(long lAppSize, long lWatchfaceSize, long lCacheSize, long lMiscSize, Map<String, Long> mediaSize)
    {
        this.lAppSize = lAppSize;
        this.lWatchfaceSize = lWatchfaceSize;
        this.lCacheSize = lCacheSize;
        this.lMiscSize = lMiscSize;
        this.mediaSize = mediaSize;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof StorageMeasureDetailslRsp)) return false;
        StorageMeasureDetailslRsp t = (StorageMeasureDetailslRsp) o;
        return ((JceUtil.equals(this.lAppSize, t.lAppSize)) && (JceUtil.equals(this.lWatchfaceSize, t.lWatchfaceSize)) && (JceUtil.equals(this.lCacheSize, t.lCacheSize)) && (JceUtil.equals(this.lMiscSize, t.lMiscSize)) && (JceUtil.equals(this.mediaSize, t.mediaSize)));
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
     * Object.clone copies only the reference to mediaSize. The clone and the original therefore
     * share one map, and changes made through either are seen by both.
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
        _os.write(this.lAppSize, 0);
        _os.write(this.lWatchfaceSize, 1);
        _os.write(this.lCacheSize, 2);
        _os.write(this.lMiscSize, 3);
        // The null check keeps a missing map out of the stream entirely, so no tag 4 is written
        // for it.
        if (null != this.mediaSize) {
            _os.write(this.mediaSize, 4);
        }
    }

    /**
     * Static and package-private, so one template map serves every decode of this type.
     */
    static Map<String, Long> cache_mediaSize = new HashMap<String, Long>();

    // Sample entry so the reader knows the map's key and value types
    static
    {
        {
            String _k0 = "";
            Long _v0 = 0L;
            cache_mediaSize.put(_k0, _v0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.lAppSize = _is.read(this.lAppSize, 0, false);
        this.lWatchfaceSize = _is.read(this.lWatchfaceSize, 1, false);
        this.lCacheSize = _is.read(this.lCacheSize, 2, false);
        this.lMiscSize = _is.read(this.lMiscSize, 3, false);
        // The unchecked cast relies on the prototype's String keys and Long values. The decoded
        // result replaces whatever mediaSize held before.
        this.mediaSize = (Map<String, Long>) _is.read(cache_mediaSize, 4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lAppSize, "lAppSize");
        _ds.display(this.lWatchfaceSize, "lWatchfaceSize");
        _ds.display(this.lCacheSize, "lCacheSize");
        _ds.display(this.lMiscSize, "lMiscSize");
        // The map is displayed last under the label mediaSize, matching its place after the four
        // totals.
        _ds.display(this.mediaSize, "mediaSize");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.lAppSize, true);
        _ds.displaySimple(this.lWatchfaceSize, true);
        _ds.displaySimple(this.lCacheSize, true);
        _ds.displaySimple(this.lMiscSize, true);
        // Only the map, as the final field, gets false. The totals before it get true.
        _ds.displaySimple(this.mediaSize, false);
    }
}
