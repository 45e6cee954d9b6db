/*
 * Callback contract for the receiving side: data arrival, receive errors, completion and byte
 * progress per transaction.
 */
package com.tencent.tws.filetransfermanager.listener;

public interface DataReceivedListener {
    void  onDataReceived(byte[] CRCData);

    void onRecvErr(long transactionId , int error);

    void onTransferCompleted(long transactionId , String filePath);

    void  onProgressUpdate(long transactionId, String filePath, long bytesTransfered, long totalBytes);

}
