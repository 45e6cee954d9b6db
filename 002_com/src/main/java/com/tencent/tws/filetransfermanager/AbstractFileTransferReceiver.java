/*
 * Bound Android Service that passes every receiving operation to the FileTransferReceiverImpl
 * returned by the subclass. Creation calls the delegate's init, and destruction calls its
 * onDestroy. A client that binds gets a binder whose getService returns this service, then uses it
 * to register the command listener, prepare a file, feed received buffers and clean up.
 */
package com.tencent.tws.filetransfermanager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.tws.filetransfermanager.listener.DataReceivedListener;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;

import java.io.File;

public abstract class AbstractFileTransferReceiver extends Service {
	
	public class FileTransferReceiverBinder extends Binder {
		/**
		 * Package-private, so only code in this package can reach the service through the binder.
		 */
		AbstractFileTransferReceiver getService(){
			return AbstractFileTransferReceiver.this;
		}
	}
	
	private final FileTransferReceiverBinder mBinder = new FileTransferReceiverBinder();
    /**
     * Every forwarding method calls this again, and onCreate calls it first, so it must return a
     * usable delegate from creation onward.
     */
    protected abstract FileTransferReceiverImpl getFileTransferReceiverImpl();
	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	
	private void init() {
		getFileTransferReceiverImpl().init();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getFileTransferReceiverImpl().onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	public void setOnCmdBufferReceivedListener(DataReceivedListener cmdListener) {
		getFileTransferReceiverImpl().setOnCmdBufferReceivedListener(cmdListener);
	}
	
	public void cleanUp() {
		getFileTransferReceiverImpl().cleanUp();
	}
	
	public void prepareToReceive(FTSetupRequest setup, File file) {
		getFileTransferReceiverImpl().prepareToReceive(setup, file);
	}
	
	public void onFileDataReceived(byte[] buf) {
		getFileTransferReceiverImpl().onFileDataReceived(buf);
	}
}
