/*
 * Record holding a package name and an int version code, serialized as JCE tags 0 and 1. writeTo
 * always writes the version code and writes the name only when non-null, and readFrom reads both
 * tags as optional with the same numbers and types.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgVerInfo extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "TRom.PkgVerInfo";
    }

    public String fullClassName()
    {
        return "TRom.PkgVerInfo";
    }

    public String getSPkgName()
    {
        return sPkgName;
    }

    public void setSPkgName(String pkgName)
    {
        sPkgName = pkgName;
    }

    public int getIVersionCode()
    {
        return iVersionCode;
    }

    public void setIVersionCode(int versionCode)
    {
        iVersionCode = versionCode;
    }

    public PkgVerInfo()
    {
        sPkgName = "";
        iVersionCode = 0;
    }

    /**
     * Defaults are assigned first and then replaced, so a null name stays null and is later left
     * out by writeTo.
     */
    public PkgVerInfo(String pkgName, int versionCode)
    {
        sPkgName = "";
        iVersionCode = 0;
        sPkgName = pkgName;
        iVersionCode = versionCode;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PkgVerInfo))
        {
            return false;
        } else
        {
            PkgVerInfo pkgverinfo = (PkgVerInfo)obj;
            // Name and version code must both match; null or a foreign type returns false.
            return JceUtil.equals(sPkgName, pkgverinfo.sPkgName) && JceUtil.equals(iVersionCode, pkgverinfo.iVersionCode);
        }
    }

    /**
     * Returns 0 for all instances after printing a stack trace.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // When assertions are disabled a refused clone returns null.
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != sPkgName)
            jceoutputstream.write(sPkgName, 0);
        // Written as int, unlike the long version code in PhoneAppInfo, so tag 1 must be read as
        // int.
        jceoutputstream.write(iVersionCode, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sPkgName = jceinputstream.readString(0, false);
        // The current version code is passed in as the first argument and the result replaces it.
        iVersionCode = jceinputstream.read(iVersionCode, 1, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(sPkgName, "sPkgName");
        jcedisplayer.display(iVersionCode, "iVersionCode");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(sPkgName, true);
        jcedisplayer.displaySimple(iVersionCode, false);
    }

    public String sPkgName;
    public int iVersionCode;
}
