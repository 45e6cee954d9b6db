package com.tencent.utils;

import com.tencent.tws.framework.global.GlobalObj;

/** The running build's package names. */
public final class BuildInfo {
    private BuildInfo() {
    }

    /** The package this build runs as. */
    public static String getTrunkOriginalPackageName() {
        return GlobalObj.g_appContext == null ? LauncherConstants.PACKAGE_NAME : GlobalObj.g_appContext.getPackageName();
    }

    /** The last part of the package name, which tells builds of other packages apart. */
    public static String getPackageNameQualify() {
        String pkg = getTrunkOriginalPackageName();
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }
}
