/*
 * Runs a two-step configuration for the push component: it first obtains a GUID, then refreshes
 * the stored server IP lists, and reports the result to a ConfigListener. The mode and status
 * fields form a small state machine. processMode starts a step. The connection callbacks, the
 * ConfigTimerCallback timeout and the EVENT_UPDATE_GUID event each set a status, and
 * dispatchStatus acts on it: it either chains into the IP-list step or returns to mode 0 with a
 * listener call. Results are kept in UserInfo, whose stored GUID and list timestamps decide
 * whether a step can be skipped. A run only starts from mode 0, so a start request made mid-run is
 * ignored.
 */
package qrom.component.push.core;

import TRom.common.IPListRsp;
import TRom.common.JoinIPInfo;
import TRom.common.LoginRsp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.ErrorLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.NetClient;
import qrom.component.push.device.DeviceInfo;
import qrom.component.push.protocol.ErrorCodeParser;
import qrom.component.push.protocol.PacketCodec;

/**
 * Registers with EventCenter for the two update events in the constructor, and starts a run from
 * the push-start hook below through dispatchState.
 */
public class ConfigManager2 extends ShortConnBase implements EventListener,
        ScListener {
    // 0: idle, 1: getting guid, 2: getting ip list
    int mode = 0;
    // 1: request sent, 2: done, 3: network unavailable, 4: timeout,
    // 7: bad response, 8: all ips failed
    int status = 0;
    /**
     * Maximum age, in milliseconds, of the stored IP lists before needGetIpList asks for new ones:
     * 24*60*60*1000 = 86,400,000, one day. EVENT_UPDATE_IPLIST lowers it to 0, and saveIpList sets
     * it back to one day once a type 1 list is stored.
     */
    private long updateIpThreshold = 24 * 60 * 60 * 1000;
    private static String guidCache = null;
    private static int defaultPort = 8080;
    private LinkedList pendingRequests = new LinkedList();
    /**
     * Receives the outcome of a run. Every terminal path checks it for null, so a null listener
     * only silences the report while mode still returns to 0.
     */
    private ConfigListener callback = null;
    private NetClient netClient = null;
    /**
     * Guards each outstanding request. It is armed with 80000 when a step starts waiting. On
     * expiry ConfigTimerCallback turns a waiting status 1 into a timeout (4) or a net error (3).
     */
    private HandlerTimer timer = null;

    /**
     * Binds the timer callback to this instance, subscribes to the GUID and IP-list update events,
     * and initializes DeviceInfo with the context taken from AppContext.
     */
    public ConfigManager2(NetClient netClient, ConfigListener listener) {
        super(netClient);
        this.timer = new HandlerTimer(new ConfigTimerCallback(this), false);
        this.netClient = netClient;
        this.callback = listener;
        EventCenter.getInstance().register(
                new EventConstans.ID[] {
                        EventConstans.ID.EVENT_UPDATE_GUID,
                        EventConstans.ID.EVENT_UPDATE_IPLIST }, this);
        Context context = AppContext.getInstance().getContext();
        DeviceInfo.getInstance();
        DeviceInfo.init(context);
    }

    /**
     * Removes the same two subscriptions that the constructor registered.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventCenter.getInstance().unregister(
                new EventConstans.ID[] {
                        EventConstans.ID.EVENT_UPDATE_GUID,
                        EventConstans.ID.EVENT_UPDATE_IPLIST }, this);
    }

    /**
     * Entry point for a run. It does nothing while any step is active (mode not 0); otherwise it
     * begins with the GUID step.
     */
    public final void dispatchState() {
        if (this.mode != 0) {
            return;
        }
        DebugLog.trace("entry configMgr startGetConfig....");
        LogUtil.LogD("ConfigManager3", "entry configMgr startGetConfig....");
        processMode(1);
    }

    /**
     * Starts the step named by newMode and resets status to 0. Each branch either finishes at once
     * (status 2 or 3, then dispatchStatus) or leaves status 1 with the timer running. The
     * response, failure, event or timeout handlers then resolve it.
     */
    private void processMode(int newMode) {

        this.mode = newMode;
        this.status = 0;
        String guid = null;
        if (this.mode == 1) {
            LogUtil.LogD("ConfigManager3",
                    "entry configManager2 startGetGuid....");
            String storedGuid = UserInfo.getInstance().getGuidInfo();
            LogUtil.LogD("ConfigManager3",
                    "configManager2 checkIfNeedGetGuid guid=" + storedGuid);
            boolean needGuid = false;
            // The GUID step is skipped when UserInfo already holds a real GUID, meaning one that
            // is neither empty nor UserInfo.DEFAULT_GUID. Status 2 then flows straight into the
            // IP-list step.
            if ((UserInfo.DEFAULT_GUID.equals(storedGuid))
                    || (TextUtil.isEmpty(storedGuid))) {
                needGuid = true;
            }
            if (!needGuid) {
                this.status = 2;
                dispatchStatus();
                return;
            }
            // Status 1 marks the GUID step as waiting. onNotify, onResponse2, the failure
            // callbacks and the timer only act on a GUID step in this status.
            this.status = 1;
            DeviceInfo.getInstance();
            guid = DeviceInfo.getGuid();
            LogUtil.LogD("ConfigManager3",
                    "configManager2 WupProxy.getInstance().getGUIDBytes() guid="
                            + guid);
            // DeviceInfo has no usable GUID, so a request is needed. Without a network the step
            // ends with status 3, which reports a net error.
            if ((guid == null) || UserInfo.DEFAULT_GUID.equals(guid)) {
                if (!isNetModuleOk()) {
                    this.status = 3;
                    dispatchStatus();
                    return;
                }
                LogUtil.LogD("ConfigManager3",
                        "configMgr startGetConfig getguid WupProxy.IsOpenWup()="
                                + DeviceInfo.isOpenWup());
                // When DeviceInfo.isOpenWup() is false, this class sends its own GUID request
                // through prepareIpList. When it is true, nothing is sent here, and the step waits
                // for EVENT_UPDATE_GUID or the timeout.
                if (!DeviceInfo.isOpenWup()) {
                    prepareIpList();
                    this.timer.stop();
                }
                // On a timeout dispatchStatus still continues to the IP-list step if DeviceInfo
                // has a real GUID by then.
                this.timer.start(80000);
                return;
            }
            if (guid == null) return;
            // DeviceInfo already had a real GUID, so it is stored and the step completes without
            // any network traffic.
            UserInfo.getInstance().saveGuidInfo(guid);
            this.status = 2;
            dispatchStatus();
            return;
        }
        if (this.mode == 2) {
            LogUtil.LogD("ConfigManager3",
                    "entry configManager2 startGetipList....");
            // Fresh stored lists end the run with success (status 2) and no request.
            if (!needGetIpList()) {
                this.status = 2;
                dispatchStatus();
                return;
            }
            this.mode = 2;
            this.status = 0;
            if (!isNetModuleOk()) {
                this.status = 3;
                dispatchStatus();
                return;
            }
            this.status = 1;
            DebugLog.trace("configMgr startGetConfig mCurMode="
                    + this.mode);
            LogUtil.LogD("ConfigManager3",
                    "configMgr startGetConfig mCurMode=" + this.mode);
            // The timer is stopped before it is re-armed, so a countdown still left from the GUID
            // step cannot expire against this request.
            prepareIpList();
            this.timer.stop();
            this.timer.start(80000);
        }
    }

    /**
     * Acts on the current mode and status pair. In mode 1, status 2 chains into processMode(2)
     * instead of reporting, and every other terminal status reports a failure or a net error and
     * resets mode. In mode 2 each terminal status ends the run: 2 and 6 report success, 3 reports
     * a net error, and 4, 5, 7 and 8 report a failure. Statuses 0 and 1 mean a step is still in
     * progress and change nothing.
     */
    final void dispatchStatus() {
        String guid = null;
        switch (this.mode) {
        case 0:
            return;
        case 1:
            switch (this.status) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                processMode(2);
                return;
            case 8:
                LogUtil.LogD("ConfigManager3",
                        "configMgr getguid all ip is not ok....");
                if (this.callback != null) {
                    this.callback.onConfigFailed();
                }
                this.mode = 0;
                return;
            // A GUID timeout is not fatal. If DeviceInfo produced a real GUID in the meantime, the
            // run proceeds to the IP-list step, and only otherwise is it reported as failed.
            case 4:
                DeviceInfo.getInstance();
                guid = DeviceInfo.getGuid();
                LogUtil.LogD(
                        "ConfigManager3",
                        "configManager2 processGetGuid CM_ST_TIMEOUT WupProxy.getInstance().getGUIDStr() guid="
                                + guid);
                if ((!TextUtil.isEmpty(guid))
                        && (!UserInfo.DEFAULT_GUID
                                .equals(guid))) {
                    processMode(2);
                    return;
                }
                if (this.callback != null) {
                    this.callback.onConfigFailed();
                }
                this.mode = 0;
                return;
            case 7:
                LogUtil.LogD("ConfigManager3",
                        "configMgr getguid result null....");
                if (this.callback != null) {
                    this.callback.onConfigFailed();
                }
                this.mode = 0;
                return;
            case 3:
                if (this.callback != null) {
                    this.callback.onConfigNetError();
                }
                this.mode = 0;
                return;
            default:
                return;
            }
        case 2:
            break;
        default:
            return;
        }
        switch (this.status) {
        case 0:
            return;
        case 1:
            return;
        case 5:
            // Here mode is cleared before the listener runs, so a listener that calls
            // dispatchState can start a new run. In the branches that clear mode afterwards, such
            // a call is ignored.
            this.mode = 0;
            if (this.callback != null) {
                this.callback.onConfigFailed();
            }
            return;
        case 2:
            if (this.callback != null) {
                this.callback.onConfigSuccess();
            }
            this.mode = 0;
            return;
        case 6:
            this.mode = 0;
            if (this.callback != null) {
                this.callback.onConfigSuccess();
            }
            return;
        case 3:
            if (this.callback != null) {
                this.callback.onConfigNetError();
            }
            this.mode = 0;
            return;
        case 8:
            LogUtil.LogD("ConfigManager3",
                    "configMgr getiplist all ip is not ok....");
            if (this.callback != null) {
                this.callback.onConfigFailed();
            }
            this.mode = 0;
            return;
        case 4:
            if (this.callback != null) {
                this.callback.onConfigFailed();
            }
            this.mode = 0;
            return;
        case 7:
            LogUtil.LogD("ConfigManager3",
                    "configMgr getiplist result null....");
            if (this.callback != null) {
                this.callback.onConfigFailed();
            }
            this.mode = 0;
            return;
        default:
            return;
        }

    }

    /**
     * Returns true unless both the PUSHSOCKET and WUPPROXY lists are non-empty and the larger of
     * their two ages is within updateIpThreshold. Any exception also yields true.
     */
    private boolean needGetIpList() {
        try {
            long now = System.currentTimeMillis();
            long pushSocket = UserInfo.getInstance().getTimestamp(
                    UserInfo.eSvrType.PUSHSOCKET);
            long proxy = UserInfo.getInstance().getTimestamp(
                    UserInfo.eSvrType.WUPPROXY);
            long diffPushSocket = now - pushSocket;
            long diffProxy = now - proxy;
            // The larger of the two ages is used, so the older list decides. Example: lists stored
            // 2 h and 30 h ago give 108,000,000 ms, which exceeds 86,400,000, so a refresh is
            // needed.
            long diffTimeAvg = diffPushSocket > diffProxy ? diffPushSocket
                    : diffProxy;
            ArrayList pushlist = UserInfo.getInstance().getIpList(
                    UserInfo.eSvrType.PUSHSOCKET);
            ArrayList wuplist = UserInfo.getInstance().getIpList(
                    UserInfo.eSvrType.WUPPROXY);
            int pushsize = pushlist != null ? pushlist.size() : 0;
            int wupsize = wuplist != null ? wuplist.size() : 0;
            String ssid = NetworkUtil.getWifiSsid(AppContext.getInstance().getContext());
            LogUtil.LogD("ConfigManager3",
                    "ConfigManager2 checkIfNeedGetIplist diffTime="
                            + diffTimeAvg / 60000L + "(minitues)" + " pushlist="
                            + pushlist + " pushlist.size()=" + pushsize
                            + " wuplist=" + wuplist + " wuplist.size()="
                            + wupsize);
            if ((pushlist != null) && (pushlist.size() != 0)
                    && (wuplist != null) && (wuplist.size() != 0)
                    && (diffTimeAvg <= this.updateIpThreshold))
                return false;
            LogUtil.LogD("ConfigManager3",
                    "ConfigManager2 checkIfNeedGetIplist true, ssid=" + ssid
                            + " UPDATE_IP_THRESHOLD=" + this.updateIpThreshold);

            // Both stored lists are emptied once a refresh is decided, so if the fetch then fails
            // they stay empty rather than keeping the old addresses.
            UserInfo.getInstance().setIpList(
                    UserInfo.eSvrType.WUPPROXY, null);
            UserInfo.getInstance().setIpList(
                    UserInfo.eSvrType.PUSHSOCKET, null);

            LogUtil.LogD("ConfigManager3",
                    "ConfigManager2 checkIfNeedGetIplist clear dns cache");
            return true;
        } catch (Exception e) {
            LogUtil.LogW("ConfigManager3", e);
        }
        return true;
    }

    /**
     * Returns false only when NetworkUtil reports no available network. Any Throwable during the
     * check counts as available, so a failing check never blocks a request. It is static and
     * package-visible for ConfigTimerCallback.
     */
    static boolean isNetModuleOk() {
        try {
            Context context = AppContext.getInstance().getContext();
            if (NetworkUtil.isNetworkAvailable(context))
                return true;
            LogUtil.LogD("ConfigManager3",
                    "ConfigManager2 check sysNetModule is not work...");
            return false;
        } catch (Throwable t) {
        }

        return true;
    }

    /**
     * A push start runs the configuration (GUID, then the IP lists).
     */
    public final void onPushStart() {
        dispatchState();
    }

    /**
     * The run reports to the ConfigListener; nothing more to do once the push core started.
     */
    public final void onPushStarted() {
    }

    public String getListerName() {
        return ConfigManager2.class.getSimpleName();
    }

    /**
     * A real GUID carried in the event description is always stored. If the GUID step is waiting
     * at that moment, its timer is stopped and the run moves on to the IP lists.
     */
    public void onNotify(Event event) {
        switch (event.eventId) {
        case EVENT_UPDATE_GUID:
            String guid = event.description;
            logConfig("ConfigManager3", "ConfigManager2 guid=" + guid);
            if ((guid != null) && (!UserInfo.DEFAULT_GUID.equals(guid))) {
                UserInfo.getInstance().saveGuidInfo(guid);

                logConfig("ConfigManager3", "config2 guid=" + guid);
                if ((this.mode == 1) && (this.status == 1)) {
                    this.timer.stop();
                    this.status = 2;
                    dispatchStatus();
                }
            }
            break;
        case EVENT_UPDATE_IPLIST:
            LogUtil.LogD("ConfigManager3",
                    "updateiplist configmgr recv EVENT_UPDATE_IPLIST");
            // With a threshold of 0, the next needGetIpList treats any list older than the current
            // millisecond as stale. This event only marks the lists; it does not start a run.
            this.updateIpThreshold = 0L;
            UserInfo.getInstance().setIpListUpdated(false);
            break;
        default:
            break;
        }
    }

    /**
     * Builds the request for the waiting step. A waiting GUID step gets a GUID request. A waiting
     * IP-list step gets an IP-list request that asks for all lists when UserInfo does not hold
     * them all. In any other state it logs a stack trace, by throwing and catching its own
     * exception, and returns an empty UniPacket.
     */
    @Override
    protected final UniPacket buildPacket() {
        if ((this.mode == 1) && (this.status == 1)) {
            LogUtil.LogD("ConfigManager3", "configmgr getReq guid");
            return PacketCodec.createGetGuidRequest();
        }
        if ((this.mode == 2) && (this.status == 1)) {
            boolean needAllip = false;
            if (!UserInfo.getInstance().hasAllIpList()) {
                needAllip = true;
            }
            LogUtil.LogD("ConfigManager3",
                    "configmgr getReq iplist needAllip=" + needAllip);
            return PacketCodec.createGetIpListRequest(needAllip);
        }
        try {
            LogUtil.LogD("ConfigManager3", "configmgr getReq mCurMode="
                    + this.mode + " mCurStatus=" + this.status);
            throw new RuntimeException("configManager3 getReq status error");
        } catch (Throwable t) {
            LogUtil.LogW("ConfigManager3", t);
        }
        return new UniPacket();
    }

    /**
     * Parses a reply according to the waiting step. Empty data, and replies arriving in any other
     * state, are dropped. An exception thrown before status changes leaves status 1, so the
     * running timer ends the step later.
     */
    @Override
    protected final void onResponse2(byte[] data, int length) {
        LogUtil.LogD("ConfigManager3", "recvData length=" + length);
        LogUtil.printHexString("java recvData=", data);
        try {
            if ((data == null) || (length == 0))
                return;
            if ((this.mode == 1) && (this.status == 1)) {
                LoginRsp loginRsp = PacketCodec.parseLoginRsp(data);
                // A reply without a GUID is logged with the parsed error code, with specific
                // messages for -1 and -2, and ends the GUID step with status 7.
                if ((loginRsp == null) || (loginRsp.vGUID == null)
                        || (loginRsp.vGUID.length == 0)) {
                    int ret = ErrorCodeParser.parse(data);
                    if (ret == -1) {
                        ErrorLog.write("ConfigManager3 push self get guid fail, qua不正确");
                    } else if (ret == -2) {
                        ErrorLog.write("ConfigManager3 push self get guid fail, 没有在后台配置相关信息");
                    }
                    this.status = 7;
                    dispatchStatus();
                    return;
                }
                String guid = TextUtil.bytesToString(loginRsp.getVGUID());
                // The GUID is stored and the step advanced before the event is posted, so
                // listeners see it already stored.
                if ((guid != null) && (!UserInfo.DEFAULT_GUID.equals(guid))) {
                    UserInfo.getInstance().saveGuidInfo(guid);

                    logConfig("ConfigManager3",
                            "push self get, configManager3 guid=" + guid);
                    this.timer.stop();
                    this.status = 2;
                    dispatchStatus();
                    // posted once the IP-list step runs, so the event cannot restart the GUID
                    // step; apps waiting for the GUID register again
                    EventCenter.getInstance().post(EventConstans.ID.EVENT_UPDATE_GUID,
                            new Event(EventConstans.ID.EVENT_UPDATE_GUID, guid));
                    return;
                }
                this.status = 7;
                dispatchStatus();
                return;
            }
            // From here on only a waiting IP-list step is handled. Its timer is not stopped on
            // success, and once mode is back to 0 ConfigTimerCallback ignores the expiry.
            if ((this.mode != 2) || (this.status != 1))
                return;

            IPListRsp iplist = PacketCodec.parseIpListRsp(data);
            if (iplist == null) {
                this.status = 7;
                dispatchStatus();
                return;
            }
            saveIpList(iplist);
            this.status = 2;
            dispatchStatus();
        } catch (Exception e) {
            LogUtil.LogW("ConfigManager3", e);
        }
    }

    /**
     * A waiting step of either kind becomes status 3, which reports a net error and resets mode.
     */
    @Override
    protected final void onNetworkUnavailable() {
        if ((this.mode == 1) && (this.status == 1)) {
            this.status = 3;
            dispatchStatus();
        }
        if ((this.mode == 2) && (this.status == 1)) {
            this.status = 3;
            dispatchStatus();
        }
    }

    /**
     * A waiting step of either kind becomes status 8, and the listener is told the configuration
     * failed.
     */
    @Override
    protected final void onAllIpFailed() {
        if ((this.mode == 1) && (this.status == 1)) {
            this.status = 8;
            dispatchStatus();
        }
        if ((this.mode == 2) && (this.status == 1)) {
            this.status = 8;
            dispatchStatus();
        }
    }

    /**
     * Writes one message to both DebugLog and LogUtil.
     */
    private static void logConfig(String tag, String message) {
        DebugLog.info(message);
        LogUtil.LogD(tag, message);
    }

    /**
     * Stores each JoinIPInfo entry by its eIPType. Type 1 entries go to the saveSsidList and
     * saveListType31–45 stores, and they also restore the one-day threshold and mark the lists
     * updated. Type 2 entries go to the saveKeyedList and saveListType3–15 stores. Entries with
     * another type or a null vIPList are ignored. It also records the client IP when the reply
     * carries one.
     */
    private void saveIpList(IPListRsp rsp) {
        ArrayList joinIpInfos = rsp.getVJoinIPInfo();
        // Reading the client IP is wrapped on its own, so a failure there only logs and the lists
        // are still saved.
        try {
            String clientIp = rsp.getSClientIp();
            if (!TextUtil.isEmpty(clientIp)) {
                logConfig("ConfigManager3",
                        "configManager success clientip=" + clientIp);
                UserInfo.getInstance()
                        .setClientIp(clientIp);
            }
        } catch (Throwable t) {
            logConfig("ConfigManager3",
                    "configManager success rsp.getSClientIp fail");
        }
        logConfig("ConfigManager3",
                "configManager success saveIpList...ipList="
                        + joinIpInfos.toString());

        Iterator iterator = joinIpInfos.iterator();
        while (iterator.hasNext()) {
            JoinIPInfo ipInfo = (JoinIPInfo) iterator.next();
            if ((ipInfo.eIPType == 1) && (ipInfo.vIPList != null)) {
                // The same one-day value as the initial threshold, which undoes a 0 set by
                // EVENT_UPDATE_IPLIST.
                this.updateIpThreshold = 86400000L;
                UserInfo.getInstance()
                        .setIpListUpdated(true);
                // Entries with eNetType 1 are keyed by the current Wi-Fi SSID. When no SSID is
                // available, the entry is skipped and nothing is stored for it.
                if (ipInfo.eNetType == 1) {
                    String ssid = NetworkUtil.getWifiSsid(AppContext
                            .getInstance().getContext());
                    if (TextUtil.isEmpty(ssid))
                        continue;
                    UserInfo.getInstance().saveSsidList(
                            ssid, ipInfo.vIPList);

                } else {
                    // Other entries are filed by eApnType. Values outside 1–8 fall to the default
                    // store.
                    switch (ipInfo.eApnType) {
                    case 1:
                        UserInfo.getInstance()
                                .saveListType31(ipInfo.vIPList);
                        // apn type 1 is stored in the apn type 2 list as well
                    case 2:
                        UserInfo.getInstance()
                                .saveListType32(ipInfo.vIPList);
                        break;
                    case 3:
                        UserInfo.getInstance().saveListType35(
                                ipInfo.vIPList);
                        break;
                    case 4:
                        UserInfo.getInstance().saveListType36(
                                ipInfo.vIPList);
                        break;
                    case 5:
                        UserInfo.getInstance().saveListType39(
                                ipInfo.vIPList);
                        break;
                    case 6:
                        UserInfo.getInstance().saveListType40(
                                ipInfo.vIPList);
                        break;
                    case 7:
                        UserInfo.getInstance().saveListType43(
                                ipInfo.vIPList);
                        break;
                    case 8:
                        UserInfo.getInstance().saveListType44(
                                ipInfo.vIPList);
                        break;
                    default:
                        UserInfo.getInstance()
                                .saveListType45(ipInfo.vIPList);
                    }
                }

            } else if ((ipInfo.eIPType == 2)
                    && (ipInfo.vIPList != null)) {
                // Same SSID-keyed handling as for type 1, using the type 2 stores.
                if (ipInfo.eNetType == 1) {
                    String ssid = NetworkUtil.getWifiSsid(AppContext
                            .getInstance().getContext());
                    if (TextUtil.isEmpty(ssid))
                        continue;
                    UserInfo.getInstance()
                            .saveKeyedList(ssid, ipInfo.vIPList);
                } else {
                    switch (ipInfo.eApnType) {
                    case 1:
                        UserInfo.getInstance().saveListType3(
                                ipInfo.vIPList);
                        // apn type 1 is stored in the apn type 2 list as well
                    case 2:
                        UserInfo.getInstance().saveListType4(
                                ipInfo.vIPList);
                        break;
                    case 3:
                        UserInfo.getInstance().saveListType7(
                                ipInfo.vIPList);
                        break;
                    case 4:
                        UserInfo.getInstance().saveListType8(
                                ipInfo.vIPList);
                        break;
                    case 5:
                        UserInfo.getInstance()
                                .saveListType11(ipInfo.vIPList);
                        break;
                    case 6:
                        UserInfo.getInstance()
                                .saveListType12(ipInfo.vIPList);
                        break;
                    case 7:
                        UserInfo.getInstance()
                                .saveListType13(ipInfo.vIPList);
                        break;
                    case 8:
                        UserInfo.getInstance()
                                .saveListType14(ipInfo.vIPList);
                        break;
                    default:
                        UserInfo.getInstance()
                                .saveListType15(ipInfo.vIPList);
                    }
                }
            }
        }
        logConfig("ConfigManager3",
                "configManager success saveIpList...end");
    }
}
