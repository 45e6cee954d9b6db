/*
 * Wraps one file-operation request with its send state and reply, and passes every event to a
 * single user callback. asyncFileOperate builds an AsyncFileOperateMethod and queues it with
 * FileOperateCommandHandler. The method object is also handed to MsgSender as its send callback.
 * The user callback can therefore fire for a send result, a loss and a reply, and it must read
 * isJceSuc, getJceReason and getRsp to tell which event occurred.
 */
package com.tencent.tws.file.operate;

import com.tencent.tws.file.operate.proto.FileOperationReq;
import com.tencent.tws.file.operate.proto.FileOperationRsp;
import com.tencent.tws.framework.common.MsgSender;

public class FileOperationLogicStub {

	private static final String TAG = "FileOperationLogicStub";

	/**
	 * Shared state that the callback can read: the request, the reply once it arrives, whether the
	 * last event succeeded, the sender's request id and a loss reason.
	 */
	private static abstract class FileOperateBaseMethod {

		private FileOperationReq req;

		private FileOperationRsp rsp;

		private boolean mJceSuc;

		private long mJceSendReqId;

		private int mJceReason;

		public FileOperateBaseMethod() {
		}

		public FileOperationReq getReq() {
			return req;
		}

		public void setReq(FileOperationReq req) {
			this.req = req;
		}

		public FileOperationRsp getRsp() {
			return rsp;
		}

		public void setRsp(FileOperationRsp rsp) {
			this.rsp = rsp;
		}

		public boolean isJceSuc() {
			return mJceSuc;
		}

		public void setJceSuc(boolean jceSuc) {
			mJceSuc = jceSuc;
		}

		public long getJceSendReqId() {
			return mJceSendReqId;
		}

		public void setJceSendReqId(long jceSendReqId) {
			mJceSendReqId = jceSendReqId;
		}

		public int getJceReason() {
			return mJceReason;
		}

		public void setJceReason(int jceReason) {
			mJceReason = jceReason;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("mJceSuc = ").append(mJceSuc);
			sb.append(", mJceSendReqId = ").append(mJceSendReqId);
			sb.append(", mJceReason = ").append(mJceReason);
			sb.append(", req = ").append(req);
			sb.append(", rsp = ").append(rsp);
			return sb.toString();
		}
	}

	public static class AsyncFileOperateMethod extends FileOperateBaseMethod implements MsgSender.MsgSendCallBack {

		private IFileOperateCallback mFileOperateCallback;

		/**
		 * The callback is checked at construction, so the event methods below can call it without
		 * a null test.
		 */
		public AsyncFileOperateMethod(IFileOperateCallback fileOperateCallback) {
			if (fileOperateCallback == null) {
				throw new NullPointerException("fileOperateCallback is NULL");
			}
			mFileOperateCallback = fileOperateCallback;
		}

		/**
		 * A successful send also calls the user callback, with rsp still null, so a caller can
		 * receive this before a later onRsp.
		 */
		@Override
		public void onSendResult(boolean bSuc, long lSendReqId) {
			setJceSuc(bSuc);
			setJceSendReqId(lSendReqId);
			mFileOperateCallback.onFileOperateCallback(this);
		}


		/**
		 * A loss sets success to false and records the reason and id, while any earlier rsp is
		 * kept.
		 */
		@Override
		public void onLost(int nReason, long lReqId) {
			setJceSuc(false);
			setJceSendReqId(lReqId);
			setJceReason(nReason);
			mFileOperateCallback.onFileOperateCallback(this);
		}

		/**
		 * A reply marks success and stores rsp. It does not reset the send id or the reason from
		 * earlier events.
		 */
		public void onRsp(FileOperationRsp rsp) {
			setJceSuc(true);
			setRsp(rsp);
			mFileOperateCallback.onFileOperateCallback(this);
		}


	}

	public interface IFileOperateCallback {

		void onFileOperateCallback(
				AsyncFileOperateMethod asyncFileOperateMethod);
	}

	/**
	 * Queues the request and returns at once, and every result arrives later through
	 * fileOperateCallback.
	 */
	public static void asyncFileOperate(
			FileOperationReq req,
			IFileOperateCallback fileOperateCallback) {

		AsyncFileOperateMethod method = new AsyncFileOperateMethod(fileOperateCallback);
		method.setReq(req);
		FileOperateCommandHandler.getInstance().sendReq(method);
	}

}
