/*
 * Carries an integer result and a list of SettingInfo entries, encoded to and decoded from JCE
 * tagged binary at tags 0 and 1; PushWhiteLisReq sends the same kind of list. writeTo always emits
 * iRet but skips a null vList, and readFrom treats both tags as optional.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushWhiteLisRsp extends JceStruct implements Cloneable
{

    public String className()
    {
        return "TRom.PushWhiteLisRsp";
    }

    public String fullClassName()
    {
        return "TRom.PushWhiteLisRsp";
    }

    public int iRet = 0;

    public ArrayList<SettingInfo> vList = null;

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public ArrayList<SettingInfo> getVList()
    {
        return vList;
    }

    public void setVList(ArrayList<SettingInfo> vList)
    {
        this.vList = vList;
    }

    public PushWhiteLisRsp()
    {
    }

    public PushWhiteLisRsp(int iRet, ArrayList<SettingInfo> vList)
    {
        this.iRet = iRet;
        this.vList = vList;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof PushWhiteLisRsp))
            return false;
        PushWhiteLisRsp pushwhitelisrsp = (PushWhiteLisRsp) o;
        // Short-circuits on the first differing field; the leading true has no effect.
        return true && JceUtil.equals(iRet, pushwhitelisrsp.iRet) && JceUtil.equals(vList, pushwhitelisrsp.vList);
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

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iRet, 0);
        if(null != vList)
            _os.write(vList, 1);

    }

    static ArrayList<SettingInfo> cache_vList;

    /**
     * iRet is optional on read even though writeTo always emits it, so a missing tag 0 leaves the
     * current value, which is 0 on a new object.
     */
    public void readFrom(JceInputStream _is)
    {
        this.iRet = _is.read(iRet, 0, false);
        // The template list is built once per class; its one SettingInfo tells the decoder what
        // element type to construct for tag 1.
        if(null == cache_vList)
        {
            cache_vList = new ArrayList<SettingInfo>();
            cache_vList.add(new SettingInfo());
        }
        this.vList = (ArrayList<SettingInfo>) _is.read(cache_vList, 1, false);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(vList, "vList");
    }

    /**
     * Writes values only; the true after iRet adds a separator, and the false after vList ends the
     * line without one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iRet, true);
        _ds.displaySimple(vList, false);
    }

}
