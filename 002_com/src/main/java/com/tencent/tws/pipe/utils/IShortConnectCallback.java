package com.tencent.tws.pipe.utils;

/**
 * Called once a short connection is up: on the watch, SlaveShortConnectPipe calls it on its connect
 * thread once the streams are obtained; on the phone, MasterShortConnectPipe when the reconnect
 * flag arrives.
 */
public interface IShortConnectCallback {
    public void onShortConnected();
}
