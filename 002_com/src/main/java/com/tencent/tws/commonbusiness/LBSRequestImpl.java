/*
 * A binder stub through which client packages register weather and location callbacks and submit
 * LBS requests. Requests are sent by type to LBSGloableManagerService, and replies come back
 * through sendWeatherReply or sendLocationReply, which find the callback by package name in two
 * static maps. Each registration is recorded as a Client linked to the death of the weather
 * callback's binder. When that binder dies, the package's entries are dropped. Unregistering also
 * unlinks and removes them. Register, unregister and death cleanup all lock this instance, while
 * reply lookups rely only on the concurrent maps.
 */
package com.tencent.tws.commonbusiness;

import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.tws.api.ILocationRequestCallBack;
import com.tencent.tws.api.IWeatherRequestCallBack;
import com.tencent.tws.api.LBSLocationResult;
import com.tencent.tws.api.LBSRequestPackage;
import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.LbsRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.log.QRomLog;

public class LBSRequestImpl extends LbsRequest.Stub {

    public static final String TAG = "LBSRequestImpl";

    /**
     * Static, so it is shared by every instance. It is keyed by package name and holds one
     * callback per package, and a later registration replaces the earlier one.
     */
    public static ConcurrentHashMap<String, IWeatherRequestCallBack> mCallBackMaps =
            new ConcurrentHashMap<String, IWeatherRequestCallBack>();
    public static ConcurrentHashMap<String, ILocationRequestCallBack> mCallBackMaps1 =
            new ConcurrentHashMap<String, ILocationRequestCallBack>();
    /**
     * Guarded by the instance lock, and searched by binder identity in findClient.
     */
    private List<Client> mClients = new ArrayList<Client>();

    private final class Client implements IBinder.DeathRecipient {
        public final IBinder mToken;
        public final String mName;

        public Client(IBinder token, String pkgName) {
            mToken = token;
            mName = pkgName;
        }

        /**
         * Called when the weather callback's binder dies. The indexOf check makes this do nothing
         * for a Client already removed by unregister.
         */
        public void binderDied() {
            synchronized (LBSRequestImpl.this) {
                int index = mClients.indexOf(this);
                if (index < 0) {
                    return;
                }
                QRomLog.d(TAG, "client died: " + mName);
                mClients.remove(this);
                IWeatherRequestCallBack current = mCallBackMaps.get(mName);
                // Entries are removed only if the package's current weather callback is still this
                // client's binder, so the death of an old client does not wipe a newer
                // registration for the same package.
                if (current != null && current.asBinder() == mToken) {
                    mCallBackMaps.remove(mName);
                    mCallBackMaps1.remove(mName);
                }
            }
        }
    }

    @Override
    public void sendLocationReply(String PackageName, LBSLocationResult result) {
        ILocationRequestCallBack mCallBack = null;
        if (mCallBackMaps1.containsKey(PackageName)) {
            mCallBack = mCallBackMaps1.get(PackageName);
        }
        if (mCallBack == null)
            return;
        try {
            // The result code is taken from the result and passed as its own argument, next to the
            // whole result.
            mCallBack.showResult(result.m_iResultCode, result);
        } catch (RemoteException e) {
            e.printStackTrace();
            QRomLog.d(TAG, "error happen in sendLocationReply");
        }
    }

    @Override
    public void sendWeatherReply(String PackageName, LBSWeatherResult result) {
        IWeatherRequestCallBack mCallBack = null;
        if (mCallBackMaps.containsKey(PackageName)) {
            mCallBack = mCallBackMaps.get(PackageName);
        }
        if (mCallBack == null)
            return;
        try {
            mCallBack.showResult(result.mResultCode, result);
        } catch (RemoteException e) {
            e.printStackTrace();
            QRomLog.d(TAG, "error happen in sendWeatherReply");
        }
    }

    @Override
    public synchronized void registerWeatherCallBack(String packageName, IWeatherRequestCallBack weatherCallBack,
            ILocationRequestCallBack locationCallBack) throws RemoteException {
        IBinder mClient = weatherCallBack.asBinder();
        Client mItem = new Client(mClient, packageName);
        mClients.add(mItem);
        // Only the weather callback's binder is linked, so only its death starts cleanup. The
        // location callback is not watched.
        mClient.linkToDeath(mItem, 0);
        mCallBackMaps.put(packageName, weatherCallBack);
        mCallBackMaps1.put(packageName, locationCallBack);
    }

    @Override
    public void sendWeatherRequest(LBSRequestPackage request) throws RemoteException {
        if (request != null) {
            // Type 1 is a weather request and type 2 a location request. A null request or any
            // other type is ignored.
            if (request.mType == 1) { // 天气请求
                LBSGloableManagerService.addWeatherRequest(request);
            } else if (request.mType == 2) { // 定位请求
                LBSGloableManagerService.addLocationRequest(request);
            }
        }
    }

    @Override
    public synchronized void unnRegisterWeatherCallBack(String packageName, IWeatherRequestCallBack weatherCallBack,
            ILocationRequestCallBack locationCallBack) throws RemoteException {

        // Returns at once for a package that is not registered.
        if (!mCallBackMaps.containsKey(packageName))
            return;

        final IBinder mClient = weatherCallBack.asBinder();
        // The Client is found by the weather callback's binder and not by package name, so the
        // caller must pass a callback whose binder matches the one it registered.
        final int idx = findClient(mClient);
        if (idx < 0) {
            QRomLog.d(TAG, "already left");
            return;
        } else {
            Client client = mClients.get(idx);
            // Unlinks before the Client is removed, so binderDied is not called later for a client
            // that is no longer listed.
            client.mToken.unlinkToDeath(client, 0);
            mClients.remove(idx);
            mCallBackMaps.remove(packageName);
            mCallBackMaps1.remove(packageName);
        }
    }

    /**
     * A linear scan by reference equality of the binder token. Returns -1 when no Client holds
     * that token.
     */
    private int findClient(IBinder token) {
        for (int i = 0; i < mClients.size(); i++) {
            if (mClients.get(i).mToken == token) {
                return i;
            }
        }
        return -1;
    }
}
