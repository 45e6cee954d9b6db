package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.push.device.DeviceInfo;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.common.storage.PushPrefs;
import qrom.component.push.core.TcmBroadcastProtocol;

public class TCMManager$DetectionReceiver extends BroadcastReceiver
{
    final TCMManager manager;

    public TCMManager$DetectionReceiver(TCMManager manager)
    {
        super();
        this.manager=manager;
    }
    

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            LogUtil.LogD(TCMManager.class.getSimpleName(),"DetectionReceiver receive broadcast is " + intent);
            String action = intent.getAction();

            if ("android.net.conn.CONNECTIVITY_CHANGE"
                    .equals(action)) // 网络发现改变
            {
                Context cgt = AppContext.getInstance().getContext();

                if (cgt != null)
                {
                    if (TcmBroadcastProtocol.hostPackageName != null)
                    {
                        if (TcmBroadcastProtocol.hostPackageName
                                .equals(cgt.getPackageName()))
                        {

                        }
                    }
                    // 判断网络是否连接上
                    if (NetworkUtil.isNetworkAvailable(cgt))
                    {
                        //check register again
                        LogUtil.LogD(TCMManager.class.getSimpleName(), "DetectionReceiver net is ok");
                        manager.registerIfNeeded();
                    }
                }
            }
            else if ("com.component.push.netflg.test".equals(action)||"com.component.push.netflg.release".equals(action))
            {
                PushPrefs.getInstance().deleteFile();
                manager.registerIfNeeded();
                return;
            }
            else if ("android.intent.action.PACKAGE_ADDED".equals(action)
                    || "android.intent.action.PACKAGE_REMOVED"
                            .equals(action)
                    || "android.intent.action.PACKAGE_REPLACED"
                            .equals(action)) // 添加
            {
                // refresh tcm mode
                if(TcmBroadcastProtocol.isInMsgReceiverProcess())
                {
                    LogUtil.LogD(TCMManager.class.getSimpleName(), "DetectionReceiver refeshtcmmod");
                    TmsConstant.eTCMMode tcmmode =AppContext.getInstance().refreshTcmMode();
     
                    switch(tcmmode)
                    {
                        case RomIntegration:
                            //start TCMService in host Process
                            if(!TcmBroadcastProtocol.isTcmServiceRunning(TcmBroadcastProtocol.hostPackageName))
                            {
                                TcmBroadcastProtocol.startTcmService(context,TcmBroadcastProtocol.hostPackageName);
                            }
                            TcmBroadcastProtocol.stopTcmIfNeeded(context);
                            break;
                        case StandAlone:
                            TcmBroadcastProtocol.startTcmService(context, context.getPackageName());
                            break;
                        case Framework:
                            TcmBroadcastProtocol.stopTcmIfNeeded(context);
                            break;

                    }
                }
                if(DeviceInfo.isHostCheckDisabled())
                {
                    return;
                }
                boolean reg = false;
                String ndata = intent.getData()
                        .getSchemeSpecificPart();

                LogUtil.LogD(TCMManager.class.getSimpleName(), "remove add repleace apk =" + ndata);

                String host = PushPrefs.getInstance().getHostPackage();

                String newhost = TcmBroadcastProtocol.hostPackageName;

                if (!TextUtil.isEmpty(host)
                        && !host.equals(newhost))
                {
                    PushPrefs.getInstance().deleteFile();
                    reg = true;
                }
                if (reg)
                {
                    manager.registerIfNeeded();
                }

            }
        }
        catch (Exception e)
        {
            LogUtil.LogD(TCMManager.class.getSimpleName(), "DetectionReceiver onReceive error: " + e);
        }
    }
}
