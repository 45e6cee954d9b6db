/*
 * Builds PushManager's collaborators and starts the manager. It runs on the manager's work thread,
 * posted there by the constructor. It fills the manager's package fields with the long-connection
 * callback, the TCP and HTTP clients and the managers that share them. It then registers the alarm
 * receiver and the event subscriptions, and sets status 1, which queues the start message behind
 * this task.
 */
package qrom.component.push.core;

import android.content.Context;
import android.content.IntentFilter;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.timer.AlarmTimerReceiver;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.ArgChecker;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.HttpNetClient;
import qrom.component.push.net.TcpLongConnector;
import qrom.component.push.device.DeviceInfo;

final class InitRunnable implements Runnable {
    final PushManager pushManager;

    InitRunnable(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public final void run() {
        LogUtil.LogD("PushManager", "PushManager init()...");
        Context context = AppContext.getInstance().getContext();
        ArgChecker.check(context);
        try {
            DeviceInfo.getInstance();
            // Device info failures are swallowed so startup continues without it.
            DeviceInfo.init(context);
        } catch (Throwable err) {
            // device info is optional for the push start
        }
        final PushManager pushManagerRef = this.pushManager;
        // Order matters: the callback must exist before the TCP connector that takes it, and the
        // HTTP client before the two managers that share it.
        pushManagerRef.connCallback = new LcObserver(pushManagerRef);
        pushManagerRef.longConnMgr = new TcpLongConnector(pushManagerRef.connCallback);
        pushManagerRef.shortConnMgr = new HttpNetClient();
        pushManagerRef.sleepController = new ConfigManager2(pushManagerRef.shortConnMgr, pushManagerRef);
        pushManagerRef.registerManager = new RegisterManager(pushManagerRef.shortConnMgr);
        pushManagerRef.retryPolicy = new PendingRequestHolder(pushManagerRef);

        // The null check keeps the same receiver from being registered a second time.
        if (this.pushManager.alarmReceiver == null) {
            this.pushManager.alarmReceiver = new AlarmTimerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("qrom.component.push.timer.alarm");
            TcmBroadcastProtocol.registerReceiverSafely(context, this.pushManager.alarmReceiver,
                    intentFilter);
        }

        EventCenter.getInstance().register(new EventConstans.ID[]{
                EventConstans.ID.EVENT_SYSNET_CONNECTED,
                EventConstans.ID.EVENT_SCREEN_ON,
                EventConstans.ID.EVENT_SEND_EXEC_RESULT,
                EventConstans.ID.EVENT_UPDATE_GUID,
                EventConstans.ID.EVENT_FORCE_RECONN
        }, this.pushManager);

        // Created last because it needs both connectors built above.
        this.pushManager.hbController =
                new HeartbeatManager(pushManagerRef, pushManagerRef.longConnMgr, pushManagerRef.shortConnMgr);
        // Queues work message 0 on this same looper, so the start steps run only after this task
        // returns.
        this.pushManager.changeStatus(1);
        this.pushManager.startTime =
                new SimpleDateFormat("MM月dd日   HH:mm:ss", Locale.getDefault())
                        .format(new Date(System.currentTimeMillis()));
        Event evt = new Event(EventConstans.ID.EVENT_PUSH_STARTTIME, this.pushManager.startTime);
        EventCenter.getInstance().post(EventConstans.ID.EVENT_PUSH_STARTTIME, evt);
        // Starts the 50-minute wake-up alarm on Wlan and stops it on any other network type.
        this.pushManager.checkAlarmWakeupTimer();
    }
}
