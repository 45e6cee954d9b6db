package com.tencent.tws.wifi.pipe.factory;

/** Told when the slave's Wi-Fi pipe server is listening (ok, with its port) or failed to start. */
public interface OnPipeInitCallback {
    void onPipeInit(boolean isSuccess, int port);
}
