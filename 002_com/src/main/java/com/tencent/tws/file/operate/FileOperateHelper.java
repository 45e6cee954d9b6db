/*
 * Static entry points that turn delete, copy and move calls into FileOperationReq objects and send
 * them asynchronously. Each builder sets an operation type of 1, 2 or 3 and a random int id. It
 * then stores the operation struct, serialized as UTF-8, in the request's vData. The finished
 * request and the caller's callback go to FileOperationLogicStub.asyncFileOperate, which queues
 * them with FileOperateCommandHandler.
 */
package com.tencent.tws.file.operate;

import android.text.TextUtils;

import com.tencent.tws.file.operate.proto.FileCopy;
import com.tencent.tws.file.operate.proto.FileDelete;
import com.tencent.tws.file.operate.proto.FileMove;
import com.tencent.tws.file.operate.proto.FileOperationReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import qrom.component.log.QRomLog;

public class FileOperateHelper {

	private static final String TAG = "FileOperateHelper";

	private FileOperateHelper() {
	}

	/**
	 * 异步删除
	 * 
	 * @param path
	 *            要删除的文件/文件夹列表
	 */
	public static void asyncDelete(
			FileOperationLogicStub.IFileOperateCallback fileOperateCallback,
			String... path) {

		// Only a null array is rejected. Calling with no paths still sends a delete request with
		// an empty path list.
		if (path == null) {
			throw new NullPointerException("path is NULL.");
		}

		for (int i = 0; i < path.length; i++) {
			QRomLog.v(TAG, "asyncDelete path[" + i + "] = " + path[i]);
		}

		// 发送删除请求
		FileOperationReq req = buildDeleteReq(path);
		asyncFileOperate(req, fileOperateCallback);
	}

	private static FileOperationReq buildDeleteReq(String... path) {
		FileOperationReq req = new FileOperationReq();
		// operation type 1: delete
		req.setEOperationType(1);
		// The request id is the hash of a random UUID. FileOperateReqManager later uses this int
		// to match the response to its callback.
		req.setId(UUID.randomUUID().hashCode());
		FileDelete info = new FileDelete();
		ArrayList<String> arrayList = new ArrayList<String>();
		Collections.addAll(arrayList, path);
		info.setVPathList(arrayList);
		// The delete struct is stored as bytes, and the operation type set above tells which
		// struct these bytes hold.
		req.setVData(info.toByteArray("utf8"));
		return req;
	}

	/**
	 * 异步拷贝
	 * 
	 * @param sourcePath
	 *            拷贝的文件/文件夹的全路径
	 * @param destPath
	 *            拷贝到的文件/文件夹的全路径
	 */
	public static void asyncCopy(
			String sourcePath,
			String destPath,
			FileOperationLogicStub.IFileOperateCallback fileOperateCallback) {

		QRomLog.i(TAG, "asyncCopy sourcePath = " + sourcePath + ", destPath = " + destPath);

		// Empty strings are rejected as well as null, and both cases are reported as
		// NullPointerException.
		if (TextUtils.isEmpty(sourcePath)
				|| TextUtils.isEmpty(destPath)) {
			throw new NullPointerException("sourcePath = " + sourcePath + ", destPath = " + destPath);
		}

		// 发送拷贝请求
		FileOperationReq req = buildCopyReq(sourcePath, destPath);
		asyncFileOperate(req, fileOperateCallback);
	}

	private static FileOperationReq buildCopyReq(String sourcePath, String destPath) {
		FileOperationReq req = new FileOperationReq();
		// operation type 2: copy
		req.setEOperationType(2);
		// Same id scheme as the delete request: a random UUID's hash, later used to match the
		// reply.
		req.setId(UUID.randomUUID().hashCode());
		FileCopy info = new FileCopy(sourcePath, destPath);
		req.setVData(info.toByteArray("utf8"));
		return req;
	}

	public static void asyncMove(
			String fromPath,
			String toPath,
			FileOperationLogicStub.IFileOperateCallback fileOperateCallback) {

		QRomLog.i(TAG, "asyncCopy fromPath = " + fromPath + ", toPath = " + toPath);

		// Both paths must be non-empty, and a failure is reported as NullPointerException before
		// any request is built.
		if (TextUtils.isEmpty(fromPath)
				|| TextUtils.isEmpty(toPath)) {
			throw new NullPointerException("fromPath = " + fromPath + ", toPath = " + toPath);
		}

		// 发送移动请求
		FileOperationReq req = buildMoveReq(fromPath, toPath);
		asyncFileOperate(req, fileOperateCallback);
	}

	private static FileOperationReq buildMoveReq(String fromPath, String toPath) {
		FileOperationReq req = new FileOperationReq();
		// operation type 3: move
		req.setEOperationType(3);
		req.setId(UUID.randomUUID().hashCode());
		FileMove info = new FileMove(fromPath, toPath);
		req.setVData(info.toByteArray("utf8"));
		return req;
	}

	/**
	 * A null callback makes AsyncFileOperateMethod's constructor throw here, after the request has
	 * already been built.
	 */
	private static void asyncFileOperate(
			FileOperationReq req,
			FileOperationLogicStub.IFileOperateCallback fileOperateCallback) {

		FileOperationLogicStub.asyncFileOperate(req, fileOperateCallback);
	}
}
