/*
 * Reply with a return code and a list of PkgRelateInfo entries, encoded as JCE tags 0 and 1. iRet
 * is always written under tag 0, and vPkgList is written under tag 1 only when it is non-null.
 * readFrom reads both tags as optional, with a static one-element list as the template for tag 1.
 * equals compares both fields, and hashCode returns 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 关注包信息回包
 */
public final class GetPkgRelateInfoRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.GetPkgRelateInfoRsp";
    }

    public String fullClassName()
    {
        return "TRom.GetPkgRelateInfoRsp";
    }

    /**
     * 返回码
     */
    public int iRet = 0;

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    /**
     * 包信息列表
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

    public GetPkgRelateInfoRsp()
    {
    }

    public GetPkgRelateInfoRsp(int iRet, ArrayList<PkgRelateInfo> vPkgList)
    {
        this.iRet = iRet;
        this.vPkgList = vPkgList;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof GetPkgRelateInfoRsp))
        {
            return false;
        }
        GetPkgRelateInfoRsp t = (GetPkgRelateInfoRsp)o;
        // iRet is compared first, so a differing return code decides the result without comparing
        // the lists.
        return (JceUtil.equals(this.iRet, t.iRet)) && (JceUtil.equals(this.vPkgList, t.vPkgList));
    }

    /**
     * Prints a self-thrown exception's stack trace on each call and returns 0 for every reply.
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
            // The clone shares the same vPkgList object as the original.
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
        // iRet has no null case, so it is written even when it is 0.
        _os.write(iRet, 0);
        if (null != this.vPkgList)
        {
            _os.write(vPkgList, 1);
        }
    }
    static ArrayList<PkgRelateInfo> cache_vPkgList;
    public void readFrom(JceInputStream _is)
    {
        this.iRet = _is.read(iRet, 0, false);
        if (null == cache_vPkgList)
        {
            // Built once on the first readFrom and then shared by every GetPkgRelateInfoRsp. Its
            // single PkgRelateInfo gives the reader the element type.
            cache_vPkgList = new ArrayList<PkgRelateInfo>();
            PkgRelateInfo _tmp = new PkgRelateInfo();
            cache_vPkgList.add(_tmp);
        }
        this.vPkgList = (ArrayList<PkgRelateInfo>)_is.read(cache_vPkgList, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(vPkgList, "vPkgList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // iRet gets the flag true, and vPkgList, the last field, gets false.
        _ds.displaySimple(iRet, true);
        _ds.displaySimple(vPkgList, false);
    }

}
