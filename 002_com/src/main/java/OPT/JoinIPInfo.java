/*
 * Holds an IP type, a list of IP strings and an APN type, and converts them to and from the Jce
 * tagged binary format, using tag 0 for the type, tag 1 for the list and tag 2 for the APN type.
 * The constructors and readFrom assign through the setters. writeTo and display read the public
 * fields directly.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class JoinIPInfo extends JceStruct implements Cloneable
{
    /**
     * Field initializers run before this body, so the setters only reassign the defaults: type 0,
     * a null list and APN type 0.
     */
    public JoinIPInfo()
    {
        setEIPType(eIPType);
        setVIPList(vIPList);
        setEApnType(eApnType);
    }

    public JoinIPInfo(int eIPType, ArrayList<String> vIPList, int eApnType)
    {
        setEIPType(eIPType);
        setVIPList(vIPList);
        setEApnType(eApnType);
    }

    /**
     * class name
     */
    public String className()
    {
        return "OPT.JoinIPInfo";
    }

    /**
     * 定义全名
     */
    public String fullClassName()
    {
        return "OPT.JoinIPInfo";
    }

    /**
     * Compares the three fields pairwise with JceUtil.equals, so any object that is not a
     * JoinIPInfo, null included, is unequal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof JoinIPInfo))
        {
            return false;
        }

        JoinIPInfo t = (JoinIPInfo) o;
        return (JceUtil.equals(eIPType, t.eIPType)
                && JceUtil.equals(vIPList, t.vIPList)
                && JceUtil.equals(eApnType, t.eApnType));

    }

    /**
     * Return hash code of the object
     */
    @Override
    public int hashCode()
    {
        // Every call prints a stack trace and returns 0, so all instances share one hash code
        // whatever their content.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone and the original refer to the same
     * vIPList instance.
     */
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

    /**
     * write to stream
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(eIPType, 0);
        // A null list writes nothing under tag 1, so a reader finds that tag absent.
        if (null != vIPList)
        {
            _os.write(vIPList, 1);
        }
        _os.write(eApnType, 2);
    }

    /**
     * read from stream
     */
    public void readFrom(JceInputStream _is)
    {
        // Each read passes required=false, so an absent tag raises no error, and the current
        // eIPType is handed in as the fallback for tag 0.
        this.setEIPType(_is.read(eIPType, 0, false));
        // The stream is given a sample list to read into. It is built once with one String element
        // and kept in a static shared by every instance.
        if (cache_vIPList == null)
        {
            cache_vIPList = new ArrayList<String>();
            String _tmp_cache_vIPList = "";
            cache_vIPList.add(_tmp_cache_vIPList);
        }
        this.setVIPList((ArrayList<String>) _is.read(cache_vIPList, 1, false));
        this.setEApnType(_is.read(eApnType, 2, false));
    }

    /**
     * display to the string builder
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eIPType, "eIPType");
        _ds.display(vIPList, "vIPList");
        _ds.display(eApnType, "eApnType");
    }

    public ArrayList<String> getVIPList()
    {
        return vIPList;
    }

    public void setVIPList(ArrayList<String> vIPList)
    {
        this.vIPList = vIPList;
    }

    public int getEIPType()
    {
        return eIPType;
    }

    public void setEIPType(int eIPType)
    {
        this.eIPType = eIPType;
    }

    public int getEApnType()
    {
        return eApnType;
    }

    public void setEApnType(int eApnType)
    {
        this.eApnType = eApnType;
    }

    public int eIPType = 0;

    public ArrayList<String> vIPList = null;

    public int eApnType = 0;

    static int cache_eIPType;
    static ArrayList<String> cache_vIPList;
    static int cache_eApnType;
}
