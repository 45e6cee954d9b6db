/*
 * Distinct message codes 1 to 7 for receive, connect, connect-failure, connection-loss, send and
 * other-phone events, so each event has its own int.
 */
package com.tencent.tws.pipe.utils;

/**
 * 
 * 统一管理发消息时，该位置放什么消息
 * 
 * 
 */

public class MessageConstant {

    public static final int MESSAGE_RECEIVER = 1;

    public static final int MESSAGE_DEVICE_CONNECTED = 2;

    public static final int MESSAGE_CONNECT_FAILURE = 3;

    public static final int MESSAGE_CONNECT_LOST = 4;

    public static final int MESSAGE_SEND = 5;

    public static final int MESSAGE_WATCH_IS_CONNECTED_WITH_ANOTHER_PHONE = 6;

    // this message means receiver data block , not by jce.
    public static final int MESSAGE_RECEIVER_UNSUPPORT_JCE = 7;

}
