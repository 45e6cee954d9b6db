/*
 * Decides whether notifications from a given package may be forwarded by running a fixed chain of
 * checks and stopping at the first one that settles the answer. The two public entry points differ
 * only in which master switch they consult. Both delegate to one private method, which checks the
 * app's own package, then the signed-in account, then the chosen switch, and finally the stored
 * per-app record.
 */
package com.tencent.tws.phoneside.storage;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.notification.management.helper.AccountHelper;
import com.tencent.tws.phoneside.notification.management.helper.SwitchStatus;
import com.tencent.tws.phoneside.notifications.NotifyApp;

import qrom.component.log.QRomLog;

/**
 * 通知开关查询，判断某个应用是否允许发送通知。
 */
public class AppListDB {

    private static final String TAG = "AppListDB";

    private static AppListDB mDatabase;

    private Context mContext;

    /**
     * Lazily creates the shared instance; the context passed on the first call is kept and the
     * context arguments of later calls are ignored.
     */
    public static AppListDB getInstance(Context context) {
        if (null == mDatabase) {
            mDatabase = new AppListDB(context);
        }

        return mDatabase;
    }

    public AppListDB(Context context) {
        mContext = context;
    }

    public void init() {
    }

    public boolean isOpenNotify(String pack) {
        return isOpenNotify(pack, false);
    }

    public boolean isOpenNotifyIgnoreUsingPhoneSwitch(String pack) {
        return isOpenNotify(pack, true);
    }

    /**
     * The checks run in order and the first failure returns false, so a missing account overrides
     * any switch, and a closed switch overrides the per-app record. For example, with a signed-in
     * account, ignoreUsingPhoneSwitch true and the watch switch off, the result is false without
     * the stored record ever being read.
     */
    private boolean isOpenNotify(String pack, boolean ignoreUsingPhoneSwitch) {
        // 手表助手自己是永远是开启的
        if (GlobalObj.g_appContext.getPackageName().equals(pack)) {
            QRomLog.v(TAG,"isOpenNotify [ " + pack + " ] return true");
            return true;
        }

        // 没有登录，肯定为关闭
        if (TextUtils.isEmpty(AccountHelper.getUin())) {
            QRomLog.i(TAG,"isOpenNotify [ " + pack + " ] return false, getAccountUin is EMPTY!");
            return false;
        }

        // 总开关没有打开, 直接返回false
        if (ignoreUsingPhoneSwitch) {
            if (!SwitchStatus.isWatchSwitchOpen(mContext)) {
                QRomLog.i(TAG,"isOpenNotify ignoreUsingPhone [ " + pack + " ] return false");
                return false;
            }
        } else {
            if (!SwitchStatus.isPhoneSwitchOpen(mContext)) {
                QRomLog.i(TAG,"isOpenNotify [ " + pack + " ] return false");
                return false;
            }
        }

        NotifyApp app = NotifyDatabaseUtil.query(pack);
        if (app == null) {
            QRomLog.w(TAG,"isOpenNotify [ " + pack + " ] app is NULL, return false");
            return false;
        }

        boolean allow = app.isAllowed();
        QRomLog.v(TAG,"isOpenNotify [ " + pack + " ] allow = " + allow);
        return allow;
    }
}
