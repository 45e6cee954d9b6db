/*
 * Integer trigger codes 100 to 103 for Bluetooth on and off and for classic or low-energy
 * connection failures, matched by ListenBtRestartStrategy.
 */
package com.tencent.tws.pipe.strategy.framework;

public class TriggerType {
    /**
     * 关闭蓝牙.
     */
    public static final int TRIGGER_TYPE_CLOSE_BT = 100;
    /**
     * 开启蓝牙.
     */
    public static final int TRIGGER_TYPE_OPEN_BT = 101;
    /**
     * 传统蓝牙连接异常.
     */
    public static final int TRIGGER_TYPE_BT_CONNECT_FAIL = 102;
    /**
     * 低功耗蓝牙连接异常.
     */
    public static final int TRIGGER_TYPE_BLE_CONNECT_FAIL = 103;
}
