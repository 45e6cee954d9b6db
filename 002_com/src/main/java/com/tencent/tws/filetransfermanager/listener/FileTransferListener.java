/*
 * Callback contract reporting progress, completion, an error code or a cancel reason, each keyed
 * by transaction id.
 */
package com.tencent.tws.filetransfermanager.listener;

public interface FileTransferListener {

    void onTransferProgress(long transactionId ,String filePath, long progress);

    void onTransferComplete(long transactionId ,String filePath);

    void onTransferError(long transactionId ,String filePath, int error);

    void onTransferCancel(long transactionId ,int reason);


}
