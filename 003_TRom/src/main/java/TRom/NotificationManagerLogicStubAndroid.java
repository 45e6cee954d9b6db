/*
 * Client stub for the remote getWhiteList call on a named servant: it sends a GetWhiteListReq and
 * receives an int return value plus a GetWhiteListRsp. Both call paths build a subclass of
 * GetWhiteListBaseMethod, which packs the request under key "stReq" and unpacks the return value
 * from key "" and the response from "stRsp". The async path gives the callback a
 * GetWhiteListResult tagged with the request id, from either onError or onFinished. The sync path
 * starts the same kind of method, blocks on a semaphore released by handleFinished or handleError,
 * and rethrows any recorded error as a WupException.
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

public class NotificationManagerLogicStubAndroid {
	private String mServantName;
	public String getServantName() {
		return mServantName;
	}
	
	public NotificationManagerLogicStubAndroid(String servantName){ 
		mServantName = servantName;
	}

	/**
	 * getWhiteList 异步调用结果回调
	 */
	public interface IGetWhiteListCallback {
		public void onGetWhiteListCallback(GetWhiteListResult data);
	}

	/**
	 * Result given to the callback. On the error path only the error code, the message and the
	 * request id are set; request, response and ret stay at their defaults. Setters return this,
	 * so calls can be chained.
	 */
	public static class GetWhiteListResult extends WupBaseResult {
		public GetWhiteListResult(){
			super();
		}
		public GetWhiteListResult(int errorCode, String errorMessage){
			super(errorCode, errorMessage);
		}

		/** 函数实际输入参数 */
		private GetWhiteListReq inStReq;
		public GetWhiteListReq getStReq() {return inStReq;}
		public GetWhiteListResult setStReq(GetWhiteListReq value) {inStReq = value; return this;}

		/**调用后对应函数传出参数*/
		private GetWhiteListRsp outStRsp;
		public GetWhiteListRsp getStRsp() {return outStRsp;}
		public GetWhiteListResult setStRsp(GetWhiteListRsp value) {outStRsp = value; return this;}
		private int ret;
		public int getRet() {return ret;}
		public GetWhiteListResult setRet(int value) {ret = value; return this;}
	}

	/**
	 * Shared request and response logic for both paths; the remote method name is fixed to
	 * "getWhiteList".
	 */
	private static abstract class GetWhiteListBaseMethod extends AsyncWupMethod {
		/** 函数实际输入参数 */
		private GetWhiteListReq inStReq;
		public GetWhiteListReq getStReq() {return inStReq;}
		public void setStReq(GetWhiteListReq value) {inStReq = value;}

		/**调用后对应函数传出参数*/
		private GetWhiteListRsp outStRsp;
		public GetWhiteListRsp getStRsp() {return outStRsp;}
		private int ret;
		public int getRet() {return ret;}

		public GetWhiteListBaseMethod(String servantName, AsyncWupOption option){
			super(servantName, "getWhiteList", option);
		}

		@Override
		protected void fillReqUniPacket(UniPacket reqPacket) {
			reqPacket.put("stReq", inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket respPacket) {
			// With UniPacket v3, values are decoded by class, using 0 and a fresh GetWhiteListRsp
			// as type templates; otherwise they are fetched by name. In both cases the key ""
			// holds the return value.
			if(mWupOption.isUseUniPacketV3()){
				ret = (Integer)respPacket.getByClass("", 0);
				outStRsp = (GetWhiteListRsp)respPacket.getByClass("stRsp", new GetWhiteListRsp());
			}
			else{
				ret = (Integer)respPacket.get("");
				outStRsp = (GetWhiteListRsp)respPacket.get("stRsp");
			}			
		}		
	}

	private static class AsyncGetWhiteListMethod extends GetWhiteListBaseMethod {
		/** callback for getWhiteList */
		private IGetWhiteListCallback mGetWhiteListCallback;

		public AsyncGetWhiteListMethod(String servantName, AsyncWupOption option, IGetWhiteListCallback getWhiteListCallback ){			
			super(servantName, option);
			mGetWhiteListCallback = getWhiteListCallback;
		}

		protected void onError(int errorCode, String errorMsg) {
			GetWhiteListResult data = new GetWhiteListResult(errorCode, errorMsg);
			data.setRequestId(getRequestId());
			mGetWhiteListCallback.onGetWhiteListCallback(data);
		}

		protected void onFinished() {
			GetWhiteListResult data = new GetWhiteListResult();
			data.setRequestId(getRequestId());
			data.setStReq(getStReq());
			data.setStRsp(getStRsp());
			data.setRet(getRet());
			mGetWhiteListCallback.onGetWhiteListCallback(data);
		}
	}

	private static class SyncGetWhiteListMethod extends GetWhiteListBaseMethod
	{
		/**
		 * The cast to T is erased at runtime, so t is rethrown unchanged without being wrapped.
		 */
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { 
			throw (T)t; 
		}    
		public void waitResponse() throws InterruptedException {
			try{
				mSemaphore.acquire();
			}
			catch(InterruptedException e){
				sneakyThrow(e);
			}
		}

		/**
		 * The semaphore starts with zero permits, so waitResponse blocks until handleFinished or
		 * handleError releases one.
		 */
		private Semaphore mSemaphore = new Semaphore(0); 
		protected void handleFinished() {
			mSemaphore.release(); 
		}

		private WupException mWupException;
		/**
		 * The error is stored before the release, so the waiting thread sees it once acquire
		 * returns.
		 */
		protected void handleError(int err, String errMsg) {
			mWupException = new WupException(err, errMsg);
			mSemaphore.release();
		}
		public WupException getWupException() {
			return mWupException;
		}

		public SyncGetWhiteListMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}
	}

	/**
	 * Uses a default option with WUP_NORMAL_REQUEST.
	 */
	public WupHandle asyncGetWhiteList(GetWhiteListReq req, IGetWhiteListCallback callback) {
		return asyncGetWhiteList(req, callback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
	}

	/**
	 * Async getWhiteList
	 * @param req, in function argument, can't be null
	 * @param getWhiteListCallback, call back to handle function result, can't be null
	 * @param option, request option, can't be null
	 * @return handle of the started request
	 */
	public WupHandle asyncGetWhiteList(GetWhiteListReq req, IGetWhiteListCallback getWhiteListCallback, AsyncWupOption option){
		// Checks run in the order callback, option, request, and all of them happen before the
		// method is created, so a null argument starts no request.
		if(getWhiteListCallback == null)
			throw new IllegalArgumentException("getWhiteListCallback should not be null");
		if(option == null)
			throw new IllegalArgumentException("option should not be null");
		if(req == null)
			throw new IllegalArgumentException("inStReq should not be null");
		
		AsyncGetWhiteListMethod method = new AsyncGetWhiteListMethod(getServantName(), option, getWhiteListCallback);
		method.setStReq(req);
		method.start();
		return new WupHandle(method);
	}

	public int getWhiteList(GetWhiteListReq req, OutWrapper<GetWhiteListRsp> rsp) {
		return getWhiteList(req, rsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
	}
	/**
	 * Sync getWhiteList
	 * @param req, in function argument
	 * @param rsp, receives the function result
	 * @param option, sync wup request option, can't be null
	 * @return function return value
	 */
	public int getWhiteList(GetWhiteListReq req, OutWrapper<GetWhiteListRsp> rsp, WupOption option){
		if(option == null)
			throw new IllegalArgumentException("option should not be null");
		if(req == null)
			throw new IllegalArgumentException("inStReq should not be null");
		if(rsp == null)
			throw new IllegalArgumentException("outStRsp should not be null");

		// The sync option is wrapped in an AsyncWupOption so that the same asynchronous method
		// machinery can run the call.
		SyncGetWhiteListMethod method = new SyncGetWhiteListMethod(getServantName(), new AsyncWupOption(option, null));
		method.setStReq(req);
		method.start();
		try{
			method.waitResponse();
		}
		catch(InterruptedException e){
			// An interrupt while waiting becomes a WupException that carries the interrupt's
			// message.
			throw new WupException(-17,e.getMessage());
		}

		// When handleError ran, the stored exception is thrown here, so rsp is left unset and no
		// return value is produced.
		if(method.getWupException() != null)
			throw method.getWupException();

		// On success, rsp receives the decoded response and the server's return value is handed
		// back.
		rsp.setOut(method.getStRsp());
		return method.getRet();
	}
}
