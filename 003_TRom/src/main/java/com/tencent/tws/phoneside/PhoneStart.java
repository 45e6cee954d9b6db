package com.tencent.tws.phoneside;

import android.util.SparseArray;

import com.tencent.tws.commonbusiness.WeChatResultHandler;
import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.framework.common.MsgDispatcher;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.business.CrashReportHandler;
import com.tencent.tws.phoneside.business.LRHandMgr;
import com.tencent.tws.phoneside.business.NotificationApiModule;
import com.tencent.tws.phoneside.business.PhoneNetworkStatusChangedHandler;
import com.tencent.tws.phoneside.business.PushAccountModule;
import com.tencent.tws.phoneside.business.QNotificationApiModule;
import com.tencent.tws.phoneside.business.SmsApiModule;
import com.tencent.tws.phoneside.business.SyncResultHandler;
import com.tencent.tws.phoneside.business.WatchPowerChangedListenerHandler;
import com.tencent.tws.phoneside.business.WeChatApiModule;
import com.tencent.tws.phoneside.framework.AuthenticateCenter;

import qrom.component.push.TCMManager;
import qrom.component.statistic.QStatExecutor;

/**
 * The phone app's own part of the start (the manifest's com.tencent.tws.SIDE_START): once
 * TwsApplication has brought the framework up, it registers the phone-side command handlers and
 * starts the modules that must listen from the start, push among them.
 */
public class PhoneStart {

    public static void start() {
        QStatExecutor.init(GlobalObj.g_appContext);
        MsgDispatcher.getInstance().appendPluginRecvMsg(commandTable());
        // each registers its receivers or observers when built
        LRHandMgr.getInstance();
        PushAccountModule.getInstance();
        AuthenticateCenter.getInstance();
        WeChatApiModule.getInstance().init();
        // push: elects the TCM mode and starts the push host, TCMService
        TCMManager.initInstance(GlobalObj.g_appContext);
    }

    /** The phone-side handlers of 003_TRom, each by its class name. */
    public static SparseArray<CommandHandler> commandTable() {
        SparseArray<CommandHandler> table = new SparseArray<CommandHandler>();
        put(table, AuthenticateCenter.class, 2100);
        put(table, SmsApiModule.class, 15, 201);
        put(table, NotificationApiModule.class, 1004, 1005, 1007, 1008, 1016);
        put(table, QNotificationApiModule.class, 1010);
        put(table, PhoneNetworkStatusChangedHandler.class, 1019);
        // the watch answers CMD_GET_WATCH_POWER (2304) with its PowerValueData
        put(table, WatchPowerChangedListenerHandler.class, 2304);
        put(table, SyncResultHandler.class, 29, 31);
        put(table, LRHandMgr.class, 7601);
        put(table, PushAccountModule.class, 4003);
        put(table, WeChatApiModule.class, 4, 6, 7, 19, 21, 25, 26);
        put(table, CrashReportHandler.class, 23);
        // the watch's WeChat agent answers relayed messages (20) and icon syncs (9022)
        put(table, WeChatResultHandler.class, 20, 9022);
        return table;
    }

    private static void put(SparseArray<CommandHandler> table, Class<?> handler, int... cmds) {
        for (int cmd : cmds) {
            table.put(cmd, new CommandHandler(handler.getName()));
        }
    }
}
