/*
 * Client stub for the remote method checkCommAppUpgrade on the servant named at construction,
 * offered as a callback call and as a blocking call. Both paths build a method object from the
 * shared base class, which puts the request into the UniPacket under "req" and reads the int
 * return code and the response back out. The async path reports through the callback. The sync
 * path blocks on a semaphore until the finish or error hook fires, then rethrows any error or
 * hands the response over through an OutWrapper.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupBaseResult;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;

public class AppUpgradeStubAndroid {
    private String mServantName;

    public interface ICheckCommAppUpgradeCallback {
        public void onCheckCommAppUpgradeCallback(CheckCommAppUpgradeResult response);
    }


    /**
     * Result handed to the callback: on success it carries the request, response and return code;
     * when built from the error constructor it carries only the code and message, and its request
     * and response stay null.
     */
    public static class CheckCommAppUpgradeResult extends WupBaseResult {


        public CheckCommAppUpgradeResult() {
        }


        public CheckCommAppUpgradeResult(int retCode, String retMessage) {
            super(retCode, retMessage);
        }


        CommAppUpgradeReq inReq;


        CommAppUpgradeRsp outRsp;

        int ret;

        public CommAppUpgradeReq getReq() {
            return inReq;
        }

        /**
         * Setters return this so the fields can be chained.
         */
        public CheckCommAppUpgradeResult setReq(CommAppUpgradeReq _inReq) {
            this.inReq = _inReq;
            return this;
        }

        public CommAppUpgradeRsp getRsp() {
            return outRsp;
        }

        public CheckCommAppUpgradeResult setRsp(CommAppUpgradeRsp _outRsp) {
            this.outRsp = _outRsp;
            return this;
        }

        public int getRet() {
            return ret;
        }

        public CheckCommAppUpgradeResult setRet(int t) {
            this.ret = t;
            return this;
        }

    }


    public String getServantName() {
        return mServantName;
    }


    public AppUpgradeStubAndroid(String servantName) {
        this.mServantName = servantName;
    }


    private static abstract class CheckCommAppUpgradeBaseMethod extends AsyncWupMethod {

        CommAppUpgradeReq inReq;


        CommAppUpgradeRsp outRsp;

        int ret;


        public CheckCommAppUpgradeBaseMethod(String mServantName, AsyncWupOption option) {
            super(mServantName, "checkCommAppUpgrade", option);
        }

        public CommAppUpgradeReq getReq() {
            return inReq;
        }

        public void setReq(CommAppUpgradeReq _inReq) {
            this.inReq = _inReq;
        }

        public CommAppUpgradeRsp getRsp() {
            return outRsp;
        }

        public int getRet() {
            return ret;
        }

        @Override
        protected void fillReqUniPacket(UniPacket uniPacket) {
            uniPacket.put("req", inReq);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void fillFieldsByUniPacket(UniPacket uniPacket) {
            // V3 packets need a prototype to decode against, so an int 0 and a fresh response
            // object are passed; older packets are read by name alone. The return code sits under
            // the empty key.
            if (mWupOption.isUseUniPacketV3()) {
                ret = (Integer) uniPacket.getByClass("", 0);
                outRsp = (CommAppUpgradeRsp) uniPacket.getByClass("rsp", new CommAppUpgradeRsp());
            } else {
                ret = (Integer) uniPacket.get("");
                outRsp = (CommAppUpgradeRsp) uniPacket.get("rsp");
            }
        }
    }


    private static class AsyncCheckCommAppUpgradeMethod extends CheckCommAppUpgradeBaseMethod {

        public AsyncCheckCommAppUpgradeMethod(String mServantName, AsyncWupOption option,
                ICheckCommAppUpgradeCallback callback) {
            super(mServantName, option);

            mCheckCommAppUpgradeCallback = callback;
        }

        private ICheckCommAppUpgradeCallback mCheckCommAppUpgradeCallback;


        @Override
        protected void onError(int retCode, String retMsg) {
            // On error the callback still fires, but with the code, the message and the request
            // id, and without a request or response.
            CheckCommAppUpgradeResult response = new CheckCommAppUpgradeResult(retCode, retMsg);
            response.setRequestId(getRequestId());

            mCheckCommAppUpgradeCallback.onCheckCommAppUpgradeCallback(response);
        }


        @Override
        protected void onFinished() {
            CheckCommAppUpgradeResult response = new CheckCommAppUpgradeResult();

            response.setRequestId(getRequestId());
            response.setReq(getReq());
            response.setRsp(getRsp());

            response.setRet(getRet());

            mCheckCommAppUpgradeCallback.onCheckCommAppUpgradeCallback(response);
        }
    }


    private static class SyncCheckCommAppUpgradeMethod extends CheckCommAppUpgradeBaseMethod {
        /**
         * Starts with no permits, so waitResponse blocks until a hook releases one; if the reply
         * arrives first, the permit stays and the later acquire returns at once.
         */
        private java.util.concurrent.Semaphore mSemaphore = new java.util.concurrent.Semaphore(0);

        public SyncCheckCommAppUpgradeMethod(String mServantName, AsyncWupOption option) {
            super(mServantName, option);
        }


        public void waitResponse() throws InterruptedException {
            mSemaphore.acquire();
        }

        @Override
        protected void handleFinished() {
            mSemaphore.release();
        }

        private WupException mWupException;

        @Override
        protected void handleError(int retCode, String retMsg) {
            // The error is stored before release, so the caller woken by acquire finds it set.
            mWupException = new WupException(retCode, retMsg);

            mSemaphore.release();
        }


        public WupException getWupException() {
            return mWupException;
        }

    }


    public WupHandle asyncCheckCommAppUpgrade(CommAppUpgradeReq _inReq,
                                              ICheckCommAppUpgradeCallback checkCommAppUpgradeCallback) {
        return asyncCheckCommAppUpgrade(_inReq, checkCommAppUpgradeCallback, new AsyncWupOption(
                WupOption.WupType.WUP_NORMAL_REQUEST));
    }


    public WupHandle asyncCheckCommAppUpgrade(CommAppUpgradeReq _inReq,
                                              ICheckCommAppUpgradeCallback checkCommAppUpgradeCallback,
                                              AsyncWupOption _option) {
        // Arguments are checked in the order callback, option, request; the first null found
        // raises IllegalArgumentException before anything starts.
        if (checkCommAppUpgradeCallback == null) {
            throw new IllegalArgumentException("checkCommAppUpgradeCallback should not be null");
        }

        if (_option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if (_inReq == null) {
            throw new IllegalArgumentException("inReq should not be null");
        }

        AsyncCheckCommAppUpgradeMethod aMethod = new AsyncCheckCommAppUpgradeMethod(getServantName(),
                _option, checkCommAppUpgradeCallback);

        aMethod.setReq(_inReq);

        aMethod.start();

        // Returns right after start; the handle wraps the running method, and the result arrives
        // later on the callback.
        return new WupHandle(aMethod);
    }


    public int checkCommAppUpgrade(CommAppUpgradeReq _inReq, OutWrapper<CommAppUpgradeRsp> _outRsp) {
        return checkCommAppUpgrade(_inReq, _outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }


    public int checkCommAppUpgrade(CommAppUpgradeReq _inReq, OutWrapper<CommAppUpgradeRsp> _outRsp, WupOption _option) {
        if (_option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if (_inReq == null) {
            throw new IllegalArgumentException("inReq should not be null");
        }

        if (_outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }

        // The sync option is wrapped in an AsyncWupOption because the method classes only accept
        // that type.
        SyncCheckCommAppUpgradeMethod sMethod = new SyncCheckCommAppUpgradeMethod(getServantName(),
                new AsyncWupOption(_option, null));

        sMethod.setReq(_inReq);

        sMethod.start();

        try {
            // An interrupt while waiting becomes a WupException with code -17; since this method
            // declares no throws, WupException must be unchecked.
            sMethod.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }


        // A stored error is rethrown instead of returning, so _outRsp is set only on success.
        if (sMethod.getWupException() != null) {
            throw sMethod.getWupException();
        }

        _outRsp.setOut(sMethod.getRsp());

        // The remote return code comes back as the result, separate from the response placed in
        // _outRsp.
        return sMethod.getRet();
    }


}
