/*
 * Adapts the WUP manager base class for this module: it passes 1 to the superclass constructor,
 * builds user info from the global application context, and defines integer operation-type codes.
 * Instances are obtained through WupManagerFactory, and the trace-log hooks do nothing.
 */
package com.tencent.weather.wup;

import OPT.UserInfo;

import com.tencent.tws.framework.global.GlobalObj;

public class QWearWupManager extends QubeRemoteWupManager
{
    public static final String TAG = "QLauncherWupManager";

    private int mQLockRequestMaxRetry = 0;
    private boolean mQLockExtraParam = false;

    public static final int OPER_TYPE_WIDGET_QUERY_WEATHER = 100;
    public static final int OPER_TYPE_APP_CLASSIFY = 101;
    public static final int WUP_DISPATCH_MODEL_SERVICE = 102;
    public static final int OPER_TYPE_CLICK_STAT_INFO = 104;
    public static final int OPER_TYPE_FASTLINK_STAT_INFO = 105;
    public static final int WUP_DISPATCH_SEARCH_CORE = 203;
    public static final int OPER_TYPE_GET_USER_CE_SURVY = 204;
    public static final int OPER_TYPE_SUBMIT_USER_CE_SURVY = 205;
    public static final int OPER_TYPE_APP_PULL_DOWNLOAD_URL = 206;
    public static final int OPER_TYPE_SUBMIT_FEEDBACK = 207;
    public static final int OPER_TYPE_GET_DETAIL_FEEDBACK = 208;
    public static final int OPER_TYPE_GET_QUALITY_APP = 209;

    /**
     * Protected, so WupManagerFactory in the same package can construct it.
     */
    protected QWearWupManager()
    {
        super(1);
    }

    /**
     * Returns whatever WupManagerFactory.getWearWupManager yields.
     */
    public static synchronized QWearWupManager getInstance() {
        return WupManagerFactory.getWearWupManager();
    }

    @Override
    public UserInfo getUserInfo()
    {
        // Each call asks UserInfo.createUserInfo afresh, passing GlobalObj.g_appContext.
        return UserInfo.createUserInfo(GlobalObj.g_appContext);
    }

    @Override
    public void openTraceLog(long traceMask)
    {
        // 暂不实现
    }

    @Override
    public void closeTraceLog() {
        // 暂不实现
    }
}
