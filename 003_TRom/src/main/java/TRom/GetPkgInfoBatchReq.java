/*
 * Batch request carrying device info, user login info, a request-type code and a list of package
 * version entries, encoded as JCE tags 0 through 3 in that order. writeTo writes the three object
 * fields only when they are non-null, but always writes eReqType, so tag 2 appears in every
 * encoded message. readFrom reads the same tags, all as optional, passing static templates that
 * are built on first use and shared by every instance. display prints each field with its name,
 * and displaySimple prints the fields in the same order without names.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 批量获取包信息消息
 */
public final class GetPkgInfoBatchReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.GetPkgInfoBatchReq";
    }

    public String fullClassName()
    {
        return "TRom.GetPkgInfoBatchReq";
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
     * 包类型
     */
    public int eReqType = 0;

    public int getEReqType()
    {
        return eReqType;
    }

    public void setEReqType(int eReqType)
    {
        this.eReqType = eReqType;
    }

    /**
     * 包列表
     */
    public ArrayList<PkgVerInfo> vPkgList = null;

    public ArrayList<PkgVerInfo> getVPkgList()
    {
        return vPkgList;
    }

    public void setVPkgList(ArrayList<PkgVerInfo> vPkgList)
    {
        this.vPkgList = vPkgList;
    }

    public GetPkgInfoBatchReq()
    {
    }

    public GetPkgInfoBatchReq(DeviceBaseInfo stBaseInfo, UserAuthInfo stAuthInfo, int eReqType, ArrayList<PkgVerInfo> vPkgList)
    {
        this.stBaseInfo = stBaseInfo;
        this.stAuthInfo = stAuthInfo;
        this.eReqType = eReqType;
        this.vPkgList = vPkgList;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof GetPkgInfoBatchReq))
        {
            return false;
        }
        GetPkgInfoBatchReq t = (GetPkgInfoBatchReq)o;
        // All four fields must match under JceUtil.equals. The int eReqType goes through the same
        // call as the object fields, and the && stops at the first mismatch.
        return (JceUtil.equals(this.stBaseInfo, t.stBaseInfo)) && (JceUtil.equals(this.stAuthInfo, t.stAuthInfo)) && (JceUtil.equals(this.eReqType, t.eReqType)) && (JceUtil.equals(this.vPkgList, t.vPkgList));
    }

    /**
     * Prints the stack trace of a self-thrown exception on every call, then returns 0 for every
     * request.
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
            // The copy is shallow: both requests share the same vPkgList, so an item added through
            // one is visible through the other.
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
        if (null != this.stBaseInfo)
        {
            _os.write(stBaseInfo, 0);
        }
        if (null != this.stAuthInfo)
        {
            _os.write(stAuthInfo, 1);
        }
        // eReqType is a primitive, so it has no null check and is written even when it holds the
        // default 0.
        _os.write(eReqType, 2);
        if (null != this.vPkgList)
        {
            _os.write(vPkgList, 3);
        }
    }
    static DeviceBaseInfo cache_stBaseInfo;
    static UserAuthInfo cache_stAuthInfo;
    static int cache_eReqType;
    static ArrayList<PkgVerInfo> cache_vPkgList;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_stBaseInfo)
        {
            cache_stBaseInfo = new DeviceBaseInfo();
        }
        this.stBaseInfo = (DeviceBaseInfo)_is.read(cache_stBaseInfo, 0, false);
        if (null == cache_stAuthInfo)
        {
            cache_stAuthInfo = new UserAuthInfo();
        }
        this.stAuthInfo = (UserAuthInfo)_is.read(cache_stAuthInfo, 1, false);
        // Unlike the object fields, the int is read without a static template. Its current value
        // is passed in, and tag 2 is read as optional.
        this.eReqType = _is.read(eReqType, 2, false);
        if (null == cache_vPkgList)
        {
            // The template list holds one fresh PkgVerInfo, which gives the reader an element of
            // the list's type. It is created on the first readFrom call only and then reused.
            cache_vPkgList = new ArrayList<PkgVerInfo>();
            PkgVerInfo _tmp = new PkgVerInfo();
            cache_vPkgList.add(_tmp);
        }
        this.vPkgList = (ArrayList<PkgVerInfo>)_is.read(cache_vPkgList, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stBaseInfo, "stBaseInfo");
        _ds.display(stAuthInfo, "stAuthInfo");
        _ds.display(eReqType, "eReqType");
        _ds.display(vPkgList, "vPkgList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field except vPkgList, the last one.
        _ds.displaySimple(stBaseInfo, true);
        _ds.displaySimple(stAuthInfo, true);
        _ds.displaySimple(eReqType, true);
        _ds.displaySimple(vPkgList, false);
    }

}
