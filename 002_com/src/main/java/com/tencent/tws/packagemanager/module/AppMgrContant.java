/*
 * Shared constants for the app-management messages. They cover string message ids in
 * request/response pairs, integer command types 1 to 6, a success/failure pair for response
 * results, numeric error codes, and the three outcomes of comparing app versions.
 */
package com.tencent.tws.packagemanager.module;

public class AppMgrContant {
    /**
     * Each pair of ids shares a stem and differs only in the -req or -rsp suffix.
     */
    public static final String MSGID_INSTALL_APP_REQ = "appmgr-queryapp-req";
    public static final String MSGID_INSTALL_APP_RSP = "appmgr-queryapp-rsp";

    public static final String MSGID_EXE_INSTALL_APP_REQ = "execute-installapp-req";
    public static final String MSGID_EXE_INSTALL_APP_RSP = "execute-installapp-rsp";

    public static final String MSGID_DELETE_APP_REQ = "execute-deleteapp-req";
    public static final String MSGID_DELETE_APP_RSP = "execute-deleteapp-rsp";

    public static final String MSGID_FETCH_APP_REQ = "fetch-appinfo-req";
    public static final String MSGID_FETCH_APP_RSP = "fetch-appinfo-rsp";

    public static final int CMD_TYPE_APK_INSTALL_REQUEST = 1;
    public static final int CMD_TYPE_APK_INSTALL_RESPONSE = 2;
    public static final int CMD_TYPE_FETCH_APP_INFO_REQUEST = 3;
    public static final int CMD_TYPE_FETCH_APP_INFO_RESPONSE = 4;
    public static final int CMD_TYPE_REQUEST = 5;
    public static final int CMD_TYPE_RESPONSE = 6;

    /**
     * RSP_RESULT_SUCCESS equals RESULT_SUCCESS (0), and RSP_RESULT_FAILED shares 1 with
     * ERROR_CHANNEL_IO, so the two sets cannot be told apart by value alone.
     */
    public static final int RSP_RESULT_SUCCESS = 0;
    public static final int RSP_RESULT_FAILED = 1;

    //错误码定义
    public static final int RESULT_SUCCESS = 0;
    public static final int ERROR_CHANNEL_IO = 1;
    public static final int ERROR_FILE_IO = 2;
    public static final int ERROR_CMD_DROPPED = 3;
    public static final int ERROR_ACTION_TIMEOUT = 4;
    public static final int ERROR_SERVICE_CONN_FAILED = 5;
    public static final int ERROR_FILE_NOT_FOUND = 6;
    /**
     * Codes are not in numeric order here: PEER_AGENT_BUSY is 8 and PROVIDER_BUSY is 7, and no
     * constant in the list uses 13, so check values rather than position before adding a code.
     */
    public static final int ERROR_PEER_AGENT_BUSY = 8;
    public static final int ERROR_PROVIDER_BUSY = 7;
    public static final int ERROR_USER_CANCELLED = 9;
    public static final int ERROR_FT_SERVICE_BUSY = 10;
    public static final int ERROR_FT_SPACE_NOT_AVAILABLE = 11;
    public static final int ERROR_RECV = 12;
    public static final int ERROR_APP_VERSION_LOWER = 14;
    public static final int ERROR_APP_CERT_NOT_MATCHED = 15;
    public static final int ERROR_USER_PAUSE = 16;
    public static final int ERROR_FILE_SIZE_NOTMATCHED = 17;

    //应用版本比较结果
    public static final int APP_VERSION_MATCHED = 0;
    public static final int APP_VERSION_LOWER = 1;
    public static final int APP_VERSION_GREATER = 2;
}
