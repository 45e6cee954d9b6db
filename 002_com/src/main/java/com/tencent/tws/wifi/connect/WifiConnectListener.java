package com.tencent.tws.wifi.connect;

/**
 * Result of WifiConnectManager.buildWifiConnection: 0 connected, 1 send failed, 2 timed out, 3 peer
 * could not build the hotspot, 4 joining the hotspot failed, 5 the pipe failed or dropped.
 */
public interface WifiConnectListener {
    void onConnectCallback(int result);
}
