/*
 * Holds the URL of the update-details page and encodes it as a JCE string under tag 0. writeTo and
 * readFrom use the same tag, so both sides must agree on it. equals compares only the URL, and
 * hashCode returns a constant 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 拉取更新详情回包
 */
public final class GetMoreInfoRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.GetMoreInfoRsp";
    }

    public String fullClassName()
    {
        return "TRom.GetMoreInfoRsp";
    }

    /**
     * 更新详情页URL
     */
    public String sUrl = "";

    public String getSUrl()
    {
        return sUrl;
    }

    public void setSUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }

    public GetMoreInfoRsp()
    {
    }

    public GetMoreInfoRsp(String sUrl)
    {
        this.sUrl = sUrl;
    }

    public boolean equals(Object o)
    {
        // A null o fails the instanceof test and gives false.
        if (!(o instanceof GetMoreInfoRsp))
        {
            return false;
        }
        GetMoreInfoRsp t = (GetMoreInfoRsp)o;
        return (JceUtil.equals(this.sUrl, t.sUrl));
    }

    /**
     * The constant 0 keeps equal replies with equal hash codes, though every reply gets the same
     * one.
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
        // sUrl starts as an empty string, so it is written by default. Only an explicit
        // setSUrl(null) drops tag 0 from the output.
        if (null != this.sUrl)
        {
            _os.write(sUrl, 0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as optional (false), which matches writeTo, since writeTo may leave the
        // tag out.
        this.sUrl = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sUrl, false);
    }

}
