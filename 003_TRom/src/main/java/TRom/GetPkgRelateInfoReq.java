/*
 * Request for related information about a list of followed packages, carrying device info, user
 * login info and the package list as JCE tags 0, 1 and 2. Every field is an object, so writeTo
 * leaves out any field that is null, and a request with all three null writes nothing. readFrom
 * reads each tag as optional in ascending order, using static templates built on first use and
 * shared across instances. equals compares all three fields, while hashCode returns 0 whatever the
 * content.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 包关联信息请求消息
 */
public final class GetPkgRelateInfoReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.GetPkgRelateInfoReq";
    }

    public String fullClassName()
    {
        return "TRom.GetPkgRelateInfoReq";
    }

    /**
     * 设备的基本信息
     */
    public DeviceBaseInfo stBaseInfo = null;

    public DeviceBaseInfo getStBaseInfo()
    {
        return stBaseInfo;
    }

    public void setStBaseInfo(DeviceBaseInfo stBaseInfo)
    {
        this.stBaseInfo = stBaseInfo;
    }

    /**
     * 用户登录信息
     */
    public UserAuthInfo stAuthInfo = null;

    public UserAuthInfo getStAuthInfo()
    {
        return stAuthInfo;
    }

    public void setStAuthInfo(UserAuthInfo stAuthInfo)
    {
        this.stAuthInfo = stAuthInfo;
    }

    /**
     * 关注包的列表
     */
    public ArrayList<PkgRelateInfo> vPkgList = null;

    public ArrayList<PkgRelateInfo> getVPkgList()
    {
        return vPkgList;
    }

    public void setVPkgList(ArrayList<PkgRelateInfo> vPkgList)
    {
        this.vPkgList = vPkgList;
    }

    public GetPkgRelateInfoReq()
    {
    }

    public GetPkgRelateInfoReq(DeviceBaseInfo stBaseInfo, UserAuthInfo stAuthInfo, ArrayList<PkgRelateInfo> vPkgList)
    {
        this.stBaseInfo = stBaseInfo;
        this.stAuthInfo = stAuthInfo;
        this.vPkgList = vPkgList;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof GetPkgRelateInfoReq))
        {
            return false;
        }
        GetPkgRelateInfoReq t = (GetPkgRelateInfoReq)o;
        // The three fields are compared in declaration order, and the && stops at the first one
        // that differs.
        return (JceUtil.equals(this.stBaseInfo, t.stBaseInfo)) && (JceUtil.equals(this.stAuthInfo, t.stAuthInfo)) && (JceUtil.equals(this.vPkgList, t.vPkgList));
    }

    /**
     * The constant 0 keeps equal requests with equal hash codes, though every request gets the
     * same one.
     */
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
            // The copy is shallow: stBaseInfo, stAuthInfo and vPkgList stay shared with the
            // original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // The tags 0, 1 and 2 must match readFrom. Renumbering one side alone would put a struct
        // under the wrong field when it is read back.
        if (null != this.stBaseInfo)
        {
            _os.write(stBaseInfo, 0);
        }
        if (null != this.stAuthInfo)
        {
            _os.write(stAuthInfo, 1);
        }
        if (null != this.vPkgList)
        {
            _os.write(vPkgList, 2);
        }
    }
    static DeviceBaseInfo cache_stBaseInfo;
    static UserAuthInfo cache_stAuthInfo;
    static ArrayList<PkgRelateInfo> cache_vPkgList;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_stBaseInfo)
        {
            cache_stBaseInfo = new DeviceBaseInfo();
        }
        // Each object field is read as optional, with required set to false.
        this.stBaseInfo = (DeviceBaseInfo)_is.read(cache_stBaseInfo, 0, false);
        if (null == cache_stAuthInfo)
        {
            cache_stAuthInfo = new UserAuthInfo();
        }
        this.stAuthInfo = (UserAuthInfo)_is.read(cache_stAuthInfo, 1, false);
        if (null == cache_vPkgList)
        {
            // A single PkgRelateInfo in the template list gives the reader an element of the right
            // type. The template is filled once and reused by later reads.
            cache_vPkgList = new ArrayList<PkgRelateInfo>();
            PkgRelateInfo _tmp = new PkgRelateInfo();
            cache_vPkgList.add(_tmp);
        }
        this.vPkgList = (ArrayList<PkgRelateInfo>)_is.read(cache_vPkgList, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stBaseInfo, "stBaseInfo");
        _ds.display(stAuthInfo, "stAuthInfo");
        _ds.display(vPkgList, "vPkgList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for the first two fields and false for vPkgList, the last one.
        _ds.displaySimple(stBaseInfo, true);
        _ds.displaySimple(stAuthInfo, true);
        _ds.displaySimple(vPkgList, false);
    }

}
