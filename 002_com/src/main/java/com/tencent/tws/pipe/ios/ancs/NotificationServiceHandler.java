/*
 * Bridges the ANCS notification service on a connected phone into in-app messages, and sends
 * removals back to the phone. Notification-source "added" or "modified" events record a pending
 * NotificationData and queue a request for its attributes on the control point. Data-source
 * replies are matched to a pending entry by UID and fed to a NotificationPacketProcessor. When the
 * reply is complete, it is posted to the BleInfoManager command handler as an incoming call, a
 * missed call or a notification. The pending list, the active processor and a 3-second main-looper
 * clear task are shared state. A flag set 3 seconds after connecting gates new events.
 */
package com.tencent.tws.pipe.ios.ancs;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.tencent.tws.bluephone.BluePhoneConstants;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ios.BleTool;
import com.tencent.tws.pipe.ios.IosConstant;
import com.tencent.tws.pipe.ios.ancs.data.IosIncomingCallReqMsg;
import com.tencent.tws.pipe.ios.ancs.data.NotificationMsg;
import com.tencent.tws.pipe.ios.ancs.data.NotificationRemoveMsg;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.pipe.ios.framework.ClientServiceHandler;
import com.tencent.tws.pipe.ios.framework.Command;
import com.tencent.tws.pipe.ios.framework.IBaseBleModule;
import com.tencent.tws.pipe.ios.framework.ScheduledTask;
import com.tencent.tws.pipe.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import qrom.component.log.QRomLog;

public class NotificationServiceHandler extends ClientServiceHandler {

    private static final String TAG = NotificationServiceHandler.class.getSimpleName();

    /**
     * Smallest data-source packet that can start a new processor: one command ID byte plus the
     * four UID bytes that getNotificationId reads at offsets 1 to 4.
     */
    private static final int ANCS_INFO_LEAST_LENGTH = 5;
    /**
     * A notification-source packet has a fixed size of eight bytes: event ID, flags, category,
     * count and a four-byte UID at offsets 4 to 7.
     */
    private static final int ANCS_NOTIFICATION_SOURCE_LENGTH = 8;
    private static final String TEST_PKG_NAME = "com.tencent.tws.watchside";

    /**
     * Reassembles one attribute reply at a time; null means no reply is in progress, so the next
     * long-enough data-source packet may start one.
     */
    private NotificationPacketProcessor mPacketProcessor;
    /**
     * Notifications already delivered, kept so that a later remove event can be matched by UID; it
     * is cleared only on lost connection.
     */
    private List<NotificationData> mNowNotifications = new ArrayList<>();
    /**
     * Entries whose attribute request was queued but whose reply has not started, searched by UID
     * when a data-source packet arrives.
     */
    private List<NotificationData> mPendingNotifications = new ArrayList<>();

    /**
     * Gate for added or modified events, written from the Timer thread in onConnected and read on
     * the characteristic callback path, so access goes through lock.
     */
    private volatile boolean isGetNotification = false;
    private Object lock = new Object();
    private Context context;

    public boolean isGetNotification() {
        boolean ret;
        synchronized (lock) {
            ret = isGetNotification;
        }
        return ret;
    }

    public void setGetNotification(boolean isGetNotification) {
        synchronized (lock) {
            this.isGetNotification = isGetNotification;
        }
    }

    private ScheduledTask mClearOldNotificationsTask;
    private IBaseBleModule mServiceUtils;


    /**
     * context is taken from the global app context because scheduleClearOldNotificationsTask needs
     * its main looper.
     */
    public NotificationServiceHandler(IBaseBleModule serviceUtils) {
        context = GlobalObj.g_appContext;
        this.mServiceUtils = serviceUtils;

    }

    @Override
    public void close() {
        reset();

    }


    @Override
    public void onConnected() {
        // The gate starts false, so add events received in the first 3000 ms after connecting are
        // ignored and never requested.
        super.onConnected();

        QRomLog.e(TAG, "onConnected");

        //延时打开通知开关
        final Timer timer = new Timer();
        // One-shot Timer; cancelling it inside run ends its thread after the single delayed run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                QRomLog.e(TAG, "onConnected schedule");
                setGetNotification(true);
                timer.cancel();
            }
        }, 3000);
    }

    /**
     * Opens the gate immediately, unlike the 3000 ms delay in onConnected.
     */
    private void initNotificationSwitch() {
        QRomLog.d(TAG, "initNotificationSwitch");
        //初始化为true.
        setGetNotification(true);
    }

    @Override
    public void onLostConnected() {
        QRomLog.d(TAG, "onLostConnected");
        super.onLostConnected();

        // Forgetting delivered notifications means remove events after a reconnect find no match
        // and post nothing. The gate is reopened at once, so after a reconnect the delay in
        // onConnected does not hold back add events.
        mNowNotifications.clear();
        initNotificationSwitch();
    }

    @Override
    public void reset() {
        mPacketProcessor = null;
        mPendingNotifications.clear();
        cancelClearOldNotificationsTask();
    }

    @Override
    public UUID getServiceUUID() {
        return ANCSConstants.SERVICE_UUID;
    }

    @Override
    public List<String> getCharacteristicsToSubscribe() {

        // These two UUIDs must match the ones tested in canHandleCharacteristic and
        // handleCharacteristic, or subscribed updates would not be routed here.
        List<String> characteristics = new ArrayList<>();
        // data source
        characteristics.add("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb");
        // notification source
        characteristics.add("9fbf120d-6301-42d9-8c58-25e699a21dbd");

        return characteristics;
    }

    @Override
    public boolean canHandleCharacteristic(BluetoothGattCharacteristic characteristic) {
        String characteristicUUID = characteristic.getUuid().toString().toLowerCase();
        boolean canHandle = characteristicUUID.equals("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb")
                || characteristicUUID.equals("9fbf120d-6301-42d9-8c58-25e699a21dbd");

        return canHandle;
    }

    @Override
    public void handleCharacteristic(final BluetoothGattCharacteristic characteristic) {

        byte[] packet = characteristic.getValue();
        if (packet == null || packet.length == 0) {
            QRomLog.w(TAG, "handleCharacteristic:empty packet");
            return;
        }

        QRomLog.d(TAG, "handleCharacteristic:packet:" + Thread.currentThread().getId() + BleTool.getString(packet));

        String characteristicUuid = characteristic.getUuid().toString().toLowerCase();
        if (characteristicUuid.equals("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb")) {
            QRomLog.d(TAG, "handleCharacteristic:CHARACTERISTIC_DATA_SOURCE:" + packet[0]);
            //读取数据
            onGetCharDataSource(packet);
        } else if (characteristicUuid.equals("9fbf120d-6301-42d9-8c58-25e699a21dbd")) {

            QRomLog.d(TAG, "handleCharacteristic:CHARACTERISTIC_NOTIFICATION_SOURCE");
            // Shorter packets are dropped here because getAttributesPacket reads bytes 4 to 7 and
            // the remove path reads byte 2 and bytes 4 to 7.
            if (packet.length < ANCS_NOTIFICATION_SOURCE_LENGTH) {
                QRomLog.w(TAG, "handleCharacteristic:notification source packet too short:" + packet.length);
                return;
            }

            // packet[0] is the ANCS event ID. "Modified" is handled like "added", so it requests
            // attributes again and adds another pending entry. Any other value is ignored.
            switch (packet[0]) {
                // added / modified
                case 0:
                case 1:
                    onNotificationSourceAdd(packet);
                    break;
                // removed
                case 2:
                    QRomLog.d(TAG, "handleCharacteristic:EventIDNotificationRemoved");
                    onNotificationSourceRemove(packet);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reassembles a data-source reply. A new processor starts only when none is active, the packet
     * has at least five bytes, and the UID matches a pending entry. The matched entry moves from
     * the pending list into the processor. Packets that arrive with no active processor and match
     * nothing are dropped.
     */
    private void onGetCharDataSource(byte[] packet) {

        if (mPacketProcessor == null && packet.length >= ANCS_INFO_LEAST_LENGTH) {
            int index = -1;
            byte[] notificationUID = getNotificationId(packet);

            for (int i = 0; i < mPendingNotifications.size(); ++i) {
                NotificationData notificationData = mPendingNotifications.get(i);
                // Only the first pending entry with that UID is taken, so duplicate requests for
                // one UID are consumed one reply at a time.
                if (notificationData.compareUID(notificationUID)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                mPacketProcessor = new NotificationPacketProcessor(mPendingNotifications.get(index));
                mPendingNotifications.remove(index);
            }

        }

        if (mPacketProcessor != null) {
            // Since we got data, we can cancel the task
            cancelClearOldNotificationsTask();
            mPacketProcessor.process(packet);
            // For a reply split across packets, each packet goes to the same processor until it
            // reports it has finished. The processor is then cleared so that the next packet can
            // start a new match.
            if (mPacketProcessor.hasFinishedProcessing()) {
                NotificationData notificationData = mPacketProcessor.getNotificationData();
                if (notificationData != null) {
                    if (notificationData.isIncomingCall()) {
                        onIncomingCall(notificationData);
                    } else {
                        onNotificationReceived(notificationData);
                    }
                }
                mPacketProcessor = null;
            }
        }

        // Schedule the clear task in case not all data is received
        if (mPendingNotifications.size() > 0 || mPacketProcessor != null) {
            scheduleClearOldNotificationsTask();
        }
    }

    /**
     * Byte 2 is the category. Category 1 (incoming call) goes to onCallEnded, which only logs, so
     * call entries stay in mNowNotifications until lost connection.
     */
    private void onNotificationSourceRemove(byte[] packet) {
        // category: incoming call
        if (packet[2] == 1) {
            onCallEnded();
        } else {
            onNotificationCanceled(packet);
        }
    }

    /**
     * Builds a Get Notification Attributes request for the UID in the event. The entry is added to
     * pending before the command is queued so that the reply can find it.
     */
    private void onNotificationSourceAdd(byte[] packet) {

        QRomLog.d(TAG, "onNotificationSourceAdd isGetNotification:" + isGetNotification());
        if (!isGetNotification()) {
            return;
        }

        byte[] packet2 = getAttributesPacket(packet);
        NotificationData notificationData = new NotificationData(packet);
        mPendingNotifications.add(notificationData);

        // Action labels (attribute IDs 6 and 7) are requested only when the event flags on
        // NotificationData show that the action exists.
        if (notificationData.hasPositiveAction()) {
            // positive action label
            packet2 = NotificationPacketProcessor.concat(packet2, new byte[]{6});
        }
        if (notificationData.hasNegativeAction()) {
            // negative action label
            packet2 = NotificationPacketProcessor.concat(packet2, new byte[]{7});
        }
        // control point
        Command command = new Command(ANCSConstants.SERVICE_UUID, "69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9",
                packet2);
        QRomLog.d(TAG, "onNotificationSourceAdd");

        mServiceUtils.addCommandToQueue(command);

        // Restarts the 3000 ms window so that the pending entry is dropped if no reply ever
        // arrives.
        scheduleClearOldNotificationsTask();
    }

    /**
     * Layout: command 0, the four UID bytes, then attribute IDs. Title and message carry a 0xFFFF
     * maximum length, and app identifier and date carry none. The result is 13 bytes, or up to 15
     * with both action labels.
     */
    private byte[] getAttributesPacket(byte[] packet) {
        // get notification attributes
        byte[] commandID = new byte[]{0};
        // UID 从第5个字节开始取
        byte[] uid = new byte[]{packet[4], packet[5], packet[6], packet[7]};
        byte[] attrIdAppIdentifier = new byte[]{0};
        byte[] attrIdTitle = new byte[]{1, (byte) 0xff, (byte) 0xff};
        byte[] attrIdMessage = new byte[]{3, (byte) 0xff, (byte) 0xff};
        byte[] attrIdDate = new byte[]{5};

        byte[] packet2 = NotificationPacketProcessor.concat(commandID, uid);
        packet2 = NotificationPacketProcessor.concat(packet2, attrIdAppIdentifier);
        packet2 = NotificationPacketProcessor.concat(packet2, attrIdTitle);
        packet2 = NotificationPacketProcessor.concat(packet2, attrIdMessage);
        packet2 = NotificationPacketProcessor.concat(packet2, attrIdDate);
        return packet2;
    }


    /**
     * Reads the UID from a data-source reply, where it follows the one-byte command ID. This
     * differs from the notification-source offsets 4 to 7.
     */
    private byte[] getNotificationId(byte[] packet) {
        return new byte[]{packet[1], packet[2], packet[3], packet[4]};
    }

    /**
     * Records the call so that it can be matched later, then posts a type 103 message carrying the
     * notification title as the remote name.
     */
    private void onIncomingCall(NotificationData notificationData) {
        QRomLog.d(TAG, "Incoming call");
        if (notificationData == null) {
            return;
        }
        mNowNotifications.add(notificationData);

        {

            // Every message built here uses what 1, and uses 10 for both arg1 and the data pack's
            // what, which equals getHandleId.
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 10;

            BleDataPack dataPack = new BleDataPack();
            dataPack.setWhat(10);
            dataPack.setType(103);

            IosIncomingCallReqMsg incomingCallReqMsg = new IosIncomingCallReqMsg();
            incomingCallReqMsg.setRemoteName(notificationData.getTitle());
            incomingCallReqMsg.setState(BluePhoneConstants.BLUEPHONE_STATE_NEW_CALL);
            incomingCallReqMsg.setCmd(2270);
            dataPack.setBleTwsMsg(incomingCallReqMsg);
            msg.obj = dataPack;
            BleInfoManager.getInstance().getCommandHandler().sendMessage(msg);
        }
    }

    private void onCallEnded() {
        QRomLog.d(TAG, "Call ended");
    }

    /**
     * Expired notifications are dropped unless IosConstant allows showing them. Dropped ones are
     * not added to mNowNotifications, so their later remove events post nothing.
     */
    private void onNotificationReceived(NotificationData notificationData) {
        QRomLog.d(TAG, "onNotificationReceived:" + notificationData);
        if (notificationData == null) {
            return;
        }
        //过期消息的处理.
        if (BleInfoManager.getInstance().isExpired(notificationData) && !IosConstant.isShowExpiredNotification) {
            QRomLog.w(TAG, "notificationData is Expired!");
            return;
        }

        mNowNotifications.add(notificationData);

        //判断是否是未接电话.
        if (isCallMiss(notificationData)) {
            QRomLog.d(TAG, "onNotificationReceived isCallMiss");
            {
                // A missed call is posted with a one-second delay on the command handler, while
                // ordinary notifications are posted at once.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 10;

                BleDataPack dataPack = new BleDataPack();
                dataPack.setWhat(10);
                dataPack.setType(101);
                NotificationMsg notificationMsg = new NotificationMsg();
                notificationMsg.setNotificationData(notificationData);
                //未接来电
                notificationMsg.setCmd(12);
                dataPack.setBleTwsMsg(notificationMsg);
                msg.obj = dataPack;

                // The early return keeps a missed call from also being posted as an ordinary
                // notification.
                BleInfoManager.getInstance().getCommandHandler().sendMessageDelayed(msg, 1000);
            }

            return;
        }

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 10;

        BleDataPack dataPack = new BleDataPack();
        dataPack.setWhat(10);
        dataPack.setType(101);
        NotificationMsg notificationMsg = new NotificationMsg();
        notificationMsg.setNotificationData(notificationData);
        //通知
        notificationMsg.setCmd(1004);
        dataPack.setBleTwsMsg(notificationMsg);
        msg.obj = dataPack;

        BleInfoManager.getInstance().getCommandHandler().sendMessage(msg);
    }

    /**
     * Requires all three of app ID, message text and positive action label to equal fixed strings.
     * Any mismatch, for example a different action label, treats the entry as an ordinary
     * notification.
     */
    private boolean isCallMiss(NotificationData notificationData) {

        boolean result = false;

        if (!notificationData.getAppId().equals("com.apple.mobilephone")) {
            return false;
        }

        if (!notificationData.getMessage().equals("\u672a\u63a5\u6765\u7535")) {
            return false;
        }
        if (!notificationData.getPositiveAction().equals("\u62e8\u53f7")) {
            return false;
        }
        result = true;
        return result;
    }

    /**
     * The UID bytes at offsets 4 to 7 are converted to an int for the removal message.
     * sendRemoveCommand(int) turns that int back into four bytes with ByteUtils.getBytes, so the
     * two conversions must stay matched for the phone to see the same UID.
     */
    private void onNotificationCanceled(byte[] packet) {
        byte[] packetUid = Arrays.copyOfRange(packet, 4, 8);
        int notificationIdRemove = ByteUtils.getInt(packetUid);
        QRomLog.d(TAG, "Notification canceled " + notificationIdRemove);

        // Only UIDs still in mNowNotifications produce a message. Unknown, expired or
        // already-removed UIDs end here.
        NotificationData notificationDataRemove = getNowNotificaitonById(packetUid);
        if (notificationDataRemove == null) {
            QRomLog.d(TAG, "Notification canceled notificationIdRemove=null return! ");
            return;
        }
        mNowNotifications.remove(notificationDataRemove);


        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 10;

        BleDataPack dataPack = new BleDataPack();
        dataPack.setWhat(10);
        // Type 102 is also the type that handleBleDataPack accepts for removal requests sent back
        // to the phone.
        dataPack.setType(102);
        NotificationRemoveMsg notificationRemoveMsg = new NotificationRemoveMsg();
        notificationRemoveMsg.setNotificationId(notificationIdRemove);
        if (notificationDataRemove != null) {
            notificationRemoveMsg.setPkgName(notificationDataRemove.getAppId());
        }
        notificationRemoveMsg.setCmd(1005);
        dataPack.setBleTwsMsg(notificationRemoveMsg);
        msg.obj = dataPack;

        BleInfoManager.getInstance().getCommandHandler().sendMessage(msg);
    }

    /**
     * Linear search that returns the first delivered entry whose UID bytes equal packetId, or null
     * if none match.
     */
    private NotificationData getNowNotificaitonById(byte[] packetId) {
        QRomLog.d(TAG, "getNowNotificaitonById " + BleTool.getString(packetId));
        NotificationData notificationData = null;
        for (int i = 0; i < mNowNotifications.size(); i++) {
            if (BleTool.isPackEqual(mNowNotifications.get(i).getUID(), packetId)) {
                notificationData = mNowNotifications.get(i);
                break;
            }
        }
        QRomLog.d(TAG, "getNowNotificaitonById:" + notificationData);
        return notificationData;
    }

    /**
     * The task is created lazily on the first call and reused afterwards. Cancelling it before
     * schedule restarts the full 3000 ms countdown instead of keeping the earlier deadline. It
     * runs on the main looper and discards the in-progress reply and all pending requests.
     */
    private void scheduleClearOldNotificationsTask() {
        if (mClearOldNotificationsTask == null) {
            mClearOldNotificationsTask = new ScheduledTask(3000, context.getMainLooper(), new Runnable() {
                @Override
                public void run() {
                    QRomLog.i(TAG, "Clear old notifications");
                    mPacketProcessor = null;
                    mPendingNotifications.clear();
                }
            });
        } else {
            mClearOldNotificationsTask.cancel();
        }

        mClearOldNotificationsTask.schedule();
    }

    private void cancelClearOldNotificationsTask() {
        if (mClearOldNotificationsTask != null) {
            mClearOldNotificationsTask.cancel();
        }
    }

    /**
     * Matches the arg1 and data-pack what values set on every message this handler posts.
     */
    @Override
    public int getHandleId() {
        return 10;
    }

    @Override
    public void handleBleDataPack(BleDataPack msg) {
        // Only type 102 is acted on. Any other type is ignored.
        switch (msg.getType()) {
            case 102:
                NotificationRemoveMsg notificationRemoveMsg = (NotificationRemoveMsg) msg.getBleTwsMsg();
                if (notificationRemoveMsg != null) {
                    sendRemoveCommand(notificationRemoveMsg.getNotificationId());
                    QRomLog.d(TAG, "handleBleDataPack notificationRemoveMsg:" + notificationRemoveMsg.getNotificationId());
                } else {
                    QRomLog.e(TAG, "handleBleDataPack notificationRemoveMsg==null");
                }
                break;
            default:
                break;
        }
    }

    //消除id
    private void sendRemoveCommand(int id) {
        // The int comes from the removal message and is expanded to four bytes before building the
        // control-point command.
        byte[] uid = ByteUtils.getBytes(id);
        sendRemoveCommand(uid);
    }

    //消除uid
    private void sendRemoveCommand(byte[] uid) {
        // Perform Notification Action request: command 2, the four UID bytes, and action ID 1
        // (negative). uid must hold at least four bytes.
        QRomLog.e(TAG, "sendRemoveCommand:" + BleTool.getString(uid));
        // perform notification action, negative action
        byte[] value = {2,
                uid[0], uid[1], uid[2], uid[3], 1};
        Command command = new Command(ANCSConstants.SERVICE_UUID, "69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9",
                value);
        mServiceUtils.addCommandToQueue(command);
    }


    /**
     * Feeds synthetic entries through onNotificationReceived, one map entry every 500 ms after a
     * 500 ms delay. UIDs start at 100 and the message is the key plus ":" plus the number. HashMap
     * iteration order is unspecified.
     */
    private void testNotificationIcon() {
        QRomLog.d(TAG, "testNotificationIcon");

        Map<String, String> maps = new HashMap<>();
        maps.put("com.example.demo.tabview", "testdemo");
        maps.put("com.taofang.iphone", "58tongcheng");
        maps.put("com.360.yunpan", "360yunpan");
        maps.put("com.gotokeep.keep", "keep");
        maps.put("com.tencent.mqq", "qq");
        maps.put("com.tencent.portfolio", "zixuangu");
        maps.put("com.tencent.mttlite", "qqliulanqi");
        maps.put("com.tencent.QQPim", "qqtongbuzhushou");
        maps.put("com.tencent.QQMusic", "qqyinyue");
        maps.put("com.tencent.qqmail", "qqyouxiang");
        maps.put("com.tencent.qqreaderiphone", "qqyuedu");
        maps.put("com.tencent.", "qqkongjian");
        maps.put("com.ucweb.iphone.lowversion", "ucliulanqi");
        maps.put("com.lantern.wifikey.mobile", "wifiwannengyaoshi");
        maps.put("com.taobao.travel", "alilvxing");
        maps.put("com.qiyi.iphone", "aiqiyi");
        maps.put("com.anjuke.anjuke", "anjuke");
        maps.put("com.baidu.map", "baiduditu");
        maps.put("com.renren-inc.nuomi", "baidunuomi");
        maps.put("com.baidu.BaiduVideoiPad", "baidushipin");
        maps.put("com.baidu.waimai", "baiduwaimai");
        maps.put("com.baidu.yuedu", "baiduyuedu");
        maps.put("com.baidu.netdisk", "baiduyun");
        maps.put("cn.fengge.AppDmmy3", "damameiyi");
        maps.put("com.dianping.dpscope", "dazhongdianping");
        maps.put("com.xiaojukeji.didi", "dididache");
        maps.put("me.ele.ios.eleme", "eleme");
        maps.put("com.51fanli.fanli", "fanliwang");
        maps.put("com.autonavi.amap", "gaodeditu");
        maps.put("com.codoon.gps", "gudong");
        maps.put("me.fitzero.public.hotbody", "huolajianshen");
        maps.put("com.ss.iphone.article.News", "jinritoutiao");
        maps.put("com.360buy.jdmobile", "jingdong");
        maps.put("com.kugou.kugou1002", "kugouyinyue");
        maps.put("com.yeelion.kwplayer", "kuwoyinyue");
        maps.put("cn.rednovo.meibo", "meibo");
        maps.put("com.meitu.mtmv", "meipai");
        maps.put("com.meitu.mtxx", "meituxiuxiu");
        maps.put("com.meituan.imeituan", "meituan");
        maps.put("com.meitu.myxj", "meiyanxiangji");
        maps.put("com.linggan.xiyou", "meiyou");
        maps.put("com.wemomo.momoappdemo1", "momo");
        maps.put("com.autohome", "qichezhijia");
        maps.put("com.qunar.gonglue", "qunaergonglve");
        maps.put("com.qunar.iphoneclient8", "qunaerlvxing");
        maps.put("com.tencent.QQKSong", "quanminkge");
        maps.put("com.rong360.victor", "rong360");
        maps.put("com.baidu.BaiduMobile", "shoujibaidu");
        maps.put("com.taobao.taobao4iphone", "taobao");
        maps.put("cn.10086.app", "yidong");
        maps.put("com.chinaunicom.mobilebusiness", "shoujiliantong");
        maps.put("com.soufun.SoufunBasic", "soufangwang");
        maps.put("com.tencent.live4iphone", "tengxunshipin");
        maps.put("com.tencent.info", "tengxunxinwen");
        maps.put("com.taobao.tmall", "tianmao");
        maps.put("cn.12306.rails12306", "tielu12306");
        maps.put("com.tongcheng.iphone", "tongchenglvyou");
        maps.put("com.tuniu.app", "tuniulvyou");
        maps.put("com.netease.news", "wangyixinwen");
        maps.put("com.netease.cloudmusic", "wangyiyunyinyue");
        maps.put("com.sina.weibo", "weibo");
        maps.put("com.tencent.xin", "weixin");
        maps.put("com.vipshop.iphone", "weipinhui");
        maps.put("com.gemd.iting", "ximalaya");
        maps.put("com.xiami.spark", "xiamiyinyue");
        maps.put("ctrip.com", "xiecheng");
        maps.put("com.sina.sinanews", "xinlangxinwen");
        maps.put("com.xueqiu", "xueqiu");
        maps.put("com.creditease.yidingying", "yirendailicai");
        maps.put("com.ubercab.UberClient", "uber");
        maps.put("com.youku.YouKu", "youku");
        maps.put("com.netease.mailmaster", "youxiangdashi");
        maps.put("com.cmbchina.cmblife", "zhangshangshenghuo");
        maps.put("com.cmbchina.MPBBank", "zhaoshangyinhang");
        maps.put("com.alipay.iphoneclient", "zhifubao");
        maps.put("com.icbc.iphoneclient", "gongshangyinhang");
        maps.put("com.boc.BOCMBCI", "zhongguoyinhang");
        maps.put("com.tencent.rtx", "rtx");
        maps.put("com.apple.MobileSMS", "duanxin");
        maps.put("com.blinnnk.live", "meibo");

        final Iterator it = maps.entrySet().iterator();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int i = 100;
            NotificationData notificationData = null;

            @Override
            public void run() {
                // Once the iterator is exhausted, each later tick does nothing.
                if (it.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                    notificationData = new NotificationData(i,
                            entry.getKey(),
                            entry.getValue(), entry.getKey() + ":" + i);
                    onNotificationReceived(notificationData);
                    i++;
                }
            }
        }, 500, 500);

    }
}
