package com.tencent.tws.pipe.utils;

/**
 * SlaveShortConnectPipe calls this on its connect thread once the streams are obtained, before
 * reading starts.
 */
public interface IFeedBackCallback {
    public void onShortConnected();
}
