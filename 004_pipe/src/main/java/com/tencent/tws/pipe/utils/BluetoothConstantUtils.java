/*
 * Shared constants for the Bluetooth pipes: connection states, socket error codes, size and retry
 * limits, one-byte header markers, pipe names and RFCOMM service UUIDs.
 */
package com.tencent.tws.pipe.utils;

import java.util.UUID;

public class BluetoothConstantUtils {

    // 管道的连接状态
    public final static int STATE_NONE = 0;
    /**
     * Values 0 to 4 are what SlaveShortConnectPipe keeps in mState and compares against.
     */
    public final static int STATE_CONNECTING = 1;
    public final static int STATE_CONNECTED = 2;
    public final static int STATE_DISCONNECTING = 3;
    public final static int STATE_NO_PAIRED_DEVICE = 4;

    // socket相关的连接和断开状态
    public final static int SOCEKT_CREAT_FAIL = 5;
    /**
     * These continue the numbering after the state values, starting at 5.
     */
    public final static int SOCEKT_RECONNECT_OVERTIME = 6;
    public final static int SOCEKT_RECONNECT_OTHER = 7;

    // 最大的管道数量
    public final static int MAX_PIPE_AMOUNT = 2;

    // 可收发的最大数据大小
    public final static int MAX_BUFFER_SIZE = 1024 * 1024 * 2;

    // 每次接收到数据的固定大小
    public final static int FIX_BUFFER_SIZE = 1024;

    // 重连时间
    public final static int RECONNECT_TIME = 1000;

    // 重连次数
    public final static int RECONNECT_COUNT = 10;

    // 经过一段时间后短管道产生关闭再重连情况
    public final static int RECONNECT_TIME_LONG = 10000;

    // 主从端的标识
    public final static String MASTER = "master";
    public final static String SLAVE = "slave";

    /////////////////////////////关于蓝牙的数据头部的自定义标志位////////////////////////////////

    // 手机端向手表传输正常相关数据时候的标志位
    public final static byte[] NORMALDATA_TYPE = new byte[]{0x00};

    // 传输私有命令时候的标志位
    public final static byte[] PRIVATECOMMAND_TYPE = new byte[]{0x01};

    // 表示当前的数据数据传输完成了
    public final static byte[] OVER_FLAG = new byte[]{0x02};

    // 表示当前的数据数据被中断了,需要重连
    public final static byte[] RECONNECT_FLAG = new byte[]{0x03};

    // 主动关闭socket数据
    public final static byte[] ACTIVE_CLOSE_FLAG = new byte[]{0x04};

    // 当前短连接中数据包标识，表示是发送请求的数据对
    public final static byte[] MASTER_SendReqTo_SLAVE = new byte[]{0x05};

    // 当前短连接中数据包标识，表示是发送应答的数据对
    public final static byte[] SLAVE_SendAnsTo_MASTER = new byte[]{0x06};

    /////////////////////////////////关于蓝牙pipe的唯一标识字符串//////////////////////////////////

    public final static String COMMAND_MASTER_SLAVE = "CommandPipePhoneToWear";
    public final static String BIGDATA_MASTER_SLAVE = "BIGDataPipePhoneToWear";
    public final static String WEAR_SHORT_CONNECT_PHONE = "WEAR_short_connect_Phone";

    ////////////////////////////////给pipe注册的UUID常量//////////////////////////////////////

    public static final UUID UUID_COMMAND_MASTER = UUID.fromString("0cc9a8e6-c728-4045-bfaf-e54957de511c");
    public static final UUID UUID_BIGDATA_MASTER = UUID.fromString("02f408cc-54a8-4a1b-ad51-f0e7eb2bc4e6");
    public static final UUID UUID_SHORT_CONNECT_WEAR = UUID.fromString("ae78b6a6-0f6d-47ac-a421-2864dc01f68a");

}
