/*
 * Record describing an app entry: a result code, an MD5 string, APK and icon URLs, app and package
 * names, and three long values for version code, file size and minimum SDK version. writeTo puts
 * them on JCE tags 0 through 8 in field order, and readFrom reads the same tags back, each one as
 * optional. The two methods must keep matching tag numbers and types, since the numeric reads go
 * through overloads chosen by each field's type. display and displaySimple walk the same nine
 * fields in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PhoneAppInfo extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "TRom.PhoneAppInfo";
    }

    public String fullClassName()
    {
        return "TRom.PhoneAppInfo";
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int ret)
    {
        iRet = ret;
    }

    public String getSMd5()
    {
        return sMd5;
    }

    public void setSMd5(String md5)
    {
        sMd5 = md5;
    }

    public String getSAPKUrl()
    {
        return sAPKUrl;
    }

    public void setSAPKUrl(String apkUrl)
    {
        sAPKUrl = apkUrl;
    }

    public String getSIconUrl()
    {
        return sIconUrl;
    }

    public void setSIconUrl(String iconUrl)
    {
        sIconUrl = iconUrl;
    }

    public String getSAppName()
    {
        return sAppName;
    }

    public void setSAppName(String appName)
    {
        sAppName = appName;
    }

    public String getSPackageName()
    {
        return sPackageName;
    }

    public void setSPackageName(String packageName)
    {
        sPackageName = packageName;
    }

    public long getIVersionCode()
    {
        return iVersionCode;
    }

    public void setIVersionCode(long versionCode)
    {
        iVersionCode = versionCode;
    }

    public long getIFileSize()
    {
        return iFileSize;
    }

    public void setIFileSize(long fileSize)
    {
        iFileSize = fileSize;
    }

    public long getIMinSdkVersion()
    {
        return iMinSdkVersion;
    }

    public void setIMinSdkVersion(long minSdkVersion)
    {
        iMinSdkVersion = minSdkVersion;
    }

    public PhoneAppInfo()
    {
        iRet = 0;
        sMd5 = "";
        sAPKUrl = "";
        sIconUrl = "";
        sAppName = "";
        sPackageName = "";
        iVersionCode = 0L;
        iFileSize = 0L;
        iMinSdkVersion = 0L;
    }

    /**
     * Every field is reset to its default and then overwritten by the argument, so null strings
     * passed here stay null and are later skipped by writeTo.
     */
    public PhoneAppInfo(int ret, String md5, String apkUrl, String iconUrl, String appName, String packageName, long versionCode, 
            long fileSize, long minSdkVersion)
    {
        iRet = 0;
        sMd5 = "";
        sAPKUrl = "";
        sIconUrl = "";
        sAppName = "";
        sPackageName = "";
        iVersionCode = 0L;
        iFileSize = 0L;
        iMinSdkVersion = 0L;
        iRet = ret;
        sMd5 = md5;
        sAPKUrl = apkUrl;
        sIconUrl = iconUrl;
        sAppName = appName;
        sPackageName = packageName;
        iVersionCode = versionCode;
        iFileSize = fileSize;
        iMinSdkVersion = minSdkVersion;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PhoneAppInfo))
        {
            return false;
        } else
        {
            PhoneAppInfo phoneappinfo = (PhoneAppInfo)obj;
            // Fields are compared one by one in tag order, stopping at the first difference; a
            // null or foreign argument returns false.
            return JceUtil.equals(iRet, phoneappinfo.iRet) && JceUtil.equals(sMd5, phoneappinfo.sMd5) && JceUtil.equals(sAPKUrl, phoneappinfo.sAPKUrl) && JceUtil.equals(sIconUrl, phoneappinfo.sIconUrl) && JceUtil.equals(sAppName, phoneappinfo.sAppName) && JceUtil.equals(sPackageName, phoneappinfo.sPackageName) && JceUtil.equals(iVersionCode, phoneappinfo.iVersionCode) && JceUtil.equals(iFileSize, phoneappinfo.iFileSize) && JceUtil.equals(iMinSdkVersion, phoneappinfo.iMinSdkVersion);
        }
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so hash-based collections see all
     * instances as colliding while equal objects still share a hash.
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
            // Reached only if cloning is refused: throws with assertions on, otherwise null is
            // returned.
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // iRet and the three long fields are always written; each string goes out only when
        // non-null, so a null string leaves its tag missing from the stream.
        jceoutputstream.write(iRet, 0);
        if(null != sMd5)
            jceoutputstream.write(sMd5, 1);
        if(null != sAPKUrl)
            jceoutputstream.write(sAPKUrl, 2);
        if(null != sIconUrl)
            jceoutputstream.write(sIconUrl, 3);
        if(null != sAppName)
            jceoutputstream.write(sAppName, 4);
        if(null != sPackageName)
            jceoutputstream.write(sPackageName, 5);
        // The version code, file size and SDK version are written as long, so readers must read
        // tags 6 to 8 as long too.
        jceoutputstream.write(iVersionCode, 6);
        jceoutputstream.write(iFileSize, 7);
        jceoutputstream.write(iMinSdkVersion, 8);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // No tag is required; readString results replace the string fields directly, while the
        // numeric reads receive the current value as their first argument.
        iRet = jceinputstream.read(iRet, 0, false);
        sMd5 = jceinputstream.readString(1, false);
        sAPKUrl = jceinputstream.readString(2, false);
        sIconUrl = jceinputstream.readString(3, false);
        sAppName = jceinputstream.readString(4, false);
        sPackageName = jceinputstream.readString(5, false);
        iVersionCode = jceinputstream.read(iVersionCode, 6, false);
        iFileSize = jceinputstream.read(iFileSize, 7, false);
        iMinSdkVersion = jceinputstream.read(iMinSdkVersion, 8, false);
    }

    /**
     * Each field is labeled with its own field name in the output.
     */
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(sMd5, "sMd5");
        jcedisplayer.display(sAPKUrl, "sAPKUrl");
        jcedisplayer.display(sIconUrl, "sIconUrl");
        jcedisplayer.display(sAppName, "sAppName");
        jcedisplayer.display(sPackageName, "sPackageName");
        jcedisplayer.display(iVersionCode, "iVersionCode");
        jcedisplayer.display(iFileSize, "iFileSize");
        jcedisplayer.display(iMinSdkVersion, "iMinSdkVersion");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // Each field but the last passes true; the last passes false.
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(sMd5, true);
        jcedisplayer.displaySimple(sAPKUrl, true);
        jcedisplayer.displaySimple(sIconUrl, true);
        jcedisplayer.displaySimple(sAppName, true);
        jcedisplayer.displaySimple(sPackageName, true);
        jcedisplayer.displaySimple(iVersionCode, true);
        jcedisplayer.displaySimple(iFileSize, true);
        jcedisplayer.displaySimple(iMinSdkVersion, false);
    }

    public int iRet;
    public String sMd5;
    public String sAPKUrl;
    public String sIconUrl;
    public String sAppName;
    public String sPackageName;
    /**
     * Held as long although the other int fields share its prefix, matching the long writes on
     * tags 6 to 8.
     */
    public long iVersionCode;
    public long iFileSize;
    public long iMinSdkVersion;
}
