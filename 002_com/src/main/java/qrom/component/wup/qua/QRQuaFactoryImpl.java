package qrom.component.wup.qua;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's QUA parts, taken from its package: SN the version name's digits (e.g. "2.1.3" gives
 * "213"), VN the day of the installed build ("yyMMdd" of its last update), BN the version code.
 */
public final class QRQuaFactoryImpl {
    private QRQuaFactoryImpl() {
    }

    public static String getAppSnVer(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName.replaceAll("[^0-9]", "");
    }

    public static String getAppVNForDay(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date(info.lastUpdateTime));
    }

    public static String getAppBN(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
