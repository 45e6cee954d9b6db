/*
 * Bound Android Service that passes every sending operation to the FileTransferSenderImpl returned
 * by the subclass. The lifecycle is forwarded to the delegate: onCreate calls its init and
 * onDestroy calls its onDestroy, with a verbose log line for each. A bound client gets the service
 * through FileTransferSenderBinder.getService and through it sets the error listener, starts or
 * cancels a send, reports progress by task id and cleans up.
 */
package com.tencent.tws.filetransfermanager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.tws.filetransfermanager.listener.onSenderErrListener;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.filetransfermanager.model.FTSetupResponse;

import qrom.component.log.QRomLog;

public abstract class AbstractFileTransferSender extends Service{
	private static final String TAG = "AbstractFileTransferSender";
	
	public class FileTransferSenderBinder extends Binder {
		AbstractFileTransferSender getService(){
			// Logs the instance handed out, so bind calls can be matched with the service object
			// in the log.
			QRomLog.v(TAG, "getService = " + AbstractFileTransferSender.this);
			return AbstractFileTransferSender.this;
		}
	}
	/**
	 * Called fresh by each forwarding method and first by onCreate, so it must already return a
	 * working delegate then.
	 */
	protected abstract FileTransferSenderImpl getFileTransferSenderImpl();
	@Override
	public void onCreate() {
		super.onCreate();
		QRomLog.v(TAG, "onCreate");
		init();
	}
	
	public void setSenderErrListener(onSenderErrListener sendErrListener) {
		getFileTransferSenderImpl().setSenderErrListener(sendErrListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		QRomLog.v(TAG, "onDestroy");
		getFileTransferSenderImpl().onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		QRomLog.v(TAG, "onBind mBinder=" + mBinder);
		return mBinder;
	}
	
	public void onProgressReceived(long taskId) {
		getFileTransferSenderImpl().onProgressReceived(taskId);
	}
	
	public void cancelSendingFile() {
		getFileTransferSenderImpl().cancelSendingFile();
	}
	
	/**
	 * Starts a send from a byte offset with only the setup request; the overload below also passes
	 * the receiver's setup response.
	 */
	public void sendFile(FTSetupRequest request,long offset) {
		getFileTransferSenderImpl().sendFile(request, offset);
	}

	public void sendFile(FTSetupRequest request, FTSetupResponse response, long offset) {
		getFileTransferSenderImpl().sendFile(request,response, offset);
	}
	
	public void cleanUp() {
		getFileTransferSenderImpl().cleanUp();
	}
	
	/**
	 * Created with the service object, so onBind always returns this same binder although the
	 * field is declared after the methods.
	 */
	private final FileTransferSenderBinder mBinder = new FileTransferSenderBinder();
	
	private void init() {
		getFileTransferSenderImpl().init();
	}

}
