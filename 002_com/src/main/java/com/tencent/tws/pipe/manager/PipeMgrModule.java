/*
 * Handles incoming command 90 by reading a RemoteInfo from the message's UTF-8 JCE stream and
 * handing it, with the message id, to the RpcManager built on the global app context. Static
 * helpers turn a Parcelable into bytes and back through a pooled Parcel.
 */
package com.tencent.tws.pipe.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.manager.Rpc.RemoteInfo;

public class PipeMgrModule implements ICommandHandler {
    private final String TAG = PipeMgrModule.class.getSimpleName();
    
    public static final String action_name = "action_name";
    public static final String method_name = "method_name";
    public static final String package_name  = "package_name";
    public static final String method_args_count = "method_args_count";
    public static final String result = "result";

    
    @Override
    public boolean doCommand(TwsMsg msg, Device fromDev) {
        switch(msg.cmd()){
        case 90:
        {
            msg.msgByte();
            JceInputStream is = msg.getInputStreamUTF8();  
            RemoteInfo pack = new RemoteInfo();
            pack.readFrom(is);
            // The message id goes along with the decoded info, so RpcManager can link it to this
            // message.
            RpcManager.getInstance(GlobalObj.g_appContext).onRemoteInfo(pack, msg.msgId());
        }
        break;
        default:
            
        }
        // Returns false for every command, including 90 after it was handled.
        return false;
    }

    /**
     * Builds a T from bytes that marshall produced: the bytes are loaded into a Parcel that is
     * rewound to the start, the creator reads from it, and the Parcel goes back to the pool.
     */
    public static <T> T unmarshall(byte[] data, Parcelable.Creator<T> creator) {
        Parcel parcel = unmarshall(data);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static Parcel unmarshall(byte[] data) {
        Parcel parcel = Parcel.obtain();
        // Loading the bytes leaves the read position at the end.
        parcel.unmarshall(data, 0, data.length);
        // Rewinds so the creator reads from the first byte instead of finding no data left.
        parcel.setDataPosition(0);
        return parcel;

    }
    
    

}
