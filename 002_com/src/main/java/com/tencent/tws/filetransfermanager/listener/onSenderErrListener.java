package com.tencent.tws.filetransfermanager.listener;

/** Told when the sender fails, with the error type. */
public interface onSenderErrListener {
    void onError(int errType);
}
