/*
 * Handles notification and app commands that the watch sends to the phone. doCommand dispatches by
 * command number. Removal (1005) and trigger (1016) messages are decoded and rebroadcast inside
 * the app, each under its own action. Command 1007 launches an app by package name, and 1015 goes
 * back to the watch when no launch intent exists. Command 1008 turns an app's notification switch
 * off in NotifyDatabaseUtil and informs the single registered NotifySwitchListener. Command 1004
 * is only logged.
 */
package com.tencent.tws.phoneside.business;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.storage.NotifyDatabaseUtil;
import com.tencent.tws.phoneside.utils.WakeLockUtils;
import com.tencent.tws.proto.NotificationRemovedNotify;
import com.tencent.tws.proto.PhoneCallBackReq;

import qrom.component.log.QRomLog;

public class NotificationApiModule implements ICommandHandler {

    public static final String TAG = "NotificationApiModule";

    private static Object lockObject = new Object();
    private static volatile NotificationApiModule instance;

    /**
     * Only one listener is held; each setter call replaces the previous one, and null turns
     * notification off.
     */
    private NotifySwitchListener mNotifySwitchBtnChangedListener;

    public void setNotifySwitchBtnChangedListener(NotifySwitchListener listener){
        mNotifySwitchBtnChangedListener = listener;
    }

    /**
     * Double-checked lazy singleton; the volatile field keeps the unlocked read consistent.
     */
    public static NotificationApiModule getInstance() {
        if(instance == null){
            synchronized(lockObject){
                if(instance == null){
                    instance = new NotificationApiModule();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean doCommand(TwsMsg msg, Device dev) {
        switch (msg.cmd()) {
            case 1004:
                handleNotificationPosted(msg);
                break;

            case 1005:
                handleNotificationRemoved(msg);
                break;

            case 1007:      //用户在手表端向手机发送打开app通知
                OpenApp(msg);
                break;

            case 1008:
                blockApp(msg);
                break;
            case 1016:
                triggerNotificationAction(msg);
                break;
        }
        // Returns true for every command number, including ones no case handles.
        return true;
    }

    private void handleNotificationPosted(TwsMsg msg){//收到消息+通知时处理
        QRomLog.d(TAG, "---------- handleNotificationPosted -----------");
    }

    private void handleNotificationRemoved(TwsMsg msg){
        QRomLog.d(TAG, "---------- handleNotificationRemoved -----------");
        NotificationRemovedNotify notify = new NotificationRemovedNotify();
        notify.readFrom(msg.getInputStreamUTF8());
        Intent intent = new Intent();
        // Receivers get the decoded NotificationRemovedNotify under the "Result" extra.
        intent.setAction("Action.Tws.NotificationRemoved");
        intent.putExtra("Result", notify);
        GlobalObj.g_appContext.sendBroadcast(intent);
    }

    /**
     * 打开一个APP
     * */
    private void OpenApp(TwsMsg msg) {
        PhoneCallBackReq reqack = new PhoneCallBackReq();
        reqack.readFrom(msg.getInputStreamUTF8());
        // The package name to open arrives in the callback-number field of PhoneCallBackReq.
        String phoneNumber = reqack.getStrPhoneCallBackNumber();
        QRomLog.v(TAG, "Open App Request pkgName : " + phoneNumber);
        startAPPFromPackageName(GlobalObj.g_appContext, phoneNumber);
    }

    public void startAPPFromPackageName(Context cx, String appPackageName) {
        QRomLog.v(TAG, "---- startAPPFromPackageName ----");
        Context context = cx;
        // PackageManager.getLaunchIntentForPackage yields null when the package is not installed
        // or has no launcher activity, and that null selects the failure path.
        Intent intent = isexit(context, appPackageName);
        if (intent == null) {
            Log.i(TAG, "APP not found!");
            // On failure the watch is told through command 1015 and no activity is started.
            handleOpenAppFailed();
            return;
        } else {
            context.startActivity(intent);                 //开启想要启动的应用程序
            // The screen is woken only after the activity has been started.
            WakeLockUtils.wakeSreenOn(context);
        }
    }

    public static Intent isexit(Context context, String appPackageName) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        Intent intent = packageManager.getLaunchIntentForPackage(appPackageName);// 通过包名获取要跳转的app，创建intent对象
        return intent;// 返回intent
    }


    private void triggerNotificationAction(TwsMsg msg){
        QRomLog.d(TAG, "---------- triggerNotificationAction -----------");
        // The same payload type as a removal is decoded, but it is broadcast under a different
        // action, so receivers tell trigger from removal by the action alone.
        NotificationRemovedNotify notify = new NotificationRemovedNotify();
        notify.readFrom(msg.getInputStreamUTF8());
        Intent intent = new Intent();
        intent.setAction("Action.Tws.NotificationTrigger");
        intent.putExtra("Result", notify);
        GlobalObj.g_appContext.sendBroadcast(intent);
    }


    private void blockApp(TwsMsg msg){

        QRomLog.d(TAG, "---------- blockApp -----------");
        PhoneCallBackReq reqack = new PhoneCallBackReq();
        reqack.readFrom(msg.getInputStreamUTF8());
        updateNotifyStatusFromWatchBlock(reqack.getStrPhoneCallBackNumber(), true);
    }

    private void updateNotifyStatusFromWatchBlock(String block_key, boolean from_watch){
        // An empty or null key changes nothing and the listener is not called.
        if (TextUtils.isEmpty(block_key)) {
            return;
        }
        // The database is updated before the listener runs, so a listener that reads the database
        // sees the switch already off.
        NotifyDatabaseUtil.updateSwitch(block_key, false);
        if (mNotifySwitchBtnChangedListener != null) {
            mNotifySwitchBtnChangedListener.onSwitchChanged(block_key, false);
        }
    }

    /**
     * 启动APP失败
     */
    private long handleOpenAppFailed(){
        QRomLog.v(TAG, "---- handleOpenAppFailed ----");
        Device dev = DevMgr.getInstance().connectedDev();
        if (dev == null) {
            // -1 signals that no watch was connected and nothing was sent.
            return -1L;
        }
        // The failure notice carries an empty string as its only payload and is sent without a
        // send callback.
        PhoneCallBackReq start_result = new PhoneCallBackReq("");
        return MsgSender.getInstance().sendCmd(dev, 1015, start_result, null);
    }

    /**
     * 阻止app通知的监听器
     * */
    public interface NotifySwitchListener {
        /**
         * Called with the package name and its new switch state; this class always passes false.
         */
        public void onSwitchChanged(String packageName, boolean statue);
    }
}
