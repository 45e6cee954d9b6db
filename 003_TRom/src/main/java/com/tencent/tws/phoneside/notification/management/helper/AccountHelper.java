package com.tencent.tws.phoneside.notification.management.helper;

import com.tencent.tws.phoneside.business.AccountManager;

import TRom.RomAccountInfo;

/**
 * The uin of the logged-in account, which scopes the notification switches; empty when nobody is
 * logged in.
 */
public class AccountHelper {

    public static String getUin() {
        RomAccountInfo login = AccountManager.getInstance().getLoginAccountIdInfo();
        return login == null || login.sAccount == null ? "" : login.sAccount;
    }
}
