/*
 * Holds shared constants for an iOS Bluetooth LE link: numeric command codes, connection and
 * status codes, timing values in milliseconds (the notes treat 5000 as 5 seconds), and two
 * changeable flags.
 */
package com.tencent.tws.pipe.ios;

public class IosConstant {
    /**
     * A compile-time constant, so the compiler copies its value into the classes that reference
     * it, and changing it means rebuilding those classes.
     */
    public static final boolean BLE_DEBUG = true;
    public static final String SERVER_NAME = "adm10";

    // 通信
    public static final int MAX_BUFFER_SIZE = 512;
    // 请不要修改下面的常量
    public static final int C_ON_GET_DATA     = 1;
    /**
     * Group codes match their sub-codes by prefix: group 10 holds 101 to 104, and group 20 holds
     * 201 to 206 and 211.
     */
    public static final int C_A_ANCS          = 10;
    public static final int C_B_ADD           = 101;
    //在收到被呼手机提示息并不接听或是拒绝接听时发出。
    public static final int C_B_REMOVE        = 102;
    //在接听电话时发送此指令
    public static final int C_B_INCALL        = 103;
    //当其他状态到Call end状态时呼叫结束
    public static final int C_B_ENDCALL       = 104;
    public static final int C_A_AMS           = 20;
    public static final int C_B_PRE           = 201;
    public static final int C_B_NEXT          = 202;
    public static final int C_B_PLAY          = 203;
    public static final int C_B_PAUSE         = 204;
    public static final int C_B_VOL_UP        = 205;
    public static final int C_B_VOL_DOWN      = 206;
    public static final int C_B_UPDATE_TRACK  = 211;

    public static final int HANDLE_ID_DM  = 0x28;//40
    public static final int CONN_SUCCESS  = 90;
    public static final int CONN_LOST  = 91;
    // 生命周期
    public static final int IAP_CONNECT_STATUS_FAIL_AUTH = 0x3ea;// 1002;
    public static final int IAP_CONNECT_STATUS_FAIL_SESSION = 0x3eb;// 1003;
    // 5 秒无响应，需要重新设置ble deviceName
    public static final long WAIT_SWITCH_NAME = 5000;
    // 心跳包 5 秒发一次, 15s 无响应表示失联
    public static final long TIME_HEART_BEAT_PERIOD = 5000;

    //连接开始后请求下一个动作没响应代表连不上
    public static final long WAIT_BLE_CONN = 10000;

    // 发现服务后如果不从订阅开始表示连不上
    public static final long WAIT_DISCOVER_SERVICES = 20000;

    public static final long WAIT_REFRESH_DEVICES = 20000;

    //订阅请求后没有响应,表示连不上
    public static final long WAIT_BLE_SUBSCRIBE = 30000;

    public static final long MFI_DELAY_CLOSE = 1500;

    public static final long TIME_SHAKE_HANDS_WAIT = 1500;

    public static final byte HEADER_FORCE_CRASH = 0x18;
    /**
     * 15000 equals three TIME_HEART_BEAT_PERIOD intervals of 5000.
     */
    public static final long TIME_HEART_BEAT_WAIT = 15000;
    /**
     * Declared int, unlike the long waits around it; it widens implicitly wherever a long is
     * expected.
     */
    public static final int TIME_OUT_BLE_SCAN = 3000;
    public static final int WAIT_DM_SHAKE_HANDS = 3000;
    public static final long TIME_SUB_ERROR_WATI = 5000;
    public static final long TIME_START_MFI_WATI = 2000;
    public static final long TIME_TRY_RECONNECT = 20000;

    public static final long WAIT_SHAKE_HANDS = 40000;

    public static final String NOTIFICATION_TAG = "ble";
    /**
     * Non-final and static, so any code may change it at runtime; it starts false.
     */
    public static boolean isShowExpiredNotification = false;

    public static boolean isCloseBleWhenMfiLost = false;
}
