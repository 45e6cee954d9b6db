/*
 * Builds and sends file transfer control messages. Each public method turns a setup,
 * chunk-progress or end model into bytes. sendCommand then adds an 8-byte header with a numeric
 * command code, takes a new sequence id and hands the data to send. send routes it through the
 * pipe chosen by mPipeType, together with the event handler. The last setup request is kept so
 * that sendCompleteRequest can reuse its task id and file name.
 */
package com.tencent.tws.filetransfermanager;

import android.os.Handler;

import com.tencent.tws.filetransfermanager.model.FTChunkResponse;
import com.tencent.tws.filetransfermanager.model.FTEndRequest;
import com.tencent.tws.filetransfermanager.model.FTEndResponse;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.filetransfermanager.model.FTSetupResponse;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.util.DateUtil;
import com.tencent.tws.util.SeqGenerator;
import com.tencent.tws.wifi.pipe.factory.WifiPipeHelperFactory;

import qrom.component.log.QRomLog;

public class CommandManager{
	
	private static final String TAG = "CommandManager";
	/**
	 * The handler is passed to the pipe with every send, and pipeType 1 or 2 picks the transport
	 * in send.
	 */
	protected CommandManager(Handler handler, int pipeType) {
		this.mEventHandler = handler;
		this.mPipeType = pipeType;		
	}
	
	private final int mPipeType;
	private Handler mEventHandler;
	/**
	 * Set only by sendSetupRequest. sendCompleteRequest reads it and throws NullPointerException
	 * if no setup request was sent first.
	 */
	private FTSetupRequest mCurRequest;
	public void sendSetupRequest(FTSetupRequest mSetupRequest) {
		assert(mSetupRequest != null);
		if(mCurRequest != mSetupRequest){
			mCurRequest = mSetupRequest;
		}
		sendCommand(5,
		                mCurRequest.toByteArray());
	}
	
	public void sendFTSetupResponse(FTSetupResponse mResponse) {
		sendCommand(7,
                mResponse.toByteArray());
	}
	
	public void sendProgressToSender(String fileName, long taskId,long progress,long offSet) {
		QRomLog.v(TAG, "sendProgressToSender mPipeType = " + mPipeType +
				", taskId = " + taskId + ", offSet = " + offSet +
				", progress = " + progress + ", fileName = " + fileName);
		// Times the sendCommand call alone, and the warning below logs the elapsed milliseconds.
		long time = System.currentTimeMillis();
		FTChunkResponse mProgress = new FTChunkResponse(taskId,fileName,progress,offSet);
		sendCommand(2,
                mProgress.toByteArray());
		
		QRomLog.w(TAG, "<<< progress timeout problem: sendProgressToSender time = " + (System.currentTimeMillis() - time) + " --- " + DateUtil.getNowStringTimeForLog() +
				", progress = " + progress + ", fileName = " + fileName);
	}

	
	public void sendCompleteRequest() {	
		FTEndRequest mRequest = new FTEndRequest("filetransfer-complete-req",mCurRequest.getTaskId(), mCurRequest.getFileName());
		// Code 3 is shared by the complete, cancel and pause requests, which differ only in their
		// payload.
		sendCommand(3,
                mRequest.toByteArray());
	}
	
	public void sendCompleteResponse(long taskId,String fileName) {
		// Passes 0 and 0 where the cancel, pause and verify responses pass 1 and the error code.
		// All of them go out as code 4 and differ in their label string.
		FTEndResponse mResponse = new FTEndResponse("filetransfer-complete-rsp",taskId,fileName,0,0);
		sendCommand(4,
                mResponse.toByteArray());
	}
	
	public void sendCancelRequest(FTEndRequest reqeust) {
		sendCommand(3,
				reqeust.toByteArray());
	}
	
	public void sendCancelResponse(long taskId,String fileName,int errorCode) {
		FTEndResponse mResponse = new FTEndResponse("filetransfer-cancel-rsp",taskId,fileName,1,errorCode);
		
		sendCommand(4,
                mResponse.toByteArray());
	}
	
	
	
	public void sendPauseRequest(FTEndRequest reqeust) {
		sendCommand(3,
				reqeust.toByteArray());
	}
	
	public void sendPauseResponse(long taskId,String fileName,int errorCode) {
		FTEndResponse mResponse = new FTEndResponse("filetransfer-pause-rsp",taskId,fileName,1,errorCode);
		
		sendCommand(4,
                mResponse.toByteArray());
	}	
	public void sendVerifyResponse(long taskId,String fileName,int errorCode) {
		FTEndResponse mResponse = new FTEndResponse("file-transfer-error",taskId,fileName,1,errorCode);
		sendCommand(4,
                mResponse.toByteArray());
	}
	
	private void sendCommand(int cmd,byte[] payload) {
		byte[] data = packCmd(cmd, payload);
		// Each command gets a new id from the shared SeqGenerator, which is passed along with the
		// data to the pipe.
		long reqId = SeqGenerator.getInstance().genSeq();
		send(data, reqId);
	}
	
	// Header: 4-byte command type followed by 4-byte payload length
	private byte[] packCmd(int cmd, byte[] payload) {
        // Example: a 20-byte payload gives a 28-byte array, with the command code in bytes 0 to 3,
        // the length 20 in bytes 4 to 7 and the payload from byte 8.
        int MSG_HEADER_LENGTH = 8;
        byte data[] = new byte[MSG_HEADER_LENGTH + payload.length];
        int length = payload.length;
        System.arraycopy(BytesUtil.getBytes(cmd), 0, data, 0, 4);
        System.arraycopy(BytesUtil.getBytes(length), 0, data, 4, 4);
        System.arraycopy(payload, 0, data, 8, length);
        return data;
    }
	
	public void send(byte[] buffer, long reqId) {
        QRomLog.d(TAG, "send mPipeType = " + mPipeType + ", reqId = " + reqId + ", bufferLength = " + buffer.length);
        // Any mPipeType other than 1 or 2 falls through both branches, so nothing is sent and
        // nothing reports it.
        if (mPipeType == 1) {
        	PipeHelperFactory .getInstance().sendData(buffer, mEventHandler, reqId);
        } else if (mPipeType == 2) {
            WifiPipeHelperFactory.getInstance().sendData(buffer, mEventHandler, reqId);
        }
    }
	
	public void cleanUp(){
		
	}
}
