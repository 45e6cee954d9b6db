package qrom.component.watch.record;

/**
 * 表示手表连接状态
 *
 */
public class DmState {
    /**
     * 已连接
     */
    public final static int DM_STATE_CONNECTED = 1;

    /**
     * 已断开连接
     */
    public final static int DM_STATE_DISCONNECTED = 2;

    /**
     * 手机已连接网络
     */
    public final static int DM_STATE_PHONE_NET_CONNECTED = 3;

    /**
     * 手机网络断开
     */
    public final static int DM_STATE_PHONE_NET_DISCONNECTED = 4;
    
    /**
     * 手机busy
     */
    public final static int DM_STATE_BLUEPHONE_IS_BUSY = 5;
    
    /**
     * 手机not busy
     */
    public final static int DM_STATE_BLUEPHONE_NOT_BUSY = 6;
}
