package com.tencent.tws.wifi.filetransfer;

import com.tencent.tws.filetransfermanager.FileTransferManager;
import com.tencent.tws.filetransfermanager.listener.FileTransferListener;

/**
 * Forwards every call to FileTransferManager.getWifiInstance(), fetched again on each call, so
 * this class keeps no transfer state of its own.
 */
public class WifiFileTransManager {
	
	/****************************************************************************************************************************
	 * ************************************           單例化模式                   ************************************** start
	 ****************************************************************************************************************************/
	private static class SingletonWifiHolder{
		/**
		 * The holder class is initialised only on the first getInstance() call, and JVM class
		 * initialisation makes that creation happen once across threads.
		 */
		private static WifiFileTransManager INSTANCE = new WifiFileTransManager();
	}
	public static WifiFileTransManager getInstance(){
		return SingletonWifiHolder.INSTANCE;
	}
	private WifiFileTransManager(){
		// The returned manager is discarded; this only fetches the Wi-Fi instance once when the
		// singleton is built.
		getWifiFileTransferManager();
	}
	/****************************************************************************************************************************
	 * ************************************           單例化模式                  ************************************** end
	 ****************************************************************************************************************************/
	
	
	/** @return the FileTransferManager */
	private FileTransferManager getWifiFileTransferManager(){
		return FileTransferManager.getWifiInstance();
	}
	
	
	/**
	 * set File transfer listener
	 * @param callback : the file transfer listener
	 */
	public void setFileTransferListener(FileTransferListener callback){
		getWifiFileTransferManager().setFileTransferListener(callback);
	}
	
	
	/**
	 * unRegister the file transfer listener
	 * @param callback : the file transfer listener
	 */
	public void unRegisterTransferListener(FileTransferListener callback){
		getWifiFileTransferManager().unRegisterTransferListener(callback); 
	}
	
	
	/** function that send the file */
	public int sendFile(long requestId,String fileName,String destPath) {
		return getWifiFileTransferManager().sendFile(requestId,fileName,destPath);
	}
	
	
	/**
	 * cancel the file
	 * @param requestId : the same reqeustId with the sendFile 
	 */
	public void cancelFile(long requestId){
		// Takes the same requestId that was passed to sendFile.
		getWifiFileTransferManager().cancel(requestId);
	}

}
