/*
 * Client stub that makes twelve remote calls on one named servant through the WUP request layer.
 * Each call comes in two forms. The blocking form returns the int return code and fills an
 * OutWrapper. The non-blocking form reports through a callback and returns a WupHandle. Every
 * operation has an abstract base method that names the remote function, puts request fields into a
 * UniPacket and reads response fields back out; a sync subclass parks the caller on a semaphore,
 * and an async subclass builds a result holder and calls the callback. The only shared state is
 * the servant name, fixed at construction, and each call builds its own method object.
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
import qrom.component.wup.apiv2.WupOption.WupType;

/**
* 说明: <br>账号服务
*/
public class TRomAccountStubAndroid {
	/**endpoint服务名*/
	private String mServantName;

	/**endpoint服务名*/
	public TRomAccountStubAndroid(String servantName) {
		// Stored once and never reassigned in the shown code, so every method object this stub
		// creates targets the same servant.
		mServantName = servantName;
	}

	/**获取endpoint*/
	public String getServantName() {
		return mServantName;
	}

	/**
	 * 请求account返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountReq 请求<br>stRomAccountRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class AccountResult extends WupBaseResult {
		/**
		 * Request echoed back to the callback; set only on the success path, so it stays null when
		 * the error constructor built this result.
		 */
		RomAccountReq inStRomAccountReq;
		/**
		 * Decoded reply; null on the error path.
		 */
		RomAccountRsp outStRomAccountRsp;
		/**
		 * Return value from the reply. A result built by the error constructor leaves this at 0,
		 * so this field alone cannot tell an error apart from a success that returned 0; the error
		 * code sits in the base result.
		 */
		int ret;

		public AccountResult() {
			// Success-path constructor, used by AsyncAccountMethod.onFinished, which then fills
			// every field through the setters.
			super();
		}

		public AccountResult(int resultCode, String errorMessage) {
			// Error-path constructor: only the code and message reach the base class, and the
			// request id is set afterwards by the caller.
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomAccountReq getStRomAccountReq() {
			return inStRomAccountReq;
		}

		/**设置 请求， 返回自身对象AccountResult*/
		public AccountResult setStRomAccountReq(RomAccountReq stRomAccountReq) {
			this.inStRomAccountReq = stRomAccountReq;
			// Returning this allows chained setters; the shown code still calls them one statement
			// at a time.
			return this;
		}

		/**获取 接收到的响应*/
		public RomAccountRsp getStRomAccountRsp() {
			return outStRomAccountRsp;
		}

		/**设置 接收到的响应， 返回自身对象AccountResult*/
		public AccountResult setStRomAccountRsp(RomAccountRsp stRomAccountRsp) {
			this.outStRomAccountRsp = stRomAccountRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象AccountResult*/
		public AccountResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型account对象方法*/
	public static interface IAccountCallback {
		/**
		 * 请求account返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountReq 请求<br>stRomAccountRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onAccountCallback(AccountResult result);
	}

	/**account的Wup 方法抽像基类*/
	private static abstract class AccountBaseMethod extends AsyncWupMethod {
		/**
		 * Set by the entry point before start(), and read by fillReqUniPacket when the request
		 * packet is filled.
		 */
		RomAccountReq inStRomAccountReq;
		/**
		 * Written only by fillFieldsByUniPacket once a reply is decoded; null before that and
		 * whenever the call fails.
		 */
		RomAccountRsp outStRomAccountRsp;
		/**
		 * Decoded return value; 0 until fillFieldsByUniPacket runs.
		 */
		int ret;

		public AccountBaseMethod(String servantName, AsyncWupOption option) {
			// Hands the base class the servant name plus the fixed function name "account"; the
			// subclasses add nothing to the call target.
			super(servantName, "account", option);
		}

		/**获取 请求*/
		public RomAccountReq getStRomAccountReq() {
			return inStRomAccountReq;
		}
		
		/**设置 请求*/
		public void setStRomAccountReq(RomAccountReq stRomAccountReq) {
			this.inStRomAccountReq = stRomAccountReq;
		}

		/**获取 接收到的响应*/
		public RomAccountRsp getStRomAccountRsp() {
			return outStRomAccountRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// The request travels under the key "stRomAccountReq". Renaming the Java field changes
			// nothing on the wire, but changing this string changes the packet.
			uniPacket.put("stRomAccountReq", this.inStRomAccountReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// Two decoding paths, chosen by the option. With UniPacket V3, getByClass takes a
			// prototype that fixes the decoded type: 0 for the return code, a fresh RomAccountRsp
			// for the reply. Otherwise plain get returns the stored object and the code casts it.
			if (mWupOption.isUseUniPacketV3()) {
				// The return code is read under the same key on both paths, before the reply
				// object.
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRomAccountRsp = (RomAccountRsp)uniPacket.getByClass("stRomAccountRsp", new RomAccountRsp());
				// Return here so the plain get calls below do not overwrite the values just
				// decoded.
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRomAccountRsp = (RomAccountRsp)uniPacket.get("stRomAccountRsp");
		}
	}

	/**接口account同步执行实现类*/
	private static class SyncAccountMethod extends AccountBaseMethod {
		/**
		 * Starts with zero permits, so waitResponse blocks until handleFinished or handleError
		 * releases one. If the reply lands before the caller reaches acquire, the permit is kept
		 * and acquire returns at once, so no completion is lost.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		/**
		 * Set only by handleError; it stays null after a successful finish, which is how account()
		 * tells the two outcomes apart.
		 */
		private WupException mWupException;

		public SyncAccountMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			// Success hook: releases the permit without recording anything, so mWupException stays
			// null and the caller goes on to read ret and the reply.
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// The exception is stored before the release. Semaphore release and acquire order
			// memory, so the waiting thread sees this write once acquire returns.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用account函数选择WupType.WUP_NORMAL_REQUEST<br>void account(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncAccount(RomAccountReq stRomAccountReq, IAccountCallback callback) {
		// Default overload: builds a new AsyncWupOption of type WUP_NORMAL_REQUEST on every call;
		// pass an option to the three-argument form for other settings.
		return asyncAccount(stRomAccountReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用account函数<br>void account(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncAccount(RomAccountReq stRomAccountReq, final IAccountCallback callback, AsyncWupOption option) {
		// Checked in the order callback, option, request. The first null one throws
		// IllegalArgumentException before any method object exists or any request starts.
		if (callback == null) {
			throw new IllegalArgumentException("accountCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountReq == null) {
			throw new IllegalArgumentException("inStRomAccountReq should not be null");
		}

		// A fresh method object per call owns this request's fields and the callback, so
		// concurrent calls on one stub do not share request or reply state.
		AsyncAccountMethod method = new AsyncAccountMethod(this.getServantName(), option, callback);
		// Must come before start() so the field is already set whenever fillReqUniPacket is
		// invoked.
		method.setStRomAccountReq(stRomAccountReq);

		// Nothing waits after start() here, so the outcome reaches the caller only through the
		// callback.
		method.start();

		// The handle wraps the method object and is the caller's only reference to this running
		// call.
		return new WupHandle(method);
	}

	/**
	 * 返回account的异步调用对象
	 */
	private static class AsyncAccountMethod extends AccountBaseMethod {
		/**
		 * Never null: asyncAccount, the only place this class is built, rejects a null callback
		 * first.
		 */
		private IAccountCallback mAccountCallback;

		public AsyncAccountMethod(String servantName, AsyncWupOption option, IAccountCallback callback) {
			super(servantName, option);
			this.mAccountCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// An error result carries only the code, message and request id; request, reply and
			// ret keep their defaults of null, null and 0.
			AccountResult result = new AccountResult(resultCode, errorMessage);
			// The request id lets a callback shared by several calls match each result to the
			// request that produced it.
			result.setRequestId(getRequestId());
			mAccountCallback.onAccountCallback(result);
		}

		@Override
		protected void onFinished() {
			// The success result copies the request, decoded reply and return code from this
			// method object, plus the request id.
			AccountResult result = new AccountResult();
			result.setRequestId(getRequestId());
			result.setStRomAccountReq(getStRomAccountReq());
			result.setStRomAccountRsp(getStRomAccountRsp());
			result.setRet(getRet());
			mAccountCallback.onAccountCallback(result);
		}
		
	}
	
	/** 
	 * account同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stRomAccountReq 请求
	 * @param stRomAccountRsp 接收到的响应
	 * @return 返回值
	 */
	public int account(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp) {
		// Default overload: a new WupOption of type WUP_NORMAL_REQUEST for each call.
		return account(stRomAccountReq, stRomAccountRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * account同步调用函数
	 * @param stRomAccountReq 请求
	 * @param stRomAccountRsp 接收到的响应
	 * @return 返回值
	 */
	public int account(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp, WupOption option) {
		// Checked in the order option, request, out wrapper. There is no callback here, but the
		// wrapper must exist because it is filled on success.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountReq == null) {
			throw new IllegalArgumentException("inStRomAccountReq should not be null");
		}
		
		if (stRomAccountRsp == null) {
			throw new IllegalArgumentException("outStRomAccountRsp should not be null");
		}
		
		// The blocking path reuses the same method machinery. The caller's WupOption is wrapped in
		// an AsyncWupOption, with null as the second argument, and this thread then waits on the
		// semaphore.
		SyncAccountMethod method = new SyncAccountMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStRomAccountReq(stRomAccountReq);

		method.start();

		try {
			// Blocks with no timeout until one of the completion hooks releases the permit, so the
			// calling thread is held for the whole round trip.
			method.waitResponse();
		} catch (InterruptedException e) {
			// An interrupt during the wait becomes a WupException with the fixed code -17 and the
			// interrupt's message. WupException is thrown here without a throws clause, so it is
			// unchecked.
			throw new WupException(-17, e.getMessage());
		}

		// A stored exception means handleError ran; it is rethrown on the calling thread and the
		// out wrapper is never written.
		if (method.getWupException() != null) {
			throw method.getWupException();
		}
		
		// Reached only on success. For example, a reply holding return code 0 and response R leads
		// to setOut(R) and a return value of 0.
		stRomAccountRsp.setOut(method.getStRomAccountRsp());
		return method.getRet();
	}

	/**
	 * bindDevice异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountReq 请求<br>stRomAccountRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class BindDeviceResult extends WupBaseResult {
		/**
		 * Same request and reply types as the account call; only the remote function differs, so
		 * these hold the bindDevice request and its decoded reply.
		 */
		RomAccountReq inStRomAccountReq;
		RomAccountRsp outStRomAccountRsp;
		/**
		 * Left at 0 by the error constructor; the base result holds the real error code.
		 */
		int ret;

		public BindDeviceResult() {
			super();
		}

		public BindDeviceResult(int resultCode, String errorMessage) {
			// Error path: request and reply stay null, and only the code and message are recorded.
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomAccountReq getStRomAccountReq() {
			return inStRomAccountReq;
		}

		/**设置 请求， 返回自身对象BindDeviceResult*/
		public BindDeviceResult setStRomAccountReq(RomAccountReq stRomAccountReq) {
			this.inStRomAccountReq = stRomAccountReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomAccountRsp getStRomAccountRsp() {
			return outStRomAccountRsp;
		}

		/**设置 接收到的响应， 返回自身对象BindDeviceResult*/
		public BindDeviceResult setStRomAccountRsp(RomAccountRsp stRomAccountRsp) {
			this.outStRomAccountRsp = stRomAccountRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象BindDeviceResult*/
		public BindDeviceResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型bindDevice对象方法*/
	public static interface IBindDeviceCallback {
		/**
		 * 请求bindDevice返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountReq 请求<br>stRomAccountRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onBindDeviceCallback(BindDeviceResult result);
	}

	/**bindDevice的Wup 方法抽像基类*/
	private static abstract class BindDeviceBaseMethod extends AsyncWupMethod {
		RomAccountReq inStRomAccountReq;
		RomAccountRsp outStRomAccountRsp;
		int ret;

		public BindDeviceBaseMethod(String servantName, AsyncWupOption option) {
			// Targets the remote function "bindDevice"; the packet keys below are the same strings
			// the account call uses.
			super(servantName, "bindDevice", option);
		}

		/**获取 请求*/
		public RomAccountReq getStRomAccountReq() {
			return inStRomAccountReq;
		}
		
		/**设置 请求*/
		public void setStRomAccountReq(RomAccountReq stRomAccountReq) {
			this.inStRomAccountReq = stRomAccountReq;
		}

		/**获取 接收到的响应*/
		public RomAccountRsp getStRomAccountRsp() {
			return outStRomAccountRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Key "stRomAccountReq", shared with the account call because both send a
			// RomAccountReq.
			uniPacket.put("stRomAccountReq", this.inStRomAccountReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decoding uses the prototypes 0 and a new RomAccountRsp under "stRomAccountRsp";
			// the older path casts what get returns, and the early return keeps the two paths
			// apart.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRomAccountRsp = (RomAccountRsp)uniPacket.getByClass("stRomAccountRsp", new RomAccountRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRomAccountRsp = (RomAccountRsp)uniPacket.get("stRomAccountRsp");
		}
	}

	/**接口bindDevice同步执行实现类*/
	private static class SyncBindDeviceMethod extends BindDeviceBaseMethod {
		/**
		 * Zero initial permits: a release from either completion hook unblocks the single acquire
		 * in waitResponse.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncBindDeviceMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			// Releases without setting mWupException, which bindDevice() reads as success.
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// Recorded before the release so the caller sees it as soon as its acquire returns.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用bindDevice函数选择WupType.WUP_NORMAL_REQUEST<br>void bindDevice(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncBindDevice(RomAccountReq stRomAccountReq, IBindDeviceCallback callback) {
		// Convenience overload with a fresh normal-request async option per call.
		return asyncBindDevice(stRomAccountReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用bindDevice函数<br>void bindDevice(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncBindDevice(RomAccountReq stRomAccountReq, final IBindDeviceCallback callback, AsyncWupOption option) {
		// The first null among callback, option and request throws IllegalArgumentException, and
		// nothing is sent.
		if (callback == null) {
			throw new IllegalArgumentException("bindDeviceCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountReq == null) {
			throw new IllegalArgumentException("inStRomAccountReq should not be null");
		}

		AsyncBindDeviceMethod method = new AsyncBindDeviceMethod(this.getServantName(), option, callback);
		// Stored before start() so the packet hook finds the request in place.
		method.setStRomAccountReq(stRomAccountReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回bindDevice的异步调用对象
	 */
	private static class AsyncBindDeviceMethod extends BindDeviceBaseMethod {
		private IBindDeviceCallback mBindDeviceCallback;

		public AsyncBindDeviceMethod(String servantName, AsyncWupOption option, IBindDeviceCallback callback) {
			super(servantName, option);
			this.mBindDeviceCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Failure result: only the request id, code and message mean anything; the other
			// fields stay at their defaults.
			BindDeviceResult result = new BindDeviceResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mBindDeviceCallback.onBindDeviceCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result mirrors this method object's request, reply and return code into a
			// new BindDeviceResult for the callback.
			BindDeviceResult result = new BindDeviceResult();
			result.setRequestId(getRequestId());
			result.setStRomAccountReq(getStRomAccountReq());
			result.setStRomAccountRsp(getStRomAccountRsp());
			result.setRet(getRet());
			mBindDeviceCallback.onBindDeviceCallback(result);
		}
		
	}
	
	/** 
	 * bindDevice同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stRomAccountReq 请求
	 * @param stRomAccountRsp 接收到的响应
	 * @return 返回值
	 */
	public int bindDevice(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp) {
		return bindDevice(stRomAccountReq, stRomAccountRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * bindDevice同步调用函数
	 * @param stRomAccountReq 请求
	 * @param stRomAccountRsp 接收到的响应
	 * @return 返回值
	 */
	public int bindDevice(RomAccountReq stRomAccountReq, OutWrapper<RomAccountRsp> stRomAccountRsp, WupOption option) {
		// The blocking form checks option, request and out wrapper, in that order, each with
		// IllegalArgumentException.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountReq == null) {
			throw new IllegalArgumentException("inStRomAccountReq should not be null");
		}
		
		if (stRomAccountRsp == null) {
			throw new IllegalArgumentException("outStRomAccountRsp should not be null");
		}
		
		// Drives the same bindDevice base method as the async form, with the caller's WupOption
		// wrapped in an AsyncWupOption.
		SyncBindDeviceMethod method = new SyncBindDeviceMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStRomAccountReq(stRomAccountReq);

		method.start();

		try {
			// Waits without timeout; either completion hook ends the wait.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt mapped to a WupException with code -17.
			throw new WupException(-17, e.getMessage());
		}

		// An error recorded by handleError is rethrown here, before the out wrapper is touched.
		if (method.getWupException() != null) {
			throw method.getWupException();
		}
		
		// Success: the wrapper receives the decoded reply and the decoded return code is returned.
		stRomAccountRsp.setOut(method.getStRomAccountRsp());
		return method.getRet();
	}

	/**
	 * getAccountAPPList异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求AppAccount<br>stRsp 接收到的响应RomAppInfo<br>ret 返回值（WupBaseResult）
	 */
	public static class GetAccountAPPListResult extends WupBaseResult {
		/**
		 * Request sent by getAccountAPPList; copied here only when the call succeeds.
		 */
		RomAccountAppReq inStReq;
		/**
		 * Decoded RomAccountAppRsp; null on the error path.
		 */
		RomAccountAppRsp outStRsp;
		/**
		 * Return value from the server; 0 when built from an error.
		 */
		int ret;

		public GetAccountAPPListResult() {
			super();
		}

		public GetAccountAPPListResult(int resultCode, String errorMessage) {
			// Used by onError; only the code and message go to the base class.
			super(resultCode, errorMessage);
		}

		/**获取 请求AppAccount*/
		public RomAccountAppReq getStReq() {
			return inStReq;
		}

		/**设置 请求AppAccount， 返回自身对象GetAccountAPPListResult*/
		public GetAccountAPPListResult setStReq(RomAccountAppReq stReq) {
			this.inStReq = stReq;
			return this;
		}

		/**获取 接收到的响应RomAppInfo*/
		public RomAccountAppRsp getStRsp() {
			return outStRsp;
		}

		/**设置 接收到的响应RomAppInfo， 返回自身对象GetAccountAPPListResult*/
		public GetAccountAPPListResult setStRsp(RomAccountAppRsp stRsp) {
			this.outStRsp = stRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象GetAccountAPPListResult*/
		public GetAccountAPPListResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型getAccountAPPList对象方法*/
	public static interface IGetAccountAPPListCallback {
		/**
		 * 请求getAccountAPPList返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求AppAccount<br>stRsp 接收到的响应RomAppInfo<br>ret 返回值（WupBaseResult）
		 */
		public void onGetAccountAPPListCallback(GetAccountAPPListResult result);
	}

	/**getAccountAPPList的Wup 方法抽像基类*/
	private static abstract class GetAccountAPPListBaseMethod extends AsyncWupMethod {
		/**
		 * Set by the entry point before start(); the packet hook puts it under "stReq".
		 */
		RomAccountAppReq inStReq;
		RomAccountAppRsp outStRsp;
		int ret;

		public GetAccountAPPListBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function name "getAccountAPPList" on the stub's servant.
			super(servantName, "getAccountAPPList", option);
		}

		/**获取 请求AppAccount*/
		public RomAccountAppReq getStReq() {
			return inStReq;
		}
		
		/**设置 请求AppAccount*/
		public void setStReq(RomAccountAppReq stReq) {
			this.inStReq = stReq;
		}

		/**获取 接收到的响应RomAppInfo*/
		public RomAccountAppRsp getStRsp() {
			return outStRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// This call uses the short key "stReq", not a type-derived name as the account calls
			// do, so the key has to match this function's own parameter name.
			uniPacket.put("stReq", this.inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// Under V3 a new RomAccountAppRsp is the prototype for "stRsp" and 0 for the return
			// code; the plain path casts the stored objects instead.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRsp = (RomAccountAppRsp)uniPacket.getByClass("stRsp", new RomAccountAppRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRsp = (RomAccountAppRsp)uniPacket.get("stRsp");
		}
	}

	/**接口getAccountAPPList同步执行实现类*/
	private static class SyncGetAccountAPPListMethod extends GetAccountAPPListBaseMethod {
		/**
		 * Zero permits at first: the caller stays blocked until a completion hook releases one.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncGetAccountAPPListMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// The error is recorded before release so getWupException returns it once the wait
			// ends.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用getAccountAPPList函数选择WupType.WUP_NORMAL_REQUEST<br>void getAccountAPPList(RomAccountAppReq stReq, OutWrapper<RomAccountAppRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncGetAccountAPPList(RomAccountAppReq stReq, IGetAccountAPPListCallback callback) {
		// Default overload building a new WUP_NORMAL_REQUEST async option.
		return asyncGetAccountAPPList(stReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用getAccountAPPList函数<br>void getAccountAPPList(RomAccountAppReq stReq, OutWrapper<RomAccountAppRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncGetAccountAPPList(RomAccountAppReq stReq, final IGetAccountAPPListCallback callback, AsyncWupOption option) {
		// Checked in the order callback, option, request; a null one throws
		// IllegalArgumentException before any request starts.
		if (callback == null) {
			throw new IllegalArgumentException("getAccountAPPListCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}

		// Each call gets its own AsyncGetAccountAPPListMethod holding the callback and the
		// request.
		AsyncGetAccountAPPListMethod method = new AsyncGetAccountAPPListMethod(this.getServantName(), option, callback);
		// Must run before start() so fillReqUniPacket finds the request.
		method.setStReq(stReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回getAccountAPPList的异步调用对象
	 */
	private static class AsyncGetAccountAPPListMethod extends GetAccountAPPListBaseMethod {
		private IGetAccountAPPListCallback mGetAccountAPPListCallback;

		public AsyncGetAccountAPPListMethod(String servantName, AsyncWupOption option, IGetAccountAPPListCallback callback) {
			super(servantName, option);
			this.mGetAccountAPPListCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// The error path passes a result with only the code, message and request id;
			// getStRsp() on it returns null.
			GetAccountAPPListResult result = new GetAccountAPPListResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mGetAccountAPPListCallback.onGetAccountAPPListCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success path: request, decoded reply and return code are copied across before the
			// callback runs.
			GetAccountAPPListResult result = new GetAccountAPPListResult();
			result.setRequestId(getRequestId());
			result.setStReq(getStReq());
			result.setStRsp(getStRsp());
			result.setRet(getRet());
			mGetAccountAPPListCallback.onGetAccountAPPListCallback(result);
		}
		
	}
	
	/** 
	 * getAccountAPPList同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stReq 请求AppAccount
	 * @param stRsp 接收到的响应RomAppInfo
	 * @return 返回值
	 */
	public int getAccountAPPList(RomAccountAppReq stReq, OutWrapper<RomAccountAppRsp> stRsp) {
		return getAccountAPPList(stReq, stRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * getAccountAPPList同步调用函数
	 * @param stReq 请求AppAccount
	 * @param stRsp 接收到的响应RomAppInfo
	 * @return 返回值
	 */
	public int getAccountAPPList(RomAccountAppReq stReq, OutWrapper<RomAccountAppRsp> stRsp, WupOption option) {
		// Blocking form: option, request and out wrapper are each required, checked in that order.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}
		
		if (stRsp == null) {
			throw new IllegalArgumentException("outStRsp should not be null");
		}
		
		// The sync method wraps the WupOption into an AsyncWupOption and reuses the async
		// machinery underneath.
		SyncGetAccountAPPListMethod method = new SyncGetAccountAPPListMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStReq(stReq);

		method.start();

		try {
			// No timeout on this wait.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interruption surfaces as WupException code -17 carrying the interrupt's message.
			throw new WupException(-17, e.getMessage());
		}

		// handleError ran, so its exception is rethrown and stRsp is left untouched.
		if (method.getWupException() != null) {
			throw method.getWupException();
		}
		
		// Success: the reply goes to the caller's wrapper and the server's return code is the
		// method's result.
		stRsp.setOut(method.getStRsp());
		return method.getRet();
	}

	/**
	 * getAccountInfo异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class GetAccountInfoResult extends WupBaseResult {
		/**
		 * RomGetAccountReq sent by getAccountInfo; filled in only on success.
		 */
		RomGetAccountReq inStReq;
		/**
		 * Decoded RomGetAccountRsp; null when the call failed.
		 */
		RomGetAccountRsp outStRsp;
		/**
		 * Decoded return code, 0 in an error result.
		 */
		int ret;

		public GetAccountInfoResult() {
			super();
		}

		public GetAccountInfoResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomGetAccountReq getStReq() {
			return inStReq;
		}

		/**设置 请求， 返回自身对象GetAccountInfoResult*/
		public GetAccountInfoResult setStReq(RomGetAccountReq stReq) {
			this.inStReq = stReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomGetAccountRsp getStRsp() {
			return outStRsp;
		}

		/**设置 接收到的响应， 返回自身对象GetAccountInfoResult*/
		public GetAccountInfoResult setStRsp(RomGetAccountRsp stRsp) {
			this.outStRsp = stRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象GetAccountInfoResult*/
		public GetAccountInfoResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型getAccountInfo对象方法*/
	public static interface IGetAccountInfoCallback {
		/**
		 * 请求getAccountInfo返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onGetAccountInfoCallback(GetAccountInfoResult result);
	}

	/**getAccountInfo的Wup 方法抽像基类*/
	private static abstract class GetAccountInfoBaseMethod extends AsyncWupMethod {
		RomGetAccountReq inStReq;
		RomGetAccountRsp outStRsp;
		int ret;

		public GetAccountInfoBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "getAccountInfo"; the request and reply travel under "stReq" and
			// "stRsp".
			super(servantName, "getAccountInfo", option);
		}

		/**获取 请求*/
		public RomGetAccountReq getStReq() {
			return inStReq;
		}
		
		/**设置 请求*/
		public void setStReq(RomGetAccountReq stReq) {
			this.inStReq = stReq;
		}

		/**获取 接收到的响应*/
		public RomGetAccountRsp getStRsp() {
			return outStRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Only one request parameter, so the packet carries just "stReq".
			uniPacket.put("stReq", this.inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 path: getByClass decodes "stRsp" into the type of the new RomGetAccountRsp
			// prototype; the non-V3 path casts the result of get.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRsp = (RomGetAccountRsp)uniPacket.getByClass("stRsp", new RomGetAccountRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRsp = (RomGetAccountRsp)uniPacket.get("stRsp");
		}
	}

	/**接口getAccountInfo同步执行实现类*/
	private static class SyncGetAccountInfoMethod extends GetAccountInfoBaseMethod {
		/**
		 * A semaphore with no permits is the handoff between the completion hook and the blocked
		 * caller.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncGetAccountInfoMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			// Success releases without recording an exception.
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// Failure stores a WupException with the given code and message, then releases.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用getAccountInfo函数选择WupType.WUP_NORMAL_REQUEST<br>void getAccountInfo(RomGetAccountReq stReq, OutWrapper<RomGetAccountRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncGetAccountInfo(RomGetAccountReq stReq, IGetAccountInfoCallback callback) {
		// Overload supplying a fresh WUP_NORMAL_REQUEST async option.
		return asyncGetAccountInfo(stReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用getAccountInfo函数<br>void getAccountInfo(RomGetAccountReq stReq, OutWrapper<RomGetAccountRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncGetAccountInfo(RomGetAccountReq stReq, final IGetAccountInfoCallback callback, AsyncWupOption option) {
		// Null callback, option or request throws IllegalArgumentException, checked in that order.
		if (callback == null) {
			throw new IllegalArgumentException("getAccountInfoCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}

		// One AsyncGetAccountInfoMethod per call; it owns the callback until a completion hook
		// fires.
		AsyncGetAccountInfoMethod method = new AsyncGetAccountInfoMethod(this.getServantName(), option, callback);
		method.setStReq(stReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回getAccountInfo的异步调用对象
	 */
	private static class AsyncGetAccountInfoMethod extends GetAccountInfoBaseMethod {
		private IGetAccountInfoCallback mGetAccountInfoCallback;

		public AsyncGetAccountInfoMethod(String servantName, AsyncWupOption option, IGetAccountInfoCallback callback) {
			super(servantName, option);
			this.mGetAccountInfoCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result: request id, code and message only.
			GetAccountInfoResult result = new GetAccountInfoResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mGetAccountInfoCallback.onGetAccountInfoCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result assembled from this method's fields plus its request id.
			GetAccountInfoResult result = new GetAccountInfoResult();
			result.setRequestId(getRequestId());
			result.setStReq(getStReq());
			result.setStRsp(getStRsp());
			result.setRet(getRet());
			mGetAccountInfoCallback.onGetAccountInfoCallback(result);
		}
		
	}
	
	/** 
	 * getAccountInfo同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int getAccountInfo(RomGetAccountReq stReq, OutWrapper<RomGetAccountRsp> stRsp) {
		return getAccountInfo(stReq, stRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * getAccountInfo同步调用函数
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int getAccountInfo(RomGetAccountReq stReq, OutWrapper<RomGetAccountRsp> stRsp, WupOption option) {
		// The sync form needs a non-null option, request and out wrapper.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}
		
		if (stRsp == null) {
			throw new IllegalArgumentException("outStRsp should not be null");
		}
		
		// Same pattern as the other blocking calls: the WupOption is wrapped as an AsyncWupOption
		// with a null second argument.
		SyncGetAccountInfoMethod method = new SyncGetAccountInfoMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStReq(stReq);

		method.start();

		try {
			// The caller's thread blocks here until the reply or an error releases the permit.
			method.waitResponse();
		} catch (InterruptedException e) {
			// InterruptedException converted to WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Error path: the exception stored by handleError is thrown to the caller.
			throw method.getWupException();
		}
		
		// The wrapper is set only after a successful wait.
		stRsp.setOut(method.getStRsp());
		return method.getRet();
	}

	/**
	 * getRomUserInfo异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomUserInfoReq 请求<br>stRomUserInfoRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class GetRomUserInfoResult extends WupBaseResult {
		/**
		 * Request for getRomUserInfo, set only on a success result.
		 */
		RomUserInfoReq inStRomUserInfoReq;
		/**
		 * Decoded RomUserInfoRsp; null when the error constructor was used.
		 */
		RomUserInfoRsp outStRomUserInfoRsp;
		/**
		 * Return value; 0 in an error result.
		 */
		int ret;

		public GetRomUserInfoResult() {
			super();
		}

		public GetRomUserInfoResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomUserInfoReq getStRomUserInfoReq() {
			return inStRomUserInfoReq;
		}

		/**设置 请求， 返回自身对象GetRomUserInfoResult*/
		public GetRomUserInfoResult setStRomUserInfoReq(RomUserInfoReq stRomUserInfoReq) {
			this.inStRomUserInfoReq = stRomUserInfoReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomUserInfoRsp getStRomUserInfoRsp() {
			return outStRomUserInfoRsp;
		}

		/**设置 接收到的响应， 返回自身对象GetRomUserInfoResult*/
		public GetRomUserInfoResult setStRomUserInfoRsp(RomUserInfoRsp stRomUserInfoRsp) {
			this.outStRomUserInfoRsp = stRomUserInfoRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象GetRomUserInfoResult*/
		public GetRomUserInfoResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型getRomUserInfo对象方法*/
	public static interface IGetRomUserInfoCallback {
		/**
		 * 请求getRomUserInfo返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomUserInfoReq 请求<br>stRomUserInfoRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onGetRomUserInfoCallback(GetRomUserInfoResult result);
	}

	/**getRomUserInfo的Wup 方法抽像基类*/
	private static abstract class GetRomUserInfoBaseMethod extends AsyncWupMethod {
		RomUserInfoReq inStRomUserInfoReq;
		RomUserInfoRsp outStRomUserInfoRsp;
		int ret;

		public GetRomUserInfoBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "getRomUserInfo". Unlike the stReq/stRsp calls, its packet keys
			// follow the type names.
			super(servantName, "getRomUserInfo", option);
		}

		/**获取 请求*/
		public RomUserInfoReq getStRomUserInfoReq() {
			return inStRomUserInfoReq;
		}
		
		/**设置 请求*/
		public void setStRomUserInfoReq(RomUserInfoReq stRomUserInfoReq) {
			this.inStRomUserInfoReq = stRomUserInfoReq;
		}

		/**获取 接收到的响应*/
		public RomUserInfoRsp getStRomUserInfoRsp() {
			return outStRomUserInfoRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Key "stRomUserInfoReq"; a mismatch with the server's parameter name would leave the
			// request unfilled on the other side.
			uniPacket.put("stRomUserInfoReq", this.inStRomUserInfoReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decoding of "stRomUserInfoRsp" takes a new RomUserInfoRsp as the type prototype;
			// otherwise get's result is cast.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRomUserInfoRsp = (RomUserInfoRsp)uniPacket.getByClass("stRomUserInfoRsp", new RomUserInfoRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRomUserInfoRsp = (RomUserInfoRsp)uniPacket.get("stRomUserInfoRsp");
		}
	}

	/**接口getRomUserInfo同步执行实现类*/
	private static class SyncGetRomUserInfoMethod extends GetRomUserInfoBaseMethod {
		/**
		 * Zero permits, so waitResponse waits for handleFinished or handleError.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncGetRomUserInfoMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// The exception is kept for the caller, then the permit is released.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用getRomUserInfo函数选择WupType.WUP_NORMAL_REQUEST<br>void getRomUserInfo(RomUserInfoReq stRomUserInfoReq, OutWrapper<RomUserInfoRsp> stRomUserInfoRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncGetRomUserInfo(RomUserInfoReq stRomUserInfoReq, IGetRomUserInfoCallback callback) {
		// Overload with the default normal-request async option.
		return asyncGetRomUserInfo(stRomUserInfoReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用getRomUserInfo函数<br>void getRomUserInfo(RomUserInfoReq stRomUserInfoReq, OutWrapper<RomUserInfoRsp> stRomUserInfoRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncGetRomUserInfo(RomUserInfoReq stRomUserInfoReq, final IGetRomUserInfoCallback callback, AsyncWupOption option) {
		// Callback, option and request are validated in that order before anything is sent.
		if (callback == null) {
			throw new IllegalArgumentException("getRomUserInfoCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomUserInfoReq == null) {
			throw new IllegalArgumentException("inStRomUserInfoReq should not be null");
		}

		// A dedicated method object per call keeps this request and its callback together.
		AsyncGetRomUserInfoMethod method = new AsyncGetRomUserInfoMethod(this.getServantName(), option, callback);
		method.setStRomUserInfoReq(stRomUserInfoReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回getRomUserInfo的异步调用对象
	 */
	private static class AsyncGetRomUserInfoMethod extends GetRomUserInfoBaseMethod {
		private IGetRomUserInfoCallback mGetRomUserInfoCallback;

		public AsyncGetRomUserInfoMethod(String servantName, AsyncWupOption option, IGetRomUserInfoCallback callback) {
			super(servantName, option);
			this.mGetRomUserInfoCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result has no request or reply; only the id, code and message.
			GetRomUserInfoResult result = new GetRomUserInfoResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mGetRomUserInfoCallback.onGetRomUserInfoCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result holds the request, the decoded RomUserInfoRsp and the return code.
			GetRomUserInfoResult result = new GetRomUserInfoResult();
			result.setRequestId(getRequestId());
			result.setStRomUserInfoReq(getStRomUserInfoReq());
			result.setStRomUserInfoRsp(getStRomUserInfoRsp());
			result.setRet(getRet());
			mGetRomUserInfoCallback.onGetRomUserInfoCallback(result);
		}
		
	}
	
	/** 
	 * getRomUserInfo同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stRomUserInfoReq 请求
	 * @param stRomUserInfoRsp 接收到的响应
	 * @return 返回值
	 */
	public int getRomUserInfo(RomUserInfoReq stRomUserInfoReq, OutWrapper<RomUserInfoRsp> stRomUserInfoRsp) {
		return getRomUserInfo(stRomUserInfoReq, stRomUserInfoRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * getRomUserInfo同步调用函数
	 * @param stRomUserInfoReq 请求
	 * @param stRomUserInfoRsp 接收到的响应
	 * @return 返回值
	 */
	public int getRomUserInfo(RomUserInfoReq stRomUserInfoReq, OutWrapper<RomUserInfoRsp> stRomUserInfoRsp, WupOption option) {
		// Option, request and out wrapper must all be non-null.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomUserInfoReq == null) {
			throw new IllegalArgumentException("inStRomUserInfoReq should not be null");
		}
		
		if (stRomUserInfoRsp == null) {
			throw new IllegalArgumentException("outStRomUserInfoRsp should not be null");
		}
		
		// Runs the getRomUserInfo base method synchronously via the semaphore-backed subclass.
		SyncGetRomUserInfoMethod method = new SyncGetRomUserInfoMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStRomUserInfoReq(stRomUserInfoReq);

		method.start();

		try {
			// Indefinite wait for the completion hook.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt reported as WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Rethrows the error captured in handleError; the wrapper keeps whatever it held
			// before.
			throw method.getWupException();
		}
		
		// On success the decoded reply is written to the caller's wrapper.
		stRomUserInfoRsp.setOut(method.getStRomUserInfoRsp());
		return method.getRet();
	}

	/**
	 * getRomUserInfoByRomid异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class GetRomUserInfoByRomidResult extends WupBaseResult {
		/**
		 * RomGetGuidReq sent by getRomUserInfoByRomid.
		 */
		RomGetGuidReq inStReq;
		/**
		 * Same reply type as getRomUserInfo, RomUserInfoRsp, but read here under the key "stRsp".
		 */
		RomUserInfoRsp outStRsp;
		/**
		 * Return value, 0 in an error result.
		 */
		int ret;

		public GetRomUserInfoByRomidResult() {
			super();
		}

		public GetRomUserInfoByRomidResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomGetGuidReq getStReq() {
			return inStReq;
		}

		/**设置 请求， 返回自身对象GetRomUserInfoByRomidResult*/
		public GetRomUserInfoByRomidResult setStReq(RomGetGuidReq stReq) {
			this.inStReq = stReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomUserInfoRsp getStRsp() {
			return outStRsp;
		}

		/**设置 接收到的响应， 返回自身对象GetRomUserInfoByRomidResult*/
		public GetRomUserInfoByRomidResult setStRsp(RomUserInfoRsp stRsp) {
			this.outStRsp = stRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象GetRomUserInfoByRomidResult*/
		public GetRomUserInfoByRomidResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型getRomUserInfoByRomid对象方法*/
	public static interface IGetRomUserInfoByRomidCallback {
		/**
		 * 请求getRomUserInfoByRomid返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onGetRomUserInfoByRomidCallback(GetRomUserInfoByRomidResult result);
	}

	/**getRomUserInfoByRomid的Wup 方法抽像基类*/
	private static abstract class GetRomUserInfoByRomidBaseMethod extends AsyncWupMethod {
		RomGetGuidReq inStReq;
		RomUserInfoRsp outStRsp;
		int ret;

		public GetRomUserInfoByRomidBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "getRomUserInfoByRomid"; its request type differs from
			// getRomUserInfo although the reply type matches.
			super(servantName, "getRomUserInfoByRomid", option);
		}

		/**获取 请求*/
		public RomGetGuidReq getStReq() {
			return inStReq;
		}
		
		/**设置 请求*/
		public void setStReq(RomGetGuidReq stReq) {
			this.inStReq = stReq;
		}

		/**获取 接收到的响应*/
		public RomUserInfoRsp getStRsp() {
			return outStRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Request sent under "stReq".
			uniPacket.put("stReq", this.inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 path decodes "stRsp" into a new RomUserInfoRsp prototype; the plain path casts
			// get's result.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRsp = (RomUserInfoRsp)uniPacket.getByClass("stRsp", new RomUserInfoRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRsp = (RomUserInfoRsp)uniPacket.get("stRsp");
		}
	}

	/**接口getRomUserInfoByRomid同步执行实现类*/
	private static class SyncGetRomUserInfoByRomidMethod extends GetRomUserInfoByRomidBaseMethod {
		/**
		 * Blocks the caller until one completion hook releases a permit.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncGetRomUserInfoByRomidMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// Error captured before release, so it is visible after acquire.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用getRomUserInfoByRomid函数选择WupType.WUP_NORMAL_REQUEST<br>void getRomUserInfoByRomid(RomGetGuidReq stReq, OutWrapper<RomUserInfoRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncGetRomUserInfoByRomid(RomGetGuidReq stReq, IGetRomUserInfoByRomidCallback callback) {
		// Default option overload for the async form.
		return asyncGetRomUserInfoByRomid(stReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用getRomUserInfoByRomid函数<br>void getRomUserInfoByRomid(RomGetGuidReq stReq, OutWrapper<RomUserInfoRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncGetRomUserInfoByRomid(RomGetGuidReq stReq, final IGetRomUserInfoByRomidCallback callback, AsyncWupOption option) {
		// Validation order is callback, option, request.
		if (callback == null) {
			throw new IllegalArgumentException("getRomUserInfoByRomidCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}

		// The async method object holds the RomGetGuidReq and the callback for this one call.
		AsyncGetRomUserInfoByRomidMethod method = new AsyncGetRomUserInfoByRomidMethod(this.getServantName(), option, callback);
		method.setStReq(stReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回getRomUserInfoByRomid的异步调用对象
	 */
	private static class AsyncGetRomUserInfoByRomidMethod extends GetRomUserInfoByRomidBaseMethod {
		private IGetRomUserInfoByRomidCallback mGetRomUserInfoByRomidCallback;

		public AsyncGetRomUserInfoByRomidMethod(String servantName, AsyncWupOption option, IGetRomUserInfoByRomidCallback callback) {
			super(servantName, option);
			this.mGetRomUserInfoByRomidCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Failure result carries the code, message and request id.
			GetRomUserInfoByRomidResult result = new GetRomUserInfoByRomidResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mGetRomUserInfoByRomidCallback.onGetRomUserInfoByRomidCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result: request, reply and return code copied from the method object.
			GetRomUserInfoByRomidResult result = new GetRomUserInfoByRomidResult();
			result.setRequestId(getRequestId());
			result.setStReq(getStReq());
			result.setStRsp(getStRsp());
			result.setRet(getRet());
			mGetRomUserInfoByRomidCallback.onGetRomUserInfoByRomidCallback(result);
		}
		
	}
	
	/** 
	 * getRomUserInfoByRomid同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int getRomUserInfoByRomid(RomGetGuidReq stReq, OutWrapper<RomUserInfoRsp> stRsp) {
		return getRomUserInfoByRomid(stReq, stRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * getRomUserInfoByRomid同步调用函数
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int getRomUserInfoByRomid(RomGetGuidReq stReq, OutWrapper<RomUserInfoRsp> stRsp, WupOption option) {
		// The blocking form validates option, request and out wrapper.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}
		
		if (stRsp == null) {
			throw new IllegalArgumentException("outStRsp should not be null");
		}
		
		// The caller's WupOption is wrapped in an AsyncWupOption for the shared base method.
		SyncGetRomUserInfoByRomidMethod method = new SyncGetRomUserInfoByRomidMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStReq(stReq);

		method.start();

		try {
			// No timeout; it returns once a completion hook releases.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupted wait becomes WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// A recorded failure is rethrown without touching stRsp.
			throw method.getWupException();
		}
		
		// Success writes the RomUserInfoRsp into the wrapper and returns the server's code.
		stRsp.setOut(method.getStRsp());
		return method.getRet();
	}

	/**
	 * getRomUserInfoFilter异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class GetRomUserInfoFilterResult extends WupBaseResult {
		/**
		 * RomUserInfoFilterReq sent by getRomUserInfoFilter.
		 */
		RomUserInfoFilterReq inStReq;
		/**
		 * Decoded RomUserInfoFilterRsp; null on failure.
		 */
		RomUserInfoFilterRsp outStRsp;
		/**
		 * Return value; 0 for error results.
		 */
		int ret;

		public GetRomUserInfoFilterResult() {
			super();
		}

		public GetRomUserInfoFilterResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomUserInfoFilterReq getStReq() {
			return inStReq;
		}

		/**设置 请求， 返回自身对象GetRomUserInfoFilterResult*/
		public GetRomUserInfoFilterResult setStReq(RomUserInfoFilterReq stReq) {
			this.inStReq = stReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomUserInfoFilterRsp getStRsp() {
			return outStRsp;
		}

		/**设置 接收到的响应， 返回自身对象GetRomUserInfoFilterResult*/
		public GetRomUserInfoFilterResult setStRsp(RomUserInfoFilterRsp stRsp) {
			this.outStRsp = stRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象GetRomUserInfoFilterResult*/
		public GetRomUserInfoFilterResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型getRomUserInfoFilter对象方法*/
	public static interface IGetRomUserInfoFilterCallback {
		/**
		 * 请求getRomUserInfoFilter返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onGetRomUserInfoFilterCallback(GetRomUserInfoFilterResult result);
	}

	/**getRomUserInfoFilter的Wup 方法抽像基类*/
	private static abstract class GetRomUserInfoFilterBaseMethod extends AsyncWupMethod {
		RomUserInfoFilterReq inStReq;
		RomUserInfoFilterRsp outStRsp;
		int ret;

		public GetRomUserInfoFilterBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "getRomUserInfoFilter" with keys "stReq" and "stRsp".
			super(servantName, "getRomUserInfoFilter", option);
		}

		/**获取 请求*/
		public RomUserInfoFilterReq getStReq() {
			return inStReq;
		}
		
		/**设置 请求*/
		public void setStReq(RomUserInfoFilterReq stReq) {
			this.inStReq = stReq;
		}

		/**获取 接收到的响应*/
		public RomUserInfoFilterRsp getStRsp() {
			return outStRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// The single request argument goes under "stReq".
			uniPacket.put("stReq", this.inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decodes "stRsp" using a new RomUserInfoFilterRsp as the prototype and 0 for the
			// return code.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRsp = (RomUserInfoFilterRsp)uniPacket.getByClass("stRsp", new RomUserInfoFilterRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRsp = (RomUserInfoFilterRsp)uniPacket.get("stRsp");
		}
	}

	/**接口getRomUserInfoFilter同步执行实现类*/
	private static class SyncGetRomUserInfoFilterMethod extends GetRomUserInfoFilterBaseMethod {
		/**
		 * Zero permits so the caller blocks until the reply or an error arrives.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncGetRomUserInfoFilterMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// The WupException is stored first, then the permit released.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用getRomUserInfoFilter函数选择WupType.WUP_NORMAL_REQUEST<br>void getRomUserInfoFilter(RomUserInfoFilterReq stReq, OutWrapper<RomUserInfoFilterRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncGetRomUserInfoFilter(RomUserInfoFilterReq stReq, IGetRomUserInfoFilterCallback callback) {
		// Overload with a new WUP_NORMAL_REQUEST async option.
		return asyncGetRomUserInfoFilter(stReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用getRomUserInfoFilter函数<br>void getRomUserInfoFilter(RomUserInfoFilterReq stReq, OutWrapper<RomUserInfoFilterRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncGetRomUserInfoFilter(RomUserInfoFilterReq stReq, final IGetRomUserInfoFilterCallback callback, AsyncWupOption option) {
		// Callback, option and request checked in that order.
		if (callback == null) {
			throw new IllegalArgumentException("getRomUserInfoFilterCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}

		// A new AsyncGetRomUserInfoFilterMethod per call.
		AsyncGetRomUserInfoFilterMethod method = new AsyncGetRomUserInfoFilterMethod(this.getServantName(), option, callback);
		method.setStReq(stReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回getRomUserInfoFilter的异步调用对象
	 */
	private static class AsyncGetRomUserInfoFilterMethod extends GetRomUserInfoFilterBaseMethod {
		private IGetRomUserInfoFilterCallback mGetRomUserInfoFilterCallback;

		public AsyncGetRomUserInfoFilterMethod(String servantName, AsyncWupOption option, IGetRomUserInfoFilterCallback callback) {
			super(servantName, option);
			this.mGetRomUserInfoFilterCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result without a request or reply.
			GetRomUserInfoFilterResult result = new GetRomUserInfoFilterResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mGetRomUserInfoFilterCallback.onGetRomUserInfoFilterCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result built from this method's decoded fields.
			GetRomUserInfoFilterResult result = new GetRomUserInfoFilterResult();
			result.setRequestId(getRequestId());
			result.setStReq(getStReq());
			result.setStRsp(getStRsp());
			result.setRet(getRet());
			mGetRomUserInfoFilterCallback.onGetRomUserInfoFilterCallback(result);
		}
		
	}
	
	/** 
	 * getRomUserInfoFilter同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int getRomUserInfoFilter(RomUserInfoFilterReq stReq, OutWrapper<RomUserInfoFilterRsp> stRsp) {
		return getRomUserInfoFilter(stReq, stRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * getRomUserInfoFilter同步调用函数
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int getRomUserInfoFilter(RomUserInfoFilterReq stReq, OutWrapper<RomUserInfoFilterRsp> stRsp, WupOption option) {
		// Blocking form requires option, request and out wrapper.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}
		
		if (stRsp == null) {
			throw new IllegalArgumentException("outStRsp should not be null");
		}
		
		// Reuses the async base through the semaphore subclass.
		SyncGetRomUserInfoFilterMethod method = new SyncGetRomUserInfoFilterMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStReq(stReq);

		method.start();

		try {
			// Unbounded wait for completion.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt becomes WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Recorded error rethrown before the wrapper is set.
			throw method.getWupException();
		}
		
		// Wrapper filled and return code returned only on success.
		stRsp.setOut(method.getStRsp());
		return method.getRet();
	}

	/**
	 * login异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class LoginResult extends WupBaseResult {
		/**
		 * RomAccountLoginReq sent by login, echoed to the callback only on success.
		 */
		RomAccountLoginReq inStReq;
		/**
		 * Decoded RomAccountLoginRsp; null on the error path.
		 */
		RomAccountLoginRsp outStRsp;
		/**
		 * Return value; 0 in an error result, so check the base result's error state first.
		 */
		int ret;

		public LoginResult() {
			super();
		}

		public LoginResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomAccountLoginReq getStReq() {
			return inStReq;
		}

		/**设置 请求， 返回自身对象LoginResult*/
		public LoginResult setStReq(RomAccountLoginReq stReq) {
			this.inStReq = stReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomAccountLoginRsp getStRsp() {
			return outStRsp;
		}

		/**设置 接收到的响应， 返回自身对象LoginResult*/
		public LoginResult setStRsp(RomAccountLoginRsp stRsp) {
			this.outStRsp = stRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象LoginResult*/
		public LoginResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型login对象方法*/
	public static interface ILoginCallback {
		/**
		 * 请求login返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onLoginCallback(LoginResult result);
	}

	/**login的Wup 方法抽像基类*/
	private static abstract class LoginBaseMethod extends AsyncWupMethod {
		RomAccountLoginReq inStReq;
		RomAccountLoginRsp outStRsp;
		int ret;

		public LoginBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "login" on the stub's servant.
			super(servantName, "login", option);
		}

		/**获取 请求*/
		public RomAccountLoginReq getStReq() {
			return inStReq;
		}
		
		/**设置 请求*/
		public void setStReq(RomAccountLoginReq stReq) {
			this.inStReq = stReq;
		}

		/**获取 接收到的响应*/
		public RomAccountLoginRsp getStRsp() {
			return outStRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// The login request travels under "stReq".
			uniPacket.put("stReq", this.inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decoding of "stRsp" uses a new RomAccountLoginRsp prototype; the plain path
			// casts.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRsp = (RomAccountLoginRsp)uniPacket.getByClass("stRsp", new RomAccountLoginRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRsp = (RomAccountLoginRsp)uniPacket.get("stRsp");
		}
	}

	/**接口login同步执行实现类*/
	private static class SyncLoginMethod extends LoginBaseMethod {
		/**
		 * A semaphore with no permits links the completion hooks to the blocked login() caller.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncLoginMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// The error is captured before release so login() can rethrow it.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用login函数选择WupType.WUP_NORMAL_REQUEST<br>void login(RomAccountLoginReq stReq, OutWrapper<RomAccountLoginRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncLogin(RomAccountLoginReq stReq, ILoginCallback callback) {
		// Default option overload.
		return asyncLogin(stReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用login函数<br>void login(RomAccountLoginReq stReq, OutWrapper<RomAccountLoginRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncLogin(RomAccountLoginReq stReq, final ILoginCallback callback, AsyncWupOption option) {
		// A null callback, option or request is rejected in that order with
		// IllegalArgumentException.
		if (callback == null) {
			throw new IllegalArgumentException("loginCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}

		// A fresh AsyncLoginMethod carries this request and callback.
		AsyncLoginMethod method = new AsyncLoginMethod(this.getServantName(), option, callback);
		method.setStReq(stReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回login的异步调用对象
	 */
	private static class AsyncLoginMethod extends LoginBaseMethod {
		private ILoginCallback mLoginCallback;

		public AsyncLoginMethod(String servantName, AsyncWupOption option, ILoginCallback callback) {
			super(servantName, option);
			this.mLoginCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Failure result: code, message and request id only.
			LoginResult result = new LoginResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mLoginCallback.onLoginCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result with the request, the decoded login reply and the return code.
			LoginResult result = new LoginResult();
			result.setRequestId(getRequestId());
			result.setStReq(getStReq());
			result.setStRsp(getStRsp());
			result.setRet(getRet());
			mLoginCallback.onLoginCallback(result);
		}
		
	}
	
	/** 
	 * login同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int login(RomAccountLoginReq stReq, OutWrapper<RomAccountLoginRsp> stRsp) {
		return login(stReq, stRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * login同步调用函数
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int login(RomAccountLoginReq stReq, OutWrapper<RomAccountLoginRsp> stRsp, WupOption option) {
		// Option, request and out wrapper are required.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}
		
		if (stRsp == null) {
			throw new IllegalArgumentException("outStRsp should not be null");
		}
		
		// Blocking login runs on the same base method, wrapped in the semaphore subclass.
		SyncLoginMethod method = new SyncLoginMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStReq(stReq);

		method.start();

		try {
			// Blocks until a completion hook fires; no timeout.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt mapped to WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Failure rethrown; stRsp stays unset.
			throw method.getWupException();
		}
		
		// Success: reply into the wrapper, return code returned.
		stRsp.setOut(method.getStRsp());
		return method.getRet();
	}

	/**
	 * logout异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountLogoutReq 请求<br>stRomAccountLogoutRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class LogoutResult extends WupBaseResult {
		/**
		 * RomAccountLogoutReq sent by logout.
		 */
		RomAccountLogoutReq inStRomAccountLogoutReq;
		/**
		 * Decoded RomAccountLogoutRsp; null on failure.
		 */
		RomAccountLogoutRsp outStRomAccountLogoutRsp;
		/**
		 * Return value, 0 in error results.
		 */
		int ret;

		public LogoutResult() {
			super();
		}

		public LogoutResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomAccountLogoutReq getStRomAccountLogoutReq() {
			return inStRomAccountLogoutReq;
		}

		/**设置 请求， 返回自身对象LogoutResult*/
		public LogoutResult setStRomAccountLogoutReq(RomAccountLogoutReq stRomAccountLogoutReq) {
			this.inStRomAccountLogoutReq = stRomAccountLogoutReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomAccountLogoutRsp getStRomAccountLogoutRsp() {
			return outStRomAccountLogoutRsp;
		}

		/**设置 接收到的响应， 返回自身对象LogoutResult*/
		public LogoutResult setStRomAccountLogoutRsp(RomAccountLogoutRsp stRomAccountLogoutRsp) {
			this.outStRomAccountLogoutRsp = stRomAccountLogoutRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象LogoutResult*/
		public LogoutResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型logout对象方法*/
	public static interface ILogoutCallback {
		/**
		 * 请求logout返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountLogoutReq 请求<br>stRomAccountLogoutRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onLogoutCallback(LogoutResult result);
	}

	/**logout的Wup 方法抽像基类*/
	private static abstract class LogoutBaseMethod extends AsyncWupMethod {
		RomAccountLogoutReq inStRomAccountLogoutReq;
		RomAccountLogoutRsp outStRomAccountLogoutRsp;
		int ret;

		public LogoutBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "logout"; its keys follow the type names, unlike logoutOther.
			super(servantName, "logout", option);
		}

		/**获取 请求*/
		public RomAccountLogoutReq getStRomAccountLogoutReq() {
			return inStRomAccountLogoutReq;
		}
		
		/**设置 请求*/
		public void setStRomAccountLogoutReq(RomAccountLogoutReq stRomAccountLogoutReq) {
			this.inStRomAccountLogoutReq = stRomAccountLogoutReq;
		}

		/**获取 接收到的响应*/
		public RomAccountLogoutRsp getStRomAccountLogoutRsp() {
			return outStRomAccountLogoutRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Request key "stRomAccountLogoutReq".
			uniPacket.put("stRomAccountLogoutReq", this.inStRomAccountLogoutReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decodes "stRomAccountLogoutRsp" into a new RomAccountLogoutRsp; otherwise the
			// stored object is cast.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRomAccountLogoutRsp = (RomAccountLogoutRsp)uniPacket.getByClass("stRomAccountLogoutRsp", new RomAccountLogoutRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRomAccountLogoutRsp = (RomAccountLogoutRsp)uniPacket.get("stRomAccountLogoutRsp");
		}
	}

	/**接口logout同步执行实现类*/
	private static class SyncLogoutMethod extends LogoutBaseMethod {
		/**
		 * Zero permits: the logout() caller waits for a completion hook.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncLogoutMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// Error stored, then released, so the caller sees it after acquire.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用logout函数选择WupType.WUP_NORMAL_REQUEST<br>void logout(RomAccountLogoutReq stRomAccountLogoutReq, OutWrapper<RomAccountLogoutRsp> stRomAccountLogoutRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncLogout(RomAccountLogoutReq stRomAccountLogoutReq, ILogoutCallback callback) {
		// Overload with a fresh normal-request async option.
		return asyncLogout(stRomAccountLogoutReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用logout函数<br>void logout(RomAccountLogoutReq stRomAccountLogoutReq, OutWrapper<RomAccountLogoutRsp> stRomAccountLogoutRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncLogout(RomAccountLogoutReq stRomAccountLogoutReq, final ILogoutCallback callback, AsyncWupOption option) {
		// Callback, option and request checked in that order.
		if (callback == null) {
			throw new IllegalArgumentException("logoutCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountLogoutReq == null) {
			throw new IllegalArgumentException("inStRomAccountLogoutReq should not be null");
		}

		// One AsyncLogoutMethod per call.
		AsyncLogoutMethod method = new AsyncLogoutMethod(this.getServantName(), option, callback);
		method.setStRomAccountLogoutReq(stRomAccountLogoutReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回logout的异步调用对象
	 */
	private static class AsyncLogoutMethod extends LogoutBaseMethod {
		private ILogoutCallback mLogoutCallback;

		public AsyncLogoutMethod(String servantName, AsyncWupOption option, ILogoutCallback callback) {
			super(servantName, option);
			this.mLogoutCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result with only the id, code and message set.
			LogoutResult result = new LogoutResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mLogoutCallback.onLogoutCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result copied from this method object's fields.
			LogoutResult result = new LogoutResult();
			result.setRequestId(getRequestId());
			result.setStRomAccountLogoutReq(getStRomAccountLogoutReq());
			result.setStRomAccountLogoutRsp(getStRomAccountLogoutRsp());
			result.setRet(getRet());
			mLogoutCallback.onLogoutCallback(result);
		}
		
	}
	
	/** 
	 * logout同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stRomAccountLogoutReq 请求
	 * @param stRomAccountLogoutRsp 接收到的响应
	 * @return 返回值
	 */
	public int logout(RomAccountLogoutReq stRomAccountLogoutReq, OutWrapper<RomAccountLogoutRsp> stRomAccountLogoutRsp) {
		return logout(stRomAccountLogoutReq, stRomAccountLogoutRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * logout同步调用函数
	 * @param stRomAccountLogoutReq 请求
	 * @param stRomAccountLogoutRsp 接收到的响应
	 * @return 返回值
	 */
	public int logout(RomAccountLogoutReq stRomAccountLogoutReq, OutWrapper<RomAccountLogoutRsp> stRomAccountLogoutRsp, WupOption option) {
		// The blocking logout needs an option, a request and an out wrapper.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountLogoutReq == null) {
			throw new IllegalArgumentException("inStRomAccountLogoutReq should not be null");
		}
		
		if (stRomAccountLogoutRsp == null) {
			throw new IllegalArgumentException("outStRomAccountLogoutRsp should not be null");
		}
		
		// The WupOption is wrapped as an AsyncWupOption for the shared logout base method.
		SyncLogoutMethod method = new SyncLogoutMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStRomAccountLogoutReq(stRomAccountLogoutReq);

		method.start();

		try {
			// Indefinite wait for completion.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt becomes WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Rethrows a failure recorded by handleError.
			throw method.getWupException();
		}
		
		// Only a successful call writes the wrapper.
		stRomAccountLogoutRsp.setOut(method.getStRomAccountLogoutRsp());
		return method.getRet();
	}

	/**
	 * logoutOther异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class LogoutOtherResult extends WupBaseResult {
		/**
		 * RomAccountLogoutOtherReq sent by logoutOther.
		 */
		RomAccountLogoutOtherReq inStReq;
		/**
		 * Decoded RomAccountLogoutOtherRsp; null in error results.
		 */
		RomAccountLogoutOtherRsp outStRsp;
		/**
		 * Return value, 0 when built from an error.
		 */
		int ret;

		public LogoutOtherResult() {
			super();
		}

		public LogoutOtherResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public RomAccountLogoutOtherReq getStReq() {
			return inStReq;
		}

		/**设置 请求， 返回自身对象LogoutOtherResult*/
		public LogoutOtherResult setStReq(RomAccountLogoutOtherReq stReq) {
			this.inStReq = stReq;
			return this;
		}

		/**获取 接收到的响应*/
		public RomAccountLogoutOtherRsp getStRsp() {
			return outStRsp;
		}

		/**设置 接收到的响应， 返回自身对象LogoutOtherResult*/
		public LogoutOtherResult setStRsp(RomAccountLogoutOtherRsp stRsp) {
			this.outStRsp = stRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象LogoutOtherResult*/
		public LogoutOtherResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型logoutOther对象方法*/
	public static interface ILogoutOtherCallback {
		/**
		 * 请求logoutOther返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stReq 请求<br>stRsp 接收到的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onLogoutOtherCallback(LogoutOtherResult result);
	}

	/**logoutOther的Wup 方法抽像基类*/
	private static abstract class LogoutOtherBaseMethod extends AsyncWupMethod {
		RomAccountLogoutOtherReq inStReq;
		RomAccountLogoutOtherRsp outStRsp;
		int ret;

		public LogoutOtherBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "logoutOther", using the short keys "stReq" and "stRsp".
			super(servantName, "logoutOther", option);
		}

		/**获取 请求*/
		public RomAccountLogoutOtherReq getStReq() {
			return inStReq;
		}
		
		/**设置 请求*/
		public void setStReq(RomAccountLogoutOtherReq stReq) {
			this.inStReq = stReq;
		}

		/**获取 接收到的响应*/
		public RomAccountLogoutOtherRsp getStRsp() {
			return outStRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Request under "stReq".
			uniPacket.put("stReq", this.inStReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 path decodes "stRsp" with a new RomAccountLogoutOtherRsp prototype.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStRsp = (RomAccountLogoutOtherRsp)uniPacket.getByClass("stRsp", new RomAccountLogoutOtherRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStRsp = (RomAccountLogoutOtherRsp)uniPacket.get("stRsp");
		}
	}

	/**接口logoutOther同步执行实现类*/
	private static class SyncLogoutOtherMethod extends LogoutOtherBaseMethod {
		/**
		 * Blocks logoutOther() until a hook releases.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncLogoutOtherMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// Failure recorded, then the waiting thread is released.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用logoutOther函数选择WupType.WUP_NORMAL_REQUEST<br>void logoutOther(RomAccountLogoutOtherReq stReq, OutWrapper<RomAccountLogoutOtherRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncLogoutOther(RomAccountLogoutOtherReq stReq, ILogoutOtherCallback callback) {
		// Default async option overload.
		return asyncLogoutOther(stReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用logoutOther函数<br>void logoutOther(RomAccountLogoutOtherReq stReq, OutWrapper<RomAccountLogoutOtherRsp> stRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncLogoutOther(RomAccountLogoutOtherReq stReq, final ILogoutOtherCallback callback, AsyncWupOption option) {
		// Validation order: callback, option, request.
		if (callback == null) {
			throw new IllegalArgumentException("logoutOtherCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}

		// A new AsyncLogoutOtherMethod holds this call's request and callback.
		AsyncLogoutOtherMethod method = new AsyncLogoutOtherMethod(this.getServantName(), option, callback);
		method.setStReq(stReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回logoutOther的异步调用对象
	 */
	private static class AsyncLogoutOtherMethod extends LogoutOtherBaseMethod {
		private ILogoutOtherCallback mLogoutOtherCallback;

		public AsyncLogoutOtherMethod(String servantName, AsyncWupOption option, ILogoutOtherCallback callback) {
			super(servantName, option);
			this.mLogoutOtherCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result: id, code and message.
			LogoutOtherResult result = new LogoutOtherResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mLogoutOtherCallback.onLogoutOtherCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result with request, reply and return code.
			LogoutOtherResult result = new LogoutOtherResult();
			result.setRequestId(getRequestId());
			result.setStReq(getStReq());
			result.setStRsp(getStRsp());
			result.setRet(getRet());
			mLogoutOtherCallback.onLogoutOtherCallback(result);
		}
		
	}
	
	/** 
	 * logoutOther同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int logoutOther(RomAccountLogoutOtherReq stReq, OutWrapper<RomAccountLogoutOtherRsp> stRsp) {
		return logoutOther(stReq, stRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * logoutOther同步调用函数
	 * @param stReq 请求
	 * @param stRsp 接收到的响应
	 * @return 返回值
	 */
	public int logoutOther(RomAccountLogoutOtherReq stReq, OutWrapper<RomAccountLogoutOtherRsp> stRsp, WupOption option) {
		// Requires option, request and out wrapper, checked in order.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stReq == null) {
			throw new IllegalArgumentException("inStReq should not be null");
		}
		
		if (stRsp == null) {
			throw new IllegalArgumentException("outStRsp should not be null");
		}
		
		// Synchronous run through the semaphore-backed subclass.
		SyncLogoutOtherMethod method = new SyncLogoutOtherMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStReq(stReq);

		method.start();

		try {
			// Waits without timeout.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt turned into WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Recorded error rethrown.
			throw method.getWupException();
		}
		
		// Success fills the wrapper and returns the code.
		stRsp.setOut(method.getStRsp());
		return method.getRet();
	}

	/**
	 * unbindDevice异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stUnBindDeviceReq 请求<br>stUnBindDeviceRsp 解绑的响应<br>ret 返回值（WupBaseResult）
	 */
	public static class UnbindDeviceResult extends WupBaseResult {
		/**
		 * UnBindDeviceReq sent by unbindDevice; the type is spelled UnBind while the function name
		 * is unbindDevice.
		 */
		UnBindDeviceReq inStUnBindDeviceReq;
		/**
		 * Decoded UnBindDeviceRsp; null on failure.
		 */
		UnBindDeviceRsp outStUnBindDeviceRsp;
		/**
		 * Return value, 0 in error results.
		 */
		int ret;

		public UnbindDeviceResult() {
			super();
		}

		public UnbindDeviceResult(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 请求*/
		public UnBindDeviceReq getStUnBindDeviceReq() {
			return inStUnBindDeviceReq;
		}

		/**设置 请求， 返回自身对象UnbindDeviceResult*/
		public UnbindDeviceResult setStUnBindDeviceReq(UnBindDeviceReq stUnBindDeviceReq) {
			this.inStUnBindDeviceReq = stUnBindDeviceReq;
			return this;
		}

		/**获取 解绑的响应*/
		public UnBindDeviceRsp getStUnBindDeviceRsp() {
			return outStUnBindDeviceRsp;
		}

		/**设置 解绑的响应， 返回自身对象UnbindDeviceResult*/
		public UnbindDeviceResult setStUnBindDeviceRsp(UnBindDeviceRsp stUnBindDeviceRsp) {
			this.outStUnBindDeviceRsp = stUnBindDeviceRsp;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象UnbindDeviceResult*/
		public UnbindDeviceResult setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型unbindDevice对象方法*/
	public static interface IUnbindDeviceCallback {
		/**
		 * 请求unbindDevice返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stUnBindDeviceReq 请求<br>stUnBindDeviceRsp 解绑的响应<br>ret 返回值（WupBaseResult）
		 */
		public void onUnbindDeviceCallback(UnbindDeviceResult result);
	}

	/**unbindDevice的Wup 方法抽像基类*/
	private static abstract class UnbindDeviceBaseMethod extends AsyncWupMethod {
		UnBindDeviceReq inStUnBindDeviceReq;
		UnBindDeviceRsp outStUnBindDeviceRsp;
		int ret;

		public UnbindDeviceBaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "unbindDevice"; the packet keys below use the type spelling
			// "UnBind".
			super(servantName, "unbindDevice", option);
		}

		/**获取 请求*/
		public UnBindDeviceReq getStUnBindDeviceReq() {
			return inStUnBindDeviceReq;
		}
		
		/**设置 请求*/
		public void setStUnBindDeviceReq(UnBindDeviceReq stUnBindDeviceReq) {
			this.inStUnBindDeviceReq = stUnBindDeviceReq;
		}

		/**获取 解绑的响应*/
		public UnBindDeviceRsp getStUnBindDeviceRsp() {
			return outStUnBindDeviceRsp;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Request key "stUnBindDeviceReq".
			uniPacket.put("stUnBindDeviceReq", this.inStUnBindDeviceReq);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decodes "stUnBindDeviceRsp" with a new UnBindDeviceRsp prototype; the older path
			// casts the result of get.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outStUnBindDeviceRsp = (UnBindDeviceRsp)uniPacket.getByClass("stUnBindDeviceRsp", new UnBindDeviceRsp());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outStUnBindDeviceRsp = (UnBindDeviceRsp)uniPacket.get("stUnBindDeviceRsp");
		}
	}

	/**接口unbindDevice同步执行实现类*/
	private static class SyncUnbindDeviceMethod extends UnbindDeviceBaseMethod {
		/**
		 * Zero permits so unbindDevice() blocks until completion.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncUnbindDeviceMethod(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// The error is stored before the release.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用unbindDevice函数选择WupType.WUP_NORMAL_REQUEST<br>void unbindDevice(UnBindDeviceReq stUnBindDeviceReq, OutWrapper<UnBindDeviceRsp> stUnBindDeviceRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncUnbindDevice(UnBindDeviceReq stUnBindDeviceReq, IUnbindDeviceCallback callback) {
		// Default normal-request option overload.
		return asyncUnbindDevice(stUnBindDeviceReq, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用unbindDevice函数<br>void unbindDevice(UnBindDeviceReq stUnBindDeviceReq, OutWrapper<UnBindDeviceRsp> stUnBindDeviceRsp,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncUnbindDevice(UnBindDeviceReq stUnBindDeviceReq, final IUnbindDeviceCallback callback, AsyncWupOption option) {
		// Callback, option and request validated in that order.
		if (callback == null) {
			throw new IllegalArgumentException("unbindDeviceCallback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stUnBindDeviceReq == null) {
			throw new IllegalArgumentException("inStUnBindDeviceReq should not be null");
		}

		// A fresh AsyncUnbindDeviceMethod per call.
		AsyncUnbindDeviceMethod method = new AsyncUnbindDeviceMethod(this.getServantName(), option, callback);
		method.setStUnBindDeviceReq(stUnBindDeviceReq);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回unbindDevice的异步调用对象
	 */
	private static class AsyncUnbindDeviceMethod extends UnbindDeviceBaseMethod {
		private IUnbindDeviceCallback mUnbindDeviceCallback;

		public AsyncUnbindDeviceMethod(String servantName, AsyncWupOption option, IUnbindDeviceCallback callback) {
			super(servantName, option);
			this.mUnbindDeviceCallback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result carrying only the id, code and message.
			UnbindDeviceResult result = new UnbindDeviceResult(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mUnbindDeviceCallback.onUnbindDeviceCallback(result);
		}

		@Override
		protected void onFinished() {
			// Success result from the decoded fields.
			UnbindDeviceResult result = new UnbindDeviceResult();
			result.setRequestId(getRequestId());
			result.setStUnBindDeviceReq(getStUnBindDeviceReq());
			result.setStUnBindDeviceRsp(getStUnBindDeviceRsp());
			result.setRet(getRet());
			mUnbindDeviceCallback.onUnbindDeviceCallback(result);
		}
		
	}
	
	/** 
	 * unbindDevice同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stUnBindDeviceReq 请求
	 * @param stUnBindDeviceRsp 解绑的响应
	 * @return 返回值
	 */
	public int unbindDevice(UnBindDeviceReq stUnBindDeviceReq, OutWrapper<UnBindDeviceRsp> stUnBindDeviceRsp) {
		return unbindDevice(stUnBindDeviceReq, stUnBindDeviceRsp, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * unbindDevice同步调用函数
	 * @param stUnBindDeviceReq 请求
	 * @param stUnBindDeviceRsp 解绑的响应
	 * @return 返回值
	 */
	public int unbindDevice(UnBindDeviceReq stUnBindDeviceReq, OutWrapper<UnBindDeviceRsp> stUnBindDeviceRsp, WupOption option) {
		// Option, request and out wrapper are required.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stUnBindDeviceReq == null) {
			throw new IllegalArgumentException("inStUnBindDeviceReq should not be null");
		}
		
		if (stUnBindDeviceRsp == null) {
			throw new IllegalArgumentException("outStUnBindDeviceRsp should not be null");
		}
		
		// Wraps the WupOption and runs the unbindDevice base method synchronously.
		SyncUnbindDeviceMethod method = new SyncUnbindDeviceMethod(this.getServantName(), new AsyncWupOption(option, null));
		method.setStUnBindDeviceReq(stUnBindDeviceReq);

		method.start();

		try {
			// No timeout on the wait.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt becomes WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// Failure rethrown before the wrapper is written.
			throw method.getWupException();
		}
		
		// Success writes the UnBindDeviceRsp and returns the code.
		stUnBindDeviceRsp.setOut(method.getStUnBindDeviceRsp());
		return method.getRet();
	}

	/**
	 * verifyA2异步接口执行返回结果数据结构,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountInfo 帐号信息<br>sIp 链接IP<br>sUin 帐号<br>ret 返回值（WupBaseResult）
	 */
	public static class VerifyA2Result extends WupBaseResult {
		/**
		 * The only call here with two inputs: account info plus an IP string, both echoed back on
		 * success.
		 */
		RomAccountInfo inStRomAccountInfo;
		/**
		 * Input string sent as "sIp"; never null on a call that starts, because both entry points
		 * reject null.
		 */
		String inSIp;
		/**
		 * Output is a plain String decoded from "sUin", not a reply object.
		 */
		String outSUin;
		/**
		 * Return value, 0 for error results.
		 */
		int ret;

		public VerifyA2Result() {
			super();
		}

		public VerifyA2Result(int resultCode, String errorMessage) {
			super(resultCode, errorMessage);
		}

		/**获取 帐号信息*/
		public RomAccountInfo getStRomAccountInfo() {
			return inStRomAccountInfo;
		}

		/**设置 帐号信息， 返回自身对象VerifyA2Result*/
		public VerifyA2Result setStRomAccountInfo(RomAccountInfo stRomAccountInfo) {
			this.inStRomAccountInfo = stRomAccountInfo;
			return this;
		}

		/**获取 链接IP*/
		public String getSIp() {
			return inSIp;
		}

		/**设置 链接IP， 返回自身对象VerifyA2Result*/
		public VerifyA2Result setSIp(String sIp) {
			this.inSIp = sIp;
			return this;
		}

		/**获取 帐号*/
		public String getSUin() {
			return outSUin;
		}

		/**设置 帐号， 返回自身对象VerifyA2Result*/
		public VerifyA2Result setSUin(String sUin) {
			this.outSUin = sUin;
			return this;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}

		/**设置 返回值， 返回自身对象VerifyA2Result*/
		public VerifyA2Result setRet(int ret) {
			this.ret = ret;
			return this;
		}
	}
		
	/**异步回调类型verifyA2对象方法*/
	public static interface IVerifyA2Callback {
		/**
		 * 请求verifyA2返回,异步回调类型.<br>requestId 请求ID，用于关联请求<br>stRomAccountInfo 帐号信息<br>sIp 链接IP<br>sUin 帐号<br>ret 返回值（WupBaseResult）
		 */
		public void onVerifyA2Callback(VerifyA2Result result);
	}

	/**verifyA2的Wup 方法抽像基类*/
	private static abstract class VerifyA2BaseMethod extends AsyncWupMethod {
		RomAccountInfo inStRomAccountInfo;
		String inSIp;
		String outSUin;
		int ret;

		public VerifyA2BaseMethod(String servantName, AsyncWupOption option) {
			// Remote function "verifyA2", taking two request parameters and returning one string.
			super(servantName, "verifyA2", option);
		}

		/**获取 帐号信息*/
		public RomAccountInfo getStRomAccountInfo() {
			return inStRomAccountInfo;
		}
		
		/**设置 帐号信息*/
		public void setStRomAccountInfo(RomAccountInfo stRomAccountInfo) {
			this.inStRomAccountInfo = stRomAccountInfo;
		}

		/**获取 链接IP*/
		public String getSIp() {
			return inSIp;
		}
		
		/**设置 链接IP*/
		public void setSIp(String sIp) {
			this.inSIp = sIp;
		}

		/**获取 帐号*/
		public String getSUin() {
			return outSUin;
		}

		/**获取 返回值*/
		public int getRet() {
			return ret;
		}
		
		@Override
		protected void fillReqUniPacket(UniPacket uniPacket) {
			// Both inputs go into the same packet under "stRomAccountInfo" and "sIp"; both must be
			// set before start().
			uniPacket.put("stRomAccountInfo", this.inStRomAccountInfo);
			uniPacket.put("sIp", this.inSIp);
		}

		@Override
		protected void fillFieldsByUniPacket(UniPacket uniPacket) {
			// V3 decoding of "sUin" passes a new String only as a type prototype; the plain path
			// casts get's result to String.
			if (mWupOption.isUseUniPacketV3()) {
				this.ret = (Integer)uniPacket.getByClass("", 0);
				this.outSUin = (String)uniPacket.getByClass("sUin", new String());
				return;
			}
			this.ret = (Integer)uniPacket.get("");
			this.outSUin = (String)uniPacket.get("sUin");
		}
	}

	/**接口verifyA2同步执行实现类*/
	private static class SyncVerifyA2Method extends VerifyA2BaseMethod {
		/**
		 * Zero permits: verifyA2() blocks until a hook releases.
		 */
		private Semaphore mSemaphore = new Semaphore(0);
		private WupException mWupException;

		public SyncVerifyA2Method(String servantName, AsyncWupOption option) {
			super(servantName, option);
		}

		/** 等待执行结果 */
		public void waitResponse() throws InterruptedException {
			// Continue when the count is greater than 0
			mSemaphore.acquire();
		}

		@Override
		protected void handleFinished() {
			mSemaphore.release();
		}

		@Override
		protected void handleError(int resultCode, String errorMessage) {
			// Failure stored, then released for the waiting caller.
			this.mWupException = new WupException(resultCode, errorMessage);
			mSemaphore.release();
		}

		/**获取 Wup异常*/
		public WupException getWupException() {
			return mWupException;
		}
	}
	
	/**异步回调类型异步调用verifyA2函数选择WupType.WUP_NORMAL_REQUEST<br>void verifyA2(RomAccountInfo stRomAccountInfo,String sIp, OutWrapper<String> sUin,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 */
	public WupHandle asyncVerifyA2(RomAccountInfo stRomAccountInfo,String sIp, IVerifyA2Callback callback) {
		// Default overload passing both inputs and a fresh normal-request async option.
		return asyncVerifyA2(stRomAccountInfo,sIp, callback, new AsyncWupOption(WupType.WUP_NORMAL_REQUEST));
	}

	/**异步回调类型异步调用verifyA2函数<br>void verifyA2(RomAccountInfo stRomAccountInfo,String sIp, OutWrapper<String> sUin,OutWrapper<Integer> _return)
	 * @param callback 异步回调callback
	 * @param option AsyncWupOption异步操作选项
	 */
	public WupHandle asyncVerifyA2(RomAccountInfo stRomAccountInfo,String sIp, final IVerifyA2Callback callback, AsyncWupOption option) {
		// Checked in the order callback, option, account info, IP; the first null one throws
		// IllegalArgumentException.
		if (callback == null) {
			throw new IllegalArgumentException("verifyA2Callback should not be null");
		}
		
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountInfo == null) {
			throw new IllegalArgumentException("inStRomAccountInfo should not be null");
		}
		
		if (sIp == null) {
			throw new IllegalArgumentException("inSIp should not be null");
		}

		// A new AsyncVerifyA2Method per call; both setters run before start().
		AsyncVerifyA2Method method = new AsyncVerifyA2Method(this.getServantName(), option, callback);
		method.setStRomAccountInfo(stRomAccountInfo);
		method.setSIp(sIp);

		method.start();

		return new WupHandle(method);
	}

	/**
	 * 返回verifyA2的异步调用对象
	 */
	private static class AsyncVerifyA2Method extends VerifyA2BaseMethod {
		private IVerifyA2Callback mVerifyA2Callback;

		public AsyncVerifyA2Method(String servantName, AsyncWupOption option, IVerifyA2Callback callback) {
			super(servantName, option);
			this.mVerifyA2Callback = callback;
		}

		@Override
		protected void onError(int resultCode, String errorMessage) {
			// Error result: no account info, IP or UIN, just the id, code and message.
			VerifyA2Result result = new VerifyA2Result(resultCode, errorMessage);
			result.setRequestId(getRequestId());
			mVerifyA2Callback.onVerifyA2Callback(result);
		}

		@Override
		protected void onFinished() {
			// Success result echoes both inputs and adds the decoded UIN string and the return
			// code.
			VerifyA2Result result = new VerifyA2Result();
			result.setRequestId(getRequestId());
			result.setStRomAccountInfo(getStRomAccountInfo());
			result.setSIp(getSIp());
			result.setSUin(getSUin());
			result.setRet(getRet());
			mVerifyA2Callback.onVerifyA2Callback(result);
		}
		
	}
	
	/** 
	 * verifyA2同步调用函数，选择WupType.WUP_NORMAL_REQUEST
	 * 
	 * @param stRomAccountInfo 帐号信息
	 * @param sIp 链接IP
	 * @param sUin 帐号
	 * @return 返回值
	 */
	public int verifyA2(RomAccountInfo stRomAccountInfo, String sIp, OutWrapper<String> sUin) {
		return verifyA2(stRomAccountInfo, sIp, sUin, new WupOption(WupType.WUP_NORMAL_REQUEST));
	}
	
	/** 
	 * verifyA2同步调用函数
	 * @param stRomAccountInfo 帐号信息
	 * @param sIp 链接IP
	 * @param sUin 帐号
	 * @return 返回值
	 */
	public int verifyA2(RomAccountInfo stRomAccountInfo, String sIp, OutWrapper<String> sUin, WupOption option) {
		// Blocking form validates option, account info, IP and out wrapper, in that order.
		if (option == null) {
			throw new IllegalArgumentException("option should not be null");
		}
		
		if (stRomAccountInfo == null) {
			throw new IllegalArgumentException("inStRomAccountInfo should not be null");
		}
		
		if (sIp == null) {
			throw new IllegalArgumentException("inSIp should not be null");
		}
		
		if (sUin == null) {
			throw new IllegalArgumentException("outSUin should not be null");
		}
		
		// Runs the two-input verifyA2 base method through the semaphore subclass with the wrapped
		// option.
		SyncVerifyA2Method method = new SyncVerifyA2Method(this.getServantName(), new AsyncWupOption(option, null));
		method.setStRomAccountInfo(stRomAccountInfo);
		method.setSIp(sIp);

		method.start();

		try {
			// Waits without timeout for a completion hook.
			method.waitResponse();
		} catch (InterruptedException e) {
			// Interrupt mapped to WupException code -17.
			throw new WupException(-17, e.getMessage());
		}

		if (method.getWupException() != null) {
			// A recorded failure is rethrown and sUin is left as it was.
			throw method.getWupException();
		}
		
		// Success puts the decoded UIN string into the wrapper and returns the server's code.
		sUin.setOut(method.getSUin());
		return method.getRet();
	}
}
