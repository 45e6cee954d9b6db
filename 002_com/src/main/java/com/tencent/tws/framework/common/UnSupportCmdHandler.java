/*
 * Hands a command that the receiving side reported as unsupported to the IUnSupportCommandHandler
 * held by the HandlerBase superclass, and passes back its result.
 */
package com.tencent.tws.framework.common;

import qrom.component.log.QRomLog;

public class UnSupportCmdHandler extends HandlerBase{	
	private static String TAG = "UnSupportCmdHandler";
	
	public UnSupportCmdHandler(String strIHandlerName) {
		super(TAG, strIHandlerName);
	}

	/**
	 * Returns false when no handler is registered; otherwise returns whatever the handler reports.
	 */
	public boolean onCmdUnSupport(int nUnSupportCmd,long lCmdReqId,Device oDeviceFrom)	{
		IUnSupportCommandHandler oHandler = (IUnSupportCommandHandler)getHandler();
		if( oHandler == null ){
			QRomLog.e(TAG, "onCmdUnSupport, cant not get handler, cmd is " + nUnSupportCmd);
			return false;
		}
		
		boolean bHandleSuc =  oHandler.onCmdUnSupport(nUnSupportCmd, lCmdReqId, oDeviceFrom);
		return bHandleSuc;
	}
}
