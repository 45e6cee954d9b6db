/*
 * Runs in the background to fetch weather and location data through the connected device and pass
 * the results to the local cache or to requesting apps. All real work runs on one HandlerThread.
 * Broadcasts, the network listener, the repeating alarm and the settings observer only post
 * message codes to it, and handleMessage dispatches them. App requests move through static queues
 * in three stages: waiting to be sent, waiting for a reply (keyed by the request id sent to the
 * device), then matched to a reply and delivered through mImpl. onCreate must run first, because
 * the static add* entry points do nothing while mHandler is null.
 */
package com.tencent.tws.commonbusiness;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.api.LBSApiResult;
import com.tencent.tws.api.LBSLocationResult;
import com.tencent.tws.api.LBSRequestPackage;
import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.PhoneNetworkManager;
import com.tencent.tws.api.PhoneNetworkSharedPrefer;
import com.tencent.tws.api.WeatherInfo;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TokenHelper;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.GetLocationReq;
import com.tencent.tws.proto.GetWeatherReq;
import com.tencent.tws.proto.PhoneNetworkStatusData;
import com.tencent.tws.proto.TwsCallerToken;
import com.tencent.tws.util.SeqGenerator;
import com.tencent.utils.FilesUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.log.QRomLog;

/**
 * 天气专用的通道走LBS的结果
 * 
 */
public class LBSGloableManagerService extends Service implements Handler.Callback {

    private static final String TAG = "LBSGloableManager";
    /**
     * Static so the static add* methods can post to them. The handler is null before onCreate and
     * after the quit runnable from onDestroy has run, and any message offered then is dropped.
     */
    private static HandlerThread mHandlerThread = null;
    private static Handler mHandler = null;

    private static long ONE_DAY_TIME_LENGHT = 24 * 60 * 60 * 1000;// 24小时
    /**
     * Repeat interval of the alarm set in setAlarmManager: 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    private static long weatherDelayTimes = 2 * 60 * 60 * 1000;// 默认两个小时开始从新更新天气数据
    /**
     * Wall-clock ms of the last stored weather result that had code 0 and at least one
     * WeatherInfo. A value of 0 means none yet, and it makes isGreaterThan2Hours return true. It
     * is volatile because the receiver reads it on the main thread while handleMessage writes it
     * on the handler thread.
     */
    private volatile long mLastUpdateWeahterTime = 0;

    /**
     * Message codes handled by handleMessage. Each one is posted as msg.what, sometimes with a
     * request or result in msg.obj.
     */
    private static final int SEND_WEATHER_REQUEST = 1;
    private static final int DEAL_WEATHER_CALLBACK = 2;
    private static final int DEAL_WEATHER_BY_CITYNAME_REQUEST = 3;
    private static final int ADD_WEATHER_BY_CITYNAME_REPLY_RESULT = 4;
    private static final int REPLY_WEATHER_BY_CITYNAME_RESULT = 5;

    /**
     * The location codes are in a separate range (16-18), so they never clash with the weather and
     * device codes 1-11.
     */
    private static final int DEAL_LOCATION_REQUEST = 16;
    private static final int ADD_LOCATION_REPLY_RESULT = 17;
    private static final int REPLY_LOCATION_RESULT = 18;

    private static final int WHEN_BLUUETH_IS_CONNECT = 7;
    private static final int WHEN_BLUUETH_IS_DISCONNECT = 8;
    private static final int WHEN_EXIT_BACKGROUND_MODE = 9;
    private static final int IOS_POSITION_OPEN = 10;// IOS定位打开通知
    private static final int IOS_POSITION_CLOSE = 11;// IOS定位关闭通知

    private int mPlatformVersion = 0;

    /**
     * Atomic because the broadcast receiver writes it on the main thread.
     */
    private AtomicBoolean mHasDeviceConnect = new AtomicBoolean(false);
    /**
     * Set to true or false only by notifyHavePositionRight and notifyDismissPositionRight.
     */
    private boolean mHasPositionPermission = false;

    /**
     * Binder handed out by onBind and used to push weather and location replies back to apps. It
     * is created in onCreate, after the first SEND_WEATHER_REQUEST has been queued, and that path
     * does not use it.
     */
    LBSRequestImpl mImpl;

    /**
     * app请求时的队列
     */
    public static BlockingQueue<LBSRequestPackage> waitDealQueue_weather = new LinkedBlockingQueue<LBSRequestPackage>();
    /**
     * Keyed by the apiReqId returned from sendRequestWithCityName. An entry leaves when a reply
     * with the same mRequestId arrives, or when dealConnectbroken fails every entry with code 8.
     */
    public static Map<Long, LBSRequestPackage> waitReplyQueue_weather = new ConcurrentHashMap<Long, LBSRequestPackage>();

    /**
     * 应答的LBSWeatherResult和 LBSWeatherRequest的映射关系
     */
    public static Map<LBSRequestPackage, LBSWeatherResult> replyQueue_weather = new ConcurrentHashMap<LBSRequestPackage, LBSWeatherResult>();

    /**
     * Location counterparts of the three weather stages. They are filled and drained the same way,
     * by processAlllocationRequest, ADD_LOCATION_REPLY_RESULT and processAllLocationReply.
     */
    public static BlockingQueue<LBSRequestPackage> waitDealQueue_location = new LinkedBlockingQueue<LBSRequestPackage>();
    public static Map<Long, LBSRequestPackage> waitReplyQueue_location = new ConcurrentHashMap<Long, LBSRequestPackage>();
    public static Map<LBSRequestPackage, LBSLocationResult> replyQueue_location = new ConcurrentHashMap<LBSRequestPackage, LBSLocationResult>();

    /**
     * Picks the send mode in sendLocalWeatherRequest: false gives a fire-and-forget sendCmd, true
     * gives the blocking sendSyncDataRequest. It becomes true after a stored result with code 0
     * and data. It is reset to false on a time change, when location permission is granted, and on
     * leaving background mode.
     */
    volatile boolean isfirstTimeOk = false;
    /**
     * Set to the language in onCreate and compared with Locale.getDefault() to detect a language
     * change. Only the configuration and locale branches update it. The device-connected branch
     * compares against it but leaves it unchanged.
     */
    private String mCurrentLanguageCode = null;// 语言

    private Context mContext = null;

    /**
     * Read and written only from handleMessage and mGuardProtect, and both run on the handler
     * thread.
     */
    private boolean isGuardProtected = false;// 等待回调超时的保护是否已启动
    /**
     * Posted 20 s after a successful local send. If no DEAL_WEATHER_CALLBACK has cancelled it by
     * then, it sends again and clears the flag, so the next successful send can arm a fresh guard.
     */
    Runnable mGuardProtect = new Runnable() {

        @Override
        public void run() {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
            }
            FilesUtil.appendDebugMsg("------------------------------------------------");
            FilesUtil.appendDebugMsg("From", "mGuardProtect Task");
            isGuardProtected = false;
        }

    };

    /*
     * 监听设备连接状态、时间、语言变化和定时更新天气的广播
     */
    private BroadcastReceiver mReceiverBluetooth = new BroadcastReceiver() {
        // Runs on the main thread and only flips flags and posts messages. All sending and storing
        // happens later on the handler thread.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            QRomLog.d(TAG, "bluteeth is ok");
            if (action.equals(ResultCode.DEVICE_CONNECTED)) {
                String langaugeCode = Locale.getDefault().getLanguage();
                // Within two hours of the last good update, a reconnect refreshes only if the
                // language differs from the stored one. A stored code that is empty or null never
                // counts as a change.
                if (!isGreaterThan2Hours()) {
                    // 两小时内无需刷新天气数据,只在语言变化时更新
                    if (!TextUtils.isEmpty(mCurrentLanguageCode)
                            && !mCurrentLanguageCode.equals(langaugeCode)) {// 通过对比当前语言和之前语言是否一致
                        // 不一致则更新
                        if (null != mHandler) {
                            mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                            FilesUtil.appendDebugMsg("------------------------------------------------");
                            FilesUtil.appendDebugMsg("From", "DEVICE_CONNECTED_LANGUAGE_CHANGED");
                        }
                    }
                } else {
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                    }
                }
                // WHEN_BLUUETH_IS_CONNECT is not posted here. Only the flag and the shared
                // preference record the new connection.
                mHasDeviceConnect.set(true);
                PhoneNetworkSharedPrefer.getInstance(mContext).setBtConnected(true);
                FilesUtil.appendDebugMsg("------------------------------------------------");
                FilesUtil.appendDebugMsg("From", "DEVICE_CONNECTED");

                QRomLog.d(TAG, "DEVICE_CONNECTED bluteeth is ok");
            } else if (action.equals(ResultCode.DEVICE_ACTIVE_DISCONNECTED)
                    || action.equals(ResultCode.DEVICE_PASSIVE_DISCONNECTED)) {
                // The handler thread then fails every request still waiting for a reply with code
                // 8.
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(WHEN_BLUUETH_IS_DISCONNECT);
                }
                mHasDeviceConnect.set(false);
                QRomLog.d(TAG, "DEVICE_ACTIVE_DISCONNECTED bluteeth is fail");
                // When the device disconnects, the saved phone network type is reset to 0 together
                // with the connected flag.
                PhoneNetworkSharedPrefer.getInstance(mContext).setBtConnected(false);
                PhoneNetworkSharedPrefer.getInstance(mContext).setPhoneNetworkType(0);
            } else if (action.equals(ResultCode.DEVICE_CURRENT_DEVICE_STATE)) {
                // A missing "is_connect" extra defaults to false, so it is handled as a
                // disconnect.
                boolean flag = intent.getBooleanExtra("is_connect", false);
                if (flag) {
                    mHasDeviceConnect.set(true);
                    PhoneNetworkSharedPrefer.getInstance(mContext).setBtConnected(true);
                    QRomLog.d(TAG, "bluteeth is ok");
                } else {
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(WHEN_BLUUETH_IS_DISCONNECT);
                    }
                    mHasDeviceConnect.set(false);
                    PhoneNetworkSharedPrefer.getInstance(mContext).setBtConnected(false);
                    QRomLog.d(TAG, "bluteeth is fail");
                }
            } else if (action.equals("Action.Tws.ExitBackgroundMode")) {
                QRomLog.d(TAG, "now exit background mode ");
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(WHEN_EXIT_BACKGROUND_MODE);
                }
            } else if (action.equals("android.intent.action.TIMEZONE_CHANGED")
                    || action.equals("android.intent.action.TIME_SET")) {
                QRomLog.d(TAG, "Time change now  ");
                // Clearing the flag makes the next local send use the non-blocking sendCmd. If the
                // last update falls before today's local midnight, the cached weather is
                // invalidated before the send.
                isfirstTimeOk = false;
                if (null != mHandler) {
                    if (isTheNextDayNow()) {
                        resetWeatherInfoWhenDataOutOfDate();
                    }
                    mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                    FilesUtil.appendDebugMsg("------------------------------------------------");
                    FilesUtil.appendDebugMsg("From", "ACTION_TIMEZONE_CHANGED || ACTION_TIME_CHANGED");
                }
            } else if (action.equals("android.intent.action.CONFIGURATION_CHANGED")) {
                QRomLog.d(TAG, "Lanaguage Set change now and update weather info  ACTION_CONFIGURATION_CHANGED");
                String langaugeCode = Locale.getDefault().getLanguage();
                // 通过对比当前语言和之前语言是否一致
                if (!TextUtils.isEmpty(mCurrentLanguageCode)
                        && !mCurrentLanguageCode.equals(langaugeCode)) {
                    // 不一致则更新
                    mCurrentLanguageCode = langaugeCode;
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                        FilesUtil.appendDebugMsg("------------------------------------------------");
                        FilesUtil.appendDebugMsg("From", "ACTION_CONFIGURATION_CHANGED");
                    }
                }
            } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                QRomLog.d(TAG, "Lanaguage Set change now and update weather info LOCALE_CHANGED");
                String langaugeCode = Locale.getDefault().getLanguage();
                if (!TextUtils.isEmpty(mCurrentLanguageCode)
                        && !mCurrentLanguageCode.equals(langaugeCode)) {
                    mCurrentLanguageCode = langaugeCode;
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                        FilesUtil.appendDebugMsg("------------------------------------------------");
                        FilesUtil.appendDebugMsg("From", "ACTION_LOCALE_CHANGED");
                    }
                }
            } else if (action.equals(ResultCode.TWO_HOUR_GET_WEATHER_AGAIN)) {
                if (mHandler != null) {
                    if (isTheNextDayNow()) {
                        resetWeatherInfoWhenDataOutOfDate();
                    }
                    mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                    FilesUtil.appendDebugMsg("------------------------------------------------");
                    FilesUtil.appendDebugMsg("From", "TWO_HOUR_GET_WEATHER_AGAIN");
                }
            }

        }
    };

    /**
     * A stored value of 0 posts IOS_POSITION_OPEN. onCreate writes 2 before registering this
     * observer, and 2 is also the default when the setting is absent, so only a later write of 0
     * reaches the handler.
     */
    private ContentObserver mGpsPerssionObserver = new ContentObserver(mHandler) {
        // 当该URI的ContentProvider的数据发生变化时， onChange(boolean selfChange)就会被调用
        public void onChange(boolean selfChange) {
            int mStatus = Settings.System.getInt(LBSGloableManagerService.this.getContentResolver(),
                    "WEATHER_GPS_PERMISSION", 2);
            Log.d(TAG, "mGpsPerssionObserver state changed status " + mStatus);
            if (mStatus == 0) {
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(IOS_POSITION_OPEN);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // setAlarmManager and the receiver callbacks use mContext, so it must be set before they
        // are called.
        mContext = this;

        // 启动一个HandlerThread
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Passing this as the Callback makes handleMessage run on mHandlerThread. This is why the
        // blocking sends in sendSyncDataRequest never block the main thread.
        mHandler = new Handler(mHandlerThread.getLooper(), this);

        mCurrentLanguageCode = Locale.getDefault().getLanguage();

        // 初始化启动时动作
        mHandler.obtainMessage(SEND_WEATHER_REQUEST).sendToTarget();

        registerInnerBroadcast();
        // 数据网络是否正常
        registerPhoneNetworkStateChanged();
        mImpl = new LBSRequestImpl();

        // Writes the neutral value 2 before the observer is registered, so the observer does not
        // fire for this write.
        Settings.System.putInt(this.getApplicationContext().getContentResolver(),
                "WEATHER_GPS_PERMISSION", 2);

        this.getApplicationContext()
                .getContentResolver()
                .registerContentObserver(
                        Settings.System.getUriFor("WEATHER_GPS_PERMISSION"), true,
                        mGpsPerssionObserver);
        // The first alarm is set for now, so it fires almost at once and then every
        // weatherDelayTimes.
        setAlarmManager();
        
        QRomLog.d(TAG, "Service start +++++++++");
    }

    private void registerInnerBroadcast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(ResultCode.DEVICE_CONNECTED);
        intent.addAction(ResultCode.DEVICE_ACTIVE_DISCONNECTED);
        intent.addAction(ResultCode.DEVICE_PASSIVE_DISCONNECTED);
        intent.addAction(ResultCode.DEVICE_CURRENT_DEVICE_STATE);
        intent.addAction("Action.Tws.ExitBackgroundMode");
        intent.addAction("android.intent.action.TIMEZONE_CHANGED");
        intent.addAction("android.intent.action.TIME_SET");
        intent.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        intent.addAction(ResultCode.TWO_HOUR_GET_WEATHER_AGAIN);
        registerReceiver(mReceiverBluetooth, intent);
    }

    /**
     * Only a transition to online acts, and only if the last good update is at least two hours old
     * or the clock went backwards. Going offline is ignored.
     */
    private void registerPhoneNetworkStateChanged() {
        PhoneNetworkManager.getInstance(GlobalObj.g_appContext)
                .setOnPhoneNetworkStatusChangedListener(
                        new PhoneNetworkManager.PhoneNetworkStatusChangedListener() {
                            @Override
                            public void onPhoneNetworkStatusChanged(boolean isOnline,
                                    int networkType) {
                                if (!isOnline) {
                                    return;
                                }
                                if (isGreaterThan2Hours()) {
                                    if (null != mHandler) {
                                        mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
                                    }
                                }
                                FilesUtil.appendDebugMsg("------------------------------------------------");
                                FilesUtil.appendDebugMsg("From", "Phone_is_online!");
                                QRomLog.d(TAG, "Phone network is Online now!");
                            }
                        });
    }

    private void unRegisterInnerBroadcast() {
        unregisterReceiver(mReceiverBluetooth);
    }

    /**
     * The same action and request code 0 give the same PendingIntent here and in
     * cancelAlarmManager. Cancelling first replaces any earlier schedule instead of adding a
     * second one.
     */
    private void setAlarmManager() {
        Intent intent = new Intent(ResultCode.TWO_HOUR_GET_WEATHER_AGAIN);
        PendingIntent sendIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(ALARM_SERVICE);
        am.cancel(sendIntent);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), weatherDelayTimes,
                sendIntent);
    }

    private void cancelAlarmManager() {
        Intent intent = new Intent(ResultCode.TWO_HOUR_GET_WEATHER_AGAIN);
        PendingIntent sendIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sendIntent);
    }

    /**
     * Queued messages are removed first. The static queues are then cleared, because as statics
     * they would otherwise outlive this instance.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // 清所有队列
        waitDealQueue_weather.clear();
        waitReplyQueue_weather.clear();
        replyQueue_weather.clear();
        waitDealQueue_location.clear();
        waitReplyQueue_location.clear();
        replyQueue_location.clear();

        unRegisterInnerBroadcast();
        cancelAlarmManager();

        getApplicationContext().getContentResolver().unregisterContentObserver(
                mGpsPerssionObserver);
        PhoneNetworkManager.getInstance(GlobalObj.g_appContext)
                .setOnPhoneNetworkStatusChangedListener(null);
        // The quit is posted rather than done inline, so a message already running finishes first.
        // The identity check keeps a handler that a newer instance has since put in the static
        // field.
        final Handler handler = mHandler;
        final HandlerThread thread = mHandlerThread;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler == handler) {
                    mHandler = null;
                }
                thread.quit();
            }
        });
    }

    /**
     * Callable from any thread. It hands the package to the handler thread, where
     * DEAL_WEATHER_BY_CITYNAME_REQUEST queues it and sends it.
     */
    public static void addWeatherRequest(LBSRequestPackage mTask) {
        QRomLog.d(TAG, "app send weather request");
        if (null != mHandler) {
            mHandler.obtainMessage(DEAL_WEATHER_BY_CITYNAME_REQUEST, mTask).sendToTarget();
        }
    }

    /**
     * The result is matched later, on the handler thread, by its mRequestId against
     * waitReplyQueue_weather.
     */
    public static void addWeatherRequestReply(LBSWeatherResult oResult) {
        QRomLog.d(TAG, "get weather result receive DM Side result");
        if (null != mHandler) {
            mHandler.obtainMessage(ADD_WEATHER_BY_CITYNAME_REPLY_RESULT, oResult).sendToTarget();
        }
    }

    /**
     * Each queued package is sent with a blocking call. On code 0 it waits in
     * waitReplyQueue_weather under the new request id. Otherwise the app gets an immediate reply
     * with no weather data, its own session id and the error code. Because the handler adds one
     * item and then calls this method, the queue normally holds a single package.
     */
    private void processAllRequest() {
        QRomLog.d(TAG, "app send weather request 2");
        for (LBSRequestPackage mPackage : waitDealQueue_weather) {
            LBSApiResult result = sendRequestWithCityName(mPackage.mData);// 因为是系统运行线程,所以直接在这边调用了
            // result只有正常和其他两种,不可能等回调在这边返回可以了.
            QRomLog.d(TAG, "app send weather request 2.1 " + mPackage.mData);
            if (result.errCode() == 0) {
                waitReplyQueue_weather.put(result.apiReqId(), mPackage);
                QRomLog.d(TAG, "app send weather request 2.1 ok");
            } else {// 发送失败
                mImpl.sendWeatherReply(mPackage.getPackageName(),
                        new LBSWeatherResult(null, mPackage.mAPPSession, result.errCode()));
                QRomLog.d(TAG, "app send weather request 2.1 fail");
            }
        }
        QRomLog.d(TAG, "app send weather request 3");
        waitDealQueue_weather.clear();
    }

    private void processAllReply() {
        QRomLog.d(TAG, "get weather result receive DM Side result 5");
        for (Map.Entry<LBSRequestPackage, LBSWeatherResult> entry : replyQueue_weather.entrySet()) {
            LBSWeatherResult mResult = entry.getValue();
            // The device-side request id is replaced by the app's own session id, so the app can
            // match the reply to its request.
            mResult.mRequestId = entry.getKey().mAPPSession;
            mImpl.sendWeatherReply(entry.getKey().mPackageName, mResult);
            QRomLog.d(TAG, "get weather result receive DM Side result 6");
        }
        replyQueue_weather.clear();
    }

    /**
     * Callable from any thread. It is dropped if the service has not been created or has already
     * been torn down.
     */
    public static void addLocationRequest(LBSRequestPackage mTask) {
        if (null != mHandler) {
            mHandler.obtainMessage(DEAL_LOCATION_REQUEST, mTask).sendToTarget();
        }
    }

    public static void addLocationRequestReply(LBSLocationResult oResult) {
        QRomLog.d(TAG, "getlocation receive DM Side result");
        if (null != mHandler) {
            mHandler.obtainMessage(ADD_LOCATION_REPLY_RESULT, oResult).sendToTarget();
        }
    }

    private void processAlllocationRequest() {
        // GetLocationInfo reports code 0 whenever a device is connected and a token exists,
        // because the outcome of the send is ignored. The non-zero codes here are therefore 8 (no
        // device) or 1 (no token).
        for (LBSRequestPackage mPackage : waitDealQueue_location) {
            LBSApiResult result = GetLocationInfo(mPackage.getPackageName());// 因为是系统运行线程,所以直接在这边调用了
            // result只有正常和其他两种,不可能等回调在这边返回可以了.
            if (result.errCode() == 0) {
                waitReplyQueue_location.put(result.apiReqId(), mPackage);
                QRomLog.d(TAG, "getlocation addReply here suc");
            } else {// 发送失败
                // An empty location result carries the error code and the app's session id back to
                // the caller.
                LBSLocationResult temp = LBSLocationResult.createLBSLocationResult(0, 0, null, null,
                        null, null, null, null, null, null, 0, 0);
                temp.m_iResultCode = result.errCode();
                temp.m_lRequestId = mPackage.mAPPSession;
                mImpl.sendLocationReply(mPackage.getPackageName(), temp);
                QRomLog.d(TAG, "getlocation addReply here fail");
            }
        }
        waitDealQueue_location.clear();
    }

    private void processAllLocationReply() {
        QRomLog.d(TAG,
                "getlocation receive DM Side result ,return all result to app now");
        for (Map.Entry<LBSRequestPackage, LBSLocationResult> entry : replyQueue_location.entrySet()) {
            LBSLocationResult mResult = entry.getValue();
            // As with weather, the reply gets the app's session id back before delivery.
            mResult.m_lRequestId = entry.getKey().mAPPSession;
            mImpl.sendLocationReply(entry.getKey().mPackageName, mResult);
        }
        replyQueue_location.clear();
    }

    private boolean isConnectOk = true;

    /**
     * Fails every request still waiting for a reply with code 8, the same code
     * genFailWithConBetweenDmAndWearResult uses when no device is connected. Replies already in
     * the reply maps are left alone.
     */
    private void dealConnectbroken() {
        isConnectOk = false;

        // 返回蓝牙链接断开,外加清除等待应答的队列

        // 没调用回调函数前的结果
        for (Map.Entry<Long, LBSRequestPackage> entry : waitReplyQueue_weather.entrySet()) {
            mImpl.sendWeatherReply(entry.getValue().mPackageName,
                    new LBSWeatherResult(null, entry.getValue().mAPPSession, 8));
        }
        waitReplyQueue_weather.clear();

        // 没调用回调函数前的结果
        for (Map.Entry<Long, LBSRequestPackage> entry : waitReplyQueue_location.entrySet()) {
            LBSRequestPackage mPackage = entry.getValue();
            LBSLocationResult temp = LBSLocationResult.createLBSLocationResult(0, 0, null, null,
                    null, null, null, null, null, null, 0, 0);
            temp.m_iResultCode = 8;
            temp.m_lRequestId = mPackage.mAPPSession;
            mImpl.sendLocationReply(entry.getValue().mPackageName, temp);
        }
        waitReplyQueue_location.clear();

    }

    private void dealConnectOK() {
        isConnectOk = true;
    }

    public IBinder onBind(Intent intent) {
        return mImpl;
    }

    /**
     * Code 8 with id -1 when no device is connected. handleMessage treats 8 like 3: it sets
     * needSend and schedules no retry.
     */
    private LBSApiResult genFailWithConBetweenDmAndWearResult() {
        return new LBSApiResult(8, -1);
    }

    /**
     * Takes a fresh id from SeqGenerator. GetLocationInfo uses it to get the id that it both sends
     * and returns.
     */
    private LBSApiResult genCommonResult(int errorCode) {
        int nErrCode = errorCode;
        long lMsgId = SeqGenerator.getInstance().genSeq();
        LBSApiResult oResult = new LBSApiResult(nErrCode, lMsgId);

        return oResult;
    }

    /**
     * Keeps the caller's id, so the returned apiReqId equals the id placed in the GetWeatherReq.
     */
    private LBSApiResult genCommonResult(int errorCode, long id) {
        int nErrCode = errorCode;
        long lMsgId = id;
        LBSApiResult oResult = new LBSApiResult(nErrCode, lMsgId);

        return oResult;
    }

    /**
     * Code 1 with id -1 when TokenHelper gives no token.
     */
    private LBSApiResult genCantGetCallerInfoResult() {
        return new LBSApiResult(1, -1);
    }

    /**
     * Reset at the start of each sendSyncDataRequest and set by the callbacks while holding that
     * call's lock.
     */
    boolean sendSyncFlag = false;
    /**
     * Incremented before each blocking send and passed as the last argument of sendCmdNonRealtime.
     */
    private static AtomicInteger number = new AtomicInteger(0);

    /**
     * Blocks the calling thread until onSendResult or onLost runs, then returns 0 for a successful
     * send or 2 for a failed or lost one. If the wait is interrupted, the loop breaks and returns
     * what the array holds: 0 unless a callback already wrote to it.
     */
    private int sendSyncDataRequest(Device oTargetDevice, int nCmd, JceStruct oBusinessContent) {
        final int mResCode[] = new int[1];
        final Object lock = new Object();
        sendSyncFlag = false;
        number.incrementAndGet();
        MsgSender.getInstance().sendCmdNonRealtime(oTargetDevice, nCmd, oBusinessContent,
                new MsgSender.MsgSendCallBack() {

                    @Override
                    public void onSendResult(boolean bSuc, long lSendReqId) {
                        if (bSuc) {
                            mResCode[0] = 0;// 正常
                        } else {
                            mResCode[0] = 2;// 发送失败
                        }
                        synchronized (lock) {
                            sendSyncFlag = true;
                            lock.notify();
                        }
                    }

                    @Override
                    public void onLost(int nReason, long lReqId) {
                        mResCode[0] = 2;// 发送失败
                        synchronized (lock) {
                            sendSyncFlag = true;
                            lock.notify();
                        }
                    }
                }, number.get());// 每次都+1
        // 在锁内检查标志,避免回调在等待前完成而丢失通知
        synchronized (lock) {
            while (!sendSyncFlag) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return mResCode[0];
    }

    /** 在送给DM端之前,先检查一下连通状态 **/
    private LBSApiResult sendLocalWeatherRequest(String packageName, boolean flag) {
        // 首先确认当前已连接的设备
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if (null == oConnectedDev) {
            return genFailWithConBetweenDmAndWearResult();
        }

        // getCallingUid here returns this app's own uid, so the token pairs the given package with
        // the service's uid.
        TwsCallerToken oToken = TokenHelper.getToken(packageName, getCallingUid());
        if (null == oToken) {
            QRomLog.e(TAG, "RegistRecvMsg, cant get caller info, fail");
            return genCantGetCallerInfoResult();
        }
        // 生成请求序列号
        long id = SeqGenerator.getInstance().genSeq();
        String languageCode = Locale.getDefault().getLanguage();// 语言
        GetWeatherReq oReq = new GetWeatherReq(oToken, "", id, languageCode); // 为空的城市名被称为本地通知请求
        int resultCode = 0;

        if (!flag) {
            FilesUtil.appendDebugMsg("Excute", "sendCmd:CMD_LBS_GET_WEATHER");
            MsgSender.getInstance().sendCmd(oConnectedDev, 1002, oReq, null);// CMD_LBS_GET_WEATHER, 仅表明已发送
        } else {
            FilesUtil.appendDebugMsg("Excute", "sendCmdNonRealtime:CMD_LBS_GET_WEATHER");
            // 阻塞模式
            resultCode = sendSyncDataRequest(oConnectedDev, 1002, oReq);
        }
        LBSApiResult result = genCommonResult(resultCode, id);

        return result;// 返回的是发送状态的结果
    }

    /** 在送给DM端之前,先检查一下连通状态 **/
    private LBSApiResult sendRequestWithCityName(String mCityName) {
        // 首先确认当前已连接的设备
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if (null == oConnectedDev) {
            return genFailWithConBetweenDmAndWearResult();
        }

        TwsCallerToken oToken = TokenHelper.getToken(getPackageName(), getCallingUid());
        if (null == oToken) {
            QRomLog.e(TAG, "RegistRecvMsg, cant get caller info, fail");
            return genCantGetCallerInfoResult();
        }
        // 生成请求序列号
        long id = SeqGenerator.getInstance().genSeq();
        String langaugeCode = Locale.getDefault().getLanguage();// 语言
        GetWeatherReq oReq = new GetWeatherReq(oToken, mCityName, id, langaugeCode);
        int resultCode = 0;
        // 阻塞模式发送 CMD_LBS_GET_WEATHER
        resultCode = sendSyncDataRequest(oConnectedDev, 1002, oReq);
        LBSApiResult result = genCommonResult(resultCode, id);

        return result;// 返回的是发送状态的结果
    }

    /** 请求位置信息 **/
    private LBSApiResult GetLocationInfo(String packageName) {
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if (null == oConnectedDev) {
            return genFailWithConBetweenDmAndWearResult();
        }

        TwsCallerToken oToken = TokenHelper.getToken(getPackageName(), getCallingUid());
        if (null == oToken) {
            QRomLog.e(TAG, "RegistRecvMsg, cant get caller info, fail");
            return genCantGetCallerInfoResult();
        }
        // The request id is generated first and sent inside GetLocationReq. The reply's
        // m_lRequestId can then match the key stored in waitReplyQueue_location.
        LBSApiResult result = genCommonResult(0);
        QRomLog.e(TAG, "GetLocationReq, apiReqId is " + result.apiReqId());
        GetLocationReq oReq = new GetLocationReq(oToken, result.apiReqId());

        // 获取位置命令,发送结果不影响返回值
        MsgSender.getInstance().sendCmd(oConnectedDev, 1000, oReq, null);
        return result;
    }

    /**
     * Returns the uid of this application, read from ApplicationInfo, not the uid of a Binder
     * caller.
     */
    private int getCallingUid() {

        return getApplicationContext().getApplicationInfo().uid;
    }

    /**
     * Entry point for results of the local weather request. They are stored through
     * DEAL_WEATHER_CALLBACK on the handler thread.
     */
    public static void addRelyMessage(LBSWeatherResult oResult) {
        if (null != mHandler) {
            mHandler.obtainMessage(DEAL_WEATHER_CALLBACK, oResult).sendToTarget();
        }
        QRomLog.d(TAG, "addRelyMessage getMessage from LBSResultHandler");
    }

    /**
     * Counts consecutive send failures whose code is not 0, 2, 3 or 8. It is reset by a successful
     * send and by code 2.
     */
    private int mLocalRetryTimes = 0;
    /**
     * Set when the local send failed because no device was reachable (3 or 8), and cleared at the
     * start of every send attempt.
     */
    private AtomicBoolean needSend = new AtomicBoolean(false);

    /**
     * Every case runs on mHandlerThread, in the order the messages were queued. It returns true
     * for the codes it handles and false for any other code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEND_WEATHER_REQUEST: {// 由于本地定位,所以开始获得数据吧.同时还要设置计时消息的异常处理,否则如果没ok的话就没有继续发送这个消息了.
                                        // 设置一个时长的等待时间吧
                needSend.set(false);
                LBSApiResult result = sendLocalWeatherRequest(getPackageName(), isfirstTimeOk);
                QRomLog.d(TAG, "handleMessage SEND_WEATHER_REQUEST MODE");
                FilesUtil.appendDebugMsg("Result", "sendLocalWeatherRequest-Code:"+result.errCode());
                if (result.errCode() == 0) {
                    mLocalRetryTimes = 0;
                    // A second success while a guard is armed only clears the flag. The runnable
                    // posted earlier stays queued and still fires 20 s after it was posted.
                    if (!isGuardProtected) {
                        // 开始进行防护,如果出现异常没调用到应该回调的函数,就需要在此做点儿什么事情
                        isGuardProtected = true;
                        // 20s后仍未收到回调则重新发送
                        mHandler.postDelayed(mGuardProtect, 20 * 1000);
                    } else {// 如果已经被标识为true了,那么就证明没过20s就又去调用了,这时候肯定不能保护了

                        isGuardProtected = false;
                    }
                    QRomLog.d(TAG, "handleMessage SEND_WEATHER_REQUEST return value is ok");
                } else if (result.errCode() == 3
                        || result.errCode() == 8) {// 蓝牙是断开的状态
                    needSend.set(true);
                } else if (result.errCode() == 2) {
                    // 后台模式下发送失败,停止重试
                    mLocalRetryTimes = 0;
                    mHandler.removeMessages(SEND_WEATHER_REQUEST);
                    QRomLog.d(TAG,
                            "handleMessage SEND_WEATHER_REQUEST return value is bad due to background mode++++++++++++++++++++");
                } else {
                    // 其他状态: 前20次每5s重试, 之后每10min重试
                    mLocalRetryTimes++;
                    Message mTask = mHandler.obtainMessage(SEND_WEATHER_REQUEST);
                    if (mLocalRetryTimes <= 20) {
                        mHandler.sendMessageDelayed(mTask, 5 * 1000);
                    } else {
                        mHandler.sendMessageDelayed(mTask, 10 * 60 * 1000);
                    }
                    QRomLog.d(TAG, "handleMessage SEND_WEATHER_REQUEST return value is bad retry");
                }
                return true;
            }
            case DEAL_WEATHER_CALLBACK: {// 返回的天气结果,存到数据库里
                LBSWeatherResult oResult = (LBSWeatherResult) msg.obj;
                QRomLog.d(TAG, "enter handleMessage DEAL_WEATHER_CALLBACK");
                // A null result returns before the guard is cancelled, so the guard can still
                // resend after 20 s.
                if (null == oResult) {
                    FilesUtil.appendDebugMsg("LBSWeatherResult", "DEAL_WEATHER_CALLBACK-oResult==null");
                    QRomLog.d(TAG, "oResult is null");
                    return true;
                }
                FilesUtil.appendDebugMsg("LBSWeatherResult", "mResultCode="+oResult.mResultCode);
                // 在HandlerThread中处理,然后向数据库插入这个数据
                CacheWeatherInfo mWeatherInfo = CacheWeatherInfo
                        .WeatherResultToCacheWeatherInfo(oResult);
                FilesUtil.appendDebugMsg("LBSWeatherResult", "CacheWeatherInfo:"+ (mWeatherInfo==null?null:mWeatherInfo.StringToWeatherResult()));
                
                // Code 6 with weather data stores placeholder values with storeTime "-1" in place
                // of the data.
                if ((oResult.mResultCode == 6) && (null != mWeatherInfo)) {
                    // IOS端位置服务权限拒绝情况.以下.
                    mWeatherInfo.mPosition = "invalid-info";
                    mWeatherInfo.mStoreTime = "-1";
                    mWeatherInfo.mWeatherResult = "invalid info";
                    QRomLog.d(TAG, "FAIL_WITH_IOS_PERMISSION_REFUSE");
                }
                // Uses the same monitor as the synchronized resetWeatherInfoWhenDataOutOfDate,
                // which may run on the main thread, so the two provider inserts never interleave.
                // An empty WeatherInfo array gives a null mWeatherInfo and nothing is stored.
                if(null != mWeatherInfo) synchronized (this) {
                    // 存到数据库
                    ContentValues values = new ContentValues();
                    
                    values.put("city",
                            mWeatherInfo.mPosition);
                    values.put("storeTime",
                            mWeatherInfo.mStoreTime);
                    values.put("weatherinfo",
                            mWeatherInfo.mWeatherResult);
                    getContentResolver().insert(XMLContentProviderHelper.CONTENT_URI, values);
                    QRomLog.d(TAG, "update contentprovider value is ok");
                    // Only code 0 with at least one WeatherInfo counts as success. Code 6 stores
                    // placeholders but leaves the timestamp and the send mode unchanged.
                    if ((oResult.mResultCode == 0)
                            && null != oResult.getWeatherInfos()
                            && oResult.getWeatherInfos().length > 0) {
                        isfirstTimeOk = true;
                        mLastUpdateWeahterTime = System.currentTimeMillis();//更新成功更新取天气的时间戳
                    }
                    FilesUtil.appendDebugMsg("LBSGloableManagerService", "Save WeatherInfo="+mWeatherInfo.mPosition);
                }
                

                QRomLog.d(TAG, "exit handleMessage DEAL_WEATHER_CALLBACK");
                // 随着这个值的返回,代表着一次请求的天气数据自然完成了.下个两小时再来吧
                mHandler.removeCallbacks(mGuardProtect);
                isGuardProtected = false;
                mHandler.removeMessages(SEND_WEATHER_REQUEST);
                return true;
            }
            case DEAL_WEATHER_BY_CITYNAME_REQUEST: {// 应用按城市名请求天气
                LBSRequestPackage mItem = (LBSRequestPackage) msg.obj;
                if (null == mItem)
                    return true;
                QRomLog.d(TAG, "app send weather request 1");
                // The item is queued and then sent at once with a blocking call, so requests are
                // handled one by one.
                waitDealQueue_weather.add(mItem);
                processAllRequest();
                return true;
            }
            case ADD_WEATHER_BY_CITYNAME_REPLY_RESULT: {// 按城市名请求的回调结果
                LBSWeatherResult oResult = (LBSWeatherResult) msg.obj;
                QRomLog.d(TAG, "get weather result receive DM Side result 1");
                if (null == oResult) {
                    return true;
                }
                QRomLog.d(TAG, "get weather result receive DM Side result 2");
                // 存result保存起来,到时候回调给LBSapi
                if (waitReplyQueue_weather.containsKey(oResult.mRequestId)) {
                    replyQueue_weather.put(waitReplyQueue_weather.remove(oResult.mRequestId), oResult);
                    QRomLog.d(TAG, "get weather result receive DM Side result 3");
                    mHandler.obtainMessage(REPLY_WEATHER_BY_CITYNAME_RESULT).sendToTarget();
                }
                QRomLog.d(TAG, "get weather result receive DM Side result 4");
                return true;
            }
            case REPLY_WEATHER_BY_CITYNAME_RESULT:
                processAllReply();
                return true;
            case WHEN_BLUUETH_IS_CONNECT: {
                dealConnectOK();
                return true;
            }
            case WHEN_BLUUETH_IS_DISCONNECT: {
                dealConnectbroken();
                return true;
            }
            case WHEN_EXIT_BACKGROUND_MODE: {
                // Leaving background mode refreshes the weather if it is due and also asks the
                // device for the phone's network status.
                notifyExitBackGroundMode();
                sendGetPhoneNetworkStatusRequest();
                return true;
            }
            case DEAL_LOCATION_REQUEST: {
                LBSRequestPackage mItem = (LBSRequestPackage) msg.obj;
                if (null == mItem)
                    return true;
                waitDealQueue_location.add(mItem);
                processAlllocationRequest();
                return true;
            }
            case ADD_LOCATION_REPLY_RESULT: {
                LBSLocationResult oResult = (LBSLocationResult) msg.obj;
                QRomLog.d(TAG, "getlocation receive DM Side result 1");
                if (null == oResult) {
                    return true;
                }
                QRomLog.d(TAG, "getlocation receive DM Side result 2");
                // Same matching as for weather, using m_lRequestId. Unknown ids are dropped.
                if (waitReplyQueue_location.containsKey(oResult.m_lRequestId)) {
                    replyQueue_location.put(waitReplyQueue_location.remove(oResult.m_lRequestId),
                            oResult);
                    mHandler.obtainMessage(REPLY_LOCATION_RESULT).sendToTarget();
                    QRomLog.d(TAG,
                            "getlocation receive DM Side result then ADD_LOCATION_REPLY_RESULT");
                }
                QRomLog.d(TAG, "getlocation receive DM Side result 3");
                return true;
            }
            case REPLY_LOCATION_RESULT:
                processAllLocationReply();
                return true;
            case IOS_POSITION_OPEN:
                notifyHavePositionRight();
                return true;
            case IOS_POSITION_CLOSE:
                notifyDismissPositionRight();
                return true;
        }

        return false;
    }

    /**
     * Clearing isfirstTimeOk makes the send use fire-and-forget mode. Removing queued sends before
     * posting one leaves only a single immediate attempt.
     */
    private void notifyHavePositionRight() {
        mHasPositionPermission = true;
        // 获得位置权限后重新请求天气
        isfirstTimeOk = false;
        if (null != mHandler) {
            if (mHandler.hasMessages(SEND_WEATHER_REQUEST)) {
                mHandler.removeMessages(SEND_WEATHER_REQUEST);
            }
            mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
        }
    }

    private void notifyDismissPositionRight() {
        mHasPositionPermission = false;
    }

    /**
     * The send mode is reset even when no refresh is due. A send is posted only if
     * isGreaterThan2Hours is true.
     */
    public void notifyExitBackGroundMode() {
        QRomLog.d(TAG,
                "why nerver call this now exit background mode++++++++++++++++++++++++++++++++++++++++++ ");
        isfirstTimeOk = false;
        if (isGreaterThan2Hours()) {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(SEND_WEATHER_REQUEST);
            }
        }
        FilesUtil.appendDebugMsg("------------------------------------------------");
        FilesUtil.appendDebugMsg("From", "notifyExitBackGroundMode");
    }

    /**
     * Sends command 1019 with PhoneNetworkStatusData(0). A negative message id means the send
     * failed, and this is only logged.
     */
    public void sendGetPhoneNetworkStatusRequest() {
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if (null == oConnectedDev) {
            QRomLog.e(TAG, " handler On sendGetPhoneNetworkStatusRequest  : no connected device");
            return;
        }
        // 获取手机网络状态命令
        long lMsgId = MsgSender.getInstance().sendCmd(oConnectedDev,
                1019, new PhoneNetworkStatusData(0), null);
        QRomLog.d(TAG, "send GetPhoneNetworkStatusData");
        if (lMsgId < 0) {
            QRomLog.e(TAG, "send GetPhoneNetworkStatusData fail, lMsgId < 0");
            return;
        }
    }

    /**
     * One cache row with the columns city, storeTime and weatherinfo. storeTime holds milliseconds
     * as a decimal string, or "-1" for placeholder rows.
     */
    public static class CacheWeatherInfo {
        public String mPosition;
        public String mStoreTime;//毫秒值
        public String mWeatherResult;

        /** 构造函数,字串赋值 **/
        public CacheWeatherInfo(String cityName, String storeTime, String weatherInfo) {
            mPosition = cityName;
            mStoreTime = storeTime;
            mWeatherResult = weatherInfo;
        }

        /** 把字符串转为Weather的结果 **/
        public LBSWeatherResult StringToWeatherResult() {
            try {
                int size;
                JSONObject resultJson = new JSONObject(mWeatherResult);
                size = resultJson.getInt("TotalNumber");

                WeatherInfo[] weatherArray = new WeatherInfo[size];
                String tmp = "";
                for (Integer i = 0; i < size; i++) {
                    tmp = resultJson.getString(i.toString());
                    weatherArray[i] = WeatherInfo.StringToWeatherInfo(tmp).info;
                }
                return new LBSWeatherResult(weatherArray, -1, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        /** 把Weather的结果解析成缓存的情况 **/
        public static CacheWeatherInfo WeatherResultToCacheWeatherInfo(LBSWeatherResult oResult) {
            if (oResult == null) {
                return null;
            }
            WeatherInfo[] weatherArray = oResult.getWeatherInfos();
            if (weatherArray == null || weatherArray.length == 0) {
                return null;
            }
            String cityName = weatherArray[0].mCityName;
            Long storeTime = System.currentTimeMillis();
            int size = weatherArray.length;
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("TotalNumber", size);
                for (Integer i = 0; i < size; i++) {
                    resultJson.put(i.toString(),
                            WeatherInfo.WeatherInfoToString(weatherArray[i], i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                QRomLog.d(TAG, " error happen cacheWeatherInfp");
                return null;
            }
            return new CacheWeatherInfo(cityName, storeTime.toString(), resultJson.toString());
        }
    }

    /** 广播的行为 **/
    private class ResultCode {
        public static final String DEVICE_CONNECTED = "Action.Tws.device_connected";
        public static final String DEVICE_ACTIVE_DISCONNECTED = "Action.Tws.device_active_disconnected";
        public static final String DEVICE_PASSIVE_DISCONNECTED = "Action.Tws.device_passive_disconnected";
        public static final String DEVICE_CURRENT_DEVICE_STATE = "Action.Tws.device_connect_state";
        public static final String DEVICE_SEND_COMMAND_INFO = "Action.Tws.send.command.info";
        public static final String TWO_HOUR_GET_WEATHER_AGAIN = "Action.Tws.get.weather.two.hour";
    }

    /**
     * Also has a side effect: if the last update is from before today, the cache is invalidated
     * and the timestamp set to 0, which makes the result true. Example: an update at 10:00 checked
     * at 11:30 gives 5,400,000 / 3,600,000 = 1.5 h, so false; at 12:00 it gives 2.0, so true. A
     * clock moved backwards gives a negative interval, so true.
     */
    private boolean isGreaterThan2Hours() {
        if (isTheNextDayNow()) {
            resetWeatherInfoWhenDataOutOfDate();//如果是第二天就把数据清0
        }
        if (mLastUpdateWeahterTime == 0)
            return true;//初始化时没有值则正常更新天气数据
        float interval = (float) (System.currentTimeMillis() - mLastUpdateWeahterTime)
                / (1000 * 60 * 60);
        FilesUtil.appendDebugMsg("isGreaterThan2Hours", " "+interval+"h");
        if (interval >= 2.0f) {
            return true;
        }
        if (interval < 0) {
            return true;//时间出现错乱,属于时间被改了的情况
        }
        return false;

    }
    
    /**
     * Compares with today's local start time. A timestamp of 0 always counts as earlier, so until
     * the first good update this stays true and the cache is invalidated on each check.
     */
    private boolean isTheNextDayNow(){
    	long todayStartTime = getTodayStartTime();
    	if(mLastUpdateWeahterTime < todayStartTime){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Subtracts the current hour, minute and second from now but keeps the milliseconds. For
     * example, 14:05:30.250 gives 00:00:00.250 of the same day.
     */
    private long getTodayStartTime(){
    	long currentTime = System.currentTimeMillis();
    	Calendar calendar_now = Calendar.getInstance();
    	calendar_now.setTimeInMillis(currentTime);
        int hour_now = calendar_now.get(Calendar.HOUR_OF_DAY);
        int minute_now = calendar_now.get(Calendar.MINUTE);
        int seconds_now = calendar_now.get(Calendar.SECOND);
        
        return (currentTime - (hour_now*3600*1000) - (minute_now*60*1000) - (seconds_now*1000));
    }
    
    /**
     * Checks the day again under the lock, because callers test isTheNextDayNow without it. It
     * then zeroes the timestamp and writes a placeholder row with city "city", storeTime "-1" and
     * weatherinfo "invalid-info".
     */
    private synchronized void resetWeatherInfoWhenDataOutOfDate() {
    	if (!isTheNextDayNow()) {
    		return;
    	}
    	mLastUpdateWeahterTime = 0;
    	CacheWeatherInfo mWeatherInfo = new CacheWeatherInfo("city", "-1",
                "invalid-info");
    	
        ContentValues values = new ContentValues();

        values.put("city",
                mWeatherInfo.mPosition);
        values.put("storeTime",
                mWeatherInfo.mStoreTime);
        values.put("weatherinfo",
                mWeatherInfo.mWeatherResult);
        getContentResolver().insert(XMLContentProviderHelper.CONTENT_URI, values);

        FilesUtil.appendDebugMsg("LBSWeatherResult", "----resetWeatherInfoWhenDataInvalid--------");
    }

}
