/*
 * Subcommand codes 0 to 3 for connection control, kept as int constants in a Serializable holder.
 */
package com.tencent.tws.pipe.ios.proto;

import java.io.Serializable;

public final class ConCommand implements Serializable {
    /** 发送设备名称 */
    public static final int _SEND_NAME = 0;
    public static final int _APP_TERMINATE = 1;
    /** 配对结束 */
    public static final int _PAIR_FIN = 2;
    /** 解绑 */
    public static final int _UNBIND = 3;
}
