package com.tencent.tws.api;

/**
 * The API permission mask that the phone grants a third-party app (TwsAuthRegAppResult.lApiPerms).
 */
public class TwsApiPerm {
    public static final long PERM_NONE = 0L;
    public static final long PERM_WECHAT = 1L;
    public static final long PERM_ALL = 0xFFFFFFFFFFFFFFFFL;
}
