/*
 * Returns a list of RomUserInfo entries together with a long identifier as a JCE struct under tags
 * 0 and 1. Its layout and code match RomUserInfoFilterRsp, so both encode the same bytes for the
 * same data. writeTo skips a null list and always writes the long. readFrom decodes the list
 * against a static one-element prototype list that is created on the first call and shared by all
 * later reads.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RomUserInfoRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RomUserInfoRsp";
    }

    public String fullClassName()
    {
        return "TRom.RomUserInfoRsp";
    }

    /**
     * Starts null; only a null list is skipped by writeTo, so an empty list is still encoded under
     * tag 0.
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

    public RomUserInfoRsp()
    {
    }

    public RomUserInfoRsp(ArrayList<RomUserInfo> vRomUserInfo, long iRomId)
    {
        this.vRomUserInfo = vRomUserInfo;
        this.iRomId = iRomId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RomUserInfoRsp))
        {
            return false;
        }

        RomUserInfoRsp t = (RomUserInfoRsp) o;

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
        // Built only once; its single default RomUserInfo element gives the reader the element
        // type for tag 0.
        if (null == cache_vRomUserInfo)
        {
            cache_vRomUserInfo = new ArrayList<RomUserInfo>();
            RomUserInfo _item = new RomUserInfo();
            cache_vRomUserInfo.add(_item);
        }
        // The decoded list replaces vRomUserInfo through an unchecked cast.
        this.vRomUserInfo = (ArrayList<RomUserInfo>) _is.read(cache_vRomUserInfo, 0, false);

        // The current iRomId is the fallback if tag 1 is absent.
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
     * Static prototype list, shared by every instance and never written to a stream.
     */
    static ArrayList<RomUserInfo> cache_vRomUserInfo;
}
