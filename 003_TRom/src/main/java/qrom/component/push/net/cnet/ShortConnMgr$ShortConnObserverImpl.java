package qrom.component.push.net.cnet;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.ShortConnListener;

/**
 * Per-request adapter from native callbacks to a single ShortConnListener.
 */
public class ShortConnMgr$ShortConnObserverImpl extends ShortConnObserver {
	private ShortConnListener listener = null;
	final ShortConnMgr mgr;
	
	public ShortConnMgr$ShortConnObserverImpl(ShortConnMgr mgr, ShortConnListener listener) {
		super();
		this.mgr = mgr;
		this.listener = listener;
	}
	
	@Override
	public void onException(String e) {
		// The error text is dropped because the listener method takes no argument.
		if(listener != null)
			listener.onException();
	}
	
	@Override
	public void onResponse(boolean isUpload, byte[] content, int len){
		try{
			// Null or empty bodies are logged instead of being delivered.
			if(listener != null && content!=null && len>0)
				listener.onResponse(content, len);
			else
				LogUtil.LogD("ShortConnMgr", "ShortConnObserverImpl mAObserver=" + listener + " content=" + content + " len=" + len);
			// Frees the native observer whether or not the response was delivered. If the listener
			// throws, this is skipped and finalize frees the observer later.
			super.destory();
		}catch(Throwable e){
			LogUtil.LogW("ShortConnMgr", e);
		}
	}
	
	@Override 
	public boolean onReceive(String data){
		// Every received chunk is accepted.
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
