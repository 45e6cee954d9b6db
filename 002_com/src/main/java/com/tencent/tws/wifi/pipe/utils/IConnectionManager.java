package com.tencent.tws.wifi.pipe.utils;

/** Events of one Wi-Fi pipe connection, reported to its helper. */
public interface IConnectionManager {
    void onConnectLost(Object connection, int lostReason);

    void onDeviceConnected(Object connection);

    void recvEnd(Object connection);
}
