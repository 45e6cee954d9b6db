/*
 * Holds integer status codes 0 to 8 as shared constants: 0 fails, 1 succeeds, and the rest
 * separate disconnects, Bluetooth problems, a closed pipe, invalid data and a failed socket
 * connect.
 */
package com.tencent.tws.pipe.utils;

public class StatusCode {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCESS = 1;
    // 管道断开状态
    public static final int STATUS_DISCONNECT_ACTIVE = 2;
    public static final int STATUS_DISCONNECT_INACTIVE = 3;
    public static final int STATUS_FAIL_BLUETOOTH_UNENABLE = 4;
    public static final int STATUS_FAIL_BLUETOOTH_UNCONNECT = 5;
    public static final int STATUS_PIPE_CLOSE = 6;
    public static final int STATUS_DATA_INVALID = 7;
    public static final int STATUS_SOCKET_CONNECT_FAIL = 8;
}
