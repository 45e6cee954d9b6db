package com.tencent.tws.pipe.utils;

import java.util.UUID;

/**
 * 
 * 定义一些常量
 * 
 * 
 */
@SuppressWarnings( "javadoc" )
public class BluetoothConstantUtils {

    // 服务状态
    // Constants indicating the current connection state
    public static final int STATE_INVALID = -1;

    public static final int STATE_NONE = 0;

    public static final int STATE_CONNECTING = 1;

    /**
     * No state uses 2; the values jump from CONNECTING 1 to CONNECTED 3.
     */
    public static final int STATE_CONNECTED = 3;

    // Constants indicating the current disconnection state
    public static final int STATE_DISCONNECTING = 4;

    // 未配对
    public static final int STATE_NO_PAIRED_DEVICE = 5;

    // socket原因引发的错误码
    // 创建socket失败
    public static final int SOCKET_CREATE_FAIL = 6;

    // 重连链接超时
    public static final int SOCKET_RECONNECT_OVERTIME = 7;

    // 设备主动释放断开
    public static final int SOCKET_DISCONNECT = 8;
    // 链接超时
    public static final int SOCKET_CONNECT_TIME_OUT = 9;

    // 无法获取蓝牙设备
    public static final int SOCKET_CANOT_GET_BT_DEV = 10;
    // iOS的session成功建立后，BLE连接断开
    public static final int SOCKET_CONN_IOS_SESSION_CLOSE = 11;

    /**
     * 最大通道数量.
     */
    /** What is the max pipe amount. */
    public static final int MAX_PIPE_AMOUNT = 2;

    // 读写SOCKET 缓冲区大小
    /** What is the max buffer size. */
    public static final int MAX_BUFFER_SIZE = 1024 * 1024 * 2;

    /** Setup the fix buffer size. */
    public static final int FIX_BUFFER_SIZE = 1024;

    /** The value what the reconnect time is. */
    public static final int RECONNECT_TIME = 1000;

    /** The default reconnect count for created pipe. */
    public static final int RECONNECT_COUNT = 5;

    /** default connect timeout */
    public static final int RECONNECT_TIME_LONG = 10 * 1000;

    /** 重新创建serverSocket的最大次数 */
    public static final int RECREATE_SERVER_SOCKET_MAX_COUNT = 3;
    /** 重新创建serverSocket的时间延迟 */
    public static final int RECREATE_SERVER_SOCKET_DELAY_TIME = 1000 * 5;

    // 管道命名
    public static final String MASTER = "master";

    public static final String SLAVE = "slave";

    // 数据类型
    /** The normal data type. */
    public static final byte[] NORMAL_DATA_TYPE = { 0 };

    /** The internal command type. */
    public static final byte[] INTERNAL_COMMAND_TYPE = { 1 };

    /**
     * Each flag is a one-byte array holding a distinct type byte from 0 to 8. Its length matches
     * the 1-byte type length declared below.
     */
    public static final byte[] OVER_FLAG = { 2 };

    public static final byte[] RECONNECT_FLAG = { 3 };

    public static final byte[] ACTIVE_CLOSE_FLAG = { 4 };

    /** A special command. The master tells the slave (at the slave side). */
    public static final byte[] MASTER_SendReqTo_SLAVE = { 5 };

    /** A special command. The slave sends the master (at the master side) a message to ans. */
    public static final byte[] SLAVE_SendAnsTo_MASTER = { 6 };

    public static final byte[] WATCH_IS_CONNECTED_WITH_ANOTHER_PHONE = { 7 };

    /** 检查管道是否阻塞死掉. */
    public static final byte[] PIPE_BLOCKING_CHECK_FLAG = { 8 };

    /**
     * In the header lengths below, 1 type byte plus a 4-byte data length gives 5. A 1020-byte
     * payload therefore takes 1025 bytes.
     */
    public static final int INTERNAL_SERIAL_ID = -1;

    /** type所占的字节长度 */
    public static final int BYTE_TYPE_LENGTH = 1;

    /** dataLength所占的字节长度 */
    public static final int BYTE_DATALENGTH_LENGTH = 4;

    /** type+dataLength所占的字节长度 */
    public static final int BYTE_TYPE_AND_DATALENGTH_LENGTH = 5;

    // 命令连接，低功耗蓝牙
    public static final String COMMAND_MASTER_SLAVE = "CommandPipePhoneToWear";

    // 大数据连接，传统蓝牙
    public static final String BIGDATA_MASTER_SLAVE = "BIGDataPipePhoneToWear";

    // wear连接ios
    public static final String WEAR_SHORT_CONNECT_PHONE = "WEAR_short_connect_Phone";

    /**
     * Each UUID identifies one pipe. Both ends must use the same value to connect.
     */
    public static final java.util.UUID UUID_COMMAND_MASTER = UUID.fromString( "0cc9a8e6-c728-4045-bfaf-e54957de511c" );

    public static final java.util.UUID UUID_BIGDATA_MASTER = UUID.fromString( "02f408cc-54a8-4a1b-ad51-f0e7eb2bc4e6" );

    public static final java.util.UUID UUID_SHORT_CONNECT_WEAR = UUID.fromString( "ae78b6a6-0f6d-47ac-a421-2864dc01f68a" );

    // 手表端接收到连接信息
    public static final String ACTION_DEVICE_ACCEPTED = "Action.Tws.device_accepted";

    public static final String EXTRA_PLATFORM_TYPE = "key_platform_type";

    // 手机的平台类型
    public static final int PLATFORM_NULL = 0;

    public static final int PLATFORM_ANDROID = 1;

    public static final int PLATFORM_IOS = 2;

    // preferrence中存储的Key值
    public static final String PHONE_PLATFORM_TYPE = "phone_platform_type";

    public static final String PHONE_PLATFORM_CODE_TYPE = "PHONE_PLATFORM_CODE_TYPE";

    public static final String IOS_PHONE_OS_VERSION = "IOS_PHONE_OS_VERSION";

    // 手机或手表Android OS版本
    public static final String OS_VERSION = "OS_VERSION";

    /**
     * DeviceInfoUtil stores this key and OS_VERSION in Settings.System, so renaming either loses
     * values saved under the old name.
     */
    public static final String DM_VERSION = "DM_VERSION";
}
