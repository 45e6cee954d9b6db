// Stand-in for the watch vendor's IWDS SDK (com.ingenic.iwds), written from this project's calls.
// The device's sensor service is the host's android.hardware.SensorManager: connect() hands the
// caller a SensorServiceManager over it at once.
package com.ingenic.iwds.common.api;

import android.content.Context;

import com.ingenic.iwds.smartsense.SensorServiceManager;

public class ServiceClient {

    public interface ConnectionCallbacks {
        void onConnected(ServiceClient client);

        void onDisconnected(ServiceClient client, boolean unexpected);

        void onConnectFailed(ServiceClient client, ConnectFailedReason reason);
    }

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private SensorServiceManager mManager;

    public ServiceClient(Context context, String serviceName, ConnectionCallbacks callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    public void connect() {
        mManager = new SensorServiceManager(mContext);
        mCallbacks.onConnected(this);
    }

    public void disconnect() {
        if (mManager != null) {
            mManager = null;
            mCallbacks.onDisconnected(this, false);
        }
    }

    public Object getServiceManagerContext() {
        return mManager;
    }
}
