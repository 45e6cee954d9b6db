/*
 * An IStrategy that logs each trigger it receives and turns the trigger's type into an int result
 * code.
 */
package com.tencent.tws.pipe.strategy.btrestart;

import com.tencent.tws.pipe.strategy.framework.IStrategy;
import com.tencent.tws.pipe.strategy.framework.Trigger;
import com.tencent.tws.pipe.strategy.framework.TriggerType;

import qrom.component.log.QRomLog;

/**
 * 监听设备是否开启重启蓝牙
 *
 */
public class ListenBtRestartStrategy implements IStrategy {

    public static final String TAG = ListenBtRestartStrategy.class.getSimpleName();

    @Override
    public int onTrigger(Trigger trigger) {
        // trigger must not be null, since both toString and its type are read.
        QRomLog.d(TAG, "onTrigger:" + trigger.toString());
        // Closing Bluetooth and any unlisted type both leave the result at 0; for example type 101
        // (open) gives 2, and 102 or 103 (either connection failure) gives 3.
        int procResult = 0;
        switch (trigger.type) {
            case TriggerType.TRIGGER_TYPE_CLOSE_BT:
                procResult = 0;
                break;
            case TriggerType.TRIGGER_TYPE_OPEN_BT:
                procResult = 2;
                break;
            case TriggerType.TRIGGER_TYPE_BT_CONNECT_FAIL:
                procResult = 3;
                break;
            case TriggerType.TRIGGER_TYPE_BLE_CONNECT_FAIL:
                procResult = 3;
                break;
            default:
                break;
        }
        return procResult;
    }

    @Override
    public void onTriggered() {

    }
}
