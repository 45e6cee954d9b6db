/*
 * Bundles a RomBaseInfo, a RomAccountInfo and an integer filter type as a JCE struct under tags 0,
 * 1 and 2. writeTo omits either nested struct when it is null and always writes the integer.
 * readFrom decodes the nested structs against static prototype instances that it creates on first
 * use and keeps for all later reads. equals compares the three fields through JceUtil, and display
 * and displaySimple hand the nested structs and the integer to a JceDisplayer in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomUserInfoFilterReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RomUserInfoFilterReq";
    }

    public String fullClassName()
    {
        return "TRom.RomUserInfoFilterReq";
    }

    /**
     * Both nested structs start null, so a default instance encodes only tag 2.
     */
    public RomBaseInfo stRomBaseInfo = null;
    public RomAccountInfo stRomAccountInfo = null;
    public int iFilterType = 0;

    public RomBaseInfo getStRomBaseInfo()
    {
        return this.stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo)
    {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    public RomAccountInfo getStRomAccountInfo()
    {
        return this.stRomAccountInfo;
    }

    public void setStRomAccountInfo(RomAccountInfo stRomAccountInfo)
    {
        this.stRomAccountInfo = stRomAccountInfo;
    }

    public int getIFilterType()
    {
        return this.iFilterType;
    }

    public void setIFilterType(int iFilterType)
    {
        this.iFilterType = iFilterType;
    }

    public RomUserInfoFilterReq()
    {
    }

    /**
     * Keeps the given nested struct references as they are, without copying them.
     */
    public RomUserInfoFilterReq(RomBaseInfo stRomBaseInfo, RomAccountInfo stRomAccountInfo, int iFilterType)
    {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.iFilterType = iFilterType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RomUserInfoFilterReq))
        {
            return false;
        }

        RomUserInfoFilterReq t = (RomUserInfoFilterReq) o;

        return (true && JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)
                && JceUtil.equals(this.stRomAccountInfo, t.stRomAccountInfo) && JceUtil.equals(this.iFilterType,
                t.iFilterType));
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
        if (null != this.stRomBaseInfo)
        {
            _os.write(this.stRomBaseInfo, 0);
        }

        if (null != this.stRomAccountInfo)
        {
            _os.write(this.stRomAccountInfo, 1);
        }

        _os.write(this.iFilterType, 2);

    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_stRomBaseInfo)
        {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        // The prototype instance is passed to the reader to describe tag 0, and the struct that
        // comes back replaces stRomBaseInfo.
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);

        // Same lazy pattern for tag 1, with a RomAccountInfo prototype.
        if (null == cache_stRomAccountInfo)
        {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        this.stRomAccountInfo = (RomAccountInfo) _is.read(cache_stRomAccountInfo, 1, false);

        // The current iFilterType is passed as the fallback for an absent tag 2.
        this.iFilterType = _is.read(this.iFilterType, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
        _ds.display(this.stRomAccountInfo, "stRomAccountInfo");
        _ds.display(this.iFilterType, "iFilterType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stRomBaseInfo, true);
        _ds.displaySimple(this.stRomAccountInfo, true);
        _ds.displaySimple(this.iFilterType, false);
    }

    /**
     * Static fields shared by all instances and filled only by readFrom; Java lets fields be
     * declared after the methods that use them.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static RomAccountInfo cache_stRomAccountInfo;
}
