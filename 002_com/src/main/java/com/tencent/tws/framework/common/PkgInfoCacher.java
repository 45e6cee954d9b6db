/*
 * Caches package name, uid and signature MD5 of installed apps, keyed by package name. On a cache
 * miss, getSimplePkgInfoOfPkgName loads the entry from PackageManager, stores it and reads it
 * back; getSimplePkgInfo also requires the caller's uid to match. The singleton registers itself
 * for package-removed broadcasts when it is constructed and evicts the removed package's entry, so
 * a reinstall is loaded fresh. GlobalObj.g_appContext must be set before the first getInstance().
 */
package com.tencent.tws.framework.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.PackageUtil;
import com.tencent.tws.util.SignatureUtil;

import java.util.HashMap;

import qrom.component.log.QRomLog;

public class PkgInfoCacher extends BroadcastReceiver
{
    private static final String TAG = PkgInfoCacher.class.getName();
    private static volatile PkgInfoCacher g_instance = null;
    private static Object g_instanceLock = new Object();
    /**
     * Guards m_oMapOfPkgInfo, which is read from callers' threads and written by both the loader
     * and the broadcast receiver.
     */
    private Object m_oDataLock = new Object();
    private HashMap<String, SimplePkgInfo> m_oMapOfPkgInfo = new HashMap<String, SimplePkgInfo>();

    public static PkgInfoCacher getInstance()
    {
        if (g_instance == null)
        {
            synchronized (g_instanceLock)
            {
                if (g_instance == null)
                {
                    g_instance = new PkgInfoCacher();
                }
            }
        }

        return g_instance;
    }

    /**
     * Returns null on a miss and never loads; getSimplePkgInfoOfPkgName is the loading path.
     */
    public SimplePkgInfo getSimplePkgInfoOfPkgNameFromCache(String strPkgName)
    {
        synchronized (m_oDataLock)
        {
            SimplePkgInfo oPkgInfo = m_oMapOfPkgInfo.get(strPkgName);
            return oPkgInfo;
        }
    }

    /**
     * If two threads miss at once, both load, and the later put replaces the earlier entry with an
     * equivalent one.
     */
    public SimplePkgInfo getSimplePkgInfoOfPkgName(String strPkgName)
    {
    	
        SimplePkgInfo oPkgInfo = getSimplePkgInfoOfPkgNameFromCache(strPkgName);
        if (oPkgInfo != null)
        {
            return oPkgInfo;
        }

        // False when PackageManager has no such package; nothing is cached then, so the next call
        // tries again.
        if (cacheSimplePkgInfoOfPkgName(strPkgName) == false)
        {
            return null;
        }

        oPkgInfo = getSimplePkgInfoOfPkgNameFromCache(strPkgName);
        return oPkgInfo;
    }
    
    /**
     * Rejects a lookup whose uid differs from the installed package's uid, so the package name
     * alone is not enough to get the info.
     */
    public SimplePkgInfo getSimplePkgInfo(String strPkgName, int uid)
    {
    	
    	if(TextUtils.isEmpty(strPkgName))
    	{
    		QRomLog.e(TAG,"getSimplePkgInfo strPkgName is NULL uid is " + uid );
    		return null;
    	}
    	
        SimplePkgInfo oPkgInfo = getSimplePkgInfoOfPkgName(strPkgName);
        if (oPkgInfo == null)
        {
        	QRomLog.e(TAG,"getSimplePkgInfo, can not find pkg info of pkg name: " + strPkgName + " uid: " + uid);
        	return null;
        }
        
        if(uid != oPkgInfo.uid())
        {
        	return null;
        }
        
        return oPkgInfo;
    }


    private boolean cacheSimplePkgInfoOfPkgName(String strPkgName)
    {
        PackageInfo oPkgInfo = PackageUtil.getPkgInfoOfPkgName(strPkgName, PackageManager.GET_SIGNATURES,
                GlobalObj.g_appContext);
        if (oPkgInfo == null)
        {
            QRomLog.e(TAG, "cant find pkg info of strPkgName " + strPkgName);
            return false;
        }

        // Only the first signature is hashed. With GET_SIGNATURES set, the signatures array is
        // filled for an installed package.
        String strSignature = SignatureUtil.getSignMd5(oPkgInfo.signatures[0]);
        SimplePkgInfo oSimplePkgInfo = new SimplePkgInfo(oPkgInfo.packageName, oPkgInfo.applicationInfo.uid,
                strSignature);

        synchronized (m_oDataLock)
        {
            // Keyed by the name PackageManager returns, the same key the cache reads use.
            m_oMapOfPkgInfo.put(oPkgInfo.packageName, oSimplePkgInfo);
        }

        return true;
    }

    /**
     * Private: obtained only through getInstance(), which makes the receiver registration happen
     * once per process.
     */
    private PkgInfoCacher()
    {
        init();
    }

    private void init()
    {
        regApkRemovedBroadcastReceiver();
    }

    private void regApkRemovedBroadcastReceiver()
    {
        IntentFilter oFilter = new IntentFilter();
        oFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // PACKAGE_REMOVED intents carry a "package:" data URI; without this scheme the filter
        // would not match them.
        oFilter.addDataScheme("package");
        GlobalObj.g_appContext.registerReceiver(this, oFilter);
    }
    
    private void delSimplePkgInfoInCache( String pkgName )
    {
    	if( TextUtils.isEmpty(pkgName) )
    	{
    		return;
    	}
    	
        synchronized (m_oDataLock)
        {
        	m_oMapOfPkgInfo.remove(pkgName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null || intent.getData() == null)
        {
            return;
        }

        String strAction = intent.getAction();
        if (strAction.equals(Intent.ACTION_PACKAGE_REMOVED))
        {            
        	// For a URI such as "package:com.example.app" this yields "com.example.app", the cache
        	// key to evict.
        	String pkgName = intent.getData().getSchemeSpecificPart();
        	delSimplePkgInfoInCache(pkgName);
        	return;
        }
    }
}
