/*
 * Base class that connects a subclass's API to a remote service in two stages. It first binds a
 * version service in a package chosen by TwsApiCfg and checks that the remote API exists and is at
 * least the locally required version. Only then does it bind the subclass's own service. Callers
 * register an ITwsApiConnectCallBack through connectApi. Connection, disconnection and
 * incompatibility are posted to a main-looper handler, which calls the callbacks while holding the
 * instance lock. init must run before connectApi, because it creates that handler and stores the
 * context used for every bind.
 */
package com.tencent.tws.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Iterator;

public abstract class TwsApiConnector
{
    /**
     * 描述:return API name 
     * 用法:用于子类返回对应API的名字
     * 输入:void
     * 输出:String
     */
    protected abstract String getApiName();
    
    /**
     * 描述:返回需要Bind的Service
     * 用法:用于子类返回对应API的Service
     * 输入:void
     * 输出:Intent
     */
    protected abstract Intent getBindIntent();
     
    /**
     * 描述:Init 
     * 输入:oContext
     * 输出:void
     */
    public void init(Context oContext)
    {
        // All notifications are posted to this handler, so callbacks run on the main thread rather
        // than inside the code that posts them.
        m_oHandler = new Handler(oContext.getMainLooper(), m_oNotifyHandlerCallBack);
        m_oContext = oContext;
    }

    
    /**
     * 描述:getService 
     * 用法:子类可以调用此接口，在外面连接上API后
     * 输入:void
     * 输出:IBinder
     */
    protected IBinder getService()
    {
        synchronized (this) 
        {
            // Null until the API service connects, and null again after it disconnects.
            return m_oBinder;
        }
    }
   
    /**
     * 描述:connectApi 
     * 用法:调用此接口，触发API连接，监听类型通过{@link ITwsApiConnectCallBack}传入
     * 输入:oConnectCallBack
     * 输出:boolean
     */
    protected boolean connectApi(ITwsApiConnectCallBack oConnectCallBack)
    {
        // Returns true on every path, so the result does not say whether a bind happened; the
        // outcome arrives through the callback. A callback added while already connected gets only
        // its own onConnect, while a new connection notifies all registered callbacks.
        synchronized (this) 
        {
            recordApiCallBackIfNeed(oConnectCallBack);

            // 如果已连接，则立即通知oConnectCallBack连接成功
            if (null != m_oBinder)
            {
                postNotifyApiConnected(oConnectCallBack);
                return true;
            }

            // 检查是否还能继续绑定
            if (!canContinueToBindApiService())
            {
                // Either the version check failed and callbacks were notified, or a
                // version-service bind was just started, whose onServiceConnected binds the API
                // service later.
                return true;
            }

            // 发起进程绑定
            bindApiService();            

            return true;
        }

    }

    protected void disconnectApi(ITwsApiConnectCallBack oConnectCallBack)
    {
        synchronized (this) 
        {
            HashSet<ITwsApiConnectCallBack> oSetOfCallBack = getSetOfConnectCallBack();
            // Only unregisters the callback; no service is unbound here.
            oSetOfCallBack.remove(oConnectCallBack);            
        }
    }

    private boolean canContinueToBindApiService()
    {
        // Returns true only when a version service is already connected and reports a compatible
        // API; otherwise it starts binding one and returns false, so connectApi waits for that
        // bind.
        if (null != m_oApiVersionService)
        {
            try
            {
                // 检查API版本是否兼容
                if (apiCompatible())
                {
                    // 检查完版本成功，则往下继续绑定服务
                    return true;
                }

                // 如果API版本不兼容，需通知客户端版本不兼容
                postNotifyApiUnCompatible();
                return false;                
            }
            catch (RemoteException ex)
            {
                // A failed remote call is reported to the callbacks as a disconnect.
                postNotifyApiDisconnected();
                return false;
            }
        }

        // Bind 桥梁服务，获取服务版本号等
        bindTwsVersionService();  
        return false;
    }

    private boolean bindTwsVersionService()
    {
        Intent oIntent = new Intent(API_SERVICE_ACTION);
        oIntent.setPackage(getBindPkgName());
        return m_oContext.bindService(oIntent, m_oApiVerServiceCon, Context.BIND_AUTO_CREATE);
    }

    private boolean bindApiService()
    {
        Intent oBindIntent = getBindIntent();
        oBindIntent.setPackage(getBindPkgName());
        
        return m_oContext.bindService(oBindIntent, m_oServiceCon, Context.BIND_AUTO_CREATE);
    }

    private boolean apiCompatible() 
        throws RemoteException
    {
        // 从版本检测服务中获取
        ApiVersionResult oResult = null;

        // A RemoteException from this call propagates to the caller, which reports it as a
        // disconnect.
        oResult = m_oApiVersionService.getTwsApiVersion(getApiName());

        if (null == oResult || !oResult.apiExist())
        {
            return false;
        }

        // 服务端版本如果小于{@link TwsApiVersion}中版本，则是不兼容的
        if (TwsApiVersion.getApiVersion(getApiName()) > oResult.apiVersion())
        {
            // For example, a local requirement of 3 against a remote version of 2 returns false
            // here, while a remote 3 or 4 reaches true.
            return false;
        }

        return true;
    }

    private String getBindPkgName()
    {
        // The version service and the API service are both bound in the package chosen here.
        if (TwsApiCfg.API_SIDE_TYPE == TwsApiCfg.TwsApiSideType.TYPE_PHONE)
        {
            // 手机端
            return PHONE_SIDE_PKG;
        }
        else
        {
            // 手表端
            return WATCH_SIDE_PKG;
        }
    }

    /**
     * Targets one callback; notifyApiConnected(Message) first checks it is still registered, so a
     * callback removed by disconnectApi in the meantime is skipped.
     */
    private void postNotifyApiConnected(ITwsApiConnectCallBack oCallBack)
    {
        Message oMsg = Message.obtain();
        oMsg.what = MSG_NOTIFY_CONNECTED_ON_DST_CALLBACK;
        oMsg.obj = oCallBack;
        m_oHandler.sendMessage(oMsg);
    }

    private void postNotifyApiDisconnected()
    {
        Message oMsg = Message.obtain();
        oMsg.what = MSG_NOTIFY_DISCONNECT_ON_ALL_CALLBACK;
        m_oHandler.sendMessage(oMsg);
    }

    private void postNotifyApiConnected()
    {
        Message oMsg = Message.obtain();
        oMsg.what = MSG_NOTIFY_CONNECTED_ON_ALL_CALLBACK;
        m_oHandler.sendMessage(oMsg);
    }

    private void postNotifyApiUnCompatible()
    {
        Message oMsg = Message.obtain();
        oMsg.what = MSG_NOTIFY_API_UNCOMPATIBLE;
        m_oHandler.sendMessage(oMsg);
    }

    private void notifyApiUnCompatible()
    {
        // Iterates over a copy, so a callback that calls connectApi or disconnectApi from inside
        // its notification does not change the set being walked; the lock is reentrant for that
        // thread.
        HashSet<ITwsApiConnectCallBack> oSetOfCallBack = new HashSet<ITwsApiConnectCallBack>(getSetOfConnectCallBack());

        Iterator<ITwsApiConnectCallBack> it = oSetOfCallBack.iterator();
        while (it.hasNext())
        {
            ITwsApiConnectCallBack oCallBack = it.next();
            oCallBack.onApiUncompatible();
        }
    }

    private void notifyApiConnected(Message msg)
    {        
        ITwsApiConnectCallBack oCallBack = (ITwsApiConnectCallBack)msg.obj;
        HashSet<ITwsApiConnectCallBack> oSetOfCallBack = getSetOfConnectCallBack();
        if (!oSetOfCallBack.contains(oCallBack))
        {
            return;
        }
        oCallBack.onConnect(this);
    }

    private void notifyApiDisconnected()
    {
        HashSet<ITwsApiConnectCallBack> oSetOfCallBack = new HashSet<ITwsApiConnectCallBack>(getSetOfConnectCallBack());
        Iterator<ITwsApiConnectCallBack> it = oSetOfCallBack.iterator();
        while (it.hasNext())
        {
            ITwsApiConnectCallBack oCallBack = it.next();
            oCallBack.onDisconnect();
        }
    }

    private void notifyApiConnected()
    {
        Object oApi = this;
        HashSet<ITwsApiConnectCallBack> oSetOfCallBack = new HashSet<ITwsApiConnectCallBack>(getSetOfConnectCallBack());
        Iterator<ITwsApiConnectCallBack> it = oSetOfCallBack.iterator();
        while (it.hasNext())
        {
            ITwsApiConnectCallBack oCallBack = it.next();
            oCallBack.onConnect(oApi);
        }
    }

    private void recordApiCallBackIfNeed(ITwsApiConnectCallBack oCallBack)
    {
        HashSet<ITwsApiConnectCallBack> oSetOfCallBack = getSetOfConnectCallBack();
        if (oSetOfCallBack.contains(oCallBack))
        {
            return;
        }

        oSetOfCallBack.add(oCallBack);
    }   

    private Handler.Callback m_oNotifyHandlerCallBack = new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Callbacks run under the same lock as connectApi, so they see a consistent binder and
            // callback set.
            synchronized (TwsApiConnector.this) 
            {
                switch (msg.what)
                {
                    case MSG_NOTIFY_CONNECTED_ON_DST_CALLBACK:
                    {
                        notifyApiConnected(msg);

                        break;
                    }

                    case MSG_NOTIFY_CONNECTED_ON_ALL_CALLBACK:
                    {
                        notifyApiConnected();
                        break;
                    }

                    case MSG_NOTIFY_API_UNCOMPATIBLE:
                    {
                        notifyApiUnCompatible();
                        return false;
                    }

                    case MSG_NOTIFY_DISCONNECT_ON_ALL_CALLBACK:
                    {
                        notifyApiDisconnected();
                        break;
                    }                    

                    default:
                        return false;
                }

                return true;
            }
        }
    };

    // 服务连接
    private ServiceConnection m_oServiceCon = new ServiceConnection()
    {        
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // 将API接口置为NULL，并回调已注册的CallBack
            synchronized (TwsApiConnector.this) 
            {
                // Cleared under the lock, so a later connectApi finds no binder and goes back
                // through the version check and bind.
                m_oBinder = null;
                postNotifyApiDisconnected();
            }
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // 多线程同步
            // 遍历CallBack列表，通知CallBack连接成功
            synchronized (TwsApiConnector.this) 
            {
                // Every registered callback is notified, including those already told about an
                // earlier connection.
                m_oBinder = service;
                postNotifyApiConnected();
            }

        }
    };

    // 服务连接
    private ServiceConnection m_oApiVerServiceCon = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            synchronized (TwsApiConnector.this) 
            {
                // Callbacks are not told; the next connectApi finds no version service and binds
                // it again.
                m_oApiVersionService = null;
            }

            // no need to call onError
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            synchronized (TwsApiConnector.this) 
            {
                m_oApiVersionService = ITwsVersionService.Stub.asInterface(service);

                try
                {
                    // Checks compatibility as soon as the version service arrives, which completes
                    // a connectApi that returned while this bind was pending.
                    if (!apiCompatible())
                    {
                        postNotifyApiUnCompatible();
                        return;
                    }
                }
                catch (RemoteException ex)
                {
                    postNotifyApiDisconnected();
                    return;
                }

                // 版本是正常的，触发真正服务的绑定
                if (null == m_oBinder)
                {
                    bindApiService();
                }
            }
        }
    };  

    // 版本检查成功后，将会在这个服务中去进行绑定，绑定成功后将会回调所有连接成功的监听器
    private IBinder m_oBinder = null;
    /**
     * Set by init and used for every bind; subclasses can read it.
     */
    protected Context m_oContext = null;

    // 用于检查API版本的服务接口
    private ITwsVersionService m_oApiVersionService = null;
    // 需要几个CallBack的接口
    private HashSet<ITwsApiConnectCallBack> m_oSetOfConnectCallBack;
    // m_oHandler is in main thread
    private Handler m_oHandler = null;

    private final String PHONE_SIDE_PKG = "com.tencent.tws.devicemanager";
    private final String WATCH_SIDE_PKG = "com.tencent.tws.watchside";
    private final String API_SERVICE_ACTION = "com.tencent.tws.commonbusiness.TwsApiVersionService";

    private static final int MSG_NOTIFY_CONNECTED_ON_DST_CALLBACK = 1;
    private static final int MSG_NOTIFY_CONNECTED_ON_ALL_CALLBACK = 2;
    private static final int MSG_NOTIFY_DISCONNECT_ON_ALL_CALLBACK = 3;
    private static final int MSG_NOTIFY_API_UNCOMPATIBLE = 4;

    private HashSet<ITwsApiConnectCallBack> getSetOfConnectCallBack()
    {
        // Created lazily; every caller either holds the instance lock or runs inside the locked
        // handler callback.
        if (null == m_oSetOfConnectCallBack)
        {
            m_oSetOfConnectCallBack = new HashSet<ITwsApiConnectCallBack>();
        }

        return m_oSetOfConnectCallBack;
    }
}
