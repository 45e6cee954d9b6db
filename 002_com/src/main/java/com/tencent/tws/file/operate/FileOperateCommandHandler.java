/*
 * A process-wide handler that routes file-operation messages between devices. Outgoing requests go
 * through sendReq to the request manager. Incoming command 9003 goes to the local FileOperator,
 * and command 9004 goes to the manager, which matches it to a pending request.
 */
package com.tencent.tws.file.operate;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;

public class FileOperateCommandHandler implements ICommandHandler {
	private static volatile FileOperateCommandHandler INSTANCE = null;
	private static Object sInstancelockObject = new Object();

	/**
	 * Double-checked locking: the volatile field lets the first check without the lock see a fully
	 * built instance, and the check under the lock means only one is created.
	 */
	public static FileOperateCommandHandler getInstance() {
		if (INSTANCE == null) {
			synchronized (sInstancelockObject) {
				if (INSTANCE == null) {
					INSTANCE = new FileOperateCommandHandler();
				}
			}
		}
		return INSTANCE;
	}

	private FileOperateReqManager mReqManager;
	private FileOperator mFileOperator;

	private FileOperateCommandHandler(){
		mReqManager = new FileOperateReqManager();
		mFileOperator = new FileOperator();
	}

	public void sendReq(FileOperationLogicStub.AsyncFileOperateMethod asyncFileOperateMethod) {
		mReqManager.send(asyncFileOperateMethod);
	}

	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
		int cmd = oMsg.cmd();
		// Commands other than 9003 and 9004 fall through and are ignored.
		switch (cmd) {
			// file operate request
			case 9003:
				mFileOperator.onRequest(oMsg);
				break;
			// file operate response
			case 9004:
				mReqManager.onResponse(oMsg);
				break;
		}
		// Returns false for every command, including the two it handles.
		return false;
	}

}
