package com.tencent.tws.filetransfermanager;

/** File-transfer sender service over the Bluetooth pipe, bound by FileTransferCore. */
public class FileTransferSender extends AbstractFileTransferSender {
	@Override
	protected FileTransferSenderImpl getFileTransferSenderImpl() {
		return FileTransferSenderImpl.getBluetoothInstance();
	}
}
