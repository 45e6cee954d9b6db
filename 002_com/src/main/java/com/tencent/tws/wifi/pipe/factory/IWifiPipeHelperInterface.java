package com.tencent.tws.wifi.pipe.factory;

import android.os.Handler;

/** The Wi-Fi pipe as its users see it: master (phone) and slave (watch) helpers implement it.
 * getPipeState(): 0 none, 1 connecting, 2 connected, 3 closing. */
public interface IWifiPipeHelperInterface {
    boolean registerConnectionObserver(Handler handler);

    boolean unregisterConnectionObserver(Handler handler);

    boolean registerMsgBigDataObserver(Handler handler);

    boolean unRegisterMsgBigDataObserver(Handler handler);

    int initPipe(OnPipeInitCallback onInitCallback);

    int connectPipe(int masterPort);

    boolean isWifiOpened();

    int getPipeState();

    void sendData(byte[] data, Handler callback, long id);

    int closeConnection();
}
