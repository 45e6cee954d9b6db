/*
 * Provides a lazily created WUP component manager that is started with the global application
 * context as soon as it is built. getInstance uses double-checked locking on a volatile field
 * guarded by a dedicated lock object. The GUID, response and error callbacks have empty bodies, so
 * nothing arriving through them is acted on.
 */
package com.tencent.weather.wup;

import android.content.Context;

import com.tencent.tws.framework.global.GlobalObj;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * Wup请求管理器
 */
public class QromWupMgr extends QRomComponentWupManager
{
    /** Log输出用TAG */
    private static final String TAG = QromWupMgr.class.getName();

    /** 管理类单例模式 */
    private static volatile QromWupMgr g_instance = null;
    private static Object g_instanceLock = new Object();

    /** 同步锁 */
    private Object m_oLock = new Object();

    /**
     * 获取单例
     */
    public static QromWupMgr getInstance()
    {
        // The unlocked check skips synchronization once the instance exists; volatile makes the
        // fully constructed object visible to other threads.
        if (g_instance == null)
        {
            synchronized (g_instanceLock)
            {
                // Checked again under the lock, so two threads that both saw null create only one
                // manager.
                if (g_instance == null)
                {
                    g_instance = new QromWupMgr(GlobalObj.g_appContext);
                }
            }
        }

        return g_instance;
    }

    /**
     * 构造方法 调用startup方法
     */
    private QromWupMgr(Context ctx)
    {
        // startup runs before the constructor returns, so g_instance is assigned only after
        // startup has run.
        startup(ctx);
    }

    @Override
    public void onGuidChanged(byte[] guid)
    {
    }

    @Override
    public void onReceiveAllData(int fromModelType, int reqId, int operType,
                                 QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String serviceName,
                                 byte[] response)
    {
    }

    @Override
    public void onReceiveError(int fromModelType, int reqId, int operType,
                               QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String serviceName,
                               int errorCode, String description)
    {
    }

}
