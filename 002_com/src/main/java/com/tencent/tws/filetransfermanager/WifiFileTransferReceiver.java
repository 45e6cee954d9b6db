package com.tencent.tws.filetransfermanager;

/** File-transfer receiver service over the Wi-Fi pipe, bound by FileTransferCore. */
public class WifiFileTransferReceiver extends AbstractFileTransferReceiver {
	@Override
	protected FileTransferReceiverImpl getFileTransferReceiverImpl() {
		return FileTransferReceiverImpl.getWifiInstance();
	}
}
