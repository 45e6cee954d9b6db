package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupDataBuilder;

/**
 * One call of a servant's function. {@link #start} builds the request packet through
 * {@link #fillReqUniPacket}, POSTs it to the WUP server on a worker thread, and reads the answer
 * through {@link #fillFieldsByUniPacket}; then {@link #handleFinished} or {@link #handleError}
 * runs (by default on the option's Handler, else the worker thread), which call
 * {@link #onFinished} / {@link #onError} unless overridden.
 */
public abstract class AsyncWupMethod {
    /** Network failure, or no WUP server set. */
    public static final int ERR_NETWORK = QRomComponentWupManager.ERR_NETWORK;
    /** The answer is not a WUP packet or does not hold what the method reads. */
    public static final int ERR_BAD_RESPONSE = QRomComponentWupManager.ERR_BAD_RESPONSE;

    private static final AtomicInteger sRequestId = new AtomicInteger(1);
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wup-apiv2");
        t.setDaemon(true);
        return t;
    });

    protected final AsyncWupOption mWupOption;
    private final String servantName;
    private final String funcName;
    private final int requestId = sRequestId.getAndIncrement();
    private volatile boolean cancelled;

    public AsyncWupMethod(String servantName, String funcName, AsyncWupOption option) {
        this.servantName = servantName;
        this.funcName = funcName;
        this.mWupOption = option;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getServantName() {
        return servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    protected abstract void fillReqUniPacket(UniPacket uniPacket);

    protected abstract void fillFieldsByUniPacket(UniPacket uniPacket);

    public void start() {
        final UniPacket req = new UniPacket();
        req.setServantName(servantName);
        req.setFuncName(funcName);
        req.setEncodeName("UTF-8");
        if (mWupOption.isUseUniPacketV3()) {
            req.useVersion3();
        }
        fillReqUniPacket(req);
        sExecutor.execute(() -> {
            byte[] rsp = QRomComponentWupManager.requestWupSync(req, mWupOption.getTimeoutMs());
            if (rsp == null) {
                report(ERR_NETWORK, "no answer from the WUP server");
                return;
            }
            if (QRomWupDataBuilder.getuniPacketResult(rsp) == QRomWupDataBuilder.RESULT_BAD_PACKET) {
                report(ERR_BAD_RESPONSE, "answer carries no return code");
                return;
            }
            try {
                UniPacket packet = new UniPacket();
                packet.decode(rsp);
                fillFieldsByUniPacket(packet);
            } catch (RuntimeException e) {
                report(ERR_BAD_RESPONSE, String.valueOf(e.getMessage()));
                return;
            }
            report(0, null);
        });
    }

    void cancel() {
        cancelled = true;
    }

    private void report(final int code, final String message) {
        Runnable r = () -> {
            if (cancelled) {
                return;
            }
            if (code == 0) {
                handleFinished();
            } else {
                handleError(code, message);
            }
        };
        if (mWupOption.getCallbackHandler() != null) {
            mWupOption.getCallbackHandler().post(r);
        } else {
            r.run();
        }
    }

    protected void handleFinished() {
        onFinished();
    }

    protected void handleError(int resultCode, String errorMessage) {
        onError(resultCode, errorMessage);
    }

    protected void onFinished() {
    }

    protected void onError(int resultCode, String errorMessage) {
    }
}
