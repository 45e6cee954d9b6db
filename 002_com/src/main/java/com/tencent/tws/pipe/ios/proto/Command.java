/*
 * Top-level command codes 0 to 7 in a Serializable holder; heartbeat and detect each have a
 * request code with its reply code one higher.
 */
package com.tencent.tws.pipe.ios.proto;

import java.io.Serializable;

public final class Command implements Serializable {
    /** 心跳 */
    public static final int _HEART_BEAT = 0;
    public static final int _HEART_BEAT_RSP = 1;
    public static final int _DETECT = 2;
    public static final int _DETECT_RSP = 3;
    /** 通知 */
    public static final int _MESSAGE = 4;
    /** 连接状态 */
    public static final int _CONNECT_STATE = 5;

    /** 数据传输 */
    public static final int _TRANSFER_DATA = 6;

    /** 大数据包 */
    public static final int _BIG_DATA = 7;
}
