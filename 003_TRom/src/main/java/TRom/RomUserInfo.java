/*
 * Holds one user entry as a JCE struct: three strings, two longs, a boolean and two maps, each
 * bound to a fixed tag from 0 to 8, with tag 2 left unused. writeTo emits the fields in tag order
 * and skips any reference field that is null; readFrom reads the same tags back as optional
 * fields. The two maps are decoded against static prototype maps that readFrom builds the first
 * time it runs and then shares across every instance. equals compares all eight fields through
 * JceUtil, and display and displaySimple print them in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class RomUserInfo extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RomUserInfo";
    }

    public String fullClassName()
    {
        return "TRom.RomUserInfo";
    }

    public String sGuid = "";
    public String sMachineName = "";
    public long uiVisitTime = 0;
    /**
     * Starts as true, while the other scalar fields start at 0.
     */
    public boolean bOnline = true;
    public long uiLoginTime = 0;
    public String sIMEI = "";
    /**
     * Both maps start null, so writeTo leaves tags 7 and 8 out of the encoding until they are set.
     */
    public Map<Integer, Integer> mSwitchByDataType = null;
    public Map<String, String> mExtData = null;
    /**
     * Static prototypes holding one sample entry each; readFrom builds them lazily, every instance
     * shares them, and they are never written to a stream.
     */
    static Map<Integer, Integer> cache_mSwitchByDataType;
    static Map<String, String> cache_mExtData;

    public String getSGuid()
    {
        return this.sGuid;
    }

    public void setSGuid(String sGuid)
    {
        this.sGuid = sGuid;
    }

    public String getSMachineName()
    {
        return this.sMachineName;
    }

    public void setSMachineName(String sMachineName)
    {
        this.sMachineName = sMachineName;
    }

    public long getUiVisitTime()
    {
        return this.uiVisitTime;
    }

    public void setUiVisitTime(long uiVisitTime)
    {
        this.uiVisitTime = uiVisitTime;
    }

    public boolean getBOnline()
    {
        return this.bOnline;
    }

    public void setBOnline(boolean bOnline)
    {
        this.bOnline = bOnline;
    }

    public long getUiLoginTime()
    {
        return this.uiLoginTime;
    }

    public void setUiLoginTime(long uiLoginTime)
    {
        this.uiLoginTime = uiLoginTime;
    }

    public String getSIMEI()
    {
        return this.sIMEI;
    }

    public void setSIMEI(String sIMEI)
    {
        this.sIMEI = sIMEI;
    }

    public Map<Integer, Integer> getMSwitchByDataType()
    {
        return this.mSwitchByDataType;
    }

    public void setMSwitchByDataType(Map<Integer, Integer> mSwitchByDataType)
    {
        this.mSwitchByDataType = mSwitchByDataType;
    }

    public Map<String, String> getMExtData()
    {
        return this.mExtData;
    }

    public void setMExtData(Map<String, String> mExtData)
    {
        this.mExtData = mExtData;
    }

    public RomUserInfo()
    {
    }

    /**
     * Stores each argument as given, maps included, so the struct and the caller hold the same map
     * objects.
     */
    public RomUserInfo(String sGuid, String sMachineName, long uiVisitTime, boolean bOnline, long uiLoginTime,
            String sIMEI, Map<Integer, Integer> mSwitchByDataType, Map<String, String> mExtData)
    {
        this.sGuid = sGuid;
        this.sMachineName = sMachineName;
        this.uiVisitTime = uiVisitTime;
        this.bOnline = bOnline;
        this.uiLoginTime = uiLoginTime;
        this.sIMEI = sIMEI;
        this.mSwitchByDataType = mSwitchByDataType;
        this.mExtData = mExtData;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RomUserInfo))
        {
            return false;
        }

        RomUserInfo t = (RomUserInfo) o;

        return (true && JceUtil.equals(this.sGuid, t.sGuid) && JceUtil.equals(this.sMachineName, t.sMachineName)
                && JceUtil.equals(this.uiVisitTime, t.uiVisitTime) && JceUtil.equals(this.bOnline, t.bOnline)
                && JceUtil.equals(this.uiLoginTime, t.uiLoginTime) && JceUtil.equals(this.sIMEI, t.sIMEI)
                && JceUtil.equals(this.mSwitchByDataType, t.mSwitchByDataType) && JceUtil.equals(this.mExtData,
                t.mExtData));
    }

    @Override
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

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null string is left out rather than written as empty, so the reader sees that tag as
        // absent.
        if (null != this.sGuid)
        {
            _os.write(this.sGuid, 0);
        }

        if (null != this.sMachineName)
        {
            _os.write(this.sMachineName, 1);
        }

        // Tag 2 is not used; uiVisitTime goes under tag 3 here and is read from tag 3 in readFrom,
        // and the two methods must keep agreeing on that gap.
        _os.write(this.uiVisitTime, 3);

        _os.write(this.bOnline, 4);

        _os.write(this.uiLoginTime, 5);

        if (null != this.sIMEI)
        {
            _os.write(this.sIMEI, 6);
        }

        if (null != this.mSwitchByDataType)
        {
            _os.write(this.mSwitchByDataType, 7);
        }

        if (null != this.mExtData)
        {
            _os.write(this.mExtData, 8);
        }

    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read is optional and replaces the field, in the same tag order that writeTo emits.
        this.sGuid = _is.readString(0, false);

        this.sMachineName = _is.readString(1, false);

        this.uiVisitTime = _is.read(this.uiVisitTime, 3, false);

        this.bOnline = _is.read(this.bOnline, 4, false);

        this.uiLoginTime = _is.read(this.uiLoginTime, 5, false);

        this.sIMEI = _is.readString(6, false);

        // The prototype is created only on the first call; its single 0 to 0 entry of boxed
        // Integers tells the reader which key and value types to decode for tag 7.
        if (null == cache_mSwitchByDataType)
        {
            cache_mSwitchByDataType = new HashMap<Integer, Integer>();
            Integer _key = 0;
            Integer _value = 0;
            cache_mSwitchByDataType.put(_key, _value);
        }
        // The unchecked cast assigns the decoded map for tag 7 directly, replacing any map the
        // field held before.
        this.mSwitchByDataType = (Map<Integer, Integer>) _is.read(cache_mSwitchByDataType, 7, false);

        // Same lazy pattern for tag 8, using an empty-string key and value as the type sample.
        if (null == cache_mExtData)
        {
            cache_mExtData = new HashMap<String, String>();
            String _key = "";
            String _value = "";
            cache_mExtData.put(_key, _value);
        }
        this.mExtData = (Map<String, String>) _is.read(cache_mExtData, 8, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sGuid, "sGuid");
        _ds.display(this.sMachineName, "sMachineName");
        _ds.display(this.uiVisitTime, "uiVisitTime");
        _ds.display(this.bOnline, "bOnline");
        _ds.display(this.uiLoginTime, "uiLoginTime");
        _ds.display(this.sIMEI, "sIMEI");
        _ds.display(this.mSwitchByDataType, "mSwitchByDataType");
        _ds.display(this.mExtData, "mExtData");
    }

    /**
     * Every field passes true except the last, mExtData, which passes false; the order follows
     * display and the tag order.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sGuid, true);
        _ds.displaySimple(this.sMachineName, true);
        _ds.displaySimple(this.uiVisitTime, true);
        _ds.displaySimple(this.bOnline, true);
        _ds.displaySimple(this.uiLoginTime, true);
        _ds.displaySimple(this.sIMEI, true);
        _ds.displaySimple(this.mSwitchByDataType, true);
        _ds.displaySimple(this.mExtData, false);
    }

}
