/*
 * Issues one-off HTTP GET and POST requests through a native client. Each request creates a fresh
 * ShortConnObserverImpl and passes its native pointer to the native call. Native code reports back
 * through that observer, which forwards to the caller's ShortConnListener and releases its native
 * part after a response. When NetworkUtil reports a proxy, the request is rewritten first. Proxy
 * type 1 hands host:port to the native layer. Any other type sends the request to the proxy host
 * and moves the real host into an x-online-host header. A Throwable from a native call is logged
 * and returned as -1.
 */
package qrom.component.push.net.cnet;

import java.util.HashMap;

import org.chromium.base.JNINamespace;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.UrlUtil;
import qrom.component.push.net.NetClient;
import qrom.component.push.net.ShortConnListener;

@JNINamespace("push")
public class ShortConnMgr implements NetClient {
	
	/**
	 * Handle from nativeInit for every request; it stays 0 if nativeInit threw and is reset to 0
	 * once destory releases it.
	 */
	private int nativePtr = 0;
	
	public ShortConnMgr(){
		try {
			nativePtr = nativeInit();
		} catch (Throwable e) {
			LogUtil.LogW("ShortConnMgr", e);
		}
	}
	
	@Override
	public int doGetReq(String url, ShortConnListener listener) {
		logDebug("ShortConnMgr", "http get " + url);
		
		String proxy_addr = null;
		if (NetworkUtil.hasProxy()) {
			String proxy_host = NetworkUtil.getProxyHost();
			int proxy_port = NetworkUtil.getProxyPort();
			
			HashMap<String, String> headers = new HashMap();
			
			// Type 1 proxies are passed to the native layer; otherwise the request goes to the proxy host with the real host in a header.
			if (1 == NetworkUtil.getProxyType()) {
				// For example, proxy host p with port 8080 gives proxy_addr "p:8080", and the url
				// itself is left unchanged.
				proxy_addr = proxy_host + ":" + proxy_port;
				DebugLog.log(" use ct proxy=" + proxy_addr);
			} else {
 				// elem[0] becomes the x-online-host header value, and elem[1] is appended to the
 				// proxy host to form the new url.
 				String[] elem = UrlUtil.splitHostAndPath(url);

				if (UrlUtil.hasScheme(proxy_host))
					url = proxy_host + elem[1];
				else {
					url = "http://" + proxy_host + elem[1];
				}
				proxy_addr = null;
				DebugLog.log(" use not ct proxy=" + proxy_addr);

				headers.put("x-online-host", elem[0]);
			}

			// A new observer is made for each request and carries that request's listener; only
			// its native pointer is handed to native code.
			ShortConnObserverImpl observer = new ShortConnObserverImpl(this, listener);
			return doAsyncGetRequest(url, observer.mNativeShortConnObserverPtr, proxy_addr, headers);
		} else {
			ShortConnObserverImpl observer = new ShortConnObserverImpl(this, listener);
			// Without a proxy, the plain native GET is used, with no headers or proxy address.
			return doAsyncGetRequest(url, observer.mNativeShortConnObserverPtr);
		}
	}
	
	@Override
	public int doPostReq(String url, byte[] data, int length, ShortConnListener listener) {
		return doPostReq(url, data, length, listener, null);
	}

	@Override
	public int doPostReq(String url, byte[] data, int length, ShortConnListener listener, HashMap headers) {
		logDebug("ShortConnMgr", "http post " + url + " len="+length);
		
		// Copies the caller's headers into a fresh map, so adding x-online-host never changes the
		// caller's map, and a null argument becomes an empty map.
		HashMap<String, String> ex_headers = new HashMap();
		if(headers!=null) {
			ex_headers.putAll(headers);
		}
		
		String proxy_addr = null;
		if (NetworkUtil.hasProxy()) {
			String proxy_host = NetworkUtil.getProxyHost();
			int proxy_port = NetworkUtil.getProxyPort();
			
			// Same proxy rewrite as doGetReq, except that the header goes into the copied
			// ex_headers and the log shows the rewritten url.
			if (1 == NetworkUtil.getProxyType()) {
				proxy_addr = proxy_host + ":" + proxy_port;
				DebugLog.log(" use ct proxy=" + proxy_addr);
			} else {
				
 				String[] elem = UrlUtil.splitHostAndPath(url);

				if (UrlUtil.hasScheme(proxy_host))
					url = proxy_host + elem[1];
				else {
					url = "http://" + proxy_host + elem[1];
				}
				proxy_addr = null;
				DebugLog.log(" use not ct proxy=" + url);

				ex_headers.put("x-online-host", elem[0]);
			}
			ShortConnObserverImpl observer = new ShortConnObserverImpl(this, listener);
			return doAsyncPostRequest(url, data, length, observer.mNativeShortConnObserverPtr, proxy_addr, ex_headers);
		} else {
			ShortConnObserverImpl observer = new ShortConnObserverImpl(this, listener);
			// Unlike GET, the no-proxy POST still uses the header-carrying native call with a null
			// proxy address, so caller headers are sent with or without a proxy.
			return doAsyncPostRequest(url, data, length, observer.mNativeShortConnObserverPtr, null, ex_headers);
		}
	}
	
	private static void logDebug(String TAG,String msg){
		DebugLog.trace(msg);
		LogUtil.LogD(TAG, msg);
	}
	
	public int doAsyncGetRequest(String url, int mNativeShortConnObserverPtr) {
		try {
			return nativeDoAsyncGetRequest(nativePtr, url, mNativeShortConnObserverPtr);
		} catch (Throwable e) {
			LogUtil.LogW("ShortConnMgr", e);
		}
		return -1;
	}

	public int doAsyncGetRequest(String url, int mNativeShortConnObserverPtr, String proxy_addr,HashMap headers) {
		try {
			return nativeDoAsyncGetRequest2(nativePtr, url, mNativeShortConnObserverPtr, proxy_addr,headers);
		} catch (Throwable e) {
			LogUtil.LogW("ShortConnMgr", e);
		}
		return -1;
	}
	
	/**
	 * Takes the body as a String and passes no observer pointer, so no callback object is attached
	 * to this request.
	 */
	public int doAsyncPostRequest(String url, String data, int length) {
		try {
			return nativeDoAsyncPostRequest1(nativePtr, url, data, length);
		} catch (Throwable e) {
			LogUtil.LogW("ShortConnMgr", e);
		}
		return -1;
	}
	
	public int doAsyncPostRequest(String url, byte [] data, int length, int mNativeShortConnObserverPtr) {
		try {
			return nativeDoAsyncPostRequest2(nativePtr, url, data, length, mNativeShortConnObserverPtr);
		} catch (Throwable e) {
			LogUtil.LogW("ShortConnMgr", e);
		}
		return -1;
	}
	
	public int doAsyncPostRequest(String url, byte [] data, int length, int mNativeShortConnObserverPtr,String proxy_addr, HashMap headers) {
		try {
			return nativeDoAsyncPostRequest3(nativePtr, url, data, length, mNativeShortConnObserverPtr,proxy_addr,headers);
		} catch (Throwable e) {
			LogUtil.LogW("ShortConnMgr", e);
		}
		return -1;
	}
	
	public void destory(){
		try{
			if(nativePtr != 0){
				nativeDestory(nativePtr);
				nativePtr = 0;
			}
		}catch(Throwable e){
			LogUtil.LogW("ShortConnMgr",e);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try{
			destory();
		}catch(Throwable e){
			LogUtil.LogW("ShortConnMgr",e);
		}finally{
			super.finalize();
		}
	}
	
	native private int nativeInit();
	native private void nativeDestory(int nativePtr);
	native private int nativeDoAsyncGetRequest(int nativePtr, String url, int mNativeShortConnObserverPtr);
	native private int nativeDoAsyncGetRequest2(int nativePtr, String url, int mNativeShortConnObserverPtr,String proxy_addr,Object headers);
	native private int nativeDoAsyncPostRequest1(int nativePtr, String url, String data, int length);
	native private int nativeDoAsyncPostRequest2(int nativePtr, String url, byte [] data, int length, int mNativeShortConnObserverPtr);
	native private int nativeDoAsyncPostRequest3(int nativePtr, String url, byte [] data, int length, int mNativeShortConnObserverPtr,String proxy_addr,Object headers);

	/**
	 * Bridges one request's native callbacks to the ShortConnListener it was built with.
	 */
	public static class ShortConnObserverImpl extends ShortConnObserver {
		private ShortConnListener listener = null;
		final ShortConnMgr mgr;
	
		public ShortConnObserverImpl(ShortConnMgr mgr, ShortConnListener listener) {
			super();
			this.mgr = mgr;
			this.listener = listener;
		}
	
		@Override
		public void onException(String e) {
			// The native error text is dropped, because ShortConnListener.onException takes no
			// argument.
			if(listener != null)
				listener.onException();
		}
	
		@Override
		public void onResponse(boolean isUpload, byte[] content, int len){
			try{
				// The body is forwarded only when it is non-null with len above 0; for example,
				// len 0 or a missing listener is just logged.
				if(listener != null && content!=null && len>0)
					listener.onResponse(content, len);
				else
					LogUtil.LogD("ShortConnMgr", "ShortConnObserverImpl mAObserver=" + listener + " content=" + content + " len=" + len);
				// The native observer is released after every response, forwarded or not; a later
				// finalize finds the pointer zeroed and does nothing.
				super.destory();
			}catch(Throwable e){
				LogUtil.LogW("ShortConnMgr", e);
			}
		}
	
		@Override 
		public boolean onReceive(String data){
			return true;
		}
	
		@Override
		public void onTimeout() {
			if(listener != null)
				listener.onTimeout();
		}

		@Override
		public void onClose() {
			if(listener != null)
				listener.onClose();
		}
	}
}
