package qrom.component.wup;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.net.WupConnector;

/**
 * WUP client of one app module. {@link #startup} keeps the context and fetches the device GUID
 * from the WUP server once (servant {@value #GUID_SERVANT}, function {@value #GUID_FUNCTION}),
 * storing it and reporting it through {@link #onGuidChanged}. {@link #requestWup} POSTs a
 * UniPacket to the WUP server (see {@link WupConnector}) on a worker thread and hands the answer's
 * bytes to {@link #onReceiveAllData}, or an error to {@link #onReceiveError};
 * {@link #requestWupSync} does the same on the calling thread.
 */
public abstract class QRomComponentWupManager {
    private static final String TAG = "QRomComponentWupManager";

    public static final String GUID_SERVANT = "wup";
    public static final String GUID_FUNCTION = "getGuid";
    public static final int DEFAULT_TIMEOUT_MS = 20000;

    /** The server could not be reached, timed out or answered with an HTTP error. */
    public static final int ERR_NETWORK = -1;
    /** The answer is not a WUP packet. */
    public static final int ERR_BAD_RESPONSE = -2;

    private static final String PREFS = "qrom_wup";
    private static final String KEY_GUID = "guid";
    private static final AtomicInteger sRequestId = new AtomicInteger(1);

    private final int mFromModelType;
    private ExecutorService mExecutor;
    private volatile byte[] mGuid;

    protected QRomComponentWupManager() {
        this(0);
    }

    protected QRomComponentWupManager(int fromModelType) {
        mFromModelType = fromModelType;
    }

    public synchronized void startup(Context context) {
        ContextHolder.setApplicationContext(context);
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "qrom-wup");
            t.setDaemon(true);
            return t;
        });
        String stored = prefs().getString(KEY_GUID, null);
        if (stored != null) {
            mGuid = fromHex(stored);
        } else {
            mExecutor.execute(this::fetchGuid);
        }
    }

    /** The device GUID from the WUP server; null until it has been fetched. */
    public byte[] getGuid() {
        return mGuid;
    }

    public abstract void onGuidChanged(byte[] guid);

    public abstract void onReceiveAllData(int fromModelType, int reqId, int operType,
            QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String serviceName,
            byte[] response);

    public abstract void onReceiveError(int fromModelType, int reqId, int operType,
            QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String serviceName,
            int errorCode, String description);

    public int requestWup(int operType, UniPacket packet) {
        return requestWup(operType, packet, null, DEFAULT_TIMEOUT_MS);
    }

    /** Sends the packet on the worker thread; returns its request id (-1 before startup). */
    public int requestWup(final int operType, final UniPacket packet, final QRomWupReqExtraData extra,
            final int timeoutMs) {
        ExecutorService executor;
        synchronized (this) {
            executor = mExecutor;
        }
        if (executor == null) {
            QRomLog.e(TAG, "requestWup before startup");
            return -1;
        }
        final int reqId = sRequestId.getAndIncrement();
        packet.setRequestId(reqId);
        final String servant = packet.getServantName();
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            byte[] rsp;
            try {
                rsp = WupConnector.post(packet.encode(), timeoutMs);
            } catch (IOException e) {
                QRomLog.w(TAG, "request " + reqId + " failed: " + e);
                onReceiveError(mFromModelType, reqId, operType, extra,
                        new QRomWupRspExtraData(WupConnector.getServerUrl(), System.currentTimeMillis() - start),
                        servant, ERR_NETWORK, String.valueOf(e.getMessage()));
                return;
            }
            QRomWupRspExtraData rspExtra = new QRomWupRspExtraData(WupConnector.getServerUrl(),
                    System.currentTimeMillis() - start);
            if (!isPacket(rsp)) {
                onReceiveError(mFromModelType, reqId, operType, extra, rspExtra, servant,
                        ERR_BAD_RESPONSE, "answer is not a WUP packet");
                return;
            }
            onReceiveAllData(mFromModelType, reqId, operType, extra, rspExtra, servant, rsp);
        });
        return reqId;
    }

    /** Sends the packet on the calling thread; the answer's bytes, or null on any failure. */
    public static byte[] requestWupSync(UniPacket packet, long timeoutMs) {
        packet.setRequestId(sRequestId.getAndIncrement());
        try {
            byte[] rsp = WupConnector.post(packet.encode(), (int) timeoutMs);
            return isPacket(rsp) ? rsp : null;
        } catch (IOException e) {
            QRomLog.w(TAG, "sync request failed: " + e);
            return null;
        }
    }

    private static boolean isPacket(byte[] data) {
        try {
            new UniPacket().decode(data);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void fetchGuid() {
        UniPacket req = new UniPacket();
        req.setServantName(GUID_SERVANT);
        req.setFuncName(GUID_FUNCTION);
        req.put("sPackageName", ContextHolder.getApplicationContextForSure().getPackageName());
        byte[] rsp = requestWupSync(req, DEFAULT_TIMEOUT_MS);
        if (rsp == null) {
            return;
        }
        UniPacket packet = new UniPacket();
        packet.decode(rsp);
        GuidRsp guidRsp = packet.getByClass("stRsp", new GuidRsp());
        if (guidRsp == null || guidRsp.vGUID == null || guidRsp.vGUID.length == 0) {
            QRomLog.w(TAG, "no GUID in the answer");
            return;
        }
        mGuid = guidRsp.vGUID;
        prefs().edit().putString(KEY_GUID, toHex(mGuid)).apply();
        onGuidChanged(mGuid);
    }

    private static SharedPreferences prefs() {
        return ContextHolder.getApplicationContextForSure().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** The GUID answer: tag 0 the GUID bytes. */
    static final class GuidRsp extends JceStruct {
        byte[] vGUID;

        @Override
        public void writeTo(JceOutputStream os) {
            if (vGUID != null) {
                os.write(vGUID, 0);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            vGUID = is.read(new byte[0], 0, false);
        }
    }
}
