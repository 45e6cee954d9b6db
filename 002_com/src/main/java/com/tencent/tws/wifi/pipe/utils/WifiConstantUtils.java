package com.tencent.tws.wifi.pipe.utils;

/** Frame type and internal-command flags of the Wi-Fi pipe; the same values as the Bluetooth pipe's. */
public class WifiConstantUtils {
    public static final byte[] NORMALDATA_TYPE = { 0 };
    public static final byte[] PRIVATECOMMAND_TYPE = { 1 };
    public static final byte[] OVER_FLAG = { 2 };
    public static final byte[] ACTIVE_CLOSE_FLAG = { 4 };
    public static final byte[] MASTER_SendReqTo_SLAVE = { 5 };
    public static final byte[] SLAVE_SendAnsTo_MASTER = { 6 };
}
