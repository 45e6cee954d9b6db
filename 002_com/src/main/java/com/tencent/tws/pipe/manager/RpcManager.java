package com.tencent.tws.pipe.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.pipe.manager.Rpc.ArgDataInfo;
import com.tencent.tws.pipe.manager.Rpc.MethodInfo;
import com.tencent.tws.pipe.manager.Rpc.RemoteInfo;
import com.tencent.tws.pipe.manager.Rpc.RpcPack;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Serves an RPC call that came from the peer as cmd 90. The call goes to the named package as an
 * ordered broadcast of the named action, carrying the PipeMgrModule keys and each argument's
 * Parcel bytes under "arg" + index. The app answers with its result code (RESULT_OK when served)
 * and, in the result extras, the marshalled result under PipeMgrModule.result and its class name
 * under PipeMgrModule.result + "_class". The answer goes back as cmd 91, an RpcPack keyed by the
 * call's message id; a call nobody served comes back with result Activity.RESULT_CANCELED.
 */
public class RpcManager {
    private static final String TAG = RpcManager.class.getSimpleName();
    private static RpcManager sInstance = null;
    private Context mContext;

    private RpcManager(Context context) {
        mContext = context;
    }

    public static synchronized RpcManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RpcManager(context);
        }
        return sInstance;
    }

    public void onRemoteInfo(RemoteInfo info, final long msgId) {
        QRomLog.d(TAG, "onRemoteInfo msgId = " + msgId + " pkg = " + info.getPkgName() + " action = " + info.getAction());
        Intent intent = new Intent(info.getAction());
        intent.setPackage(info.getPkgName());
        intent.putExtra(PipeMgrModule.package_name, info.getPkgName());
        intent.putExtra(PipeMgrModule.action_name, info.getAction());
        MethodInfo method = info.getMethodInfo();
        ArrayList<ArgDataInfo> args = method == null ? null : method.getArgDataInfo();
        intent.putExtra(PipeMgrModule.method_name, method == null ? "" : method.getMethodName());
        intent.putExtra(PipeMgrModule.method_args_count, args == null ? 0 : args.size());
        for (int i = 0; args != null && i < args.size(); i++) {
            intent.putExtra("arg" + i, args.get(i).argBuffer);
        }
        mContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = getResultExtras(true);
                RpcPack pack = new RpcPack(msgId, extras.getString(PipeMgrModule.result + "_class", ""),
                        extras.getByteArray(PipeMgrModule.result), 0, getResultCode());
                QRomLog.d(TAG, "rpc result " + pack.getResult() + " for " + msgId);
                MsgSender.getInstance().sendCmd(DevMgr.getInstance().connectedDev(), 91, pack, null);
            }
        }, null, Activity.RESULT_CANCELED, null, null);
    }
}
