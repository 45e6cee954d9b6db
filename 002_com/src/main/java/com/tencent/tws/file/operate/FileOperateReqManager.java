/*
 * Sends file-operation requests and delivers their responses, using one work handler. send and
 * onResponse only post messages, so performSend and performNotify run inside handleWorkMessage.
 * That is the only place mReqs is read or changed. A request is stored under its own request id
 * once sendCmd accepts it. The matching response removes that entry after its callback has been
 * told.
 */
package com.tencent.tws.file.operate;

import android.os.Message;
import android.util.LongSparseArray;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.file.operate.proto.FileOperationRsp;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.handler.WorkHandler;

import qrom.component.log.QRomLog;

public class FileOperateReqManager implements WorkHandler.Callback {
	private static final String TAG = "FileOperateReqManager";
	private WorkHandler<WorkHandler.Callback> mWorkHandler;
	private LongSparseArray<FileOperationLogicStub.AsyncFileOperateMethod> mReqs;

	private static final int WHAT_SEND = 1;
	private static final int WHAT_NOTIFY_CALLBACK = 2;

	protected FileOperateReqManager() {
		mReqs = new LongSparseArray<>();
		mWorkHandler = WorkHandler.build(TAG, this);
	}

	/**
	 * Posting instead of sending directly keeps mReqs changes inside handleWorkMessage.
	 */
	public void send(FileOperationLogicStub.AsyncFileOperateMethod asyncFileOperateMethod) {
		Message msg = mWorkHandler.obtainMessage(WHAT_SEND, asyncFileOperateMethod);
		msg.sendToTarget();
	}

	protected void onResponse(TwsMsg oMsg) {
		Message msg = mWorkHandler.obtainMessage(WHAT_NOTIFY_CALLBACK, oMsg);
		msg.sendToTarget();
	}

	@Override
	public void handleWorkMessage(Message msg) {
		switch (msg.what) {
			case WHAT_SEND:
				FileOperationLogicStub.AsyncFileOperateMethod asyncFileOperateMethod = (FileOperationLogicStub.AsyncFileOperateMethod) msg.obj;
				performSend(asyncFileOperateMethod);
				break;
			case WHAT_NOTIFY_CALLBACK:
				performNotify((TwsMsg) msg.obj);
				break;
		}
	}

	/**
	 * Decodes the 9004 payload as UTF-8 JCE into a FileOperationRsp to get the id that was echoed
	 * back.
	 */
	private void performNotify(TwsMsg oMsg) {
		JceInputStream inputStream = oMsg.getInputStreamUTF8();
		FileOperationRsp rsp = new FileOperationRsp();
		rsp.readFrom(inputStream);

		int id = rsp.getId();
		FileOperationLogicStub.AsyncFileOperateMethod callback = mReqs.get(id);
		QRomLog.w(TAG, "performNotify id = " + id);
		// A response with no pending entry, such as a repeat or an id that was never registered,
		// is dropped without notice.
		if (callback == null) {
			return ;
		}
		// The callback runs before the entry is removed, so an exception thrown in onRsp leaves
		// the entry in mReqs.
		callback.onRsp(rsp);
		mReqs.remove(id);
	}

	private void performSend(FileOperationLogicStub.AsyncFileOperateMethod asyncFileOperateMethod) {
		// With no connected device, nothing is sent and the callback gets a failed send result
		// with id -1.
		Device oTargetDevice = DevMgr.getInstance().connectedDev();
		// With no connected device, the request is not sent and its callback gets a failed send result.
		if (oTargetDevice == null) {
			QRomLog.d(TAG, "performSend no connected device");
			asyncFileOperateMethod.onSendResult(false, -1);
			return;
		}

		// 9003: file operate request
		long id = MsgSender.getInstance().sendCmd(oTargetDevice, 9003, asyncFileOperateMethod.getReq(), asyncFileOperateMethod);
		// A -1 from sendCmd means the request was never stored, so a reply to it would be dropped
		// in performNotify.
		if (id == -1) {
			QRomLog.d(TAG, "performSend id is " + "INVALID");
			return;
		}

		// The key is the request's own int id, not the id returned by sendCmd, because the
		// response carries the former.
		int reqId = asyncFileOperateMethod.getReq().getId();
		mReqs.put(reqId, asyncFileOperateMethod);
		QRomLog.w(TAG, "performSend reqId = " + reqId);
	}
}
