package com.tencent.tws.framework.common;

/**
 * Told when the peer answered cmd 0: it cannot handle nUnSupportCmd, sent as request lCmdReqId.
 */
public interface IUnSupportCommandHandler {
	public boolean onCmdUnSupport(int nUnSupportCmd, long lCmdReqId, Device oDeviceFrom);
}
