/*
 * Carries a list of RomUserInfo entries and a long identifier as a JCE struct, with the list under
 * tag 0 and the long under tag 1. writeTo skips the list when it is null but always writes the
 * long. readFrom decodes the list against a static one-element prototype list that it builds on
 * first use and then reuses for every instance. equals compares the list and the long through
 * JceUtil.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RomUserInfoFilterRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RomUserInfoFilterRsp";
    }

    public String fullClassName()
    {
        return "TRom.RomUserInfoFilterRsp";
    }

    /**
     * Starts null; writeTo skips only a null list, so an empty list is still written under tag 0.
     */
    public ArrayList<RomUserInfo> vRomUserInfo = null;
    public long iRomId = 0;

    public ArrayList<RomUserInfo> getVRomUserInfo()
    {
        return this.vRomUserInfo;
    }

    public void setVRomUserInfo(ArrayList<RomUserInfo> vRomUserInfo)
    {
        this.vRomUserInfo = vRomUserInfo;
    }

    public long getIRomId()
    {
        return this.iRomId;
    }

    public void setIRomId(long iRomId)
    {
        this.iRomId = iRomId;
    }

    public RomUserInfoFilterRsp()
    {
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this struct.
     */
    public RomUserInfoFilterRsp(ArrayList<RomUserInfo> vRomUserInfo, long iRomId)
    {
        this.vRomUserInfo = vRomUserInfo;
        this.iRomId = iRomId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RomUserInfoFilterRsp))
        {
            return false;
        }

        RomUserInfoFilterRsp t = (RomUserInfoFilterRsp) o;

        return (true && JceUtil.equals(this.vRomUserInfo, t.vRomUserInfo) && JceUtil.equals(this.iRomId, t.iRomId));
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
        if (null != this.vRomUserInfo)
        {
            _os.write(this.vRomUserInfo, 0);
        }

        _os.write(this.iRomId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The prototype list holds one default RomUserInfo so the reader knows the element type;
        // it is built once and shared across instances.
        if (null == cache_vRomUserInfo)
        {
            cache_vRomUserInfo = new ArrayList<RomUserInfo>();
            RomUserInfo _item = new RomUserInfo();
            cache_vRomUserInfo.add(_item);
        }
        // The unchecked cast assigns the decoded list for tag 0, replacing vRomUserInfo outright.
        this.vRomUserInfo = (ArrayList<RomUserInfo>) _is.read(cache_vRomUserInfo, 0, false);

        // Tag 1 is optional, and the current iRomId is passed in as the fallback.
        this.iRomId = _is.read(this.iRomId, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vRomUserInfo, "vRomUserInfo");
        _ds.display(this.iRomId, "iRomId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vRomUserInfo, true);
        _ds.displaySimple(this.iRomId, false);
    }

    /**
     * Static prototype, shared by every instance and set only inside readFrom.
     */
    static ArrayList<RomUserInfo> cache_vRomUserInfo;
}
