/*
 * Step codes 0 to 5 for a chunked data exchange: requests 0 and 2 each have their reply one above,
 * and 4 and 5 close it.
 */
package com.tencent.tws.pipe.ios.proto;

import java.io.Serializable;

public final class DataCommand implements Serializable {
    /** 开始传输数据 */
    public static final int _START_SEND_DATA = 0;
    /** 开始传输数据回复 */
    public static final int _START_SEND_DATA_RSP = 1;
    /** 发送数据 */
    public static final int _SEND_DATA = 2;
    /** 接收数据回复 */
    public static final int _SEND_DATA_RSP = 3;
    /** 数据传发送完毕 */
    public static final int _SEND_FIN = 4;
    /** 数据接收完毕 */
    public static final int _RCV_FIN = 5;
}
