/*
 * Keeps an app registered with a push channel service through a lazily created singleton. On a
 * background thread, creation starts or stops that service for the configured mode, subscribes to
 * service-startup and GUID-update events, and listens for network, flag and package broadcasts.
 * registerIfNeeded is the hub that register(), those events and the receiver all call: it either
 * answers waiting callbacks with the stored token or sends a register request broadcast. The reply
 * reaches an internal callback stored in AppContext, which saves token, qua and guid to PushPrefs
 * and then drains the caller callbacks kept in the shared callbacks map. Unregister, the close-all
 * switch and command results are one-shot broadcasts.
 */
package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.qrom.tcm.QRomTCMService;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import middle.tcm.TCMServiceImpl;

import qrom.component.push.stat.StatProxy;
import qrom.component.push.device.DeviceInfo;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.common.storage.PushPrefs;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.core.PushSwitchController;
import qrom.component.push.core.TCMService;
import qrom.component.push.core.TcmBroadcastProtocol;

/**
 * Implements EventListener so that EventCenter can deliver the service-startup and GUID-update
 * events subscribed in the constructor to onNotify.
 */
public class TCMManager implements EventListener
{
    /**
     * Set only by initReceiver in the message-receiver process and cleared by unInitReceiver, so
     * null means nothing is registered with the Context.
     */
    private DetectionReceiver receiver=null;
    /**
     * Holds caller callbacks still waiting for a token, keyed by request id. Hashtable locks
     * single calls, but iterating its entry set needs an outside lock, so every walk below holds
     * synchronized(callbacks). Each entry is removed right after it is notified.
     */
    Map callbacks=new Hashtable();
    /**
     * Volatile so that the unlocked first check in initInstance sees a fully built instance
     * (double-checked locking).
     */
    private static volatile TCMManager instance = null;
    /**
     * Kept so that an observer registered before TCMService exists can be attached later, when
     * EVENT_TCMSERVICE_STARTUP arrives.
     */
    private TCMServiceObserver serviceObserver=null;
    public static TCMManager initInstance(Context context)
    {
        return initInstance(context,null);
    }
    
    /**
     * Only the first call builds the manager and runs TCMServiceImpl.init. Later calls return the
     * same instance and ignore their arguments until release clears it.
     */
    public static TCMManager initInstance(Context context,String regHost)
    {
    	if (instance == null)
    	{
    		synchronized (TCMManager.class)
			{
    			if(instance==null)
    			{
    				instance = new TCMManager(context);
    				TCMServiceImpl.init(context);
    			}
			}
    	}
    	return instance;
    }
    
    /**
     * Does not create anything: it returns null before initInstance has run and again after
     * release.
     */
    public static TCMManager getInitedInstance()
    {
        return instance;
    }

    /**
     * AppContext is initialised on the caller's thread, so it is ready when initInstance returns.
     * All other setup runs on a new thread, so the caller is not blocked. Any Throwable there is
     * only logged, which can leave the instance without receivers or event subscriptions.
     */
    private TCMManager(final Context context)
    {
        AppContext.getInstance().init(context);
        final TCMManager manager=this;
        new Thread(new Runnable()  {

            @Override
            public void run()
            {
                try
                {
                    LogUtil.LogD("TCMManager", "TCMManager create... pid="+  Process.myPid());
                    TmsConstant.eTCMMode tcmmode;
                    String processName=IdUtil.getProcessName(context);
                    tcmmode =AppContext.getInstance().getTcmMode();
                    // RomIntegration makes sure the host package's service runs, StandAlone starts
                    // the service in this app's own package, and Framework only calls
                    // stopTcmIfNeeded. Other modes, such as UnKnown or StandAlone_NoPush, take no
                    // action here.
                    switch(tcmmode)
                    {
                        case RomIntegration:
                            //start TCMService in host Process
                            if(!TcmBroadcastProtocol.isTcmServiceRunning(TcmBroadcastProtocol.hostPackageName))
                            {
                                TcmBroadcastProtocol.startTcmService(context,TcmBroadcastProtocol.hostPackageName);
                            }
                            TcmBroadcastProtocol.stopTcmIfNeeded(context);
                            break;
                        case StandAlone:
                            if(TextUtil.isEmpty(processName))
                            {
                                try
                                {
                                    IdUtil.getProcessName(context);
                                }catch (Exception e) {
                                    LogUtil.LogE("TCMManager", e);
                                }
                                
                            }
                            //start TCMservice in current app process
                            TcmBroadcastProtocol.startTcmService(context, context.getPackageName());
                            break;
                        case Framework:
                            TcmBroadcastProtocol.stopTcmIfNeeded(context);
                            break;

                    }
                    // The order matters: DeviceInfo must be initialised before registerIfNeeded
                    // reads the GUID. The event subscription and the receivers are also set up
                    // first, so later GUID or network changes trigger a re-check.
                    DeviceInfo.getInstance().init(context);
                    StatProxy.initStat(context);
                    EventCenter.getInstance().register(new EventConstans.ID[]{ EventConstans.ID.EVENT_TCMSERVICE_STARTUP, EventConstans.ID.EVENT_UPDATE_GUID } , manager);
                    manager.initReceiver(context);
                    manager.registerIfNeeded();
                }
                catch(Throwable e)
                {
                    LogUtil.LogE("TCMManager", e);
                }
            }
        }).start();
        

    }
    /**
     * Codes 0 to 4 for the result argument of sendCmdExecResult. The Chinese comments give each
     * code's meaning from the main app's side.
     */
    public static int CMD_RESULT_UnKnown = 0;
    /**
     * 主app已收到cmd
     */
    public static int CMD_RESULT_App_Recv = 1;
    /**
     * 主app已收到cmd,并做出相应处理
     */
    public static int CMD_RESULT_App_Process_Succ = 2;
    /**
     * 主app已收到cmd,但做出相应处理失败
     */
    public static int CMD_RESULT_App_Process_Fail = 3;
    /**
     * 主app已收到cmd,但没有相应处理
     */
    public static int CMD_RESULT_App_No_Process = 4;

    /**
     * Forwards the command outcome to TcmBroadcastProtocol. A failure is only logged as a warning,
     * and the caller gets no sign of it.
     */
    public void sendCmdExecResult(String rpcId, int rpctype, int rpcState,int result)
    {
        try
        {
            TcmBroadcastProtocol.sendCmdExecResult( rpcId,  rpctype, rpcState, result);
        }
        catch (Throwable e)
        {
            LogUtil.LogW("TCMManager", e);
        }
    }


    
    /**
     * The callback is answered either at once from the stored token or later, when the register
     * reply comes back. If this is not the message-receiver process, registerIfNeeded returns
     * early and the callback stays pending in the map.
     */
    public void register(TCMRegisterCallback callback)
    {
        try
        {
            LogUtil.LogD("TCMManager", "TCMManager register...");
            // This fresh id only keeps map entries distinct. The broadcast request always carries
            // IdUtil.registerReqId instead.
            int reqid=IdUtil.nextReqId();
            synchronized(callbacks)
            {
                callbacks.put(reqid, callback);
            }
            registerIfNeeded();
        }
        catch(Throwable e)
        {
            LogUtil.LogW("TCMManager", e);
        }
    }
    
    /**
     * Runs only in the message-receiver process. It registers when there is no token, when the qua
     * has changed, or when a real new GUID differs from the stored one. Otherwise it answers
     * waiting callbacks with the token already stored.
     */
    final void registerIfNeeded()
    {
        if(!TcmBroadcastProtocol.isInMsgReceiverProcess())
        {
            LogUtil.LogD("TCMManager", "TCMManager checkIfNeedRegisterAgain return...");
            return;
        }
        LogUtil.LogD("TCMManager", "TCMManager checkIfNeedRegisterAgain...");

        boolean doregister=false;
        String curtoken=PushPrefs.getInstance().getToken();
        // An empty stored token always forces registration, whatever the qua or GUID are.
        if(TextUtil.isEmpty(curtoken))
        {
            doregister=true;
        }
        else
        {
            String oldqua=PushPrefs.getInstance().getQua();
            String newqua=AppContext.getInstance().getQua();
            
            String oldguid=PushPrefs.getInstance().getGuid();
            String newguid=DeviceInfo.getInstance().getGuid();
            
            // A qua change is checked before the GUID, and a null new qua never counts as a
            // change. Deleting the prefs file drops the old token so it cannot be handed out
            // again.
            if(newqua!=null && !newqua.equals(oldqua))//qua change
            {
                PushPrefs.getInstance().deleteFile();
                doregister=true;
                LogUtil.LogD("TCMManager", "TCMManger update qua, register again");

            }
            else if (TextUtil.isEmpty(newguid)||UserInfo.DEFAULT_GUID.equals(newguid)||newguid.equals(oldguid))//guid unchanged
            {
                synchronized(callbacks)
                {
                    LogUtil.LogD("TCMManager", "TCMManger already get token");
                    if(callbacks.size()>0)
                    {
                        // Callbacks run on the calling thread while the callbacks lock is held.
                        // Removing each entry through the iterator means the next call will not
                        // answer it again.
                        Iterator itr=callbacks.entrySet().iterator();
                        while (itr.hasNext())
                        {
                            Map.Entry entry = (Map.Entry) itr.next();
                            if(entry!=null && entry.getValue()!=null)
                            {
                                TCMRegisterCallback callback=(TCMRegisterCallback) entry.getValue();
                                if(callback!=null)
                                {
                                    callback.onSuccess(curtoken);
                                    itr.remove();
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // A real GUID change makes the stored token stale, so the prefs are wiped and a
                // new registration follows.
                PushPrefs.getInstance().deleteFile();
                doregister=true;
                LogUtil.LogD("TCMManager", "TCMManger update guid, register again ");
            }
            
            
        }
        if(doregister)
        {
            final TCMManager owner=this;
            // Every register request uses this one fixed id, unlike the per-call keys in
            // register() and unRegister().
            final int reqid=IdUtil.registerReqId;

            // Bridges the reply from the service into PushPrefs and the waiting caller callbacks.
            // It is also called directly below for failures found before sending.
            final TCMRegisterCallback callback=new TCMRegisterCallback()
            {

                @Override
                public void onSuccess(String token)
                {
                    try
                    {
                        // A success with an empty token is ignored: nothing is stored, and the
                        // waiting callbacks stay pending.
                        if(!TextUtil.isEmpty(token ))
                        {
                            LogUtil.LogD("TCMManager", "registerInternal onSuccess");
                            // GUID, qua and token are saved together, so the next registerIfNeeded
                            // compares against the values in effect at registration. The host
                            // package is stored only when the host check is on; DetectionReceiver
                            // later compares it to detect a host change.
                            PushPrefs.getInstance().setGuid(DeviceInfo.getInstance().getGuid());
                            PushPrefs.getInstance().setQua(AppContext.getInstance().getQua());
                            PushPrefs.getInstance().setToken(token);
                            if(!DeviceInfo.isHostCheckDisabled())
                            {
                                if(TcmBroadcastProtocol.hostPackageName!=null)
                                {
                                    PushPrefs.getInstance().setHostPackage(TcmBroadcastProtocol.hostPackageName);
                                }
                            }
                            // This is the manager's own map, not the internal callback, so all
                            // waiting callers receive the new token and are removed.
                            synchronized(owner.callbacks)
                            {
                                if(owner.callbacks.size()>0)
                                {
                                    Iterator itr=owner.callbacks.entrySet().iterator();
                                    while (itr.hasNext())
                                    {
                                        Map.Entry entry = (Map.Entry) itr.next();
                                        if(entry!=null && entry.getValue()!=null)
                                        {
                                            TCMRegisterCallback callback=(TCMRegisterCallback) entry.getValue();
                                            if(callback!=null)
                                            {
                                                callback.onSuccess(token);
                                                itr.remove();
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    catch(Throwable e)
                    {
                        LogUtil.LogW("TCMManager", e);
                    }

                }

                @Override
                public void onFailed(int errcode)
                {
                    // A failure reaches every waiting caller with the same code and empties the
                    // map. The stored prefs are left as they were, so a later call retries.
                    try
                    {
                        synchronized(owner.callbacks)
                        {
                            LogUtil.LogD("TCMManager", "registerInternal onFailed errCode=" + errcode );
                            if(owner.callbacks.size()>0)
                            {
                                Iterator itr=owner.callbacks.entrySet().iterator();
                                while (itr.hasNext())
                                {
                                    Map.Entry entry = (Map.Entry) itr.next();
                                    if(entry!=null && entry.getValue()!=null)
                                    {
                                        TCMRegisterCallback callback=(TCMRegisterCallback) entry.getValue();
                                        if(callback!=null)
                                        {
                                            callback.onFailed(errcode);
                                            itr.remove();
                                        }
                                    }
                                }
                            }
                        }

                    }
                    catch(Throwable e)
                    {
                        LogUtil.LogW("TCMManager", e);
                    }

                }
            };

            // The callback is added before the broadcast goes out, so a fast reply can always find
            // it.
            AppContext.getInstance().addCallback(reqid, callback);
            LogUtil.LogD("TCMManager", "TCMManager registerInternal... pid="+  Process.myPid());
            try
            {
                boolean networkAvailable= NetworkUtil.isNetworkAvailable(AppContext.getInstance().getContext());
                // Network is checked first. With no network the result is 103, even if the qrom
                // service is missing as well; 106 is used only when the network is up but, inside
                // qrom, QRomTCMService is absent. Both go through the internal callback, so
                // waiting callers are told.
                if(!networkAvailable || (TcmBroadcastProtocol.isRunInQrom() && QRomTCMService.getService()==null))
                {
                    if(!networkAvailable)
                    {
                        LogUtil.LogD("TCMManager", "TCMManager register... no network, return");
                        callback.onFailed(103);
                    }
                    else
                    {
                        LogUtil.LogD("TCMManager", "TCMManager register... qrom tcm no ready, return");
                        callback.onFailed(106);
                    }

                    return;
                }
                String targetapk=null;
                TmsConstant.eTCMMode tcmmode;
                String localpk=AppContext.getInstance().getContext().getPackageName();
                String rawqua=AppContext.getInstance().getQua();
                tcmmode =AppContext.getInstance().getTcmMode();
                // The request goes to the host package in RomIntegration and Framework modes and
                // to this app's own package in StandAlone. Any other mode fails with 102 and sends
                // nothing.
                switch(tcmmode)
                {
                    case RomIntegration:
                    case Framework:
                        targetapk=TcmBroadcastProtocol.hostPackageName;
                        break;
                    case StandAlone:
                        targetapk=localpk;
                        break;
                    default:
                        callback.onFailed(102);
                        return;
                }


                TraceLog.write("app "+localpk+" 注册  TCMManager.register reqid="+reqid+" pid="+ Process.myPid());
                // tcmMode is sent as the enum's ordinal, so the receiving side must declare
                // eTCMMode in the same order.
                Bundle bundle = new Bundle();
                bundle.putString("reqMethod", "register");
                bundle.putString("packageName", localpk);
                bundle.putInt("tcmMode", tcmmode.ordinal());
                bundle.putString("qua", rawqua);
                bundle.putInt("ReqId", reqid);
                TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req",  targetapk, "Key_Bundle", bundle);

            }catch (Exception e) {
                // Exceptions are only logged here, and callers waiting in the map are not notified
                // for this attempt.
                LogUtil.LogE("TCMManager", e);
            }

        }
    }
    
    
    /**
     * The unregister callback is stored in AppContext under a fresh id, and that id is sent as
     * ReqId so the reply can be matched to it. There is no network check, and the null test on
     * callback applies only on the unknown-mode path.
     */
    public void unRegister(String curToken, TCMUnRegisterCallback callback)
    {
        try
        {
            int reqid=IdUtil.nextReqId();
            AppContext.getInstance().addCallback(reqid, callback);
            String targetapk=null;
            TmsConstant.eTCMMode tcmmode;
            String localpk=AppContext.getInstance().getContext().getPackageName();
            tcmmode =AppContext.getInstance().getTcmMode();
            switch(tcmmode)
            {
                case RomIntegration:
                case Framework:
                    targetapk=TcmBroadcastProtocol.hostPackageName;
                    break;
                case StandAlone:
                    targetapk=localpk;
                    break;
                default:
                    if(callback!=null)
                    {
                        callback.onFailed(102);
                    }
                    return;
                }

            Bundle bundle = new Bundle();
            bundle.putString("reqMethod", "unRegister");
            bundle.putString("packageName", localpk);
            bundle.putInt("tcmMode", tcmmode.ordinal());
            // Only the service is asked to drop curToken; the token, GUID and qua in PushPrefs are
            // not touched here.
            bundle.putString("tokenId", curToken);
            bundle.putInt("ReqId", reqid);
            TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req",  targetapk, "Key_Bundle", bundle);

        }catch (Exception e) {
            LogUtil.LogE("TCMManager", e);
        }
    }
    
    
    /**
     * The switch is stored locally at once. The broadcast is posted to the main looper with zero
     * delay, so it is sent on the main thread once the current message finishes, and it targets
     * only this app's package.
     */
    public void setCloseAll(final boolean closeall)
    {
        try
        {
            LogUtil.LogD("TCMManager", "TCMManager setCloseAll...");
            PushSwitchController.getInstance().setSwitch(closeall);
            final String packageName=AppContext.getInstance().getContext().getPackageName();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                
                @Override
                public void run()
                {
                    LogUtil.LogD("TCMManager", "TCMManager setCloseAll 2...");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("CloseAll", closeall);
                    TcmBroadcastProtocol.sendTcmBroadcast("qrom.component.push.action.closeAll", packageName, "Key_Bundle", bundle);
                }
            }, 0);


        }
        catch(Throwable e)
        {
            LogUtil.LogW("TCMManager", e);
        }

    }
    
    /**
     * If TCMService already exists, the observer is attached now; otherwise onNotify attaches it
     * on startup. Passing null only clears the stored field.
     */
    public void registerTCMServiceObserver(TCMServiceObserver serviceObserver)
    {
        this.serviceObserver=serviceObserver;
        if(TCMService.getInstance()!=null && serviceObserver!=null)
        {
            TCMService.getInstance().setObserver(serviceObserver);
        }
    }
    
    @Override
    public String getListerName()
    {
        return TCMManager.class.getSimpleName();
    }

    /**
     * Only the two event ids subscribed in the constructor are handled; any other event is
     * ignored.
     */
    @Override
    public void onNotify(Event event)
    {
        switch(event.eventId)
        {
            case EVENT_TCMSERVICE_STARTUP:
                if(TCMService.getInstance()!=null && serviceObserver!=null)
                {
                    TCMService.getInstance().setObserver(serviceObserver);
                }
                break;
            // A GUID update may make the stored token stale, so registration is re-checked.
            case EVENT_UPDATE_GUID:
                LogUtil.LogD("TCMManager", "TCMManger EVENT_UPDATE_GUID");
                registerIfNeeded();
                break;
        }
    }

    /**
     * Maps the mode to a stable integer that does not depend on enum order. For example,
     * StandAlone gives 2, and any unlisted mode gives 0.
     */
    public int getSdkMode()
    {
        int mode=0;
        TmsConstant.eTCMMode tcmmode = AppContext.getInstance().getTcmMode();
        switch(tcmmode)
        {
        case UnKnown:
            mode = 0;
            break;
            
        case RomIntegration:
            mode = 1;
            break;
            
        case StandAlone:
            mode = 2;
            break;
            
        case StandAlone_NoPush:
            mode = 3;
            break;
            
        case Framework:
            mode = 4;
            break;
            
        default:
            mode=0;
            break;

        }
        return mode;
    }
    
    /**
     * Clearing instance lets the next initInstance build a new manager and run TCMServiceImpl.init
     * again. The network and package receivers are unregistered when the context is known.
     */
    public void release()
    {
        LogUtil.LogD("TCMManager", "TCMManager release...");
        instance=null;
        Context context=AppContext.getInstance().getContext();
        if(context!=null)
        {
            unInitReceiver(context);
        }
    }
    
    /**
     * Repeats the receiver cleanup in case release was never called. Because unInitReceiver nulls
     * the field, doing it twice does nothing.
     */
    @Override
    protected void finalize() throws Throwable
    {
        LogUtil.LogD("TCMManager", "TCMManager finalize...");
        Context context=AppContext.getInstance().getContext();
        if(context!=null)
        {
            unInitReceiver(context);
        }
        super.finalize();
    }
    
    /**
     * Runs only in the message-receiver process. The null check makes repeated calls register only
     * once. One receiver serves two filters.
     */
    public void initReceiver(Context context)
    {
        if(!TcmBroadcastProtocol.isInMsgReceiverProcess())
        {
            LogUtil.LogD("TCMManager", "TCMManager initReceiver return...");
            return;
        }

        if (receiver == null) 
        {
            receiver = new DetectionReceiver(this);
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkFilter.addAction("com.component.push.netflg.test");
            networkFilter.addAction("com.component.push.netflg.release");
            TcmBroadcastProtocol.registerReceiverSafely(context, receiver, networkFilter);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would not match them.
            intentFilter.addDataScheme("package");
            TcmBroadcastProtocol.registerReceiverSafely(context, receiver, intentFilter);

        }

    }
    
    /**
     * Does nothing when no receiver is set; otherwise it unregisters it and clears the field so
     * initReceiver can register again.
     */
    public void unInitReceiver(Context context)
    {
        if (receiver != null)
        {
            TcmBroadcastProtocol.unregisterReceiverSafely(context, receiver);
            receiver = null;
        }
    }

    /**
     * Static nested class with an explicit manager reference, so it holds the manager it was
     * created for, not the current singleton.
     */
    public static class DetectionReceiver extends BroadcastReceiver
    {
        final TCMManager manager;

        public DetectionReceiver(TCMManager manager)
        {
            super();
            this.manager=manager;
        }
    

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                LogUtil.LogD(TCMManager.class.getSimpleName(),"DetectionReceiver receive broadcast is " + intent);
                String action = intent.getAction();

                // Once the network comes back, registration is re-checked, which retries an
                // earlier attempt that failed with 103.
                if ("android.net.conn.CONNECTIVITY_CHANGE"
                        .equals(action)) // 网络发现改变
                {
                    Context appContext = AppContext.getInstance().getContext();

                    if (appContext != null)
                    {
                        if (TcmBroadcastProtocol.hostPackageName != null)
                        {
                            if (TcmBroadcastProtocol.hostPackageName
                                    .equals(appContext.getPackageName()))
                            {

                            }
                        }
                        // 判断网络是否连接上
                        if (NetworkUtil.isNetworkAvailable(appContext))
                        {
                            //check register again
                            LogUtil.LogD(TCMManager.class.getSimpleName(), "DetectionReceiver net is ok");
                            manager.registerIfNeeded();
                        }
                    }
                }
                else if ("com.component.push.netflg.test".equals(action)||"com.component.push.netflg.release".equals(action))
                {
                    // Deleting the prefs empties the stored token, so registerIfNeeded always
                    // sends a fresh register request for these flag actions.
                    PushPrefs.getInstance().deleteFile();
                    manager.registerIfNeeded();
                    return;
                }
                else if ("android.intent.action.PACKAGE_ADDED".equals(action)
                        || "android.intent.action.PACKAGE_REMOVED"
                                .equals(action)
                        || "android.intent.action.PACKAGE_REPLACED"
                                .equals(action)) // 添加
                {
                    // refresh tcm mode
                    if(TcmBroadcastProtocol.isInMsgReceiverProcess())
                    {
                        LogUtil.LogD(TCMManager.class.getSimpleName(), "DetectionReceiver refeshtcmmod");
                        TmsConstant.eTCMMode tcmmode =AppContext.getInstance().refreshTcmMode();
     
                        switch(tcmmode)
                        {
                            case RomIntegration:
                                //start TCMService in host Process
                                if(!TcmBroadcastProtocol.isTcmServiceRunning(TcmBroadcastProtocol.hostPackageName))
                                {
                                    TcmBroadcastProtocol.startTcmService(context,TcmBroadcastProtocol.hostPackageName);
                                }
                                TcmBroadcastProtocol.stopTcmIfNeeded(context);
                                break;
                            case StandAlone:
                                TcmBroadcastProtocol.startTcmService(context, context.getPackageName());
                                break;
                            case Framework:
                                TcmBroadcastProtocol.stopTcmIfNeeded(context);
                                break;

                        }
                    }
                    // With the host check disabled, no host package is compared, so nothing more
                    // is done here.
                    if(DeviceInfo.isHostCheckDisabled())
                    {
                        return;
                    }
                    boolean reg = false;
                    String changedPackage = intent.getData()
                            .getSchemeSpecificPart();

                    LogUtil.LogD(TCMManager.class.getSimpleName(), "remove add repleace apk =" + changedPackage);

                    String host = PushPrefs.getInstance().getHostPackage();

                    String newhost = TcmBroadcastProtocol.hostPackageName;

                    // Re-registers only when a host was stored and it differs from the current
                    // hostPackageName; changedPackage itself is only logged. Example: stored "a"
                    // and current "b" wipe the prefs and register, while an empty stored host does
                    // nothing.
                    if (!TextUtil.isEmpty(host)
                            && !host.equals(newhost))
                    {
                        PushPrefs.getInstance().deleteFile();
                        reg = true;
                    }
                    if (reg)
                    {
                        manager.registerIfNeeded();
                    }

                }
            }
            catch (Exception e)
            {
                // Any exception, including one from a null intent or data, is logged at debug
                // level and the broadcast is dropped.
                LogUtil.LogD(TCMManager.class.getSimpleName(), "DetectionReceiver onReceive error: " + e);
            }
        }
    }
}
