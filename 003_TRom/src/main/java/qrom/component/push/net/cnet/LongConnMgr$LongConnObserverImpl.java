package qrom.component.push.net.cnet;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;

/**
 * Forwards native callbacks to the manager's listener and keeps connInfo in step.
 */
public class LongConnMgr$LongConnObserverImpl extends LongConnObserver {
	final LongConnMgr mgr;
	
	public LongConnMgr$LongConnObserverImpl(LongConnMgr mgr) {
		super();
		this.mgr = mgr;
	}
	
	@Override
	public void onException(String e) {
		// The close is requested before the listener hears of the exception.
		mgr.doClose();
		if(mgr.listener != null)
			mgr.listener.onException(e);
	}
	
	@Override
	public void onResponse(boolean isUpload, byte[] content, int len) {
		try{
			DebugLog.trace("Tcp recive " + content.length + " bytes");
			// Any response marks the connection as live.
			mgr.connInfo.connected = true;
			if(mgr.listener != null)
				mgr.listener.onResponse(content, len);
		}catch(Throwable e){
			// Exceptions thrown by the listener are logged and do not reach the native caller.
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
		mgr.connInfo.host = null;
		mgr.connInfo.port = 0;
		mgr.connInfo.connected = false;
		
		if(mgr.listener != null)
			mgr.listener.onClose();
	}
}
