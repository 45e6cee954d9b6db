/*
 * Handles command 91, the reply to a call, by decoding an RpcPack and storing it in
 * RpcState.lastPack. It then wakes a thread waiting on the lock that RpcState.waitingCalls holds
 * for that call id.
 */
package com.tencent.tws.pipe.manager;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.pipe.manager.Rpc.RpcPack;

import qrom.component.log.QRomLog;

public class RpcBackModule implements ICommandHandler {
    private static final String TAG = RpcBackModule.class.getSimpleName();
    
    @Override
    public boolean doCommand(TwsMsg msg, Device fromDev) {
        switch(msg.cmd()){
        case 91:
        {
            //得到返回
            RpcPack pack = new RpcPack();
            pack.readFrom(msg.getInputStream());
            // Stored before the notify, so the new value is set by the time a thread waiting on
            // the lock wakes.
            RpcState.lastPack = pack;
            long lastCallId = pack.getCallId();
            QRomLog.d(TAG, "doCommand:"+lastCallId);
            Object lock = RpcState.waitingCalls.get(Long.valueOf(lastCallId));
            // If no lock is registered for this call id, the reply is still stored but no thread
            // is woken.
            if(null != lock){
                synchronized (lock) {
                    // notify wakes only one thread waiting on this lock.
                    lock.notify();
                }
            }
        }
            break;

        default:
            break;
        }
        return false;
    }
}
