/*
 * Client stub for the remote call checkSDKSwitch on a named servant, offered as an asynchronous
 * call with a callback and as a blocking call. Both paths build a subclass of
 * CheckSDKSwitchBaseMethod, store the request with setStReq and then call start. The base class
 * places the request in a UniPacket under "stReq". From the reply it takes the return code under
 * the empty key and the response under "stRsp". The async subclass turns completion or error into
 * a CheckSDKSwitchResult for the caller's callback. The sync subclass releases a semaphore, and
 * the calling thread waits on it.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.Semaphore;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupBaseResult;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;

public class WechatSdkSwitchLogicStubAndroid {
    /**
     * Fixed at construction and passed to every method object this stub creates.
     */
    private String mServantName;

    private static class AsyncCheckSDKSwitchMethod extends CheckSDKSwitchBaseMethod {
        private ICheckSDKSwitchCallback mCheckSDKSwitchCallback;

        public AsyncCheckSDKSwitchMethod(String servantName, AsyncWupOption mWupOption, ICheckSDKSwitchCallback mCheckSDKSwitchCallback) {
            super(servantName, mWupOption);
            this.mCheckSDKSwitchCallback = mCheckSDKSwitchCallback;
        }

        /**
         * An error result carries the request id, error code and message. It has no request,
         * response or return code set.
         */
        protected void onError(int errorCode, String errorMsg) {
            CheckSDKSwitchResult callbackResult = new CheckSDKSwitchResult(errorCode, errorMsg);
            callbackResult.setRequestId(getRequestId());
            this.mCheckSDKSwitchCallback.onCheckSDKSwitchCallback(callbackResult);
        }

        /**
         * On success the result is built by copying the request, the decoded response and the
         * return code from the method object, plus its request id.
         */
        protected void onFinished() {
            CheckSDKSwitchResult callbackResult = new CheckSDKSwitchResult();
            callbackResult.setRequestId(getRequestId());
            callbackResult.setStReq(getStReq());
            callbackResult.setStRsp(getStRsp());
            callbackResult.setRet(getRet());
            this.mCheckSDKSwitchCallback.onCheckSDKSwitchCallback(callbackResult);
        }
    }

    /**
     * Binds every call to the remote method name "checkSDKSwitch". It holds the request, the
     * decoded response and the return code for the subclasses to read.
     */
    private abstract static class CheckSDKSwitchBaseMethod extends AsyncWupMethod {
        CheckSdkSwitchReq inStReq;
        CheckSdkSwitchRsp outStRsp;
        int ret;

        public CheckSDKSwitchBaseMethod(String servantName, AsyncWupOption mWupOption) {
            super(servantName, "checkSDKSwitch", mWupOption);
        }

        public CheckSdkSwitchReq getStReq() {
            return this.inStReq;
        }

        public void setStReq(CheckSdkSwitchReq inStReq) {
            this.inStReq = inStReq;
        }

        public CheckSdkSwitchRsp getStRsp() {
            return this.outStRsp;
        }

        public int getRet() {
            return this.ret;
        }

        /**
         * The request goes under the key "stReq". The servant side must use the same key.
         */
        protected void fillReqUniPacket(UniPacket uniPacket) {
            uniPacket.put("stReq", this.inStReq);
        }

        /**
         * The packet is decoded in one of two ways, depending on the option. The V3 path passes
         * sample objects (an Integer 0 and a new CheckSdkSwitchRsp) so getByClass knows what types
         * to build. The other path uses plain get and casts the result.
         */
        protected void fillFieldsByUniPacket(UniPacket uniPacket) {
            if (this.mWupOption.isUseUniPacketV3()) {
                this.ret = ((Integer) uniPacket.getByClass("", Integer.valueOf(0))).intValue();
                this.outStRsp = (CheckSdkSwitchRsp) uniPacket.getByClass("stRsp", new CheckSdkSwitchRsp());
                return;
            }
            this.ret = ((Integer) uniPacket.get("")).intValue();
            this.outStRsp = (CheckSdkSwitchRsp) uniPacket.get("stRsp");
        }
    }

    /**
     * Value object handed to ICheckSDKSwitchCallback. Its setters return this so they can be
     * chained when the result is filled in.
     */
    public static class CheckSDKSwitchResult extends WupBaseResult {
        CheckSdkSwitchReq inStReq;
        CheckSdkSwitchRsp outStRsp;
        int ret;

        public CheckSdkSwitchReq getStReq() {
            return this.inStReq;
        }

        public CheckSDKSwitchResult setStReq(CheckSdkSwitchReq inStReq) {
            this.inStReq = inStReq;
            return this;
        }

        public CheckSdkSwitchRsp getStRsp() {
            return this.outStRsp;
        }

        public CheckSDKSwitchResult setStRsp(CheckSdkSwitchRsp outStRsp) {
            this.outStRsp = outStRsp;
            return this;
        }

        public int getRet() {
            return this.ret;
        }

        public CheckSDKSwitchResult setRet(int ret) {
            this.ret = ret;
            return this;
        }

        /**
         * Used for failures. The code and message go to WupBaseResult.
         */
        public CheckSDKSwitchResult(int errorCode, String errorMsg) {
            super(errorCode, errorMsg);
        }

        public CheckSDKSwitchResult() {
        }
    }

    /**
     * Adapts the async method to a blocking call. The calling thread waits on mSemaphore until
     * either handleFinished or handleError releases one permit.
     */
    private static class SyncCheckSDKSwitchMethod extends CheckSDKSwitchBaseMethod {
        private WupException mWupException;
        /**
         * The semaphore starts with zero permits, so waitResponse cannot return before the first
         * release.
         */
        private Semaphore mSemaphore = new Semaphore(0);

        public SyncCheckSDKSwitchMethod(String servantName, AsyncWupOption mWupOption) {
            super(servantName, mWupOption);
        }

        // Blocks until handleFinished or handleError releases the semaphore
        public void waitResponse() throws InterruptedException {
            this.mSemaphore.acquire();
        }

        protected void handleFinished() {
            this.mSemaphore.release();
        }

        /**
         * The exception is stored before release. The Semaphore release/acquire pair makes it
         * visible to the thread returning from waitResponse.
         */
        protected void handleError(int errorCode, String errorMsg) {
            this.mWupException = new WupException(errorCode, errorMsg);
            this.mSemaphore.release();
        }

        public WupException getWupException() {
            return this.mWupException;
        }
    }

    public WechatSdkSwitchLogicStubAndroid(String servantName) {
        this.mServantName = servantName;
    }

    public String getServantName() {
        return this.mServantName;
    }

    /**
     * Uses a normal-request AsyncWupOption when the caller gives none.
     */
    public WupHandle asyncCheckSDKSwitch(CheckSdkSwitchReq inStReq, ICheckSDKSwitchCallback checkSDKSwitchCallback) {
        return asyncCheckSDKSwitch(inStReq, checkSDKSwitchCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * Arguments are checked in the order callback, option, request, and the first null found
     * raises IllegalArgumentException. The returned WupHandle wraps the method object started
     * here.
     */
    public WupHandle asyncCheckSDKSwitch(CheckSdkSwitchReq inStReq, ICheckSDKSwitchCallback checkSDKSwitchCallback, AsyncWupOption option) {
        if (checkSDKSwitchCallback == null) {
            throw new IllegalArgumentException("checkSDKSwitchCallback should not be null");
        } else if (option == null) {
            throw new IllegalArgumentException("option should not be null");
        } else if (inStReq == null) {
            throw new IllegalArgumentException("inStReq should not be null");
        } else {
            CheckSDKSwitchBaseMethod method = new AsyncCheckSDKSwitchMethod(getServantName(), option, checkSDKSwitchCallback);
            method.setStReq(inStReq);
            method.start();
            return new WupHandle(method);
        }
    }

    /**
     * Blocking form with a normal-request WupOption as the default.
     */
    public int checkSDKSwitch(CheckSdkSwitchReq inStReq, OutWrapper<CheckSdkSwitchRsp> outStRsp) {
        return checkSDKSwitch(inStReq, outStRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * Checks option, request and output wrapper in that order before any work. It then blocks the
     * calling thread until the reply or an error arrives.
     */
    public int checkSDKSwitch(CheckSdkSwitchReq inStReq, OutWrapper<CheckSdkSwitchRsp> outStRsp, WupOption option) {
        if (option == null) {
            throw new IllegalArgumentException("option should not be null");
        } else if (inStReq == null) {
            throw new IllegalArgumentException("inStReq should not be null");
        } else if (outStRsp == null) {
            throw new IllegalArgumentException("outStRsp should not be null");
        } else {
            // The sync path reuses the async machinery by wrapping the given WupOption in an
            // AsyncWupOption.
            SyncCheckSDKSwitchMethod method = new SyncCheckSDKSwitchMethod(getServantName(), new AsyncWupOption(option, null));
            method.setStReq(inStReq);
            method.start();
            try {
                method.waitResponse();
                // A recorded error is rethrown to the caller. Since the method declares no checked
                // exception, WupException must be unchecked.
                if (method.getWupException() != null) {
                    throw method.getWupException();
                }
                // The output wrapper is filled only on success. The int returned is the server's
                // return code, not a transport status.
                outStRsp.setOut(method.getStRsp());
                return method.getRet();
            } catch (InterruptedException e) {
                // An interrupted wait is reported as a WupException with code -17 and the
                // interruption's message.
                throw new WupException(-17, e.getMessage());
            }
        }
    }

    /**
     * Implemented by callers of asyncCheckSDKSwitch. It receives the result built by either
     * onError or onFinished.
     */
    public interface ICheckSDKSwitchCallback {
        void onCheckSDKSwitchCallback(CheckSDKSwitchResult result);
    }
}
