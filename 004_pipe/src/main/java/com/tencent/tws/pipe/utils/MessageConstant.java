/*
 * Message.what codes with consecutive values from 1 to 5. SlaveShortConnectPipe posts the values 2
 * to 5.
 */
package com.tencent.tws.pipe.utils;

public class MessageConstant {

    public static final int MESSAGE_RECEIVER = 1;
    public static final int MESSAGE_DEVICE_CONNECTED = MESSAGE_RECEIVER + 1;
    public static final int MESSAGE_CONNECT_FAILURE = MESSAGE_DEVICE_CONNECTED + 1;
    public static final int MESSAGE_CONNECT_LOST = MESSAGE_CONNECT_FAILURE + 1;
    public static final int MESSAGE_SEND = MESSAGE_CONNECT_LOST + 1;
}
