/*
 * Wraps a native long connection. The constructor creates the native manager and a
 * LongConnObserverImpl. doLcConnect hands the observer's native pointer to nativeDoConnect, and
 * native code then calls back into that observer, which updates the shared connInfo and forwards
 * to the LongConnListener. Sends and closes pass straight to native calls, and an EVENT_CLOSE_LC
 * event from EventCenter also closes the connection. A Throwable from any native call is logged
 * and becomes false, -1 or a no-op.
 */
package qrom.component.push.net.cnet;

import org.chromium.base.JNINamespace;

import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.utils.ArgChecker;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.LongConnListener;
import qrom.component.push.net.LongConnProxy;
import qrom.component.push.net.LongConnector;

@JNINamespace("push")
public class LongConnMgr implements EventListener, LongConnector {
	
	static final String TAG = LongConnMgr.class.getSimpleName();
	
	/**
	 * Value from nativeInit, passed to every native call; it stays 0 if nativeInit threw, and
	 * destory resets it to 0 so it is released once.
	 */
	private int nativePtr = 0;
	LongConnListener listener = null;
	private LongConnObserver observer = null;
	ConnInfo connInfo = new ConnInfo();
	
	/**
	 * Taken only by doLcConnect, so two connects cannot interleave their connInfo updates with the
	 * native connect; send, close and the callbacks do not take it.
	 */
	private Object lock = new Object();
	
	/**
	 * If nativeInit throws, listener and observer stay null, so doLcConnect returns IP_NOK without
	 * touching native code; the EventCenter registration below still happens.
	 */
	public LongConnMgr(LongConnListener l){
		ArgChecker.check(AppContext.getInstance().getContext());
		try {
			nativePtr = nativeInit();
			listener = l;
			observer = new LongConnObserverImpl(this);
		} catch (Throwable e) {
			LogUtil.LogW(TAG, e);
		}
		EventCenter.getInstance().register(new EventConstans.ID[] { EventConstans.ID.EVENT_CLOSE_LC }, this);
	}
	
	public boolean isConnected() {
		return connInfo.connected;
	}
	
	@Override
	public ConnInfo getConnInfo() {
		return connInfo;
	}
	
	@Override
	public LongConnProxy.DO_LC_CONNECT_ST doLcConnect(String host, int port) {
		synchronized(lock) {
			if(observer != null) {
				connInfo.setHostPort(host, port);
				// connected is set here before the native connect, so a close reported right
				// after it returns is kept, and by any received response. The observer's
				// onClose clears it, as does a failed connect below.
				connInfo.connected = true;
				// Passes the observer's native pointer along with the target, tying the native
				// connect to this manager's LongConnObserverImpl.
				if(doConnect(host, port, observer.mNatviePtr)) {
					LogUtil.LogD(TAG, "dotcpConnect... ");
					return LongConnProxy.DO_LC_CONNECT_ST.IP_OK;
				} else {
					connInfo.connected = false;
					return LongConnProxy.DO_LC_CONNECT_ST.IP_NOK;
				}
			}
			// Reached only when construction failed and there is no observer; connInfo is left
			// unchanged.
			return LongConnProxy.DO_LC_CONNECT_ST.IP_NOK;
		}
	}
	
	@Override
	public int doLcSend(byte[] data) {
		// A null array throws here before anything is sent; the result is the native return value,
		// or -1 if the native call threw.
		DebugLog.trace("Tcp send " + data.length + " bytes");
		LogUtil.LogD(TAG, "Tcp send length=" + data.length + " bytes pid=" + android.os.Process.myPid() + " apnname=" + NetworkUtil.getApnName());
		int ret = doAsyncRequest(data);
		return ret;
	}
	
	public void doLcClose() {
		LogUtil.LogD(TAG, "dotcpClose... ");
		doClose();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try{
			destory();
			EventCenter.getInstance().unregister(new EventConstans.ID[] { EventConstans.ID.EVENT_CLOSE_LC }, this);
		}catch(Throwable e){
			LogUtil.LogW(TAG,e);
		}finally{
			super.finalize();
		}
	}
	
	/**
	 * Returns false both when the native connect fails and when the call throws, so doLcConnect
	 * treats the two cases alike.
	 */
	public boolean doConnect(String ip, int port, int BObserver) {
		try {
			return nativeDoConnect(nativePtr, ip, port, BObserver);
		} catch (Throwable e) {
			LogUtil.LogW(TAG, e);
		}
		return false;
	}
	
	public int doAsyncRequest(byte[] request) {
		try {
			return nativeDoAsyncRequest(nativePtr, request);
		} catch (Throwable e) {
			LogUtil.LogW(TAG, e); 
		}
		return -1;
	}
	
	/**
	 * connInfo is not touched here; it is cleared only when the observer's onClose arrives.
	 */
	public void doClose() {
		try {
			nativeDoClose(nativePtr);
		} catch (Throwable e) {
			LogUtil.LogW(TAG, e); 
		}
	}
	
	/**
	 * A second call does nothing, because nativePtr is zeroed after the release.
	 */
	public void destory() {
		try {
			if (nativePtr != 0) {
				nativeDestory(nativePtr);
				nativePtr = 0;
			}
		} catch (Throwable e) {
			LogUtil.LogW(TAG, e); 
		}
	}
	
	native private int nativeInit();
	native private void nativeDestory(int nativePtr);
	native private boolean nativeDoConnect(int nativePtr, String ip, int port, int BObserver);
	native private int nativeDoAsyncRequest(int nativePtr, byte[] request);
	native private int nativeDoClose(int nativePtr);
	
	public String getListerName(){
		return LongConnMgr.class.getSimpleName();
	}
	
	@Override
	public void onNotify(Event event) {
		switch (event.eventId) {
			case EVENT_CLOSE_LC:
					LogUtil.LogD(TAG,"kytest qrom.component.push.action.closeLc doClose");
					doClose();
				break;
			default:
				break;
		}
	}

	public static class LongConnObserverImpl extends LongConnObserver {
		final LongConnMgr mgr;
	
		public LongConnObserverImpl(LongConnMgr mgr) {
			super();
			this.mgr = mgr;
		}
	
		@Override
		public void onException(String e) {
			// The connection is closed before the listener hears of the error; as doLcClose
			// documents, the listener then also hears onClose.
			mgr.doClose();
			if(mgr.listener != null)
				mgr.listener.onException(e);
		}
	
		@Override
		public void onResponse(boolean isUpload, byte[] content, int len) {
			try{
				DebugLog.trace("Tcp recive " + content.length + " bytes");
				// Received data marks the connection as up, even if connected had been cleared. A
				// Throwable from the listener is caught and logged, so it never reaches the native
				// caller.
				mgr.connInfo.connected = true;
				if(mgr.listener != null)
					mgr.listener.onResponse(content, len);
			}catch(Throwable e){
				LogUtil.LogW(LongConnMgr.TAG , e);
			}
		}
	
		@Override
		public void onTimeout() {
			mgr.doClose();
			if(mgr.listener != null)
				mgr.listener.onTimeout();
		}

		@Override
		public void onClose() {
			// All connection state is cleared before notifying, so isConnected already returns
			// false inside the listener's onClose.
			mgr.connInfo.host = null;
			mgr.connInfo.port = 0;
			mgr.connInfo.connected = false;
		
			if(mgr.listener != null)
				mgr.listener.onClose();
		}
	}
}
