/*
 * Record pairing a phone package name with a watch package name, serialized as JCE strings on tags
 * 0 and 1. writeTo skips either string when it is null and readFrom reads both tags as optional,
 * so each name keeps its own tag through a round trip. The display methods print them in the same
 * order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgRelateInfo extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "TRom.PkgRelateInfo";
    }

    public String fullClassName()
    {
        return "TRom.PkgRelateInfo";
    }

    public String getSPhonePkg()
    {
        return sPhonePkg;
    }

    public void setSPhonePkg(String phonePkg)
    {
        sPhonePkg = phonePkg;
    }

    public String getSWatchPkg()
    {
        return sWatchPkg;
    }

    public void setSWatchPkg(String watchPkg)
    {
        sWatchPkg = watchPkg;
    }

    public PkgRelateInfo()
    {
        sPhonePkg = "";
        sWatchPkg = "";
    }

    /**
     * Defaults are set first and then overwritten, so null arguments are stored as null.
     */
    public PkgRelateInfo(String phonePkg, String watchPkg)
    {
        sPhonePkg = "";
        sWatchPkg = "";
        sPhonePkg = phonePkg;
        sWatchPkg = watchPkg;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PkgRelateInfo))
        {
            return false;
        } else
        {
            PkgRelateInfo pkgrelateinfo = (PkgRelateInfo)obj;
            // Both names must match; a null or non-PkgRelateInfo argument returns false.
            return JceUtil.equals(sPhonePkg, pkgrelateinfo.sPhonePkg) && JceUtil.equals(sWatchPkg, pkgrelateinfo.sWatchPkg);
        }
    }

    /**
     * Every instance hashes to 0 once a stack trace is printed.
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
            // With assertions off, a refused clone falls through and returns null.
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Each name is written only when non-null; an omitted one leaves its tag absent.
        if(null != sPhonePkg)
            jceoutputstream.write(sPhonePkg, 0);
        if(null != sWatchPkg)
            jceoutputstream.write(sWatchPkg, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sPhonePkg = jceinputstream.readString(0, false);
        sWatchPkg = jceinputstream.readString(1, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(sPhonePkg, "sPhonePkg");
        jcedisplayer.display(sWatchPkg, "sWatchPkg");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(sPhonePkg, true);
        // false marks the last field.
        jcedisplayer.displaySimple(sWatchPkg, false);
    }

    public String sPhonePkg;
    public String sWatchPkg;
}
