package com.tencent.tws.filetransfermanager;

/** File-transfer receiver service over the Bluetooth pipe, bound by FileTransferCore. */
public class FileTransferReceiver extends AbstractFileTransferReceiver {
	@Override
	protected FileTransferReceiverImpl getFileTransferReceiverImpl() {
		return FileTransferReceiverImpl.getBluetoothInstance();
	}
}
