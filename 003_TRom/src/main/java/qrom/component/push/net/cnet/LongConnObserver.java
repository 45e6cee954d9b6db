/*
 * Base Java peer for native long-connection callbacks. The constructor creates its native
 * counterpart, native code calls the empty @CalledByNative methods that subclasses override, and
 * destory or finalize releases the counterpart once.
 */
package qrom.component.push.net.cnet;

import org.chromium.base.CalledByNative;
import org.chromium.base.JNINamespace;

import qrom.component.push.base.utils.LogUtil;

@JNINamespace("push")
public class LongConnObserver {
	/**
	 * The field initializer for mNatviePtr runs before this body even though it is written below,
	 * so it cannot overwrite the result; a throw leaves the value at 0.
	 */
	public LongConnObserver() {
		try{
			mNatviePtr = nativeInit();
		}catch(Throwable e){
			LogUtil.LogW("LongConnObserver", e);
		}
	}
	public int mNatviePtr = 0;
	
	@CalledByNative
	public void onException(String e) {
		
	}
	
	@CalledByNative
	public void onResponse(boolean isUpload, byte[] content, int len) {
		
	}
	
	@CalledByNative
	public void onTimeout() {
		
	}

	@CalledByNative
	public void onClose() {
		
	}
	
	public void destory(){
		try{
			if (mNatviePtr != 0) {
				nativeDestory(mNatviePtr);
				mNatviePtr = 0;
			}
		}catch(Throwable e){
			LogUtil.LogW("LongConnObserver" , e);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try{
			destory();
		}catch(Throwable e){
			LogUtil.LogE("LongConnObserver",e);
		}finally{
			super.finalize();
		}
	}
	
	native private int nativeInit();
	native private void nativeDestory(int nativePtr);
}
