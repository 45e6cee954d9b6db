/*
 * Picks the pipe helper singleton from the GlobalObj.CODE_SIDE string: the Bluetooth master helper
 * for "master" and PipeSlaveHelper for "slave".
 */
package com.tencent.tws.pipe;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.android.BluetoothPipeMasterHelper;

public class PipeHelperFactory 
{
    public static IPipeHelperInterface getInstance()
    {
        if(GlobalObj.CODE_SIDE.equals("master"))
        {
            return BluetoothPipeMasterHelper.getInstance();
        }
        else if(GlobalObj.CODE_SIDE.equals("slave"))
        {
            return PipeSlaveHelper.getInstance();
        }

        // Any other CODE_SIDE value yields null, so callers must be prepared for that.
        return null;
    }
}
