/*
 * Carries one device-description struct as a JCE message that asks for the update-details page.
 * writeTo puts the struct under tag 0 when it is set. readFrom reads tag 0 back as optional,
 * passing a static DeviceBaseInfo template that is created on first use and shared by every
 * instance. equals compares that one field, and hashCode returns a constant.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 跳转到更新详情消息
 */
public final class GetMoreInfoReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.GetMoreInfoReq";
    }

    public String fullClassName()
    {
        return "TRom.GetMoreInfoReq";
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

    public GetMoreInfoReq()
    {
    }

    public GetMoreInfoReq(DeviceBaseInfo stBaseInfo)
    {
        this.stBaseInfo = stBaseInfo;
    }

    public boolean equals(Object o)
    {
        // A null o fails the instanceof test, so comparing with null returns false.
        if (!(o instanceof GetMoreInfoReq))
        {
            return false;
        }
        GetMoreInfoReq t = (GetMoreInfoReq)o;
        return (JceUtil.equals(this.stBaseInfo, t.stBaseInfo));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself. Equal objects still get equal codes.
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
            // Object.clone makes a shallow copy, so the copy and the original share the same
            // DeviceBaseInfo object.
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
        // A null struct is left out of the stream, so a reader finds no tag 0 in the output.
        if (null != this.stBaseInfo)
        {
            _os.write(stBaseInfo, 0);
        }
    }
    static DeviceBaseInfo cache_stBaseInfo;
    public void readFrom(JceInputStream _is)
    {
        // The template is built only on the first readFrom call and is then reused by later calls
        // on any instance.
        if (null == cache_stBaseInfo)
        {
            cache_stBaseInfo = new DeviceBaseInfo();
        }
        this.stBaseInfo = (DeviceBaseInfo)_is.read(cache_stBaseInfo, 0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stBaseInfo, "stBaseInfo");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(stBaseInfo, false);
    }

}
