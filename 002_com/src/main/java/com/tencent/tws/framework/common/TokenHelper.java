/*
 * Builds a TwsCallerToken from a caller's package name and signature. It returns null when the
 * name is empty, the package is unknown, or the uid does not match the installed package.
 */
package com.tencent.tws.framework.common;

import android.text.TextUtils;

import com.tencent.tws.proto.TwsCallerToken;

import qrom.component.log.QRomLog;

public class TokenHelper
{
    private static final String TAG = TokenHelper.class.getName();

    public static TwsCallerToken getToken(String strPkgName,int uid)
    {
    	
    	if(TextUtils.isEmpty(strPkgName))
    	{
    		QRomLog.e(TAG,"getTokenViaPkgName strPkgName is NULL uid is " + uid );
    		return null;
    	}
    	
        // This lookup does the uid check and may load from PackageManager on a cache miss.
        SimplePkgInfo oPkgInfo = PkgInfoCacher.getInstance().getSimplePkgInfo(strPkgName,uid);
        if (oPkgInfo == null)
        {
            QRomLog.e(TAG, "cant find simple pkginfo of pkgName " + String.valueOf(strPkgName) + "from pkginfocacher");
            return null;
        }

        // The token carries the cached signature MD5 rather than the uid.
        TwsCallerToken oToken = new TwsCallerToken(oPkgInfo.pkgName(), oPkgInfo.signature());
        return oToken;
    }
}
