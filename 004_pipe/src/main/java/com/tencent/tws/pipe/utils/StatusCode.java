/*
 * Integer status codes carried in callback messages, for example in ConnectLostPack and
 * SendResultStatus.
 */
package com.tencent.tws.pipe.utils;

public class StatusCode {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCESS = 1;

    public static final int STATUS_DISCONNECT_ACTIVE = 2;
    /**
     * SlaveShortConnectPipe reports every loss it detects with this code.
     */
    public static final int STATUS_DISCONNECT_INACTIVE = 3;

    public static final int STATUS_FAIL_BLUETOOTH_UNENABLE = 4;
    public static final int STATUS_FAIL_BLUETOOTH_UNCONNECT = 5;
    public static final int STATUS_PIPE_CLOSE = 6;
    public static final int STATUS_DATA_INVALID = 7;
    public static final int STATUS_SOCKET_CREATE_FAIL = 8;

}
