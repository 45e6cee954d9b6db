/*
 * Picks the Wi-Fi pipe helper by GlobalObj.CODE_SIDE. "master" gives the master helper singleton
 * and "slave" gives the slave one; any other value returns null.
 */
package com.tencent.tws.wifi.pipe.factory;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.wifi.pipe.WifiPipeMasterHelper;
import com.tencent.tws.wifi.pipe.WifiPipeSlaveHelper;

public class WifiPipeHelperFactory
{
    public static IWifiPipeHelperInterface getInstance()
    {
        if(GlobalObj.CODE_SIDE.equals("master"))
        {
            return WifiPipeMasterHelper.getInstance();
        }
        else if(GlobalObj.CODE_SIDE.equals("slave"))
        {
            return WifiPipeSlaveHelper.getInstance();
        }

        return null;
    }
}
