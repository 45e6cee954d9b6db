/*
 * Single-field JCE record holding a package name on tag 0; writeTo, readFrom and both display
 * methods each handle only that field.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgInfo extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "TRom.PkgInfo";
    }

    public String fullClassName()
    {
        return "TRom.PkgInfo";
    }

    public String getSPackageName()
    {
        return sPackageName;
    }

    public void setSPackageName(String packageName)
    {
        sPackageName = packageName;
    }

    public PkgInfo()
    {
        sPackageName = "";
    }

    /**
     * The field is reset to an empty string and then replaced by the argument, so a null argument
     * stays null.
     */
    public PkgInfo(String packageName)
    {
        sPackageName = "";
        sPackageName = packageName;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PkgInfo))
        {
            return false;
        } else
        {
            PkgInfo pkginfo = (PkgInfo)obj;
            // Equality depends only on the package name; a null or foreign argument returns false.
            return JceUtil.equals(sPackageName, pkginfo.sPackageName);
        }
    }

    /**
     * Always returns 0 after printing a stack trace, so equal objects share a hash and all others
     * collide.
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
            // Throws when assertions are on; otherwise a refused clone returns null.
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null name writes nothing, leaving the struct empty on the stream.
        if(null != sPackageName)
            jceoutputstream.write(sPackageName, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is read as optional, matching the writer that may omit it.
        sPackageName = jceinputstream.readString(0, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(sPackageName, "sPackageName");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(sPackageName, false);
    }

    public String sPackageName;
}
