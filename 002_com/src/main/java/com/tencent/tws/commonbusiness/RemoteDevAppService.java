/*
 * Binder service whose three calls each hand straight off to the shared RemoteDevAppCmdHandler,
 * which sends the request to the connected device and later reports the outcome through the
 * client's listener.
 */
package com.tencent.tws.commonbusiness;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.IRemoteDevAppOpenResultListener;
import com.tencent.tws.api.IRemoteDevAppSearchResultListener;
import com.tencent.tws.api.IRemoteDevAppService;

public class RemoteDevAppService extends Service {
    private static final String TAG = "RemoteDevAppService";

    /**
     * Every bind, whatever the intent, gets the same stub instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Each call returns once the request is sent or refused. Results arrive later through the
     * listener, called when the peer's reply is handled, or immediately with result code 1 when no
     * device is connected.
     */
    IRemoteDevAppService.Stub mBinder = new IRemoteDevAppService.Stub() {
        @Override
        public void searchRemoteDevApplication(String remoteDevAppPkgName,IRemoteDevAppSearchResultListener listener)
            throws RemoteException {
            RemoteDevAppCmdHandler.getInstance().sendSearchRemoteDevAppIfInstalledCmd(remoteDevAppPkgName, listener);
        }

        @Override
        public void openRemoteDevApplication(String remoteDevAppPkgName,IRemoteDevAppOpenResultListener listener)
            throws RemoteException {
            Log.v(TAG,"--------------openRemoteDevApplication---------------");
            RemoteDevAppCmdHandler.getInstance().sendOpenRemoteDevAppCmd(remoteDevAppPkgName, listener);
        }

        @Override
        public void openRemoteDevAppComponent(String remoteDevAppPkgName,String remoteDevAppClsName,int cmType,IRemoteDevAppOpenResultListener listener)
                throws RemoteException {
            Log.v(TAG,"--------------openRemoteDevAppComponent---------------");
            RemoteDevAppCmdHandler.getInstance().sendOpenRemoteDevAppComponentCmd(remoteDevAppPkgName, remoteDevAppClsName,cmType, listener);
        }
    };
}
