/*
 * Routes each incoming framework message to the CommandHandler registered for its command number.
 * Bytes arrive either as Handler messages from the pipe (what 1 for ReceiverPack, 7 for
 * BleDataPack) on the looper given to prepareToRecvMsg, or directly from MsgSender for the local
 * device. Each is parsed into a TwsMsg, counted by TrafficStatisticsManager and handed to a
 * three-thread pool, where the handler is looked up and run. Command 0 is the peer's "cannot
 * handle" reply and goes to the UnSupportCmdHandler table, keyed by the rejected command; an
 * unknown command makes this side send such a reply back. prepareToRecvMsg must run before any
 * message arrives, because it creates the pool and the handler.
 */
package com.tencent.tws.framework.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.proto.CmdCanNotHandleInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qrom.component.log.QRomLog;

/**
 * 管理分发框架层所有Recv的消息，并调用具体的Handle
 *
 */
public class MsgDispatcher implements Handler.Callback {
	private final String TAG = MsgDispatcher.class.getName();
	/**
	 * Size of m_oDispatchThreadPool; with three threads, handlers for messages that arrived in
	 * sequence may run concurrently and finish out of order.
	 */
	private final int DISAPTCH_THREAD_CNT =3; 
	private static MsgDispatcher g_instance = null; 
	/**
	 * Keyed by command number; appendPluginRecvMsg may fill it before prepareToRecvMsg, and pool
	 * threads read it under its own lock.
	 */
	private SparseArray<CommandHandler> m_oSparseArrayOfMsgReceiver;//所有命令对应的处理Handler
	/**
	 * Keyed by the command the peer rejected, not by command 0.
	 */
	private SparseArray<UnSupportCmdHandler> m_oSparseArrayOfUnSupportCmdHandler;
	private Handler m_oHandlerOfDispatchMsg;
	private ExecutorService m_oDispatchThreadPool;//dispatch线程池

	public static synchronized MsgDispatcher getInstance() {
		if (g_instance == null) {
			g_instance = new MsgDispatcher();
		}
		return g_instance; 		
	}
	
	public boolean prepareToRecvMsg(SparseArray<CommandHandler> oArr,
			SparseArray<UnSupportCmdHandler> oArrUnSupportCmdHandler,HandlerThread oHandlerThread){
		boolean bRet = false;
		 // The pool is created here rather than in the constructor, so a message reaching
		 // onRecvMsg before this call would find no pool.
		 m_oDispatchThreadPool = Executors.newFixedThreadPool(DISAPTCH_THREAD_CNT);
		// Any plugin table stored earlier is set aside, the caller's table installed, then the
		// plugin entries written into it, so a plugin handler wins when both register the same
		// command; the caller's array itself receives these entries because it is stored without a
		// copy.
		SparseArray<CommandHandler> oPluginArr = m_oSparseArrayOfMsgReceiver;
		m_oSparseArrayOfMsgReceiver = oArr;
		// plugin handlers appended before the table keep their commands
		if (oPluginArr != null) {
			appendPluginRecvMsg(oPluginArr);
		}
		 m_oSparseArrayOfUnSupportCmdHandler = oArrUnSupportCmdHandler;
		// Pipe messages are handled by handleMessage on the given thread's looper; the handler
		// must exist before it is registered as the observer.
		m_oHandlerOfDispatchMsg = new Handler(oHandlerThread.getLooper(),this);
		PipeHelperFactory.getInstance().
		registerMsgCommandObserver(m_oHandlerOfDispatchMsg);
		return bRet;
	}
	
	/**
	 * MsgSender uses this for DEVICE_LOCAL targets: the bytes it built loop back through the same
	 * parse and dispatch path as remote data, with LocalDevice as the sender.
	 */
	public boolean dispatchLocalMsg(byte[] byteMsg){
		return onRecvMsg(byteMsg, LocalDevice.getInstance());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false for any other what value tells Handler the message was not consumed
		// here.
		boolean bRet = true;
        switch (msg.what)
        {
                case 1:{
                		ReceiverPack oPacket = ( ReceiverPack ) msg.obj;
                		QRomLog.i(TAG, "Recv Msg");
                		// Both cases wrap the sender's Bluetooth device so that handlers can reply
                		// to it through MsgSender.
                		onRecvMsg(oPacket.getArray(), 
                				new BluetoothDeviceWraper(oPacket.getDevice()));
                }
                break;
                case 7:{
                	    BleDataPack bleReceiverPack = ( BleDataPack ) msg.obj;
                		QRomLog.i(TAG, "Recv Msg");
                		onRecvMsg(bleReceiverPack.getBleTwsMsg(), 
                				new BluetoothDeviceWraper(bleReceiverPack.getDevice()));
                	}
                break;
                default:{
                	bRet = false;
                }
        }
		
		return bRet;
	}
	
	// 解析收到的字节流，并交给dispatch线程池分发
	private boolean onRecvMsg(byte[] byteMsg, Device oDeviceFrom) {
		boolean bRet = false;
		// A message that fails to parse is dropped with only a log entry, and no "cannot handle"
		// reply is sent for it.
		final TwsMsg oMsg = new TwsMsg(byteMsg);
		try {
			oMsg.parse();
		} catch (IOException ex) {
			QRomLog.e(TAG, "parse msg err");
			return bRet;
		}
		QRomLog.d(TAG, "m_nCmd:" + oMsg.cmd() + ",m_nMsgId:" + oMsg.msgId());
		// Counted on the receive side, so local loopback messages are counted here as well.
		TrafficStatisticsManager.getInstance().passPipe(oMsg.cmd(), oMsg.msgByte().length);
		
		final TwsMsg oMsgToDispatch = oMsg;
		final Device oDeviceFromCpy = oDeviceFrom;
		// Parsing happens on the calling thread; only the lookup and the handler run on the pool,
		// so a slow handler does not block the looper.
		m_oDispatchThreadPool.submit(new Runnable(){
			@Override
			public void run() {
				dispatchMsg(oMsgToDispatch, oDeviceFromCpy);
			}
		});
		return bRet;
	}
	
	/**
	 * Takes an already built TwsMsg, so it skips parsing and traffic counting and only hands the
	 * message to the pool.
	 */
	private boolean onRecvMsg(final TwsMsg oMsg, Device oDeviceFrom) {
		boolean bRet = true;
		QRomLog.d(TAG, "m_nCmd:" + oMsg.cmd() + ",m_nMsgId:" + oMsg.msgId());
		final TwsMsg oMsgToDispatch = oMsg;
		final Device oDeviceFromCpy = oDeviceFrom;
		m_oDispatchThreadPool.submit(new Runnable(){
			@Override
			public void run() {
				dispatchMsg(oMsgToDispatch, oDeviceFromCpy);
			}
		});
		return bRet;
	}
	
	private void dispatchMsg(TwsMsg oMsg, Device oDeviceFrom){
		QRomLog.v(TAG, "oMsg.Cmd()  ========== " + oMsg.cmd());
		// 命令字0为对端回应的"无法处理该命令"
		if (oMsg.cmd() == 0) {
			handleUnSupportCmdRsp(oMsg, oDeviceFrom);
		} else {
			handleCmdOtherThanUnSupportCmdRsp(oMsg, oDeviceFrom);
		}
		QRomLog.v(TAG, "dispatchMsg end");
	}
	
	private void handleCmdOtherThanUnSupportCmdRsp(TwsMsg oMsg, Device oDeviceFrom){
		// A command with no entry in the table leads to a reply to the sender instead of being
		// dropped silently.
		CommandHandler oCommandHandler = getCommandHandler(oMsg.cmd());
		if (oCommandHandler == null) {
			handleCantGetCommandHandler(oMsg,oDeviceFrom);
			return;
		}
		oCommandHandler.doCommand(oMsg, oDeviceFrom);
	}
	
	//当手表收到一条命令之后，如果手表本身无法处理这条命令，就会直接回应一条CmdCanNotHandleInfo的命令给手机
	private void handleCantGetCommandHandler(TwsMsg oMsg, Device oDeviceFrom){
		// Example: message id 42 with command 300 and no handler gives a command-0 reply carrying
		// (42, 300); the peer's handleUnSupportCmdRsp then looks up key 300 and calls
		// onCmdUnSupport(300, 42, this device).
		CmdCanNotHandleInfo oProto = new  CmdCanNotHandleInfo(oMsg.msgId(), oMsg.cmd());
		// The callback is null, so the outcome of this reply is not tracked.
		MsgSender.getInstance().sendCmd(oDeviceFrom, 0, oProto, null);
	}
	
	private MsgDispatcher() {
	}

	
	//根据命令字获取对应的消息接收者
	private CommandHandler getCommandHandler(int nCmd){
		CommandHandler oCommandHandler = null;
		// Locking on the table itself means it must already be set, by prepareToRecvMsg or
		// appendPluginRecvMsg, before the first lookup.
		synchronized (m_oSparseArrayOfMsgReceiver) {
			oCommandHandler = m_oSparseArrayOfMsgReceiver.get(nCmd);
		}
		return oCommandHandler; 
	}
	
	private UnSupportCmdHandler getUnSupportCmdHandler(int nCmd){
		UnSupportCmdHandler oHandler = null;
		synchronized(m_oSparseArrayOfUnSupportCmdHandler){
			oHandler = m_oSparseArrayOfUnSupportCmdHandler.get(nCmd);
		}
		return oHandler;
	}
	
	
	private void handleUnSupportCmdRsp(TwsMsg oMsg, Device oDeviceFrom){
		CmdCanNotHandleInfo oProto = new CmdCanNotHandleInfo();
		// The body of a command-0 message is read as a CmdCanNotHandleInfo from UTF-8 JCE.
		JceInputStream oIn= oMsg.getInputStreamUTF8();
		oProto.readFrom(oIn);
		int nUnSupportCmd = oProto.getNCmdCanNotHandle();
		UnSupportCmdHandler oHandler = getUnSupportCmdHandler(nUnSupportCmd);
		// If no handler is registered for the rejected command, the reply is ignored.
		if (oHandler == null) {
			return;
		} else {
			oHandler.onCmdUnSupport(nUnSupportCmd,oProto.getLCmdIdRespondTo(), oDeviceFrom);
		}
	}
	
	/**
	 * Before prepareToRecvMsg has set the table, plugin handlers are kept and join the table when
	 * it is set. An existing command is replaced by the plugin's handler.
	 */
	public void appendPluginRecvMsg(SparseArray<CommandHandler> oArr){
		if(m_oSparseArrayOfMsgReceiver == null){
			// Cloned so that later puts into the table leave the plugin's own array unchanged.
			m_oSparseArrayOfMsgReceiver = oArr.clone();
		}else{
			for(int index = 0; index < oArr.size(); index++) {
				int key = oArr.keyAt(index);
				if(m_oSparseArrayOfMsgReceiver.get(key) != null){
					QRomLog.d(TAG + ".appendPluginRecvMsg()", "cmd :" + key + " already existed，Will be covered by the new");
				}
				// put replaces any entry already stored under the same key.
				m_oSparseArrayOfMsgReceiver.put(key,oArr.get(key));
			}
		}
	}
}
