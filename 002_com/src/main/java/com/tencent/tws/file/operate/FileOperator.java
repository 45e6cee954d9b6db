/*
 * Receives file operation requests from a connected device, decodes them on a worker thread,
 * deletes, copies or moves local files, and sends back a response with the outcome. onRequest only
 * posts the raw stream to the WorkHandler. handleWorkMessage then runs decoding, the empty-payload
 * check, dispatch by operation type and the reply. The empty-payload case and each of the three
 * handlers end in sendRsp, which builds a FileOperationRsp carrying the request's id and type. No
 * response goes out for an unknown operation type or when no device is connected.
 */
package com.tencent.tws.file.operate;

import android.os.Message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.file.operate.proto.FileCopy;
import com.tencent.tws.file.operate.proto.FileDelete;
import com.tencent.tws.file.operate.proto.FileMove;
import com.tencent.tws.file.operate.proto.FileOperationReq;
import com.tencent.tws.file.operate.proto.FileOperationRsp;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.handler.WorkHandler;
import com.tencent.tws.util.FileUtils;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Serves as the callback of its own WorkHandler, so request handling runs on that handler's thread
 * rather than on the caller's.
 */
public class FileOperator implements WorkHandler.Callback {

    private static final String TAG = "FileOperator";

    /**
     * 字符编码，Utf8
     */
    public static final String CHARSET_UTF8 = "utf8";

    /**
     * Message code that routes posted requests back into handleWorkMessage; it is the only code
     * this class posts.
     */
    private static final int WHAT_REQ = 1;

    /**
     * 工作handler
     */
    private WorkHandler<WorkHandler.Callback> mWorkHandler;


    /**
     * The work handler is built with this instance as its callback, so every message posted
     * through mWorkHandler reaches handleWorkMessage.
     */
    protected FileOperator() {
        mWorkHandler = WorkHandler.build(TAG, this);
    }


    /**
     * 文件操作请求
     *
     * @param oMsg
     */
    public void onRequest(TwsMsg oMsg) {
        // The stream is taken with UTF-8 decoding on the caller's thread, but the request is
        // parsed later on the worker thread.
        JceInputStream inputStream = oMsg.getInputStreamUTF8();
        mWorkHandler.obtainMessage(WHAT_REQ, inputStream).sendToTarget();
    }

    @Override
    public void handleWorkMessage(Message msg) {
        int what = msg.what;
        // Messages with any other what value are ignored.
        switch (what) {
            case WHAT_REQ:{
                handleOperateReq((JceInputStream)msg.obj);
            }break;
        }
    }

    /**
     * 处理文件操作请求
     *
     * @param inputStream
     */
    private void handleOperateReq(JceInputStream inputStream) {
        FileOperationReq req = new FileOperationReq();
        req.readFrom(inputStream);
        if (preCheck(req)) {
            dispatchFileOperate(req);
        }
    }

    /**
     * 预校验，检查是否有内容
     *
     * @param req
     * @return
     */
    private boolean preCheck(FileOperationReq req) {
        int id = req.getId();
        int operationType = req.getEOperationType();
        byte[] data = req.getVData();
        // An absent or empty payload gets a failure response (-1) and stops processing, so the
        // handlers can count on vData having bytes.
        if (data == null || data.length == 0) {
            QRomLog.w(TAG, "preCheck data is NULL or EMPTY. id = " + id + ", operationType = " + operationType);
            sendErrorRsp(id, operationType);
            return false;
        }
        QRomLog.i(TAG, "preCheck OK. id = " + id + ", operationType = " + operationType);
        return true;
    }

    /**
     * 解析数据，并且分发操作
     *
     * @param req
     */
    private void dispatchFileOperate(FileOperationReq req) {
        int id = req.getId();
        // The payload is a nested JCE struct, so it needs a fresh stream over vData with UTF-8 set
        // for its strings.
        JceInputStream jceStream = new JceInputStream(req.getVData());
        jceStream.setServerEncoding(CHARSET_UTF8);
        int operationType = req.getEOperationType();
        // Type 1 deletes, 2 copies and 3 moves; any other value falls to default and no response
        // is sent.
        switch (operationType) {
            case 1: {
                handleDelete(id, operationType, jceStream);
            }
            break;
            case 2: {
                handleCopy(id, operationType, jceStream);
            }
            break;
            case 3: {
                handleMove(id, operationType, jceStream);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 处理删除
     *
     * @param id
     * @param jceStream
     */
    private void handleDelete(int id, int operationType, JceInputStream jceStream) {
        FileDelete info = new FileDelete();
        info.readFrom(jceStream);
        ArrayList<String> pathList = info.getVPathList();
        // An absent or empty path list is reported as success, since nothing had to be deleted.
        if (pathList == null || pathList.isEmpty()) {
            sendRsp(id, operationType, true);
            return;
        }
        boolean result = true;
        int size = pathList.size();
        for (int i = 0; i < size; i++) {
            String path = pathList.get(i);
            boolean temp = FileUtils.deleteFile(path);
            QRomLog.i(TAG, "handleDelete id = " + id + ", path = " + path + ", suc = " + temp);
            // Every path is tried even after a failure, and the result stays true only if all
            // succeed. For example, results true, false, true give false.
            result &= temp;
        }
        sendRsp(id, operationType, result);
    }

    /**
     * 处理复制
     *
     * @param id
     * @param jceStream
     */
    private void handleCopy(int id, int operationType, JceInputStream jceStream) {
        FileCopy info = new FileCopy();
        info.readFrom(jceStream);
        String sourcePath = info.getSSourcePath();
        String destPath = info.getSDestPath();
        boolean result = false;
        // An exception from the copy is caught and leaves result false, so the peer still gets a
        // failure response.
        try {
            result = FileUtils.copyFile(sourcePath, destPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        QRomLog.i(TAG, "handleCopy id = " + id + ", sourcePath = " + sourcePath + ", destPath = " + destPath + ", result = " + result);
        sendRsp(id, operationType, result);
    }

    /**
     * 处理移动
     *
     * @param id
     * @param jceStream
     */
    private void handleMove(int id, int operationType, JceInputStream jceStream) {
        FileMove info = new FileMove();
        info.readFrom(jceStream);
        String fromName = info.getSFromPath();
        String toName = info.getSToPath();
        boolean result = false;
        // An exception from the rename is caught and leaves result false, so a failed move is
        // still answered.
        try {
            result = FileUtils.fileRename(fromName, toName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        QRomLog.i(TAG, "handleMove id = " + id + ", fromName = " + fromName + ", toName = " + toName + ", result = " + result);
        sendRsp(id, operationType, result);
    }

    /**
     * 发送错误应答
     *
     * @param id
     * @param operationType
     */
    private void sendErrorRsp(int id, int operationType) {
        sendRsp(id, operationType, false);
    }

    /**
     * 发送应答
     *
     * @param id
     * @param operationType
     * @param result
     */
    private void sendRsp(int id, int operationType, boolean result) {
        // The response carries 0 for success and -1 for failure in eRspCode.
        int rspCode = result ? 0 : -1;
        Device oTargetDevice = DevMgr.getInstance().connectedDev();
        // With no connected device the response is dropped and only logged, and nothing retries
        // it.
        if (oTargetDevice == null) {
            QRomLog.d(TAG, "sendRsp no connected device");
            return;
        }
        FileOperationRsp rsp = new FileOperationRsp();
        rsp.setId(id);
        rsp.setERspCode(rspCode);
        rsp.setEOperationType(operationType);
        // Sent as command 9004 to the connected device. The returned id appears only in the log,
        // and delivery outcome arrives through mMsgSendCallBack.
        long msgSendId = MsgSender.getInstance().sendCmd(oTargetDevice, 9004, rsp, mMsgSendCallBack);
        QRomLog.v(TAG, "sendRsp id = " + id + ", operationType = " + operationType + ", result = " + result + ", msgSendId = " + msgSendId);
    }

    /**
     * 发送结果监听
     */
    private MsgSender.MsgSendCallBack mMsgSendCallBack = new MsgSender.MsgSendCallBack() {

        // Delivery results are only logged, and a failed or lost response is not resent.
        @Override
        public void onSendResult(boolean bSuc, long lSendReqId) {
            QRomLog.v(TAG, "onSendResult lSendReqId = " + lSendReqId + ", bSuc = " + bSuc);
        }

        @Override
        public void onLost(int nReason, long lReqId) {
            QRomLog.v(TAG, "onSendResult lReqId = " + lReqId + ", nReason = " + nReason);
        }
    };
}
