/*
 * Reads ROM and device details, mostly from system properties through SystemPropertiesProxy, and
 * caches each value in the singleton after its first read. Most public accessors are
 * unsynchronized wrappers over synchronized private methods, so every cache read and write happens
 * under the instance lock. romQua joins the same values into one query string and caches that too.
 * The Android version and the model come straight from Build on each call.
 */
package com.tencent.tws.watchdeviceutil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.tws.systempropertiesutil.SystemPropertiesProxy;

public class WatchDeviceRomInfoUtil
{
    private static volatile WatchDeviceRomInfoUtil g_instance = null;
    private static Object g_oLockOfInstance = new Object();
    /**
     * Channel id returned by chId, and placed in the qua string, when the channel property reads
     * as empty.
     */
    private static String DEFAULT_CHID = "10000";

    private String m_strRomQua = null;
    private String m_strRomVersion = null;
    private String m_strRomSn = null;
    private String m_strBuildNo = null;
    private String m_strVendorName = null;
    private String m_strProductName = null;
    private String m_strChId = null;
    private String m_strLC = null;
    private String m_strLCID = null;
    private String m_strTosModel = null;
    private String m_strTosBuildType = null;

    /**
     * System property keys, one per cached field below. The names of the first eight constants are
     * also the labels used in the qua string. The two TOS keys are read only by their own
     * accessors.
     */
    private final String SN = "ro.qrom.build.version.name";
    private final String VN = "ro.qrom.build.version.number";
    private final String BN = "ro.qrom.build.number";
    private final String VC = "ro.qrom.product.device.brand";
    private final String MO = "ro.qrom.product.device";
    private final String CHID = "ro.qrom.build.channel";
    private final String LC = "ro.qrom.build.lc";
    private final String LCID = "ro.qrom.build.lcid";
    private final String TOS_BUILD_TYPE = "ro.qrom.build.version.type";
    private final String TOS_BUILD_MODEL = "ro.tws.product.dm.model";

    public static WatchDeviceRomInfoUtil getInstance()
    {
        if (g_instance == null)
        {
            synchronized (g_oLockOfInstance)
            {
                if (g_instance == null)
                {
                    g_instance = new WatchDeviceRomInfoUtil();
                }
            }
        }
        return g_instance;
    }

    /**
     * Built once per process; later calls return the cached string even if a property changes.
     * Because romQua holds the lock, the calls buildQua makes into the other synchronized methods
     * re-enter the same monitor.
     */
    public synchronized String romQua(Context context)
    {
        if (m_strRomQua == null)
        {
            m_strRomQua = buildQua(context);
        }
        return m_strRomQua;
    }

    public String romSn(Context context)
    {
        return romSnInternal(context);
    }

    public String romVersion(Context context)
    {
        return romVersionInternal(context);
    }

    public String romBuildNo(Context context)
    {
        return romBuildNoInternal(context);
    }

    public String vendorName(Context context)
    {
        return vendorNameInternal(context);
    }

    public String productName(Context context)
    {
        return productNameInternal(context);
    }

    public String chId(Context context)
    {
        return chIdInternal(context);
    }

    public String lc(Context context)
    {
        return lcInternal(context);
    }

    public String lcId(Context context)
    {
        return lcIdInternal(context);
    }

    public String androidOsVer()
    {
        return androidOsVerInternal();
    }

    public String tosBuildType(Context context)
    {
        return tosBuildTypeInternal(context);
    }

    public String watchModel()
    {
        return watchModelInternal();
    }

    public String getTosModel(Context context)
    {
        return getTosModelInternal(context);
    }

    /**
     * Build.MODEL and Build.VERSION.RELEASE are fixed for the process, so this method and
     * androidOsVerInternal keep no cache.
     */
    private synchronized String watchModelInternal()
    {
        return Build.MODEL;
    }

    private synchronized String getTosModelInternal (Context context)
    {
        // The other fields stay cached once they are non-null, even when empty. The TOS model, by
        // contrast, is read again on every call while it is null or empty.
        if (TextUtils.isEmpty (m_strTosModel)) {
            m_strTosModel = SystemPropertiesProxy.get(context, TOS_BUILD_MODEL);
        }
        return m_strTosModel;
    }

    private synchronized String tosBuildTypeInternal(Context context)
    {
        if (m_strTosBuildType == null)
        {
            m_strTosBuildType = SystemPropertiesProxy.get(context, TOS_BUILD_TYPE);
        }
        return m_strTosBuildType;
    }

    private synchronized String romSnInternal(Context context)
    {
        if (m_strRomSn == null)
        {
            m_strRomSn = SystemPropertiesProxy.get(context, SN);
        }
        return m_strRomSn;
    }

    private synchronized String romVersionInternal(Context context)
    {
        if (m_strRomVersion == null)
        {
            m_strRomVersion = SystemPropertiesProxy.get(context, VN);
        }
        return m_strRomVersion;
    }

    private synchronized String romBuildNoInternal(Context context)
    {
        if (m_strBuildNo == null)
        {
            m_strBuildNo = SystemPropertiesProxy.get(context, BN);
        }
        return m_strBuildNo;
    }

    private synchronized String vendorNameInternal(Context context)
    {
        if (m_strVendorName == null)
        {
            m_strVendorName = SystemPropertiesProxy.get(context, VC);
        }
        return m_strVendorName;
    }

    private synchronized String productNameInternal(Context context)
    {
        if (m_strProductName == null)
        {
            m_strProductName = SystemPropertiesProxy.get(context, MO);
        }
        return m_strProductName;
    }

    // 渠道号为空时使用默认值
    private synchronized String chIdInternal(Context context)
    {
        if (m_strChId == null)
        {
            m_strChId = SystemPropertiesProxy.get(context, CHID);
        }
        // This check runs after the lazy read on every call, so an empty property is replaced by
        // DEFAULT_CHID, and that default is then the cached value.
        if (m_strChId.isEmpty())
        {
            m_strChId = DEFAULT_CHID;
        }
        return m_strChId;
    }

    private synchronized String lcInternal(Context context)
    {
        if (m_strLC == null)
        {
            m_strLC = SystemPropertiesProxy.get(context, LC);
        }
        return m_strLC;
    }

    private synchronized String lcIdInternal(Context context)
    {
        if (m_strLCID == null)
        {
            m_strLCID = SystemPropertiesProxy.get(context, LCID);
        }
        return m_strLCID;
    }

    private synchronized String androidOsVerInternal()
    {
        return Build.VERSION.RELEASE;
    }

    private String buildQua(Context context)
    {
        // Each part is read through the same caching methods as the public accessors, so the qua
        // string and the single values agree.
        String strSn = String.format("SN=%s", romSnInternal(context));
        String strVn = String.format("VN=%s", romVersionInternal(context));
        String strBn = String.format("BN=%s", romBuildNo(context));
        String strVC = String.format("VC=%s", vendorNameInternal(context));
        String strMO = String.format("MO=%s", productNameInternal(context));
        String strCHID = String.format("CHID=%s", chIdInternal(context));
        String strLC = String.format("LC=%s", lcInternal(context));
        String strLCID = String.format("LCID=%s", lcIdInternal(context));
        String strOS = String.format("OS=%s", androidOsVerInternal());
        String strQV = "QV=V5";
        // Ten key=value parts are joined with &, ending in the fixed QV=V5. For example, with an
        // empty channel property the result is
        // "SN=a&VN=b&BN=c&VC=d&MO=e&CHID=10000&LC=f&LCID=g&OS=h&QV=V5".
        String strQua = String.format("%s&%s&%s&%s&%s&%s&%s&%s&%s&%s", strSn, strVn, strBn, strVC, strMO, strCHID, strLC, strLCID, strOS, strQV);
        return strQua;
    }
}
