package qrom.component.wup.apiv2;

import android.os.Handler;

/**
 * Options of an asynchronous call: those of {@link WupOption}, the timeout, and the Handler on
 * whose thread the result is reported (null: the WUP worker thread).
 */
public class AsyncWupOption extends WupOption {
    private final Handler callbackHandler;
    private int timeoutMs = 20000;

    public AsyncWupOption(WupType wupType) {
        super(wupType);
        callbackHandler = null;
    }

    public AsyncWupOption(WupOption option, Handler callbackHandler) {
        super(option.getWupType());
        setUseUniPacketV3(option.isUseUniPacketV3());
        this.callbackHandler = callbackHandler;
    }

    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public AsyncWupOption setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }
}
