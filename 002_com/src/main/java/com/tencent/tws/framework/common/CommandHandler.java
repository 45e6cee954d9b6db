/*
 * Passes an incoming TwsMsg and the device it came from to the ICommandHandler that HandlerBase
 * resolves for the name given at construction. A per-instance lock makes calls on one handler run
 * one at a time. The result is false when no handler is found, otherwise whatever the handler
 * returns.
 */
package com.tencent.tws.framework.common;

import qrom.component.log.QRomLog;

public class CommandHandler extends HandlerBase
{
	private static String TAG = CommandHandler.class.getName();
	private Object m_oLock = new Object();
	private ICommandHandler m_oICommandHandler = null;

	public CommandHandler(String strIHandlerName)
	{
		super(TAG, strIHandlerName);
	}

	public  boolean doCommand(TwsMsg oMsg, Device oDeviceFrom)
	{
		synchronized (m_oLock)
		{	
			// The handler is looked up again on every call, inside the lock, rather than kept.
			ICommandHandler oHandler = (ICommandHandler) getHandler();
			if(null == oHandler)
			{
				QRomLog.e(TAG, "doCommand, cant not get ICommandHandler");
				return false;
			}
			boolean bCanHandleTheCommand = oHandler.doCommand(oMsg, oDeviceFrom);
			return bCanHandleTheCommand;
		}
	}
}
