package com.tencent.tws.phoneside.framework;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.QRomComponentWupManager;

/**
 * The phone side's entry to the WUP proxy: one blocking request at a time, over 002's WUP client.
 */
public class WupMgr {
    private static volatile WupMgr instance;

    public static WupMgr getInstance() {
        if (instance == null) {
            synchronized (WupMgr.class) {
                if (instance == null) {
                    instance = new WupMgr();
                }
            }
        }
        return instance;
    }

    /** Sends the packet and waits for the answer; its bytes, or null on any failure. */
    public byte[] sendSynWupRequest(UniPacket packet, long timeoutMs) {
        return QRomComponentWupManager.requestWupSync(packet, timeoutMs);
    }
}
