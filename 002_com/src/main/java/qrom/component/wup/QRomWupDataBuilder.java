package qrom.component.wup;

import com.qq.jce.wup.UniPacket;

import qrom.component.log.QRomLog;

/** Helpers on encoded WUP answers. */
public final class QRomWupDataBuilder {
    private static final String TAG = "QRomWupDataBuilder";
    /** The answer could not be decoded or carries no return code. */
    public static final int RESULT_BAD_PACKET = -1;

    private QRomWupDataBuilder() {
    }

    /** The function's return code (the value under the empty name) of an encoded answer. */
    public static int getuniPacketResult(byte[] data) {
        if (data == null) {
            return RESULT_BAD_PACKET;
        }
        try {
            UniPacket packet = new UniPacket();
            packet.decode(data);
            Integer ret = packet.getByClass("", 0);
            return ret == null ? RESULT_BAD_PACKET : ret;
        } catch (Exception e) {
            QRomLog.w(TAG, "getuniPacketResult: " + e);
            return RESULT_BAD_PACKET;
        }
    }
}
