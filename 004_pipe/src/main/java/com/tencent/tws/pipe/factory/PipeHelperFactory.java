/*
 * Chooses the pipe helper singleton by comparing GlobalObj.CODE_SIDE with the MASTER and SLAVE
 * strings.
 */
package com.tencent.tws.pipe.factory;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.BluetoothPipeMasterHelper;
import com.tencent.tws.pipe.BluetoothPipeSlaveHelper;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;

public class PipeHelperFactory {

    public static IPipeHelperInterface getInstance() {
        if(GlobalObj.CODE_SIDE.equals(BluetoothConstantUtils.MASTER)) {
            return BluetoothPipeMasterHelper.getInstance();
        } else if(GlobalObj.CODE_SIDE.equals(BluetoothConstantUtils.SLAVE)) {
            return BluetoothPipeSlaveHelper.getInstance();
        }
        // Any other side value yields null, so callers must check the result.
        return null;
    }
}
