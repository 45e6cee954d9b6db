/*
 * Data record holding a package name, a version code and an action type, serialized with JCE tags
 * 0, 1 and 2. writeTo and readFrom use the same tag numbers, so a change to one must be mirrored
 * in the other. display and displaySimple print the same three fields in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PackageInfo extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "TRom.PackageInfo";
    }

    public String fullClassName()
    {
        return "TRom.PackageInfo";
    }

    public String getSPackageName()
    {
        return sPackageName;
    }

    public void setSPackageName(String packageName)
    {
        sPackageName = packageName;
    }

    public int getIVerCode()
    {
        return iVerCode;
    }

    public void setIVerCode(int verCode)
    {
        iVerCode = verCode;
    }

    public int getEActionType()
    {
        return eActionType;
    }

    public void setEActionType(int actionType)
    {
        eActionType = actionType;
    }

    public PackageInfo()
    {
        sPackageName = "";
        iVerCode = 0;
        eActionType = 0;
    }

    /**
     * Fields are first reset to defaults and then overwritten, so a null argument is stored as
     * null rather than an empty string.
     */
    public PackageInfo(String packageName, int verCode, int actionType)
    {
        sPackageName = "";
        iVerCode = 0;
        eActionType = 0;
        sPackageName = packageName;
        iVerCode = verCode;
        eActionType = actionType;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PackageInfo))
        {
            return false;
        } else
        {
            PackageInfo packageinfo = (PackageInfo)obj;
            // A null or non-PackageInfo argument fails the instanceof test and yields false.
            return JceUtil.equals(sPackageName, packageinfo.sPackageName) && JceUtil.equals(iVerCode, packageinfo.iVerCode) && JceUtil.equals(eActionType, packageinfo.eActionType);
        }
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed, so equal objects still get equal
     * hashes but all instances share one hash value.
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
            // If cloning is refused, this throws when assertions are enabled and otherwise null is
            // returned.
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null name is not written at all; the other two fields are always written.
        if(null != sPackageName)
            jceoutputstream.write(sPackageName, 0);
        jceoutputstream.write(iVerCode, 1);
        jceoutputstream.write(eActionType, 2);
    }

    static 
    {
        cache_eActionType = 0;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sPackageName = jceinputstream.readString(0, false);
        iVerCode = jceinputstream.read(iVerCode, 1, false);
        // Only tag 2 is read as required, while the name and version code are optional.
        eActionType = jceinputstream.read(eActionType, 2, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(sPackageName, "sPackageName");
        jcedisplayer.display(iVerCode, "iVerCode");
        jcedisplayer.display(eActionType, "eActionType");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(sPackageName, true);
        jcedisplayer.displaySimple(iVerCode, true);
        // false is passed only for the last field.
        jcedisplayer.displaySimple(eActionType, false);
    }

    public String sPackageName;
    public int iVerCode;
    public int eActionType;
    static int cache_eActionType;
}
