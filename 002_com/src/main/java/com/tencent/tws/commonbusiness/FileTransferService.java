/*
 * A bound service that lets clients send files through FileTransferManager and passes each
 * transfer's events back to that client's listener. A request id is tied to a file name from
 * FileUtils.getFileName and is reused while that name is still mapped, so two sends with the same
 * name share an id and the later listener replaces the earlier one. The manager-side listener is
 * installed on the first bind. Its callbacks find the client listener by id, and completion or
 * cancel removes entries. Every access to both maps locks fileNameMap.
 */
package com.tencent.tws.commonbusiness;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.IFileTransferListener;
import com.tencent.tws.api.IFileTransferService;
import com.tencent.tws.filetransfermanager.FileTransferManager;
import com.tencent.tws.filetransfermanager.listener.FileTransferListener;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.SeqGenerator;

import java.util.HashMap;

import qrom.component.log.QRomLog;

public class FileTransferService extends Service {
	private final static String TAG = "FileTransferService";
	FileTransferListener mFileTransferListener = null;

	/**
	 * Maps a file name to its active request id.
	 */
	private HashMap<String, Long> fileNameMap = new HashMap<String, Long>();
	/**
	 * Maps a request id to the client listener that gets its events.
	 */
	private HashMap<Long, IFileTransferListener> requestListeners = new HashMap<Long, IFileTransferListener>();
	/**
	 * Holds the id most recently used by sendFile or cancel.
	 */
	long mRequestId = 0;

	IFileTransferService.Stub mBinder = new IFileTransferService.Stub() {

		@Override
		public void sendFile(String filePath,String dstPath,
		        IFileTransferListener listener) throws RemoteException {

			String fileName = FileUtils.getFileName(filePath);
			long requestId;
			synchronized (fileNameMap) {
				// A new name gets a fresh id from SeqGenerator. A name that is still mapped keeps
				// its old id, and only its listener is swapped for the caller's.
				if (!fileNameMap.containsKey(fileName)) {
					requestId = SeqGenerator.getInstance().genSeq();
					fileNameMap.put(fileName, requestId);
					requestListeners.put(requestId, listener);
				} else {
					requestId = fileNameMap.get(fileName);
					requestListeners.put(requestId, listener);
				}
				mRequestId = requestId;
			}

			QRomLog.v(TAG, "SendFile : "+ requestId+" ,"+filePath+" ,"+dstPath+" ,"+ listener+","+fileName);
			// Called after the lock is released, so the manager call does not hold fileNameMap.
			FileTransferManager.getInstance().sendFile(requestId,filePath, dstPath);
		}

		@Override
		public void cancel(String filePath) throws RemoteException {
			String fileName = FileUtils.getFileName(filePath);
			synchronized (fileNameMap) {
				if (fileNameMap.containsKey(fileName)) {
					// Cancel works by file name. A name with no active id is only logged, and
					// nothing reaches the manager.
					mRequestId = fileNameMap.get(fileName); // 通过文件名找出RequestId
					FileTransferManager.getInstance().cancel(mRequestId);
				} else {
					Log.e(TAG, "Cancel send file failed" + " : filePath = "
					        + filePath + " , and can not find request id!");
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// This runs on every bind, but the null check means the listener is made and registered
		// only once.
		initFileTransferListener();
		return mBinder;
	}
	
	private void initFileTransferListener(){
		if (mFileTransferListener == null) {
			mFileTransferListener = new FileTransferListener() {
				
				@Override
				public void onTransferProgress(long requestId,String fileName, long progress) {					
					QRomLog.v(TAG, "onTransferProgress : " + requestId + " ," + fileName+" ,"+progress);
					
					IFileTransferListener listener;
					// The listener is read under the lock, but the remote call is made after it is
					// released, so a slow client does not block other map users.
					synchronized (fileNameMap) {
						listener = requestListeners.get(requestId);
					}
		            if (listener != null) {
			            try {
			            	listener.onTransferProgress(requestId,fileName, progress);
			            } catch (RemoteException e) {
				            e.printStackTrace();
				            Log.e(TAG, e.toString());
			            }
		            }
				}
				
				@Override
				public void onTransferError(long requestId,String fileName, int errorCode) {	

					QRomLog.v(TAG, "onTransferError : " + requestId + " ," + fileName+" ,"+errorCode);
					IFileTransferListener listener;
					synchronized (fileNameMap) {
						listener = requestListeners.get(requestId);
					}
		            if (listener != null) {
			            try {
			            	listener.onTransferError(requestId,fileName, errorCode);
			            } catch (RemoteException e) {
				            Log.e(TAG, e.toString());
							e.printStackTrace();
			            }				
					}
				}
				
				@Override
				public void onTransferComplete(long requestId,String filePath) {
					QRomLog.v(TAG, "onTransferComplete : " + requestId + " ," +filePath);
					
					IFileTransferListener listener;
					synchronized (fileNameMap) {
						listener = requestListeners.get(requestId);
					}
		            if (listener != null) {
			            try {
			            	listener.onTransferComplete(requestId,filePath);
			            } catch (RemoteException e) {
				            e.printStackTrace();
				            Log.e(TAG, e.toString());
			            }				
			            // After completion both the listener and the name mapping are removed, so
			            // the next send of that name gets a new id. This cleanup runs only when a
			            // listener was found.
			            synchronized (fileNameMap) {
			            	requestListeners.remove(requestId);
			            	fileNameMap.remove(FileUtils.getFileName(filePath));
			            }
		            }
				}
				
				@Override
				public void onTransferCancel(long requestId,int reason) {
					QRomLog.v(TAG, "onTransferCancel : " + requestId + " ," +reason);
					IFileTransferListener listener;
					synchronized (fileNameMap) {
						listener = requestListeners.get(requestId);
					}
		            if (listener != null) {
			            try {
			            	listener.onTransferCancel(requestId,reason);
			            } catch (RemoteException e) {
				            e.printStackTrace();
				            Log.e(TAG, e.toString());
			            }
			            synchronized (fileNameMap) {
			            	// Cancel removes only the listener. The name stays in fileNameMap, so
			            	// a later sendFile with the same name reuses the old id.
			            	requestListeners.remove(requestId);
			            }
		            }				
				}
			};
			// Registers the single listener with the FileTransferManager singleton, which then
			// delivers events for every request id.
			FileTransferManager.getInstance().setFileTransferListener(mFileTransferListener);
		}	
	}
}
