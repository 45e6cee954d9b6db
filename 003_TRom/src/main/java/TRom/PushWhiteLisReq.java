/*
 * Bundles a DeviceBaseInfo, a UserAuthInfo and a list of SettingInfo entries, and encodes them to
 * and decodes them from JCE tagged binary under tags 0, 1 and 2. All three fields are optional in
 * both directions: writeTo omits any field that is null, and readFrom marks none as required.
 * Nested structs and the list are decoded against static templates, created on first use, that
 * tell the stream which type to build at each tag.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushWhiteLisReq extends JceStruct implements Cloneable
{

    public String className()
    {
        return "TRom.PushWhiteLisReq";
    }

    public String fullClassName()
    {
        return "TRom.PushWhiteLisReq";
    }

    public DeviceBaseInfo stBaseInfo = null;

    public UserAuthInfo stAuthInfo = null;

    public ArrayList<SettingInfo> vList = null;

    public DeviceBaseInfo getStBaseInfo()
    {
        return stBaseInfo;
    }

    public void setStBaseInfo(DeviceBaseInfo stBaseInfo)
    {
        this.stBaseInfo = stBaseInfo;
    }

    public UserAuthInfo getStAuthInfo()
    {
        return stAuthInfo;
    }

    public void setStAuthInfo(UserAuthInfo stAuthInfo)
    {
        this.stAuthInfo = stAuthInfo;
    }

    public ArrayList<SettingInfo> getVList()
    {
        return vList;
    }

    public void setVList(ArrayList<SettingInfo> vList)
    {
        this.vList = vList;
    }

    public PushWhiteLisReq()
    {
    }

    public PushWhiteLisReq(DeviceBaseInfo stBaseInfo, UserAuthInfo stAuthInfo, ArrayList<SettingInfo> vList)
    {
        this.stBaseInfo = stBaseInfo;
        this.stAuthInfo = stAuthInfo;
        this.vList = vList;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof PushWhiteLisReq))
            return false;
        PushWhiteLisReq pushwhitelisreq = (PushWhiteLisReq) o;
        // The leading true has no effect; the chain short-circuits at the first field that
        // differs, and any argument that is not a PushWhiteLisReq returns false.
        return true && JceUtil.equals(stBaseInfo, pushwhitelisreq.stBaseInfo) && JceUtil.equals(stAuthInfo, pushwhitelisreq.stAuthInfo) && JceUtil.equals(vList, pushwhitelisreq.vList);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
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
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    /**
     * A null field writes nothing, so the receiving side sees its tag as absent; these tags must
     * match the ones in readFrom.
     */
    public void writeTo(JceOutputStream _os)
    {
        if(null != stBaseInfo)
            _os.write(stBaseInfo, 0);
        if(null != stAuthInfo)
            _os.write(stAuthInfo, 1);
        if(null != vList)
            _os.write(vList, 2);

    }

    static DeviceBaseInfo cache_stBaseInfo;
    static UserAuthInfo cache_stAuthInfo;
    static ArrayList<SettingInfo> cache_vList;

    /**
     * Each template is a default object shared by every instance; it only names the type to
     * decode, here DeviceBaseInfo at tag 0 and UserAuthInfo at tag 1.
     */
    public void readFrom(JceInputStream _is)
    {
        if(null == cache_stBaseInfo)
        {
            cache_stBaseInfo = new DeviceBaseInfo();
        }
        this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0, false);
        if(null == cache_stAuthInfo)
        {
            cache_stAuthInfo = new UserAuthInfo();
        }
        this.stAuthInfo = (UserAuthInfo) _is.read(cache_stAuthInfo, 1, false);
        // The single SettingInfo in the template gives the decoder the element type for tag 2,
        // which the list itself cannot supply at runtime because of type erasure.
        if(null == cache_vList)
        {
            cache_vList = new ArrayList<SettingInfo>();
            cache_vList.add(new SettingInfo());
        }
        this.vList = (ArrayList<SettingInfo>) _is.read(cache_vList, 2, false);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stBaseInfo, "stBaseInfo");
        _ds.display(stAuthInfo, "stAuthInfo");
        _ds.display(vList, "vList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(stBaseInfo, true);
        _ds.displaySimple(stAuthInfo, true);
        _ds.displaySimple(vList, false);
    }

}
