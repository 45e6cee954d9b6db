package com.tencent.tws.filetransfermanager;

/** File-transfer sender service over the Wi-Fi pipe, bound by FileTransferCore. */
public class WifiFileTransferSender extends AbstractFileTransferSender {
	@Override
	protected FileTransferSenderImpl getFileTransferSenderImpl() {
		return FileTransferSenderImpl.getWifiInstance();
	}
}
