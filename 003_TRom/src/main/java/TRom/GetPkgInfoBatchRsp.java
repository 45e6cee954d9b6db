/*
 * Batch reply holding a return code, a reply-type code and a byte array of reply data, encoded as
 * JCE tags 0, 1 and 2. Both int fields are always written, while vData is written only when it is
 * non-null. readFrom reads all three tags as optional. For tag 2 it passes a one-byte static array
 * as the template.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 批量获取的包信息回包
 */
public final class GetPkgInfoBatchRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.GetPkgInfoBatchRsp";
    }

    public String fullClassName()
    {
        return "TRom.GetPkgInfoBatchRsp";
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
     * 回包类型
     */
    public int eRspType = 0;

    public int getERspType()
    {
        return eRspType;
    }

    public void setERspType(int eRspType)
    {
        this.eRspType = eRspType;
    }

    /**
     * 回包数据
     */
    public byte[] vData = null;

    public byte[] getVData()
    {
        return vData;
    }

    public void setVData(byte[] vData)
    {
        this.vData = vData;
    }

    public GetPkgInfoBatchRsp()
    {
    }

    public GetPkgInfoBatchRsp(int iRet, int eRspType, byte[] vData)
    {
        this.iRet = iRet;
        this.eRspType = eRspType;
        this.vData = vData;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof GetPkgInfoBatchRsp))
        {
            return false;
        }
        GetPkgInfoBatchRsp t = (GetPkgInfoBatchRsp)o;
        // A reply equals another only when iRet, eRspType and vData all match under
        // JceUtil.equals. A null o fails instanceof and gives false.
        return (JceUtil.equals(this.iRet, t.iRet)) && (JceUtil.equals(this.eRspType, t.eRspType)) && (JceUtil.equals(this.vData, t.vData));
    }

    /**
     * Returns 0 for every reply after printing a stack trace, so equal replies trivially share a
     * hash code.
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
            // The shallow copy shares the vData array, so changing a byte in the clone's array
            // also changes the original's.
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
        // iRet and eRspType are primitives, so they are always written, even when they hold the
        // default 0.
        _os.write(iRet, 0);
        _os.write(eRspType, 1);
        if (null != this.vData)
        {
            _os.write(vData, 2);
        }
    }
    static int cache_eRspType;
    static byte[] cache_vData;
    public void readFrom(JceInputStream _is)
    {
        // Each int field's current value is passed into its read, and both tags are read as
        // optional.
        this.iRet = _is.read(iRet, 0, false);
        this.eRspType = _is.read(eRspType, 1, false);
        if (null == cache_vData)
        {
            // The template is a one-element array holding a zero byte. It is built on the first
            // readFrom call and then shared by every instance.
            cache_vData = (byte[])(new byte [1]);
            ((byte[])cache_vData)[0] = (byte)0;
        }
        this.vData = (byte[])_is.read(cache_vData, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(eRspType, "eRspType");
        _ds.display(vData, "vData");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for iRet and eRspType and false for vData, the last field.
        _ds.displaySimple(iRet, true);
        _ds.displaySimple(eRspType, true);
        _ds.displaySimple(vData, false);
    }

}
