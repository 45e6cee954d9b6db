package com.tencent.tws.framework.common;

/**
 * A command's handler; CommandHandler finds it by class name. Returns whether it handled the
 * command.
 */
public interface ICommandHandler {
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom);
}
