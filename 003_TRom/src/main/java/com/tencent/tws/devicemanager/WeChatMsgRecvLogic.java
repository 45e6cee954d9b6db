/*
 * Forwards WeChat messages from the phone to watch-side observer apps, fed by two broadcast
 * sources. SDK broadcasts carry per-user message counts; those counts drive a fetch from the
 * WeChat SDK provider. Notification broadcasts carry a title, content and icon. While the SDK is
 * enabled, notification items wait in a shared queue, and an SDK message from a sender with the
 * same nickname can claim them so they are not sent twice. Outgoing messages are sorted by
 * creation time, text is batched, and voice is converted. Each batch goes through MsgSender, and
 * the sending thread blocks until the watch's result broadcast arrives or five seconds pass. The
 * class also registers and unregisters message reception with the SDK, retrying at 12-second
 * intervals, tracks the message open id and account changes, and answers watch requests, working
 * on two handler threads.
 */
package com.tencent.tws.devicemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.api.BroadcastDef;
import com.tencent.tws.assistant.widget.Toast;
import com.tencent.tws.commonbusiness.WeChatNotifyMsgResultInfo;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.business.AccountManager;
import com.tencent.tws.phoneside.business.WeChatAccessTokenInfo;
import com.tencent.tws.phoneside.business.WeChatAccountMgr;
import com.tencent.tws.phoneside.business.WeChatApiModule;
import com.tencent.tws.phoneside.business.WeChatSupport;
import com.tencent.tws.phoneside.framework.AuthenticateCenter;
import com.tencent.tws.phoneside.notification.management.NotifyManagementHelper;
import com.tencent.tws.phoneside.storage.AppListDB;
import com.tencent.tws.phoneside.wechat.ContactEntity;
import com.tencent.tws.phoneside.wechat.NotifyMsgChecker;
import com.tencent.tws.phoneside.wechat.NotifyMsgStorage;
import com.tencent.tws.phoneside.wechat.WechatNotifyMsg;
import com.tencent.tws.phoneside.wechat.WechatSDKSwitcherRetriever;
import com.tencent.tws.sdk.WeChatSdkApi;
import com.tencent.tws.proto.GetCurrentAccountReq;
import com.tencent.tws.proto.GetCurrentAccountResult;
import com.tencent.tws.proto.MsgSetReadedReq;
import com.tencent.tws.proto.PcmVoiceData;
import com.tencent.tws.proto.RegRecvMsgReq;
import com.tencent.tws.proto.RegRecvMsgResult;
import com.tencent.tws.proto.RespondHead;
import com.tencent.tws.proto.TokenErr;
import com.tencent.tws.proto.TwsCallerToken;
import com.tencent.tws.proto.UnRegRecvMsgReq;
import com.tencent.tws.proto.UnRegRecvMsgResult;
import com.tencent.tws.proto.WeChatMsgInfo;
import com.tencent.tws.proto.WeChatMsgRecvNotify;
import com.tencent.tws.sharelib.R;
import com.tencent.tws.util.BitmapUtil;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.SharePreferUtil;
import com.tencent.tws.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import qrom.component.log.QRomLog;

/**
 * Acts as the Handler.Callback of mWorkerHandler and listens to the SDK switcher, so it can drop
 * or re-request SDK message delivery when the SDK is turned off or on at runtime.
 */
public class WeChatMsgRecvLogic implements Handler.Callback, WechatSDKSwitcherRetriever.SwitcherListener{
    private static final String TAG = "WECHAT.PHONE_DM." + WeChatMsgRecvLogic.class.getSimpleName();

    /**
     * recv from wechat api
     *
     */
    //notification
    public static final String TAG_WECHAT_TITLE = "TAG_WECHAT_TITLE";
    public static final String TAG_WECHAT_CONTENT = "TAG_WECHAT_CONTENT";
    public static final String TAG_WECHAT_ICON = "TAG_WECHAT_ICON";
    /**
     * Extras of the icon-sync broadcast: the nickname names the sender, and a status of 1 is saved
     * as synced; any other value, or a missing extra read as 0, is saved as not synced.
     */
    public static final String NOTIFICATION_ICON_SYNC_STATUS_NICKNAME = "NOTIFICATION_ICON_NICK_NAME";
    public static final String NOTIFICATION_ICON_SYNC_STATUS_RESULT = "NOTIFICATION_ICON_STATUS";

    //wechat sdk
    private static final String INTENT_EXTRA_NOTIFY_TYPE = "EXTRA_EXT_OPEN_NOTIFY_TYPE";
    /**
     * Each entry in this string list is comma separated; getNewWeChatMsgs reads field 0 as the
     * user name and field 1 as the message count, and needs at least three fields.
     */
    private static final String INTENT_EXTRA_USER_DATA = "EXTRA_EXT_OPEN_USER_DATA";


    /**
     * Only this notify type leads to a provider fetch; any other value makes getNewWeChatMsgs
     * return null and the broadcast is dropped.
     */
    private static final String NOTIFY_TYPE_NEW_MESSAGE = "NEW_MESSAGE";

    /**
     * Bundle keys that carry the token info and auth type from prepareToRecvMsg and from delayed
     * retries to handleMessage; when a message lacks them, the token reads as null and the auth
     * type as 0.
     */
    private static final String KEY_TOKEN_INFO = "KEY_TOKEN_INFO";
    private static final String KEY_AUTH_TYPE = "KEY_AUTH_TYPE";

    /**
     * Delay in ms before each retried registration and before the registration scheduled by
     * handleRefreshWXApp.
     */
    private static final int TIME_DELAY_TO_RECV_WECHAT_MSG = 12000;
    /**
     * The retry counter is incremented before it is compared, so registration gives up and reports
     * an error on the fifth failed attempt; the first four failures each schedule another try.
     */
    private static final int MAX_RETRY_TIMES_TO_REG_SDK_MSG = 5;
    /**
     * Longest time in ms that one batch send waits for the watch's result broadcast before the
     * batch counts as failed.
     */
    private static final int WECHAT_MSG_SEND_OVER_TIME = 5000;
    /**
     * Static and mutable, so a change applies to every instance; it is used both as the delay
     * before a sweep and as the age after which a still-unclaimed notification is sent as a plain
     * notification.
     */
    private static int TIME_DELAY_TO_SEND_NOTIFICAITON_MSG = 2000; // default is 2s !!

    /**
     * Events 0, 1, 3, 4, 5 and 6 are posted to mWorkerHandler and handled in handleMessage; event
     * 2 is posted only to mWorkerHandlerForGetWChatMsg and handled by SendMsgHandlerCallback.
     */
    private final int EVENT_MSG_PREPARE_TO_RECV_MSG = 0;         // 准备把平台微信信息接收注册
    private final int EVENT_MSG_PREPARE_NOT_TO_RECV_MSG = 1;         // 准备把平台微信信息订阅的接收注销
    private final int EVENT_MSG_TO_SEND = 2;
    private final int EVENT_MSG_SET_READED = 3;       // 把信息置为已读
    private final int EVENT_MSG_NOTIFY_MSG_RESULT = 4;       // 调by连接平台提供消息结果
    private final int EVENT_MSG_SEND_NOTIFICATION_MSG  = 5;  // send notification message to watch
    private final int EVENT_NOTIFICATION_ICON_SYNC_MSG = 6;

    private final String WORKER_THREAD = "WChatMsgBCastReceiver_workerthread";

    /**
     * Each flag is flipped with compareAndSet, so a receiver is registered at most once and
     * unregistered only after it was registered; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    private AtomicBoolean isWechatSDKRegisted = new AtomicBoolean(false); // is wechat sdk regist ?
    private AtomicBoolean isNotificationRegisted = new AtomicBoolean(false); //is notification regist ?
    private AtomicBoolean isMsgSendResultRegisted = new AtomicBoolean(false);
    private AtomicBoolean isNotificationIconSyncRegisted = new AtomicBoolean(false);

    /**
     * Created once in the constructor and registered later; the same instances are reused for
     * every register and unregister call.
     */
    private WechatSDKMsgReceiver mWechatSDKMsgReceiver;
    private WechatNotificationMsgReceiver mWechatNotificationMsgReceiver;
    private WechatNotifyResultReceiver mWechatNotifyResultReceiver;
    private WechatNotificationIconReceiver mWechatNotificationIconReceiver;

    /**
     * Both listeners may be null, and every call site checks first; their callbacks run on the
     * WORKER_THREAD thread because the registration flow runs there.
     */
    private RecvMsgOpenIdListener mRecvMsgOpenIdListener;
    private AdvanceRemindListener mAdvanceRemindGetNewRefreshTokenListener;


    /**
     * Runs handleMessage on WORKER_THREAD: registration, mark-as-read, watch results, notification
     * sweeps and icon sync, so none of these can be blocked by a pending send.
     */
    private Handler mWorkerHandler;
    /**
     * The request id MsgSender returned for the batch now in flight; the sending thread writes it
     * and the worker thread compares it with the result's id, so it is volatile.
     */
    private volatile long    mReqIdOfWechat;

    // wechat sdk
    private volatile boolean sendMsgResultSuc = false;
    /**
     * sendMsgResultSuc holds the watch's verdict for the current batch; mSendResultArrived tells
     * the wait loop that a result came. sendWeChatMsg resets both before each send, and
     * handleNotifyMsgResult sets them.
     */
    private volatile boolean mSendResultArrived = false;
    
    /**
     * Reset by prepareToRecvMsg and handleRefreshWXApp; incremented only in
     * retryPrepareToRecvMsgIfNeed on the worker thread.
     */
    private int m_nRetryTimesOfPrepareRecvMsg = 0;
    /**
     * Notification messages waiting for a sweep. Every access synchronizes on the list itself: the
     * notification receiver adds on one thread, markCachedNotificationMsg claims on the same
     * thread, and sendNotificationMsg sweeps on WORKER_THREAD.
     */
    private List<WechatNotifyMsg> mCatchedNotificationMsgs;//WechatNotificationMsgReceiver received notify msg



    /**
     * Hand-off from getNewWeChatMsgs to getWeChatMsgsFromProvider: filled from one SDK broadcast,
     * then read right away; it is cleared at the start of each parse.
     */
    private ArrayList<UserDataEntry> m_oArrMsgParamData = new ArrayList<UserDataEntry>();
    private String m_strAppid;

    private HandlerThread m_oWorkerThread ;
    private final String WORKER_THREAR_FOR_GET_WCHAT_MGS = "worker_thread_for_get_wechat_mgs";
    /**
     * Second thread, where the SDK and notification broadcasts are delivered and where batches are
     * sent and blocked on. It is kept apart from WORKER_THREAD because the watch result that ends
     * the wait is processed there.
     */
    private HandlerThread mWorkerThreadForGetWChatMsg ;
    private Handler mWorkerHandlerForGetWChatMsg;
    /**
     * Registered watch observers as package and device pairs; every read and write synchronizes on
     * this list.
     */
    private ArrayList<MsgObserver> m_oArrMsgObserver; // observer
    /**
     * Message open id returned by the last successful registration; it is stamped into each
     * outgoing SDK message, and while it is null, SDK broadcasts are ignored.
     */
    private String m_strSelfOpenId = null;

    // de-duplicate logic
    private LinkedList<String> m_recentMsgIds;  //store recently catche msg id , used for de-duplicate
    /**
     * The duplicate filter keeps this many recent message ids, newest first.
     */
    private final int RECENT_MSG_ID_COUNT = 10; //only catche 10 items

    // wechat sdk manager
    private WechatSDKSwitcherRetriever mSDKManager;

    /**
     * m_strAppid is used for the provider fetch and for mark-as-read, while registration and voice
     * conversion take their app id from AccountManager. Both threads are started here so that
     * their handlers exist before any receiver is registered against them.
     */
    public WeChatMsgRecvLogic(String strAppid){
        m_strAppid = strAppid;

        QRomLog.d(TAG, "main thread name is : " + Thread.currentThread().getName() );

        m_oWorkerThread = new HandlerThread(WORKER_THREAD);
        m_oWorkerThread.start(); 
        mWorkerHandler = new Handler(m_oWorkerThread.getLooper(), this); 

        mWorkerThreadForGetWChatMsg = new HandlerThread(WORKER_THREAR_FOR_GET_WCHAT_MGS);
        mWorkerThreadForGetWChatMsg.start(); 
        mWorkerHandlerForGetWChatMsg = new Handler(mWorkerThreadForGetWChatMsg.getLooper(),
                                                   new SendMsgHandlerCallback()); 

        mSDKManager = WechatSDKSwitcherRetriever.getInstance();
        // Listens for the SDK being enabled or disabled; see onWechatSwitcherClosed and
        // onWechatSwitcherOpended.
        mSDKManager.registWechatSwitcherListener(this); // add listeners
        
        mWechatSDKMsgReceiver = new WechatSDKMsgReceiver();
        mWechatNotificationMsgReceiver = new WechatNotificationMsgReceiver();
        mWechatNotifyResultReceiver = new WechatNotifyResultReceiver();
        mWechatNotificationIconReceiver = new WechatNotificationIconReceiver();
        
        m_oArrMsgObserver = new ArrayList<MsgObserver>(); 
        mCatchedNotificationMsgs = new ArrayList<WechatNotifyMsg>();
    }

    /**
     * a wrapper entity class , stores a user name and its message count from the sdk user data
     *
     */
    private class UserDataEntry{ 
        /**
         * One parsed user-data entry; zero counts are filtered out before an entry is created, so
         * msgCount is never 0 here.
         */
        private String userName;
        private int msgCount;

        public UserDataEntry(String name, int count){
            userName = name;
            msgCount = count;
        }

        public String getUserName(){
            return userName;
        }

        public int getMsgCount(){
            return msgCount;
        }
    }
    
    /**
     * a registered observer : the package name and the device it belongs to
     */

    private class MsgObserver{ 

        /**
         * An observer is identified by the pair of package name and device; the same package on
         * two devices makes two observers.
         */
        private Device device;

        private String pkgName; 

        public MsgObserver(String packageName, Device oDevice){
            pkgName = packageName;
            device = oDevice;
        }


        public String getPkgName(){
            return pkgName;
        }

        public Device getDevice(){
            return device;
        }
    }
    
    /**
     * Runs on the second thread. prepareToSendWechatMsgs can block up to WECHAT_MSG_SEND_OVER_TIME
     * per batch, and it can do so here because the watch result that ends the wait is handled on
     * WORKER_THREAD instead.
     */
    private class SendMsgHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what){
                case EVENT_MSG_TO_SEND: {
                    ArrayList<WeChatMsgInfo> arrWechatMsg = (ArrayList<WeChatMsgInfo>)msg.obj;
                    prepareToSendWechatMsgs(arrWechatMsg);
                    break;
                }
            }
            return false;
        }
    }
    
    /**
     * Registered with mWorkerHandlerForGetWChatMsg as its scheduler, so onReceive runs on the
     * second thread, and a new SDK broadcast is handled only after the previous fetch and send
     * finish.
     */
    private class WechatSDKMsgReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("com.tencent.mm.plugin.openapi.Intent.ACTION_NOTIFY_MSG")){
                handleRecvWechatSDKMsg(context, intent);
            }
        }
    }

    /**
     * Delivered on the second thread like the SDK receiver, so queuing notifications is serialized
     * with sending batches.
     */
    private class WechatNotificationMsgReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("com.tencent.tws.notification.wechat")){
                handleRecvNotificationMsg(context, intent);
            }
        }
    }

    /**
     * Registered without a scheduler, so onReceive runs on the app's main thread; the intent is
     * passed on to WORKER_THREAD for saving.
     */
    private class WechatNotificationIconReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("Action.tws.WechatNotificationIconSync")) {
                QRomLog.i(TAG, "WechatNotificationIconSyncReceiver , recevie notification icon sync from watch ");
                Message msg = mWorkerHandler.obtainMessage();
                msg.what = EVENT_NOTIFICATION_ICON_SYNC_MSG;
                msg.obj = intent;
                mWorkerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread and reposts the result to WORKER_THREAD; handling it there sets
     * mSendResultArrived and wakes the second thread blocked in waitSendMsgToWatchFinish.
     */
    private class WechatNotifyResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Action.Tws.WeChatNotifyMsgResult")) {
                QRomLog.i(TAG, "WechatNotifyResultReceiver , recevie message from watch ");
                Message msg = mWorkerHandler.obtainMessage();
                msg.what = EVENT_MSG_NOTIFY_MSG_RESULT;
                msg.obj = intent;
                mWorkerHandler.sendMessage(msg);
            }
        }
    }
    
    /**
     * set the delay time before send notification message to watch , default is 2s
     * @param dalayTime delay in ms
     */
    public static void setWechatGroupDelay(int dalayTime){
        QRomLog.i(TAG, "setWechatGroupDelay , pre :" 
                    + TIME_DELAY_TO_SEND_NOTIFICAITON_MSG + ", ===> " + dalayTime);
        // Takes effect for later sweeps, including those for messages already queued, because
        // sendNotificationMsg compares their age against this value when it runs.
        TIME_DELAY_TO_SEND_NOTIFICAITON_MSG = dalayTime;
    }

    /**
     * get the delay time before send notification message to watch , default is 2s
     * @return delay in ms
     */
    public static int getWechatGroupDelay(){
        QRomLog.i(TAG, "getWechatGroupDelay , current :" + TIME_DELAY_TO_SEND_NOTIFICAITON_MSG);
        return TIME_DELAY_TO_SEND_NOTIFICAITON_MSG;
    }
    
    /**
     * Runs on the second thread. The broadcast is dropped unless an account open id exists and the
     * per-app notify switch for the messenger package is on; otherwise messages are fetched and
     * queued for sending.
     */
    private void handleRecvWechatSDKMsg(Context context, Intent intent){

        QRomLog.i(TAG, "phone recv wechat new msg from  WECHAT SDK !!! begin processing !! ");
        
        String openId = WeChatAccountMgr.getInstace().curAccountOpenId();
        if (null == openId){
            QRomLog.w(TAG, "warning : phone recv wechat sdk msg , but the account open id  is null , "
                        + "so return !!");
            return ;          
        }

        if(!AppListDB.getInstance(GlobalObj.g_appContext).isOpenNotify("com.tencent.mm")){
            QRomLog.i(TAG, "1.wx switch button is close;2.in dont disturb time;3.phone is in use, "
                           + "dont notify recv msg to watch!");
            return;  
        } else{
            prepareToGetNewWeChatMsgs( intent); //prepare to get wechat msg and send to app
        }
        
    }
    
    /**
     * Runs on the second thread. The message is dropped if the switch is off, the title or content
     * is empty, or NotifyMsgChecker rejects it; otherwise it is queued and a sweep is scheduled on
     * WORKER_THREAD.
     */
    private void handleRecvNotificationMsg(Context context, Intent intent){
        QRomLog.i(TAG, "phone recv wechat new msg from  NOTIFICATION !!! begin processing !! ");
        if (null == intent){
            QRomLog.w(TAG, "handleRecvNotificationMsg , intent is null , do nothing next !!!");
            return;
        }

        boolean isOff = AppListDB.getInstance(GlobalObj.g_appContext).isOpenNotify("com.tencent.mm");
        QRomLog.i(TAG,"Wechat Notifier : " + !isOff);
        if(!AppListDB.getInstance(GlobalObj.g_appContext).isOpenNotify("com.tencent.mm")) {
            QRomLog.i(TAG, "1.wx switch button is close;2.in dont disturb time;3.phone is in use, "
                    + "dont notify recv msg to watch!");
            return;
        }

        
        String title = intent.getStringExtra(TAG_WECHAT_TITLE);
        String content = intent.getStringExtra(TAG_WECHAT_CONTENT);
        Bitmap iconBitmap = intent.getParcelableExtra(TAG_WECHAT_ICON);

        // Capture time of the notification; it later serves as the age in the sweep and as the id
        // and create time of the outgoing message.
        long createTime = System.currentTimeMillis();

        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
            QRomLog.w(TAG, "handleRecvNotificationMsg , title or content is null , do nothing next !!!");
            return;
        }
        
        QRomLog.w(TAG, "handleRecvNotificationMsg , title : " 
                     + title.toString() + " , content : " + content.toString());

        WechatNotifyMsg wMsg = new WechatNotifyMsg(title, content , 
                                                BitmapUtil.Bitmap2Bytes(iconBitmap) ,createTime);
        
        //check for correct
        boolean isFormatOk = NotifyMsgChecker.check(wMsg);
        
        if(!isFormatOk){
            QRomLog.w(TAG, "handleRecvNotificationMsg , some issue when format , drop it !");
            return; 
        }
        
        if(mSDKManager.isWechatSDKEnable() ){
            /**
             * wait for a little time before send notification msg to watch , if this message has been
             * processed by wechat sdk within this time , we find it and mark it as a wechat sdk message
             * and then drop it, else, send to watch as a normal notification msg 
             */
            
            int delayTime = TIME_DELAY_TO_SEND_NOTIFICAITON_MSG; 
            
            // Sender type decides kind and wait. Type 0 becomes kind 2 and is sent at the sweep; 1
            // becomes kind 1 with no wait; 2 becomes sender 0 with kind 0; 3 becomes sender 1 with
            // kind 0. Only kind 0 can still be claimed by an SDK message. Other types keep their
            // existing kind.
            int titleType = wMsg.getSenderType();
            switch (titleType){
                
                case 0:
                    wMsg.setKind(2);
                    break;
                    
                case 1: 
                    delayTime = 0; // sent directly , not wait 
                    wMsg.setKind(1);
                    break;
                    
                case 2:
                    wMsg.setSenderType(0);
                    wMsg.setKind(0);
                    break;    
                    
                case 3:
                    wMsg.setSenderType(1);
                    wMsg.setKind(0);
                    break;
            }
            
            QRomLog.i(TAG, "notification msg , wechat sdk is enable , so wait "+ delayTime + "ms ,"
                        + "if SDK will process it or not .");

            // store
            if(wMsg.getSenderType() != 1){
                // Messages whose sender type is 1 after mapping (original types 1 and 3) are not
                // queued; for them the sweep below only flushes what other messages left behind.
                synchronized (mCatchedNotificationMsgs){
                    mCatchedNotificationMsgs.add(wMsg);
                }
            }
            // Every message schedules its own sweep. A sweep handles all queued messages at once,
            // so a later sweep may find nothing left to send.
            mWorkerHandler.sendEmptyMessageDelayed(EVENT_MSG_SEND_NOTIFICATION_MSG, delayTime);
        } else{
            //send directly as a notification msg type.
            
            QRomLog.i(TAG, "notification msg , wechat sdk is disAble , so send to watch as "
                      + "NOTIFICATION_TYPE_NOTIFICATION msg directly !");
            
            // With the SDK disabled, nothing can claim the message: types 0 and 2 collapse to
            // sender 0, and types 1 and 3 to sender 1.
            int titleType = wMsg.getSenderType();
            switch (titleType){
                case 0:
                case 2:{
                
                    wMsg.setSenderType(0);
                    break; 
                }
                case 1: 
                case 3:{
                    
                    wMsg.setSenderType(1);
                    break;
                }
            }

            // Kind 2 means the sweep sends it at once, without any aging check.
            wMsg.setKind(2);
            
            synchronized (mCatchedNotificationMsgs){
                mCatchedNotificationMsgs.add(wMsg);
            }
            
            // Even with no wait, sending goes through the same sweep on WORKER_THREAD, so both
            // branches share one path for storing, converting and posting.
            mWorkerHandler.sendEmptyMessageDelayed(EVENT_MSG_SEND_NOTIFICATION_MSG, 0);
        }


    }
    
    /**
     * Runs on WORKER_THREAD. The queue is split under its lock into plain notifications (kind 2)
     * and SDK-claimed ones (kind 1); both groups are removed, but only the first is stored and
     * sent.
     */
    private void sendNotificationMsg(){
        List<WeChatMsgInfo> toSendMsgs = new ArrayList<WeChatMsgInfo>();
        
        List<WechatNotifyMsg> catchNotificationMsgs = new ArrayList<>();
        List<WechatNotifyMsg> catchWechatSDKMsgs = new ArrayList<>();

        long curTime = System.currentTimeMillis();
        
        synchronized (mCatchedNotificationMsgs){
            
            for(WechatNotifyMsg msg : mCatchedNotificationMsgs){
                
                long pastTime = msg.getTime();
                int nKind = msg.getKind();

                // Example: a message captured at t=1000 with the 2000 ms delay is kind 0 at a
                // sweep at t=3005; 2005 >= 2000, so it becomes kind 2 and is sent now. At t=2500
                // it would stay queued for a later sweep.
                if(curTime - pastTime >= TIME_DELAY_TO_SEND_NOTIFICAITON_MSG && nKind == 0){
                    QRomLog.i(TAG, "MSG ==> " + msg.getTitle()
                              + " : " + msg.getContent()
                              + ",type : " + nKind
                              + ",wait over time , mark to Notificaiton type!!!");
                    msg.setKind(2);
                }
                
                // The kind is read again after a possible promotion, so a message that aged just
                // now goes out in this sweep.
                int kind = msg.getKind();
                if(kind == 2){
                    QRomLog.i(TAG, "MSG ==> " + msg.getTitle()
                             + " : " + msg.getContent()
                             + ",type :" + kind
                             + ",is a notificaiton mssage , add to notificationMsgs!!!");
                    catchNotificationMsgs.add(msg); 
                }
                
                // Kind 1 messages were claimed by an SDK message with the same nickname; the SDK
                // path delivers them, so here they are only removed.
                if(kind == 1){
                    QRomLog.i(TAG, "MSG ==> " + msg.getTitle()
                             + " : " + msg.getContent()
                             + " : " + kind + ","
                             + "is a wechat sdk mssage , add to wechatSDKMsgs!!!");
                    catchWechatSDKMsgs.add(msg); 
                }
            }

            // Removal happens after the for-each loop, because removing inside it would throw
            // ConcurrentModificationException. Kind 0 messages that have not aged yet stay queued.
            for(WechatNotifyMsg waitRemove : catchNotificationMsgs){
                mCatchedNotificationMsgs.remove(waitRemove);
            }

            for(WechatNotifyMsg waitRemove : catchWechatSDKMsgs){
                mCatchedNotificationMsgs.remove(waitRemove);
            }
            
        }
        
        
        // Storing and converting happen outside the lock, so the notification receiver is not held
        // up while icon bytes are copied into the message.
        for(WechatNotifyMsg msg : catchNotificationMsgs){
            NotifyMsgStorage.store(msg);
            WeChatMsgInfo wChatMsgInfo = createWechatInfoFromNotification(msg);
            toSendMsgs.add(wChatMsgInfo);
        }
        
        catchNotificationMsgs.clear();
        catchWechatSDKMsgs.clear();
        
        // The list goes to the second thread even when empty; an empty list leads to no send,
        // because sendWeChatMsgs loops zero times.
        Message msg = mWorkerHandlerForGetWChatMsg.obtainMessage();
        msg.what = EVENT_MSG_TO_SEND;
        msg.obj = toSendMsgs;
        mWorkerHandlerForGetWChatMsg.sendMessage(msg);      
    }
    
    //2. design api
    public void regRecvMsg(TwsMsg oMsg, Device oDevice){

        // Decodes a watch request from a package. A failed caller check replies with a token
        // error; otherwise command 5 returns result 1 when WeChat messaging is unsupported, and 0
        // when the observer is registered or already present.
        JceInputStream oJceIs = oMsg.getInputStreamUTF8();
        RegRecvMsgReq oRegRecvMsgReq = new RegRecvMsgReq();
        oRegRecvMsgReq.readFrom(oJceIs);

        TwsCallerToken oToken = oRegRecvMsgReq.getOToken();

        if(!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())){
            sendTokenErrResult(oMsg, oDevice);
        }else{

            if(!WeChatSupport.isSupportWeChat()){
                QRomLog.e(TAG, "regRecvMsg, wx rev msg not support");    
                AccountManager.getInstance().notifyWXRevMsgNotSupport();
                RegRecvMsgResult oRet = new RegRecvMsgResult(new RespondHead(oMsg.msgId(), oToken
                    .getStrPkgName()), 1);
                
                MsgSender.getInstance().sendCmd(oDevice, 5, oRet, null);    
                QRomLog.e(TAG, "regRecvMsg====> send" );
                return;
            }
                
            // isMsgObserverContained compares package names exactly, so the same device and
            // package is added only once.
            synchronized (m_oArrMsgObserver){
                if (!isMsgObserverContained(oToken.getStrPkgName(), oDevice)){
                    m_oArrMsgObserver.add(new MsgObserver(oToken.getStrPkgName(), oDevice));
                }
            }
            RegRecvMsgResult oRet = new RegRecvMsgResult(new RespondHead(oMsg.msgId(), oToken
                .getStrPkgName()), 0);
            MsgSender.getInstance().sendCmd(oDevice, 5, oRet, null);    
            QRomLog.e(TAG, "regRecvMsg====> send" );
        }
    }

    //3. design api
    public void unRegRecvMsg(TwsMsg oMsg, Device oDevice){
        // Removal matches the package name ignoring case; result 0 is sent under command 9 even
        // when no observer matched.
        JceInputStream oJceIs = oMsg.getInputStreamUTF8();
        UnRegRecvMsgReq oUnRegMsgRecvReq = new UnRegRecvMsgReq();
        oUnRegMsgRecvReq.readFrom(oJceIs);
        TwsCallerToken oToken = oUnRegMsgRecvReq.getOToken();

        if(!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())){
            sendTokenErrResult(oMsg, oDevice);
        }else{
            synchronized (m_oArrMsgObserver){
                removeMsgObserver(oToken.getStrPkgName(), oDevice);
            }
            UnRegRecvMsgResult oRet = new UnRegRecvMsgResult(new RespondHead(oMsg.msgId(), oToken
                .getStrPkgName()), 0);
            MsgSender.getInstance().sendCmd(oDevice, 9, oRet, null);    
        }
    }
    
    //4. get current Account
    public void getCurrentAccount(TwsMsg oMsg, Device oDevice){
        // Replies under command 27 with result 1 and a null account when no open id is known;
        // otherwise it replies with result 0 and the open id.
        JceInputStream oJceIs = oMsg.getInputStreamUTF8();
        GetCurrentAccountReq oReq = new GetCurrentAccountReq();
        oReq.readFrom(oJceIs);
        TwsCallerToken oToken     = oReq.getOToken();
        if(!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())){
            sendTokenErrResult(oMsg, oDevice);
        }else{
            String currentAccount = WeChatAccountMgr.getInstace().curAccountOpenId();
            if(TextUtils.isEmpty(currentAccount)){
                QRomLog.d(TAG, "currentAccount is null");
                GetCurrentAccountResult oGetCurrentAccountResult = new GetCurrentAccountResult(new RespondHead
                    (oMsg.msgId(), oToken.strPkgName), 1, null);
                MsgSender.getInstance().sendCmd(oDevice, 27, 
                                                oGetCurrentAccountResult, null);
                return;
            }
            QRomLog.d(TAG, "currentAccount is : " + currentAccount);
            GetCurrentAccountResult oGetCurrentAccountResult = new GetCurrentAccountResult(new RespondHead(oMsg.msgId(), oToken.strPkgName),
                    0, currentAccount);
            MsgSender.getInstance().sendCmd(oDevice, 27, oGetCurrentAccountResult, null);
         
        }
    }

    //4. listener for msgOpenId of recv wechat msg
    public void setSaveLoginAccessTokenInfoListener(RecvMsgOpenIdListener listener){
        mRecvMsgOpenIdListener = listener;
    }

    // listener for the reminder that the msg refresh token will expire soon
    public void setAdvaceRemindGetNewRefreshTokenListener(AdvanceRemindListener listener){
        mAdvanceRemindGetNewRefreshTokenListener = listener;
    }

    //5. prepare to register receiving wechat msgs
    public void prepareToRecvMsg(WeChatAccessTokenInfo oInfo, int authType){
        // Resets the retry counter so that each new request gets the full five attempts, then
        // posts to WORKER_THREAD so the SDK call runs off the caller's thread. Without a token,
        // Message.getData() yields an empty Bundle, and handleMessage reads a null token and auth
        // type 0.
        resetRetryTimesOfPrepareToRecvMsg();
        Message msg = Message.obtain(mWorkerHandler, EVENT_MSG_PREPARE_TO_RECV_MSG);
        if(null != oInfo){
            QRomLog.i(TAG, "prepareToRecvMsg, oInfo is : " + oInfo.infoDescription());
            Bundle args = new Bundle();
            args.putSerializable(KEY_TOKEN_INFO, oInfo);
            args.putInt(KEY_AUTH_TYPE, authType);
            msg.setData(args);
        }
        mWorkerHandler.sendMessage(msg);
    }

    //6. prepare to unregister receiving wechat msgs
    public void prepareNotToRecvMsg(){
        // Unregistration is attempted once; handleUnRegRecvMsgResult does not schedule retries.
        mWorkerHandler.sendEmptyMessage(EVENT_MSG_PREPARE_NOT_TO_RECV_MSG);    
    }

    //7. 设置已读状态
    public void msgSetReaded(TwsMsg oMsg, Device oDevice){
        JceInputStream oJceIs = oMsg.getInputStreamUTF8();
        MsgSetReadedReq oReq = new MsgSetReadedReq();
        oReq.readFrom(oJceIs);
        TwsCallerToken oToken     = oReq.getOToken();
        if(!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())){
            sendTokenErrResult(oMsg, oDevice);
        }else{
            // The ids are copied into an array before posting, so later changes to the request
            // cannot affect the worker; an empty id list posts an empty array.
            int nCount = oReq.getVecMsgIds().size();
            String valForReadState[] = new String[nCount];
            valForReadState = oReq.getVecMsgIds().toArray(valForReadState);
            Message.obtain(mWorkerHandler, EVENT_MSG_SET_READED, valForReadState).sendToTarget();
        }
    }

    //错误token
    private long sendTokenErrResult(TwsMsg oMsg, Device oDev){
        // Sends a TokenErr under command 3 and returns the request id from sendCmd; the callers
        // ignore it.
        TokenErr oErr = new TokenErr(new RespondHead(oMsg.msgId(), "Invalid Pkg Name"), 0);
        QRomLog.e(TAG, "Token Invalid, MsgId is " + String.valueOf(oMsg.msgId()));
        return MsgSender.getInstance().sendCmd(oDev, 3, oErr, null);
    }


    //移除注册表
    private void removeMsgObserver(String strPkgName, Device oDevice){
        // The caller must hold the m_oArrMsgObserver lock. Only the first observer matching both
        // package (ignoring case) and device is removed.
        Iterator<MsgObserver> iter = m_oArrMsgObserver.iterator();
        while (iter.hasNext()){
            MsgObserver oEntry = iter.next();
            if(oEntry.getPkgName().equalsIgnoreCase(strPkgName)){
                if(oEntry.getDevice().equals(oDevice)){
                    iter.remove();
                    break;
                }
            }
        }
    }

    //微信进程重启的处理(需要重新去注册)
    public void handleRefreshWXApp(){
        QRomLog.i(TAG, "phone recv wechat refresh!");
        resetRetryTimesOfPrepareToRecvMsg();
        // Registration is scheduled 12 s later without a token, so handleAuthInfo is skipped on
        // that attempt; beginChangeAccount runs right away, before the delayed attempt.
        triggerToPrepareToRecvMsgAfter12Seconds(null, 0);
        WeChatAccountMgr.getInstace().beginChangeAccount();
    }

    //handler process
    private void handleNotifyMsgResult(Intent intent){
        // Runs on WORKER_THREAD, with the result parcel taken from the "Result" extra.
        QRomLog.d(TAG, "phone notify msg to watch result");
        WeChatNotifyMsgResultInfo result = intent.getParcelableExtra("Result");
        long lReqIdRspTo = result.getReqIdRespondsTo();
        int nErrCode = result.getNofityMsgResultErrCode();
        
        QRomLog.d(TAG, "handleNotifyMsgResult, reqIdRspTo is : " + lReqIdRspTo + ", mReqIdOfWechat is : " + mReqIdOfWechat);
        
        // A mismatched id returns without waking the sender, so the sender waits the full 5000 ms,
        // finds mSendResultArrived still false, and fails the batch.
        if (!isTheCurReqId(lReqIdRspTo)){
            QRomLog.d(TAG, "watch recv msg result---failed! reqId not same");
            Toast.makeText(GlobalObj.g_appContext, "watch recv msg result---ERROR: reqId not the same", 
                           0).show();  // show error when receive a NotifyMsgResultInfo 
            sendMsgResultSuc = false; 
            return;
        }
        
        // Codes other than 0 and 1 leave sendMsgResultSuc as sendWeChatMsg set it before the send,
        // false, so the batch still counts as failed.
        if (nErrCode == 0){
            QRomLog.d(TAG, "watch recv msg result---suc!");
            sendMsgResultSuc = true; 
        }else if (nErrCode == 1){
            QRomLog.d(TAG, "watch recv msg result---failed! save media file failure");
            sendMsgResultSuc = false; 
        }
        
        /**
         * this method will wake up sendWeChatMsg() , which waits for the result
         */
        notifyNotifyMsgToWatchFinish(); 
    }

    private void handleNotificationIconSyncResult(Intent intent){
        String nickname = intent.getStringExtra(NOTIFICATION_ICON_SYNC_STATUS_NICKNAME);
        // A missing status extra reads as 0 and is saved as not synced.
        int syncStatus = intent.getIntExtra(NOTIFICATION_ICON_SYNC_STATUS_RESULT, 0);

        QRomLog.d(TAG, "phone notify notification icon sync result from watch , nickname : "
                + nickname + ", status : " + syncStatus);

        NotifyMsgStorage.saveNotificationIconSync(GlobalObj.g_appContext, nickname, syncStatus == 1);
    }

    private boolean isTheCurReqId(long lReqIdRspTo){
        boolean ifIsTheCurReqId = true;
        
        if (lReqIdRspTo != mReqIdOfWechat){
            ifIsTheCurReqId = false;
            QRomLog.e(TAG, "lReqIdRespondTo != m_nReqIdOfWeChat");
        }
        
        return ifIsTheCurReqId;
    }
    
    //实现
    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, so the Handler does not also call its own handleMessage.
        switch (msg.what){
            case EVENT_MSG_PREPARE_TO_RECV_MSG:{
                Bundle bundle = msg.getData();
                // Action 1 registers and action 2 unregisters message delivery, as
                // prepareToRecvMsgImpl branches on that value; missing Bundle keys give a null
                // token and auth type 0.
                prepareToRecvMsgImpl(1,
                                     (WeChatAccessTokenInfo)bundle.getSerializable(KEY_TOKEN_INFO),
                                     bundle.getInt(KEY_AUTH_TYPE));
                break;
            }

            case EVENT_MSG_PREPARE_NOT_TO_RECV_MSG:{
                prepareToRecvMsgImpl(2,
                                     null, 0);
                break;
            }
            
            case EVENT_MSG_SET_READED:{
                msgSetReadedImpl((String[])msg.obj);
                break;
            }

            case EVENT_MSG_NOTIFY_MSG_RESULT:{
                handleNotifyMsgResult((Intent)msg.obj); 
                break;
            }

            case EVENT_MSG_SEND_NOTIFICATION_MSG:{
                sendNotificationMsg();
                break;
            }
            case EVENT_NOTIFICATION_ICON_SYNC_MSG:{
                handleNotificationIconSyncResult((Intent) msg.obj);
                break;
            }
        }
        return true;
    }

    /**
     * The SDK result is only logged; a failed mark-as-read is not retried or reported back to the
     * watch.
     */
    private void msgSetReadedImpl(String[] valForReadState){
        int nRet = WeChatSdkApi.msgSetReaded(GlobalObj.g_appContext, m_strAppid, valForReadState);
        switch (nRet){
            case 1:{
                QRomLog.d(TAG, "wechat msgSetReaded success!!!");
                break;
            }
            case 2:{
                QRomLog.e(TAG, "wechat msgSetReaded failed, wrong args");
                break;
            }
            case 3:{
                QRomLog.e(TAG, "wechat not login");
                break;
            }
            case 4:{
                QRomLog.e(TAG, "wechat msgSetReaded failed, ret code is RET_FAILED");
                break;
            }
        }
    }
    
    //force注册设备
    private void triggerToPrepareToRecvMsgAfter12Seconds( WeChatAccessTokenInfo oInfo, int authType){
        // Uses the same Bundle layout as prepareToRecvMsg but leaves the retry counter alone, so
        // repeated failures add up towards MAX_RETRY_TIMES_TO_REG_SDK_MSG.
        Message msg = Message.obtain(mWorkerHandler, EVENT_MSG_PREPARE_TO_RECV_MSG);
        if(null != oInfo){
            Bundle args = new Bundle();
            args.putSerializable(KEY_TOKEN_INFO, oInfo);
            args.putInt(KEY_AUTH_TYPE, authType);
            msg.setData(args);
            QRomLog.i(TAG, "triggerToPrepareToRecvMsgAfter12Seconds, oInfo is : " + oInfo.infoDescription() 
                       + ", authType is : " + authType);
        }
        mWorkerHandler.sendMessageDelayed(msg, TIME_DELAY_TO_RECV_WECHAT_MSG);
    }

    /**
     * One SDK call serves both register and unregister; handleMessage ignores the returned
     * boolean.
     */
    private boolean prepareToRecvMsgImpl( int action, WeChatAccessTokenInfo oInfo, int authType){
        if(!WeChatSupport.isSupportWeChat()){
            QRomLog.e(TAG, "prepareToRecvMsgImpl, wx rev msg not support");    
            AccountManager.getInstance().notifyWXRevMsgNotSupport();
            return false;
        }
        
        WeChatSdkApi.SdkResult result = WeChatSdkApi.sendRecvMsgRequest(
                                                            GlobalObj.g_appContext,
                                                            AccountManager.getInstance().getWeChatAppId(),
                                                            action,
                                                            7, 
                                                            7,
                                                            2);
        int nRet = result.code;
        boolean needContinue;

        // Registration results may schedule retries and update account state; unregistration
        // results only drop the SDK receiver.
        if (action == 1){
            needContinue = handleRegRecvMsgResult(result ,nRet,oInfo,authType);
        }else{
            needContinue = handleUnRegRecvMsgResult(result, nRet);
        }
        
        return needContinue;
    }

    private boolean handleRegRecvMsgResult(WeChatSdkApi.SdkResult result ,int nRet, WeChatAccessTokenInfo oInfo,
                                           int authType) {
        boolean insureLastRecvMsgSuc = true;
        switch (nRet){
            // Code 1 reached the SDK, but an empty open id still counts as a failure and is
            // retried.
            case 1:{
                insureLastRecvMsgSuc = handleGetCurrentMsgOpenId(result ,oInfo, authType);
                if(!insureLastRecvMsgSuc){
                    retryPrepareToRecvMsgIfNeed(oInfo, authType);
                }
                break;
            }
            // Codes 2 and 3 end the attempt without a retry and report an error to the listener.
            case 2:{
                QRomLog.e(TAG, "wechat wrong args");
                if(null != mRecvMsgOpenIdListener){
                    mRecvMsgOpenIdListener.onRegRecvMsgOpenIdError();
                }
                insureLastRecvMsgSuc = false;
                break;
            }
            case 3:{
                QRomLog.e(TAG, "wechat not login");
                if(null != mRecvMsgOpenIdListener){
                    mRecvMsgOpenIdListener.onRegRecvMsgOpenIdError();
                }
                insureLastRecvMsgSuc = false;
                break;
            }
            // Code 4 is the one failure retried directly, through the same counter as an empty
            // open id.
            case 4:{
                QRomLog.e(TAG, "wechat reg recv msg failed, retry");
                insureLastRecvMsgSuc = false;
                retryPrepareToRecvMsgIfNeed(oInfo, authType);
                break;
            }
            // Unknown codes neither retry nor notify the listener.
            default:{
                insureLastRecvMsgSuc = false;
                QRomLog.e(TAG, "wechat reg recv msg failed other reason");
            }
        }
        return insureLastRecvMsgSuc;
    }

    /**
     * 1. 处理 登录账号和消息账号的关系 
     * 2. 处理 刷新 token 这块
     */
    private boolean handleGetCurrentMsgOpenId(WeChatSdkApi.SdkResult result, WeChatAccessTokenInfo oInfo,
                                              int authType){
        boolean insureLastRecvMsgSuc;
        // m_strSelfOpenId is set before the SDK receiver is registered at the end, so the first
        // SDK broadcast already finds a non-null id.
        m_strSelfOpenId = (String) result.data;
        String preMsgOpenId = AccountManager.getInstance().getRecvMsgIdOfActual();
        QRomLog.d(TAG, "wechat reg recv msg success!!! self msg open id is : " + m_strSelfOpenId
                  + ", preMsgOpenId is : " + preMsgOpenId);
        // A blank id returns false and the caller retries; the saved id, the account and the
        // receivers are left untouched.
        if(StringUtils.isBlank(m_strSelfOpenId)){
            QRomLog.e(TAG, "m_strSelfOpenId is empty,return.");
            insureLastRecvMsgSuc = false;
            return false;
        }

        //账号变化
        if(!TextUtils.isEmpty(preMsgOpenId) && !m_strSelfOpenId.equals(preMsgOpenId)){
            // Three cases: no saved id (first registration) does nothing here; a different id
            // handles an account change; the same id checks whether the refresh-token reminder is
            // due.
            QRomLog.e(TAG, "preMsgOpenId is : " + preMsgOpenId + ", m_strSelfOpenId != preMsgOpenId, so wechat account changed");
            handleWXAccountChanged();
        }else if(m_strSelfOpenId.equals(preMsgOpenId)) {
            //只有在账号没变化的情况下，才有可能需要发送微信消息token快要过期的通知
            advanceRemindGetNewRefreshToken();
        }

        /**
         * 1.save the msg open id
         * 2.handle the access token info
         * 3.update openid
         */
        AccountManager.getInstance().saveRecvMsgOpenIdOfActual(m_strSelfOpenId);
        // The new id is saved before handleAuthInfo runs; handleAuthInfo receives the new id first
        // and the previously saved one second.
        if(null != oInfo){
            handleAuthInfo(m_strSelfOpenId, preMsgOpenId, oInfo, authType);
        }

        //we think in here as a changing action when getting open id
        WeChatAccountMgr.getInstace().changeAccoutTo(m_strSelfOpenId);
        
        // regist wechat SDK msg receiver
        registWechatMsgFromSDK();
        // Reached only after saving the id, switching the account and requesting SDK receiver
        // registration; that registration is skipped while the switcher reports the SDK as
        // disabled.
        insureLastRecvMsgSuc = true;
        return insureLastRecvMsgSuc;
    }

    /**
     * AccountManager is always told about the change; the relogin notification is shown only while
     * the messenger's notify switch is on.
     */
    public void handleWXAccountChanged(){
        QRomLog.d(TAG,"wx account changed, but wx switch button is open, so notify");
        AccountManager.getInstance().notifyWXAccountChanged();
        if(AppListDB.getInstance(GlobalObj.g_appContext).isOpenNotify("com.tencent.mm")) {
            //微信修改了账号需要重新登录账号
            AccountManager.getInstance().showNotification(R.string.wx_account_changed_need_relogin_to_recv_msg,
                    3);
        }
    }

    //通知消息通道的token快要过期
    public void advanceRemindGetNewRefreshToken(){
        // Acts only inside the window AccountManager checks. It records the current time as the
        // refresh-token time, then shows the reminder and calls the listener, all on the calling
        // thread.
        if(AccountManager.getInstance().isMoreThan25DaysLessThan30Days()){
            QRomLog.d(TAG,"this msg openId refreshToken is more than 25 days, alert user to get new refreshToken");
            AccountManager.getInstance().setRefreshTokenTimeToCurrentTime();
            AccountManager.getInstance().showNotification(R.string.advance_remind_rtoken_expire_of_msg_tips, 1);
            if(null != mAdvanceRemindGetNewRefreshTokenListener){
                mAdvanceRemindGetNewRefreshTokenListener.onAdvanceRemind();
            }
        }
    }

    /**
     * The first parameter holds the open id just returned by registration, the second the
     * previously saved one, so "equal" below means the open id did not change.
     */
    private void handleAuthInfo(String loginOpenId, String msgOpenId, WeChatAccessTokenInfo info, int authType){
        QRomLog.i(TAG, "handleRegRecvMsgResult, oInfo = " + info.infoDescription());
        // Auth type 2 saves the token under the new open id, marks the message refresh token
        // valid, saves the token's own open id for pay, and reports success through
        // onSaveMsgAccessTokenInfoSuc.
        if(authType == 2){
            QRomLog.i(TAG, "handleReauthInfo, this is reauth for msg oInfo=" + info);
            AccountManager.getInstance().saveAccessTokenToFile(loginOpenId,info);
            //保存了token认为有效
            AccountManager.getInstance().setWXMsgRTokenNotExpire();
            if(null != info){
                AccountManager.getInstance().saveWechatOpenIdForPay(info.openId());
            }
            notifySaveMsgAccessTokenInfoSuc();
        }else{
            //相等代表，登录的openid和消息的openid一致，用一个账号
            if(loginOpenId.equals(msgOpenId)){
                QRomLog.d(TAG,"loginOpenId = msgOpenId, setWXMsgRTokenNotExpire");
                AccountManager.getInstance().setWXMsgRTokenNotExpire();
            }
            // For every other auth type, the listener receives the new open id and the token
            // through onMsgOpenIdOfLoginGetSuc.
            notifyMsgOpenidOfLoginGetSuc(loginOpenId, info);
        }
    }

    private void notifySaveMsgAccessTokenInfoSuc(){
        if(null != mRecvMsgOpenIdListener){
            QRomLog.i(TAG, "notifySaveMsgAccessTokenInfoSuc, mSaveLoginAccessTokenInfoListener" +
                           ".onSaveMsgAccessTokenInfoSuc();");
            mRecvMsgOpenIdListener.onSaveMsgAccessTokenInfoSuc();
        }
    }

    private void notifyMsgOpenidOfLoginGetSuc(String msgOpenId, WeChatAccessTokenInfo info){
        if (null != mRecvMsgOpenIdListener){
            QRomLog.i(TAG, "notifyMsgOpenidOfLoginGetSuc, msgOpenId = " + msgOpenId);
            mRecvMsgOpenIdListener.onMsgOpenIdOfLoginGetSuc(msgOpenId, info);
        }
    }

    /**
     * Only code 1 leads to unregistering the SDK receiver, and that step is skipped while the
     * switcher still reports the SDK as enabled.
     */
    private boolean handleUnRegRecvMsgResult(WeChatSdkApi.SdkResult result, int nRet) {
        boolean insureLastRecvMsgSuc;
        switch (nRet){
            case 1:{
                QRomLog.d(TAG, "wechat unreg recv msg success!!!");
                unRegistWechatMsgFromSDK();

                insureLastRecvMsgSuc = true;
                break;
            }
            case 2:{
                QRomLog.e(TAG, "wechat wrong args");
                insureLastRecvMsgSuc = false;
                break;
            }
            case 3:{
                QRomLog.e(TAG, "wechat not login");
                insureLastRecvMsgSuc = false;
                break;
            }
            case 4:{
                QRomLog.e(TAG, "wechat unreg recv msg failed");
                insureLastRecvMsgSuc = false;
                break;
            }
            default:
                insureLastRecvMsgSuc = false;
        }
        return insureLastRecvMsgSuc;
    }



    private void resetRetryTimesOfPrepareToRecvMsg(){
        m_nRetryTimesOfPrepareRecvMsg = 0;
    }

    private void retryPrepareToRecvMsgIfNeed(WeChatAccessTokenInfo oInfo, int authType){
            m_nRetryTimesOfPrepareRecvMsg++;
            // Example: the counter starts at 0; failures 1 to 4 each schedule a try 12000 ms
            // later; failure 5 reaches the limit and calls onRegRecvMsgOpenIdError with no further
            // schedule.
            if(m_nRetryTimesOfPrepareRecvMsg >= MAX_RETRY_TIMES_TO_REG_SDK_MSG){
                QRomLog.e(TAG, "RetryPrepareToRecvMsgIfNeed, reach the max retry times " + String.valueOf(MAX_RETRY_TIMES_TO_REG_SDK_MSG));
                if(null != mRecvMsgOpenIdListener){
                    mRecvMsgOpenIdListener.onRegRecvMsgOpenIdError();
                }
            }else{
                triggerToPrepareToRecvMsgAfter12Seconds(oInfo, authType);
            }
    }

    /**
     * whether an observer with this package name and device is already registered
     */
    private boolean isMsgObserverContained(String strPkgName, Device oDevice){
        // The caller must hold the m_oArrMsgObserver lock; package names are compared exactly, and
        // the devices with equals.
        int nSize = m_oArrMsgObserver.size();
        for(int i = 0; i < nSize; i++){
            MsgObserver oEntry = m_oArrMsgObserver.get(i);
            if(oEntry.getPkgName().equals(strPkgName) && oDevice.equals(oEntry.getDevice())){
                return true;
            }
        }
        return false;
    }

    //prepare to send weChat Msg to app
    private void prepareToGetNewWeChatMsgs( Intent intent){
        assert m_strSelfOpenId != null;
        
        // The null check returns early whether or not assertions are enabled; the id is set only
        // by a successful registration.
        if (m_strSelfOpenId == null){
            QRomLog.e(TAG, "Warning : NotifyNewWeChatMsgs, m_strSelfOpenId is null, invalid , so return !");
            return ;
        }

        // null means a bad intent, or a provider error for some user entry; an empty list is still
        // passed on.
        ArrayList<WeChatMsgInfo> newMsgInfo = getNewWeChatMsgs(intent);
        if (newMsgInfo == null){
            QRomLog.e(TAG, "Warning : GetNewWeChatMsgs return null, may be happened err, so return !");
            return ;
        }

        // Posts to the handler of the thread this runs on, so the send starts only after the
        // current broadcast's onReceive returns.
        Message msg = mWorkerHandlerForGetWChatMsg.obtainMessage();
        msg.what = EVENT_MSG_TO_SEND;
        msg.obj = newMsgInfo;
        mWorkerHandlerForGetWChatMsg.sendMessage(msg);
    }

    //通知发送消息到手机的其它的app端
    private void prepareToSendWechatMsgs( ArrayList<WeChatMsgInfo> arrWechatMsg){
        //check whether there is observers
        HashMap<Device, ArrayList<String>> oDevPkgVecMap = getDevPkgVecMap();  
        // With no observers the fetched messages are dropped, not kept; notification messages were
        // already stored by sendNotificationMsg before reaching here.
        if(oDevPkgVecMap == null){
            QRomLog.d(TAG, "warning : prepareToSendWechatMsgs , but oDevPkgVecMap is null , return !");
            return;
        }
        
        // Sorts the list in place, oldest first, so the watch receives messages in creation order.
        Collections.sort(arrWechatMsg, new CreateTimeComparator());
        
        sendWeChatMsgs(arrWechatMsg, oDevPkgVecMap);
    }

    private class CreateTimeComparator implements Comparator{
        
        /**
         * Compares the longs explicitly; subtracting them and casting to int could overflow and
         * flip the order.
         */
        public int compareCreateTime (WeChatMsgInfo msg1 , WeChatMsgInfo msg2){
            if(msg1.getLCreateTime() > msg2.getLCreateTime()){
                return 1;
            }else if(msg1.getLCreateTime() == msg2.getLCreateTime()){
                return 0;
            }else{
                return -1;
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {

            return compareCreateTime((WeChatMsgInfo)lhs, (WeChatMsgInfo)rhs);
        }
    }

    //发送消息
    private void sendWeChatMsgs(ArrayList<WeChatMsgInfo> arrWechatMsg, HashMap<Device, ArrayList<String>> 
        oDevPkgVecMap){
        // Example for [text, text, voice, text]: the two texts go as one batch when the voice is
        // reached, the voice goes alone, and the final text goes on its own because it is last.
        QRomLog.d(TAG, "sendWeChatMsgs:  begin to send wechat msgs ...");

        // A verdict left over from an earlier call cannot mark this call's first batch as sent.
        sendMsgResultSuc = false; //reset send res tag
        int curTextMsgIndex = 0;
        ArrayList<WeChatMsgInfo> textMsgs = new ArrayList<>();

        int msgLength = arrWechatMsg.size();
        boolean sendSucess = true;
        
        QRomLog.d(TAG, "sendWeChatMsgs # msg Length  is : " + msgLength);

        while (curTextMsgIndex < msgLength){

            QRomLog.d(TAG, "sendWeChatMsgs # msgCurIndex is : " + curTextMsgIndex);
            
            WeChatMsgInfo msg = arrWechatMsg.get(curTextMsgIndex);

            // Text messages accumulate in textMsgs and go out together, one round trip per run of
            // consecutive texts.
            if (msg.getNContentType() == 1) { // text msg
                textMsgs.add(msg);
                
                QRomLog.d(TAG, "sendWeChatMsgs # current is text msg ,msg id is : " + msg.getStrMsgId()
                         + ",content is : " + msg.getStrContent() + ", add into collection , wait to send . size is : " + textMsgs.size());
                
                // Example: with msgLength 4, a text at index 3 is last (3 >= 3) and flushes the
                // batch; at index 1 the loop just moves on.
                if (!isTheLastTextMsg(textMsgs, curTextMsgIndex, msgLength)){
                    QRomLog.d(TAG, "sendWeChatMsgs #  current is text msg , not last one , continue !");
                    curTextMsgIndex++;
                    continue;
                }

                // Any failed batch ends the whole call; later messages in the list are abandoned,
                // not retried.
                sendSucess = sendWeChatMsg( oDevPkgVecMap, textMsgs);
                if(!sendSucess){
                    QRomLog.w(TAG, "warning : send wechat msg return false , discard the remainig msgs !!!");
                    return; 
                }
                textMsgs.clear(); // remove all send to watch text messages.
                
            }else if (msg.getNContentType() == 2) { // voice msg
                QRomLog.d(TAG, "sendWeChatMsgs # current is voice msg ,msg id is : " + msg.getStrMsgId()
                         + ",content is : " + msg.getStrContent());

                // Pending text is flushed before the voice, so the watch receives messages in
                // sorted order.
                if (hasTextMsgToSend(textMsgs)){
                    QRomLog.d(TAG, "sendWeChatMsgs #  current is voice msg , but has "+ textMsgs.size() + " text msgs need to send !");
                    sendSucess = sendWeChatMsg(oDevPkgVecMap, textMsgs);
                    if (!sendSucess){
                        QRomLog.d(TAG, "sendWeChatMsgs #  current is voice msg , but send remain text msgs return false , so discard the remainig msgs !!!");
                        return; 
                    }
                    textMsgs.clear(); // remove all send to watch text messages.
                }

                // Each voice message becomes its own single-item batch, after its file is read or
                // converted.
                ArrayList<WeChatMsgInfo> wechatVoiceMsgs = createWeChatVoiceMsgs(msg);
                
                if (wechatVoiceMsgs == null || wechatVoiceMsgs.size() <= 0){
                    QRomLog.d(TAG, "sendWeChatMsgs #  current is voice msg , but the wechatVoiceMsgs is null , may be occur an error , so discard the remainig msgs !!!");
                    return;
                }
                
                sendSucess = sendWeChatMsg(oDevPkgVecMap, wechatVoiceMsgs);
                if (!sendSucess){
                    QRomLog.d(TAG, "sendWeChatMsgs #  current is voice msg , but send return false , so discard the remainig msgs !!!");
                    return; 
                }
            }else {
                QRomLog.d(TAG, "sendWeChatMsgs #  current is other msg !!!");
                // Other content types are never sent themselves; they only flush pending text so
                // the order is kept.
                if (hasTextMsgToSend(textMsgs)){
                    QRomLog.d(TAG, "sendWeChatMsgs #  current is other msg ,has remaining text msg to send !!!");
                    sendSucess = sendWeChatMsg(oDevPkgVecMap, textMsgs);
                    if (!sendSucess){
                        QRomLog.d(TAG, "sendWeChatMsgs #  current is other msg ,but send remain text msgs return false ,so discard the remainig msgs !!!");
                        return; 
                    }
                    textMsgs.clear(); // remove all send to watch text messages.
                }
            }       
            
            curTextMsgIndex++; // increase the Index
        }
    }

    /**
     * Changes the given message in place, filling its bytes and voice fields, and returns it as a
     * one-element list, or null when the file is missing, conversion fails, or the PCM file is too
     * large.
     */
    private ArrayList<WeChatMsgInfo> createWeChatVoiceMsgs(WeChatMsgInfo currentVoiceMsg){
        String path = currentVoiceMsg.strContent;
        if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path) ){
            QRomLog.d(TAG, "voice path is null, or file is not exist");
            return null;
        }
        
        // AMR files are sent as raw file bytes with voice type 1; no conversion or size check
        // applies to them.
        if(WeChatSdkApi.isAmrFile(path)){
         // it is a amr file

            currentVoiceMsg.vecContentBytes = FileUtils.getBytes(currentVoiceMsg.strContent);
            currentVoiceMsg.nVoiceType = 1;
            ArrayList<WeChatMsgInfo> wechatVoiceMsgs = new ArrayList<WeChatMsgInfo>();
            wechatVoiceMsgs.add(currentVoiceMsg);
            return wechatVoiceMsgs;
        }
        
        QRomLog.d(TAG, "voice format is not amr, convert to pcm");
        // Other formats are converted to PCM through the SDK; any code other than 1 drops this
        // voice and, through the caller, the rest of the list.
        WeChatSdkApi.SdkResult result =  WeChatSdkApi.convertVoiceToPcm(GlobalObj.g_appContext, 
            AccountManager.getInstance().getWeChatAppId(), new String[]{path});
        int code = result.code;
        if(code != 1){
            QRomLog.d(TAG, "retResult code is : " + code);
            return null;    
        }
        
        LinkedList<WeChatSdkApi.SdkVoiceData> voiceDataList = (LinkedList<WeChatSdkApi.SdkVoiceData>) 
                                                              result.data;
        if (null == voiceDataList || voiceDataList.size() == 0){
            QRomLog.d(TAG, "voiceDataList is null, or size is 0");
            return null;    
        }

        // Only one path is passed, so only the first converted entry is used.
        WeChatSdkApi.SdkVoiceData voiceData = voiceDataList.get(0);
        
        QRomLog.d(TAG, "voiceData voiceType (1 is pcm) is " + voiceData.voiceType +
                       ", voiceData sampleRateInHz is : "+ voiceData.sampleRateInHz +
                       ", voiceData.channelConfig is : " + voiceData.channelConfig +
                       ", voiceData audioFormat is : " + voiceData.audioFormat +
                       ", voiceData path is : " + voiceData.path);

        String pcmFilePath = voiceData.path;

        File file = new File(pcmFilePath);
        // A size of 0 or less is only logged; processing goes on and the bytes are still read.
        long fileSize = FileUtils.getFileSize(pcmFilePath);
        if (fileSize <= 0){
            QRomLog.e(TAG, "err, pcmFilePath size <= 0");
        }

        // PCM output larger than 2,560,000 bytes is rejected.
        if (fileSize > 2560000L){
            QRomLog.e(TAG, "SendVoiceMsg, voice file is bigger than size " + String.valueOf(256000));
            return null;    
        }
        // The duration is only computed for the log; it is not stored in the message.
        int durationSeconds = WeChatSdkApi.getPcmDurationSeconds((int)file.length(), voiceData.sampleRateInHz , voiceData.channelConfig, voiceData.audioFormat);
        QRomLog.d(TAG, "pcm length is : " + durationSeconds + "s");

        // Voice type 2, together with PcmVoiceData, gives the sample rate, channel configuration
        // and audio format of the raw samples being sent.
        currentVoiceMsg.vecContentBytes = FileUtils.getBytes(voiceData.path);
        currentVoiceMsg.nVoiceType = 2;

        currentVoiceMsg.oPcmVoiceData = new PcmVoiceData(voiceData.sampleRateInHz , 
                                                         voiceData.channelConfig, 
                                                         voiceData.audioFormat );
        
        ArrayList<WeChatMsgInfo> wechatVoiceMsgs = new ArrayList<WeChatMsgInfo>();
        wechatVoiceMsgs.add(currentVoiceMsg);
        return wechatVoiceMsgs;
    }
    
    // send to watch 
    private boolean sendWeChatMsg(HashMap<Device, ArrayList<String>> oDevPkgVecMap,
                              ArrayList<WeChatMsgInfo> arrWechatMsg){
        
        // HashMap iteration order is unspecified, so with observers on several devices the
        // receiving device is not fixed; an empty map returns false.
        Iterator<Map.Entry<Device, ArrayList<String>>> iter = oDevPkgVecMap.entrySet().iterator();
        
        if(iter.hasNext()){// only the first entry of oDevPkgVecMap is used
            Map.Entry<Device, ArrayList<String>> oEntry = iter.next();
            // All observer package names registered for that device travel with the batch.
            WeChatMsgRecvNotify oToPhoneMsg = new WeChatMsgRecvNotify(arrWechatMsg,oEntry.getValue());
            // Both flags are reset before sendCmd, not after, because the watch's result may
            // arrive before sendCmd returns and must not be wiped out.
            sendMsgResultSuc = false;
            mSendResultArrived = false;
            // The returned id is kept so handleNotifyMsgResult can match the result; a negative id
            // means the command was not sent.
            mReqIdOfWechat = MsgSender.getInstance().sendCmd(oEntry.getKey(),
                8, oToPhoneMsg, null);
            
            QRomLog.d(TAG, "sendWeChatMsg, mReqIdOfWechat : " + mReqIdOfWechat);
            
            if (mReqIdOfWechat < 0){
                QRomLog.d(TAG, "toSendWeChatMsg fail mReqIdOfWechat < 0");    
                return false;
            }

            /**
             * phone sends notify msg to watch , the watch reports the result back to the phone .
             * this waits until the result arrives or the wait times out , then checks sendMsgResultSuc .
             */
            boolean receivedNotify = waitSendMsgToWatchFinish();
            // A timeout or interrupt fails the batch even if the watch later reports success.
            if(!receivedNotify){
                QRomLog.d(TAG, "warning : sendWeChatMsg , waitSendMsgToWatchFinish return false!");    
                return false; 
            }
            if (!sendMsgResultSuc){
                QRomLog.d(TAG, "warning : sendWeChatMsg , sendMsgResultSuc is false!");    
                return false; 
            }
                
            return true;
        }
        return false;
    }

    /**
     * waits for the message from watch which tells the phone the result of the sent msgs ,
     * or until the wait times out .
     * @return false if the wait was interrupted or timed out , else true
     */
    private boolean waitSendMsgToWatchFinish(){
        // Waits on this object's monitor. The loop covers spurious wakeups; for example, a wakeup
        // at 1200 ms with no result waits the remaining 3800 ms.
        boolean receiveNotify = true;
        
        synchronized (this){
            try{
                long remain = WECHAT_MSG_SEND_OVER_TIME;
                long deadline = System.currentTimeMillis() + remain;
                while (!mSendResultArrived && remain > 0){
                    this.wait(remain);
                    remain = deadline - System.currentTimeMillis();
                }
                // True only when the result flag was set before the deadline; a timeout returns
                // false.
                receiveNotify = mSendResultArrived;
            }catch (InterruptedException ie){
                QRomLog.d(TAG, "waitSendMsgToWatchFinish, wait interrupted");
                receiveNotify = false;
            }
        }
        
        return receiveNotify ;
    }

    /**
     * Setting the flag under the same monitor as the wait means a result arriving before the
     * sender starts waiting is not lost, because the wait loop checks the flag first.
     */
    private void notifyNotifyMsgToWatchFinish(){
        
        synchronized (this){
            mSendResultArrived = true;
            this.notify();
        }   
    }

    /**
     * if there is text msg in queue , and current is the last one , return true
     * @param needToSendMsg
     * @param curTextMsgIndex
     * @param msgLength
     * @return if there is text msg in queue , and current is the last one , return true; else false.
     */
    private boolean isTheLastTextMsg(ArrayList<WeChatMsgInfo> needToSendMsg, 
                                                int curTextMsgIndex, 
                                                int msgLength){
        // True only when text is pending and the index is at or past the last element.
        if (needToSendMsg.size() > 0 && curTextMsgIndex >= msgLength - 1){
            return true;
        } else {
            return false;
        }
    }

    /**
     * if has text msg in list , return true , else false
     * @param textMsgs
     * @return  if has text msg in list , return true , else false
     */
    private boolean hasTextMsgToSend(ArrayList<WeChatMsgInfo> textMsgs){

        if( textMsgs.size() > 0 ){
            return true;
        }else {
            return false;
        }
    }

    /**
     * get all device and its responding package names
     * @return all device and its responding package names
     */
    private HashMap<Device, ArrayList<String>> getDevPkgVecMap(){
        // Example: observers (A, d1), (B, d1), (C, d2) give {d1: [A, B], d2: [C]}. Returns null
        // when no observer is registered; the snapshot is taken under the lock, so later
        // registrations do not affect a batch already being sent.
        HashMap<Device, ArrayList<String>> oDevPkgVecMap = null;
        synchronized (m_oArrMsgObserver){
            int nSize = m_oArrMsgObserver.size();
            if(nSize != 0){
                oDevPkgVecMap = new HashMap<Device, ArrayList<String>>();
            }
            for(int i = 0; i < nSize; i++){
                MsgObserver oEntry = m_oArrMsgObserver.get(i);
                ArrayList<String> packNames = oDevPkgVecMap.get(oEntry.getDevice());
                if(null == packNames){
                    packNames = new ArrayList<String>();
                    oDevPkgVecMap.put(oEntry.getDevice(), packNames);
                }
                packNames.add(oEntry.getPkgName());
            }
        }
        return oDevPkgVecMap;
    }

    /*
        get recent received new wechat msgs by wechat SDK
     */
    private ArrayList<WeChatMsgInfo> getNewWeChatMsgs( Intent intent){
        // A missing or empty notify type returns null.
        String notifyType = intent.getStringExtra(INTENT_EXTRA_NOTIFY_TYPE);
        if (notifyType == null || notifyType.length() <= 0){
            QRomLog.e(TAG, "wrong intent extra notifyType");
            return null;
        }

        if (notifyType.equals(NOTIFY_TYPE_NEW_MESSAGE)){
            // Only NEW_MESSAGE broadcasts carry user data; a missing or empty list returns null.
            ArrayList<String> userDataList = intent.getStringArrayListExtra(INTENT_EXTRA_USER_DATA);
            if (userDataList == null || userDataList.size() <= 0){
                QRomLog.e(TAG, "wrong intent extra userDatas");
                return null;
            }

            int size = userDataList.size();
            
            // Cleared first, so counts from an earlier broadcast are never fetched again.
            m_oArrMsgParamData.clear();
            for (int i = 0; i < size; i++){
                String userData = userDataList.get(i);
                QRomLog.i(TAG, "User Data " + String.valueOf(i) + " :" + userData);
                // Example: "user1,3,x" gives name user1 and count 3; "user1,3" has only two fields
                // and is skipped; "user1,abc,x" fails to parse and is skipped.
                String arrUserData[] = userData.split(",");

                if (arrUserData == null || arrUserData.length < 3){
                    QRomLog.e(TAG, "wechat notify EXTRA_EXT_OPEN_USER_DATA err");
                    continue;
                }
                
                String strUserName = arrUserData[0];
                String strMsgCnt = arrUserData[1];
                int nMsgCnt = 0;

                try {
                    nMsgCnt = Integer.valueOf(strMsgCnt);
                }catch (NumberFormatException nfe){
                    QRomLog.e(TAG, "EXTRA_EXT_OPEN_USER_DATA, MsgCnt is not int,fail");
                    continue;
                }
                
                // Users with no new messages are left out, so the provider is not queried for
                // them.
                if (nMsgCnt == 0){
                    continue;
                }
                
                m_oArrMsgParamData.add( new UserDataEntry(strUserName, nMsgCnt));
            }
            // A RemoteException is logged and null is returned, so no messages go out for this
            // broadcast.
            ArrayList<WeChatMsgInfo> oMsgArr = null;
            try {
                oMsgArr = getWeChatMsgsFromProvider();
            }catch (RemoteException ref){
                QRomLog.e(TAG, "GetWeChatMsgs RemoteException");
            }
            return oMsgArr;
        }

        QRomLog.e(TAG, "notifyType is not NEW_MESSAGE");
        return null;
    }

    /** 
     * get msg items from wechat sdk provider
     * @return - msg items
     */
    private ArrayList<WeChatMsgInfo> getWeChatMsgsFromProvider() throws RemoteException{
        // Queries the provider once per parsed user entry and gathers all converted messages into
        // one list.
        ArrayList<WeChatMsgInfo> arrWehChatMsgs = new ArrayList<WeChatMsgInfo>();
        int nNum = m_oArrMsgParamData.size();

        for (int i  = 0; i < nNum; i++){

            UserDataEntry oUserDataEntry =  m_oArrMsgParamData.get(i);
            String strUserName = oUserDataEntry.getUserName();
            int nMsgCount = oUserDataEntry.getMsgCount();

            // Asks for the latest nMsgCount messages from that user, using m_strAppid.
            WeChatSdkApi.SdkResult mmResult = WeChatSdkApi.getWeChatMsgs(
                                                         GlobalObj.g_appContext, m_strAppid, nMsgCount, strUserName);
            int nRet = mmResult.code;
            // Null data stops the whole fetch and discards messages already gathered for earlier
            // users.
            if (mmResult.data == null){
                QRomLog.e(TAG, "mmResult.data is null");
                return null;
            }
            
            LinkedList<WeChatSdkApi.SdkMsgItem> rspMsgItems = (LinkedList<WeChatSdkApi.SdkMsgItem>)
                                                               mmResult.data;
            switch (nRet){
                case 1:{
                   
                    // After an error code sets the list to null, later successful entries are
                    // skipped here and the method returns null.
                    if (arrWehChatMsgs == null){
                        break;
                    }
                    // Marking happens after conversion, so only senders of non-duplicate messages
                    // can claim queued notifications.
                    ContactEntity oTempContact = convertWeChatMsgs( arrWehChatMsgs, rspMsgItems);
                    // messages
                    markCachedNotificationMsg(oTempContact);
                    break;
                }
                case 2:{
                    QRomLog.e(TAG, "wechat wrong args");
                    arrWehChatMsgs = null;
                    break;
                }
                case 3:{
                    QRomLog.e(TAG, "wechat not login");
                    arrWehChatMsgs = null;
                    break;
                }
                case 4:{
                    QRomLog.e(TAG, "wechat recv msg failed");
                    arrWehChatMsgs = null;
                    break;
                }
            }
        }
        return arrWehChatMsgs;
    }
    
    /**
     *  this method used to check whether there is a catched notification message with the same
     *  title as the contact's nickname , if has one , then mark it as a wechat message
     *  
     * @param contenctEntity  the contact info of the wechat message
     */

    private void markCachedNotificationMsg(ContactEntity contenctEntity){
        // A null contact means no new message for this user, so no queued notification is claimed
        // and the sweep sends them as usual.
        if (contenctEntity == null){
            QRomLog.i(TAG, "markCachedNotificationMsg , but contact is null , "
                    + "so ignore this sdk msg , notification msg will be sended to watch !");
            return ;
        }

        synchronized (mCatchedNotificationMsgs){

            for (WechatNotifyMsg msg : mCatchedNotificationMsgs){
                int kind = msg.getKind();
                String title = msg.getTitle();

                // The nickname must equal the notification title exactly; each call uses the
                // contact of the first new message only.
                boolean isEqualTitle = contenctEntity.getNickName().equals(title);

                // Only kind 0 messages can be claimed; kind 2 ones are already committed to being
                // sent as notifications.
                if(kind == 0 && isEqualTitle){
                    QRomLog.i(TAG, "Notification msg :" + msg.getTitle() + " : " + msg.getContent()
                             + ", is marked to a wechat sdk message !!");
                    msg.setKind(1);
                }
            }
        }
    }
    
    /**
     * convert msg items from wechat sdk to WeChatMsgInfo array list
     * @param wechatMsgInfoArray - WeChatMsgInfo arraylist
     * @param rspMsgItems - msg items from wechat sdk
     * @return  a contactEntity built from the first new msg item , or null
     */
    private ContactEntity convertWeChatMsgs(ArrayList<WeChatMsgInfo> wechatMsgInfoArray,
                                            LinkedList<WeChatSdkApi.SdkMsgItem> rspMsgItems){

        // Appends to the caller's list rather than creating one, so messages from several users
        // end up in one list.
        ContactEntity contact = null;
        
        if (rspMsgItems == null || rspMsgItems.size() <= 0){
            QRomLog.d(TAG, "rspMsgItems is null or size is less than 0");
            return contact;
        }
        printMsgItemFromWechat(rspMsgItems);

        int itemsSize = rspMsgItems.size();

        for (int itemIndex = 0; itemIndex < itemsSize; itemIndex++){

            WeChatSdkApi.SdkMsgItem msgItem =  rspMsgItems.get(itemIndex);

            // Duplicate or invalid items are skipped entirely and never supply the contact.
            if (isDuplicateMsgId(msgItem)){
                continue;
            }
            
            WeChatMsgInfo weChatMsgInfo = createWeChatMsgInfoFromMsgItem( msgItem);
            wechatMsgInfoArray.add(weChatMsgInfo);
            
            if (contact == null){
                contact = getContactEntityFromMsg(msgItem);
            }
        }
        
        printWeChatMsgInfoGenerate(wechatMsgInfoArray);
        
        return contact;
    }
    
    /**
     * this method to check whether a same id has aleardy exist in list, if true return true.
     * else return false; and then store the Id into the list
     * @param msgItem
     * @return true if has a same id in list or the item is invalid, else false;
     */
    private boolean isDuplicateMsgId(WeChatSdkApi.SdkMsgItem msgItem){

        // Null items and blank ids are reported as duplicates so they are skipped. With 10 ids
        // stored, a new id evicts the oldest at the tail and is added at the head; known ids are
        // not moved.
        if (m_recentMsgIds == null){
            m_recentMsgIds = new LinkedList<>();
        }

        boolean isItemValid = msgItem == null || StringUtils.isBlank(msgItem.msgId);
        if (isItemValid){
            return true;
        }

        boolean hasExist = m_recentMsgIds.contains(msgItem.msgId);
        if (hasExist){
            QRomLog.d(TAG, "msgId :" + msgItem.msgId 
                               + ",Content :" + msgItem.content + " ,is exist in recent catch , ignore..");
            return true;
        }else{
            int nCurIdCount = m_recentMsgIds.size();
            if (nCurIdCount >= RECENT_MSG_ID_COUNT){
                QRomLog.d(TAG, "m_recentMsgIds size is :" + nCurIdCount + ", full , so remove last one ..");
                m_recentMsgIds.removeLast();
            }
            
            // The newest id goes first, so removeLast always drops the oldest.
            m_recentMsgIds.addFirst(msgItem.msgId);
            QRomLog.d(TAG, "Add new msg , id :" + msgItem.msgId +
                           ",Content :" + msgItem.content + " , into recent catches.. current size :" 
                           + m_recentMsgIds.size());     
        }

        return false;
    }
    
    private void printMsgItemFromWechat(LinkedList<WeChatSdkApi.SdkMsgItem> rspMsgItems){

        int itemsSize = rspMsgItems.size();
        for (int i =  0; i < itemsSize; i++){
            WeChatSdkApi.SdkMsgItem msgItem =  rspMsgItems.get(i);
            QRomLog.d(TAG, "MsgItem from wechat content:" + msgItem.content
                           + " time:" + msgItem.createTime);
        }
    }

    private void printWeChatMsgInfoGenerate(ArrayList<WeChatMsgInfo> wechatMsgInfoArray){

        int itemsSize = wechatMsgInfoArray.size();
        for (int i =  0; i < itemsSize; i++){
            WeChatMsgInfo info = wechatMsgInfoArray.get(i);
            QRomLog.d(TAG, "Convert to WeChatMsgInfo, content:" + info.strContent
                          + " time:" + info.lCreateTime);
        }
    }

    /**
     * Copies the SDK item's fields, then sets from-type 0 and sender type 1;
     * createWechatInfoFromNotification uses from-type 1 and the notification's own sender type
     * instead.
     */
    private WeChatMsgInfo createWeChatMsgInfoFromMsgItem(WeChatSdkApi.SdkMsgItem msgItem){

        WeChatMsgInfo weChatMsgInfo = new WeChatMsgInfo();
        
        weChatMsgInfo.setStrMsgId(msgItem.msgId);
        weChatMsgInfo.setStrFromUserId(msgItem.fromUserId);
        weChatMsgInfo.setStrFromUserNickName(msgItem.fromUserNickName);
        weChatMsgInfo.setNMsgType(msgItem.msgType);
        weChatMsgInfo.setNContentType(msgItem.contentType);
        weChatMsgInfo.setStrContent(msgItem.content);
        weChatMsgInfo.setNReadState(msgItem.readState);
        weChatMsgInfo.setLCreateTime(msgItem.createTime);
        // Every SDK message carries the message open id from the last successful registration.
        weChatMsgInfo.setStrSelfOpenId(m_strSelfOpenId);

        //附加的信息
        weChatMsgInfo.setNAlarmType(SharePreferUtil.getAlarmType(GlobalObj.g_appContext));
        weChatMsgInfo.setNMsgFromType(0);
        weChatMsgInfo.setNPrivacyStatus(NotifyManagementHelper.PrivacyStatus.getStatus());
        weChatMsgInfo.setNMsgSenderType(1);

        return weChatMsgInfo;
    }
    
    private WeChatMsgInfo createWechatInfoFromNotification(WechatNotifyMsg notifyMsg
        ){
        // The user id comes from the absolute value of the title's hashCode, so notifications with
        // the same title share an id.
        int hashID = notifyMsg.getTitle().hashCode();
        int absHashID = Math.abs(hashID);

        WeChatMsgInfo info = new WeChatMsgInfo();
        // The capture time in ms serves as the message id, so two notifications captured in the
        // same millisecond share one.
        info.setStrMsgId(String.valueOf(notifyMsg.getTime()));
        info.setStrFromUserId(String.valueOf(absHashID));
        info.setStrFromUserNickName(notifyMsg.getTitle());
        info.setNMsgType(1);
        // Content type 1 makes sendWeChatMsgs batch these as text messages.
        info.setNContentType(1);
        info.setStrContent(notifyMsg.getContent());
        info.setNReadState(2);
        info.setLCreateTime(notifyMsg.getTime());

        // The self open id is the same title hash, not the registration's open id.
        info.setStrSelfOpenId(String.valueOf(absHashID));
        info.setNAlarmType(SharePreferUtil.getAlarmType(GlobalObj.g_appContext));
        info.setNMsgFromType(1);
        info.setNPrivacyStatus(NotifyManagementHelper.PrivacyStatus.getStatus());
        info.setNMsgSenderType(notifyMsg.getSenderType());
        info.setNMsgSenderIconBytes(notifyMsg.getIconBytes());

        return info;
    }
    
    /**
     * The contact's open id is the registration's, while user id, nickname and creation time come
     * from the item.
     */
    private ContactEntity getContactEntityFromMsg(WeChatSdkApi.SdkMsgItem msgItem){
        if (msgItem == null){
            QRomLog.e(TAG, "getContactEntityFromMsg occur an error , msgItem is null !!");
            return null;
        }
        ContactEntity content = new ContactEntity();// it is a contact
        content.setOpenId(m_strSelfOpenId);
        content.setUserId(msgItem.fromUserId);
        content.setNickName(msgItem.fromUserNickName);
        content.setCreateTime( String.valueOf(msgItem.createTime));
        return content;
    }
    
    /**
     * Does nothing while the switcher reports the SDK as disabled, and nothing again once
     * registered.
     */
    private void registWechatMsgFromSDK(){
        QRomLog.e(TAG, "begin to regist wechat msg from SDK . isWechatSDKRegisted :" + isWechatSDKRegisted.get());
        
        if(!mSDKManager.isWechatSDKEnable()){
            QRomLog.w(TAG, "registWechatMsgFromSDK() , try to regist sdk msg , " + 
                           "but the sdk is disabled , ignore !!");
            return ;
        }
        
        // compareAndSet makes repeated successful registrations register the receiver only once.
        if (isWechatSDKRegisted.compareAndSet(false, true)){
            IntentFilter oFilter = new IntentFilter();
            oFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_NOTIFY_MSG");
            // The category narrows delivery to broadcasts aimed at this category.
            oFilter.addCategory("com.tencent.mm.category.com.tencent.tws.gdevicemanager");
            
            // Delivered on the second thread, where fetching and sending run too.
            GlobalObj.g_appContext.registerReceiver(mWechatSDKMsgReceiver, oFilter, null, 
                    mWorkerHandlerForGetWChatMsg);
            
            QRomLog.w(TAG, "registWechatMsgFromSDK() , registe sdk msg broadcast suc!!");

            // The SDK path needs the watch's send results as well, so the result receiver is
            // registered here; its own flag makes this a no-op if the notification path already
            // did it.
            registWechatNotifyResultReceiver();
        }
    }

    private void unRegistWechatMsgFromSDK(){
     
        // The receiver stays registered while the switcher still reports the SDK as enabled.
        if(mSDKManager.isWechatSDKEnable()){
            QRomLog.w(TAG, "Warning  :  The Wechat SDK is still ennable , " 
                      + "should not unRegist wechat SDK msg receiver !");
            return ;
        }
        
        if (isWechatSDKRegisted.compareAndSet(true, false)){
            GlobalObj.g_appContext.unregisterReceiver(mWechatSDKMsgReceiver);
            QRomLog.w(TAG, "unRegistWechatMsgFromSDK() , un registe sdk msg broadcast suc!");
        }
    }
    
    public void registWechatMsgFromNotification(){
        
        // Public entry that starts the notification path; later calls do nothing once registered.
        // The result and icon-sync receivers are registered along with it.
        if (isNotificationRegisted.compareAndSet(false, true)){
            IntentFilter oFilter = new IntentFilter();
            oFilter.addAction("com.tencent.tws.notification.wechat");
            
            // Delivered on the second thread, like the SDK receiver.
            GlobalObj.g_appContext.registerReceiver(mWechatNotificationMsgReceiver, oFilter, null,
                    mWorkerHandlerForGetWChatMsg);
            
            QRomLog.w(TAG, "registWechatMsgFromNotification() , regist notificaiton broadcast suc !!");
            registWechatNotifyResultReceiver();
            registWechatNotificationIconSyncReceiver();
        }
    }
    
    private void unRegistWechatMsgFromNification(){

        // Only the notification receiver is removed here; the result and icon-sync receivers stay
        // registered.
        if (isNotificationRegisted.compareAndSet(true, false)){

            GlobalObj.g_appContext.unregisterReceiver(mWechatNotificationMsgReceiver);

            QRomLog.w(TAG, "unRegistWechatMsgFromNification() ,"
                         + "un regist notificaiton broadcast suc !!!!");
        }
    }

    private void registWechatNotificationIconSyncReceiver(){

        if (isNotificationIconSyncRegisted.compareAndSet(false, true)){
            IntentFilter oFilter = new IntentFilter();
            oFilter.addAction("Action.tws.WechatNotificationIconSync");

            // Requires senders to hold the TWS broadcast permission; without a scheduler, delivery
            // is on the main thread.
            GlobalObj.g_appContext.registerReceiver(mWechatNotificationIconReceiver, oFilter,
                    BroadcastDef.TWS_BROADCAST_PERMISSION, null);

            QRomLog.w(TAG, "registWechatNotifyResultReceiver() "
                    + ",regist notify result broadcast suc !!");
        }

    }

    private void registWechatNotifyResultReceiver(){

        // Shared by the SDK and notification paths; the flag ensures the first caller registers it
        // and later calls do nothing.
        if (isMsgSendResultRegisted.compareAndSet(false, true)){
            IntentFilter oFilter = new IntentFilter();
            oFilter.addAction("Action.Tws.WeChatNotifyMsgResult");
            
            // Permission-protected like the icon receiver; onReceive reposts to WORKER_THREAD.
            GlobalObj.g_appContext.registerReceiver(mWechatNotifyResultReceiver, oFilter,
                    BroadcastDef.TWS_BROADCAST_PERMISSION, null);
            
            QRomLog.w(TAG, "registWechatNotifyResultReceiver() , "
                    + "regist notify result broadcast suc !!");
        }
    }

    private void unRegistWechatNotifyResultReceiver(){
        
        if (isNotificationRegisted.compareAndSet(true, false)){

            GlobalObj.g_appContext.unregisterReceiver(mWechatNotifyResultReceiver);
            
            QRomLog.w(TAG, "unRegistWechatNotifyResultReceiver() , "
                    + "un regist notify result broadcast suc !!!!");
        }
    }

    /**
     *  callback invoked when the user is reminded that the msg refresh token will expire soon
     */
    public interface AdvanceRemindListener{
        /**
         * Called on the thread running advanceRemindGetNewRefreshToken, after the reminder
         * notification is shown.
         */
        void onAdvanceRemind();
    }
    /**
     * onSaveMsgAccessTokenInfoSuc follows a saved token for auth type 2; onMsgOpenIdOfLoginGetSuc
     * follows other auth types; onRegRecvMsgOpenIdError follows codes 2 and 3 or reaching the
     * retry limit.
     */
    public interface RecvMsgOpenIdListener{
        void onSaveMsgAccessTokenInfoSuc();
        void onMsgOpenIdOfLoginGetSuc(String msgOpenId, WeChatAccessTokenInfo accessTokenInfo);
        void onRegRecvMsgOpenIdError();
    }

    @Override
    public void onWechatSwitcherClosed() {
        // The switcher already reports the SDK as disabled here, so the check in
        // unRegistWechatMsgFromSDK passes and the receiver is removed if registered.
        QRomLog.i(TAG,"receive important message : wechat sdk disabled !!!");
        unRegistWechatMsgFromSDK();
        
    }

    @Override
    public void onWechatSwitcherOpended() {
        // Registration is requested through WeChatApiModule rather than by registering the local
        // receiver directly.
        QRomLog.i(TAG,"receive important message : wechat sdk ennabled !!!");
        
        // regist from wechat sdk directly
        WeChatApiModule.getInstance().registerRecvMsgToWechat(null, 2);
        
    }
}
