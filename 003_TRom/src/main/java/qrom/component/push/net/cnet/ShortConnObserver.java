/*
 * Base Java peer for one short request's native callbacks. Subclasses override the empty
 * @CalledByNative methods, and the native counterpart made in the constructor is released by
 * destory, or else by finalize.
 */
package qrom.component.push.net.cnet;

import org.chromium.base.CalledByNative;
import org.chromium.base.JNINamespace;

import qrom.component.push.base.utils.LogUtil;

@JNINamespace("push")
public class ShortConnObserver{
	/**
	 * Pointer from nativeInit that the request methods hand to native code; it is 0 if nativeInit
	 * threw or after destory.
	 */
	public int mNativeShortConnObserverPtr = 0;
	
	public ShortConnObserver(){
		try{
			mNativeShortConnObserverPtr=nativeInit();
		}catch(Throwable e){
			LogUtil.LogW("ShortConnObserver", e);
		}
	}
	
	@CalledByNative
	public void onException(String e) {
		
	}
	
	@CalledByNative
	public void onResponse(boolean isUpload, byte[] content, int len){
		
	}
	
	@CalledByNative
	public boolean onReceive(String data){
		return true;
	}
	
	@CalledByNative
	public void onTimeout() {
		
	}

	@CalledByNative
	public void onClose() {
		
	}
	
	/**
	 * Zeroing the pointer after release means the destory at response time and the later finalize
	 * cannot release it twice.
	 */
	public void destory() {
		try{
			if(mNativeShortConnObserverPtr != 0){
				nativeDestory(mNativeShortConnObserverPtr);
				mNativeShortConnObserverPtr = 0;
			}
		}catch(Throwable e){
			LogUtil.LogW("ShortConnObserver", e);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try{
			LogUtil.LogD("ShortConnObserver", "ShortConnObserver finalize...");
			destory();
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			super.finalize();
		}
	}
	
	native private int nativeInit();
	native private void nativeDestory(int nativePtr);
}
