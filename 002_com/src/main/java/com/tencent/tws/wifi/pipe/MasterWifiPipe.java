/*
 * Runs the client side of a TCP pipe over Wi-Fi: startConnect spawns a ConnectThread that connects
 * the socket and then starts a WriteThread and a ReadThread on it. Outgoing payloads pass through
 * a blocking deque that the write thread drains, writing frames of type bytes, a 4-byte length and
 * the data, with per-id results sent to weakly held handlers. The write thread first sends a
 * handshake request, and the read thread moves mState to 2 when the slave's answer arrives; other
 * frames go to every receiver handler. Teardown works by queueing the over flag at the head of the
 * deque and closing the streams; the write and read threads null their own field under syncStatus,
 * and NotifyMessage reports onConnectLost once all three thread fields are null.
 */
package com.tencent.tws.wifi.pipe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.pipe.android.SendPipePack;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.wifi.pipe.utils.IConnectionManager;
import com.tencent.tws.wifi.pipe.utils.WifiConstantUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

/**
 * 管道客户端操作类,用于连接TWSPipe服务
 */
public class MasterWifiPipe
{
	private static final String TAG = "MasterWifiPipe";

	/**
	 * Values used here are 0 idle (the only state startConnect accepts), 1 set by startConnect, 2
	 * set by the read thread when the handshake answer arrives, and 3 set while closing.
	 */
	private int mState = 0;

	/**
	 * Empty array used only as a monitor; it guards state changes and thread teardown, and is a
	 * different lock from the object monitor taken by the synchronized methods.
	 */
	private static final byte[] syncStatus = new byte[0];

	/**
	 * Becomes true once writeDataExceptionToExit has queued an over flag, so repeated failures
	 * queue only one; each new WriteThread resets it.
	 */
	private boolean mIsWriteThreadExit = false;

	/**
	 * Decides whether closeConnect sends ACTIVE_CLOSE_FLAG first and whether the read thread tears
	 * the connection down itself when it ends.
	 */
	private EnumCoseType isActivieColse = EnumCoseType.INACTIVE;

	private ReadThread mRecvThread = null;
	private WriteThread mWriteThread = null;
	private ConnectThread mConnectThread = null;

	/**
	 * A single thread, so onConnectLost callbacks run off the pipe threads and in the order they
	 * were submitted.
	 */
	private ExecutorService mExecutorService = null;

	private IConnectionManager mConnectionManager = null;

	/** 发送队列的相关设置 ***/
	// 阻塞双端队列
	private BlockingDeque<SendPipePack> mBlockingDeque = null;

	// 接收方的数据的处理Handler
	private Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();

	// 发送结果的处理Map：dataId+handler
	private ConcurrentHashMap<Long, WeakReference<Handler>> mWeakSendHandler = null;

	// 写线程结束时从队列中取出的未发送数据
	private ArrayList<SendPipePack> mSendPipePackArrayList = new ArrayList<SendPipePack>();

	public MasterWifiPipe()
	{
		mState = 0;
		mWeakSendHandler = new ConcurrentHashMap<Long, WeakReference<Handler>>();
		mBlockingDeque = new LinkedBlockingDeque<SendPipePack>();
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	public synchronized void setCloseType(EnumCoseType type)
	{
		isActivieColse = type;
	}

	public synchronized EnumCoseType getCloseType()
	{
		return isActivieColse;
	}

	/**
	 * 如果下次连接也想用这个连接会话那么需要先重新设置下会话接收回调函数
	 * 
	 * @param listener
	 */
	public synchronized void setConnectionHandler(IConnectionManager listener)
	{
		mConnectionManager = listener;
	}

	/**
	 * Adds the message receiver handler.
	 * 
	 * @param handler the handler
	 */
	public synchronized void addMsgReceiverHandler(Handler handler)
	{
		mReceiverHandlerSet.add(handler);
	}

	/**
	 * Removes the message receiver handler.
	 * 
	 * @param handler the handler
	 */
	public synchronized void removeMsgReceiverHandler(Handler handler)
	{
		mReceiverHandlerSet.remove(handler);
	}

	/**
	 * 内部状态设置
	 * */
	private synchronized void setState(int state)
	{
		mState = state;
	}

	/**
	 * @return the state
	 */
	public synchronized int getState()
	{
		return mState;
	}

	/**
	 * Write byte buff.
	 * 
	 * @param handler the handler
	 * @param out the data
	 * @param dataId the data id
	 */
	public void writeBuffer(WeakReference<Handler> handler, byte[] out, long dataId)
	{
		// The handler is registered before queueing so the write thread, or the size check in
		// composeData, can find it by id; reusing a dataId replaces the earlier handler, and the
		// entry is removed on the first result.
		mWeakSendHandler.put(dataId, handler);
		composeData(WifiConstantUtils.NORMALDATA_TYPE, out, dataId);
	}

	/**
	 * Write ByteBuff with byte stream type
	 * 
	 * @param buff the buff
	 * @param dataId the data id
	 */
	private void writeExtenderBuffer(byte[] type, byte[] buff, long dataId)
	{
		composeData(type, buff, dataId);
	}

	/**
	 * Wraps the payload in a SendPipePack and queues it; the write thread is the only consumer.
	 */
	private void composeData(byte[] dataType, byte[] out, long dataId)
	{
		int nBuffSize = out.length;

		// 3145728 is 3 * 1024 * 1024, so a payload of 3 MiB or more is never queued and its
		// handler gets status 7 at once.
		if (nBuffSize >= 3145728)
		{
			sendDataDetectCallback(dataId, 7);
			return;
		}

		// 将数据存放在阻塞队列中...
		SendPipePack pack = new SendPipePack();
		pack.setType(dataType);
		pack.setId(dataId);
		pack.setLength(nBuffSize);
		pack.setData(out);

		// Compares content, not reference; a pack equal to OVER_FLAG goes to the head so the write
		// thread takes it before any pending data, which is then reported as unsent.
		if (Arrays.equals(out, WifiConstantUtils.OVER_FLAG))
		{// 结束当前的连接符
			try
			{
				mBlockingDeque.putFirst(pack);
				QRomLog.d(TAG, "mBlockingDeque put the data: " + mBlockingDeque.size());
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}
		else
		{// 普通数据流
			try
			{
				// The deque is created with no capacity bound, so put does not wait for space
				// here.
				mBlockingDeque.put(pack);
				QRomLog.d(TAG, "current blockingqueue size = " + mBlockingDeque.size());
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Send data detect callback.
	 * 
	 * @param datatId the datat id
	 * @param status the status
	 */
	private void sendDataDetectCallback(long datatId, int status)
	{
		// Only ids registered through writeBuffer get a result; control packs queued with id -1
		// report only if some caller registered -1.
		if (mWeakSendHandler.containsKey(datatId))
		{
			SendResultStatus sendResultStatus = new SendResultStatus();
			sendResultStatus.setId(datatId);
			sendResultStatus.setStatus(status);

			WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(datatId);
			// Removing the entry before delivery means each id gets at most one result; if the
			// handler was already collected, the result is dropped.
			mWeakSendHandler.remove(datatId);

			if (null != handlerWeakReference)
			{
				Handler mHandler = handlerWeakReference.get();
				if (null != mHandler)
				{
					Message msg = mHandler
							.obtainMessage(5);
					msg.obj = sendResultStatus;
					mHandler.sendMessage(msg);
				}

			}
		}
	}

	/**
	 * Control packs use id -1 and the private command type, which the write thread checks to stop
	 * itself.
	 */
	private void sendOverDataToQueue()
	{
		QRomLog.d(TAG, "send the over flag..............");
		composeData(WifiConstantUtils.PRIVATECOMMAND_TYPE, WifiConstantUtils.OVER_FLAG, -1);
	}

	/**
	 * Queued at the tail, so data already waiting is written before the peer is told of the close.
	 */
	private void sendActiveCloseFlag()
	{
		QRomLog.d(TAG, "send the active close flag..............");
		composeData(WifiConstantUtils.PRIVATECOMMAND_TYPE, WifiConstantUtils.ACTIVE_CLOSE_FLAG, -1);
	}

	/**
	 * 通过发送消息来结束发送线程
	 */
	private void writeDataExceptionToExit()
	{
		synchronized (syncStatus)
		{
			// The flag makes this queue at most one over flag per write thread, however many
			// writes fail.
			if (!mIsWriteThreadExit)
			{
				mIsWriteThreadExit = true;
				sendOverDataToQueue();
			}
		}
	}

	/**
	 * 开始建立到指定地址的连接
	 * 
	 * @param ip the ip
	 * @param port the port
	 */
	public void startConnect(String ip, int port)
	{
		QRomLog.d(TAG, "start to create the connect:" + mState);
		synchronized (syncStatus)
		{
			QRomLog.d(TAG, "enter to modify the state");
			// Only state 0 can start a connection; calls while connecting, connected or closing
			// are ignored until NotifyMessage or a failed ConnectThread resets the state to 0.
			if (mState != 0)
				return;
			mState = 1;
		}

		// 开始重新建立连接信息
		if (mConnectThread == null)
		{
			QRomLog.d(TAG, "mConnectThread is null, to new one");
			mConnectThread = new ConnectThread(ip, port);
			mConnectThread.start();
		}
	}

	/**
	 * 断开当前的pipe连接
	 */
	public void closeConnect()
	{
		synchronized (syncStatus)
		{
			int nCurState = mState;
			// Closing twice, or closing an idle pipe, does nothing; state 3 then keeps
			// startConnect out until teardown resets it to 0.
			if (nCurState == 3
					|| nCurState == 0)
				return;
			mState = 3;
			// The active close flag is queued only from state 2 (handshake done) and only when the
			// close type is ACTIVE. The write thread then stops the connection once it has sent it.
			if (nCurState == 2 //
					&& getCloseType() == EnumCoseType.ACTIVE)
			{// 如果正常连接状态下需要发送一个结束标示
				QRomLog.d(TAG, "send the active close flag");
				sendActiveCloseFlag();
				return;
			}
			// Reached from state 1, or from state 2 when the close type is INACTIVE.
			stopConnect();
		}
	}

	/**
	 * Stop connect
	 */
	private void stopConnect()
	{
		// Closing the connect socket makes a blocking connect fail, the over flag stops the write
		// thread, and closing the reader's stream makes its blocking read fail so it ends.
		QRomLog.d(TAG, "stopConnect");
		if (mConnectThread != null)
		{
			try
			{
				mConnectThread.closeSocket();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		if (mWriteThread != null)
		{
			sendOverDataToQueue();// 发送结束标志
		}

		if (mRecvThread != null)
		{
			QRomLog.d(TAG, "stopConnect the InputStream..........");
			mRecvThread.closeInputStreamAndSocket();
		}
	}

	/**
	 * Closes only the connect socket; used when Wi-Fi is not connected, where no worker threads
	 * exist yet.
	 */
	private void stopConnecting()
	{
		QRomLog.d(TAG, "start to disconnect from Connecting");
		if (mConnectThread != null)
		{
			try
			{
				mConnectThread.closeSocket();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 最后回调函数,在link断开的时候
	 */
	private void NotifyMessage()
	{
		// Callers null their own thread field under syncStatus before calling this, so only the
		// last thread to finish passes the check; resetting mState to 0 lets startConnect run
		// again, and reason 7 goes to the listener.
		if (mWriteThread == null && mRecvThread == null && mConnectThread == null)
		{
			QRomLog.e(TAG, "Actually call back to the high level");
			mState = 0;
			mExecutorService.submit(new Runnable()
			{
				@Override
				public void run()
				{
					if (null != mConnectionManager)
					{
						mConnectionManager.onConnectLost(MasterWifiPipe.this,
								7);
					}
				}
			});
		}
	}

	private class ConnectThread extends Thread
	{
		/**
		 * Once connected, this same socket is handed to both the write and read threads.
		 */
		private Socket mmSocket = null;

		private String mIp = null;
		private int mPort;

		public ConnectThread(String ip, int port)
		{
			mIp = ip;
			mPort = port;
		}

		public void run()
		{
			setName("wifi pipe ConnectThread");
			if (mmSocket == null)
			{
				mmSocket = new Socket();
			}
			else
				return;

			int reconnectCount = 0;

			// Exit comes from the break after a successful connect or from a return; mState
			// reaches 2 only through the read thread, which starts after this loop.
			while (mState != 2)
			{
				try
				{

					QRomLog.d(TAG, "getBoundStatus : " + getBoundStatus());
					// Without a Wi-Fi connection there is no retry: the state goes back to 0 and
					// recvEnd is called rather than onConnectLost.
					if (getBoundStatus())
					{ // 判断当前的是否是绑定状况
						// A closed socket cannot be connected again, so a fresh one replaces it
						// before the next attempt.
						if (mmSocket != null && mmSocket.isClosed())
						{
							mmSocket = new Socket();
						}
						// No timeout is given, so this blocks until the connection succeeds, the
						// system gives up, or stopConnect closes the socket.
						mmSocket.connect(new InetSocketAddress(mIp, mPort));
						QRomLog.d(TAG, "origin send buffer :" + mmSocket.getSendBufferSize());
						QRomLog.d(TAG, "origin recv buffer :" + mmSocket.getReceiveBufferSize());
						break;
					}
					else
					{
						stopConnecting();
						setState(0);
						mConnectThread = null;
						if (null != mConnectionManager)
						{
							mConnectionManager.recvEnd(MasterWifiPipe.this);
						}
						return;
					}
				}
				catch (Exception e)
				{
					QRomLog.d(TAG, "connect failure:" + e.getMessage());
					reconnectCount++;
					QRomLog.d(TAG, "enter the connect data:" + reconnectCount);
					// Failures 1 to 4 each wait 1000 ms before retrying and the 5th gives up with
					// reason 6, so about 4 seconds of waiting plus the connect attempts; an
					// interrupted wait gives up at once with reason 5.
					if (reconnectCount == 5)
					{
						closeSocketAndExit();
						if (null != mConnectionManager)
						{
							mConnectionManager.onConnectLost(MasterWifiPipe.this,
									6);
						}
						return;
					}
					else
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException e1)
						{
							QRomLog.e(TAG, "InterruptedException:" + e1.getMessage());
							closeSocketAndExit();
							if (null != mConnectionManager)
								mConnectionManager.onConnectLost(MasterWifiPipe.this,
										5);
							return;
						}
					}
				}
			}

			// Clearing the field after the workers start lets NotifyMessage later see all three
			// fields null.
			createReadWrite(mmSocket);
			mConnectThread = null;
		}

		/**
		 * 判断当前是否连接了WiFi网络
		 * 
		 * @return
		 */
		private boolean getBoundStatus()
		{
			ConnectivityManager conMan = (ConnectivityManager) (GlobalObj.g_appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
			{
				return true;
			}
			return false;
		}

		/**
		 * Close socket.
		 */
		private void closeSocket()
		{
			// Nulling the field lets later checks see that no connect socket is held.
			if (mmSocket != null)
			{
				try
				{
					mmSocket.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				mmSocket = null;
			}
		}

		/**
		 * 关闭当前的Socket连接
		 */
		private void closeSocketAndExit()
		{
			if (mmSocket != null)
			{
				try
				{
					mmSocket.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
				mmSocket = null;
			}
			// Resets to idle and drops the thread reference so a later startConnect can try again.
			setState(0);
			mConnectThread = null;
		}

		/**
		 * Creates the read write.
		 * 
		 * @param socket the socket
		 */
		private void createReadWrite(Socket socket)
		{
			// 创建重连的读写线程.
			if (mWriteThread == null)
			{
				mWriteThread = new WriteThread(socket);
				mWriteThread.start();
			}

			if (mRecvThread == null)
			{
				mRecvThread = new ReadThread(socket);
				mRecvThread.start();
			}
		}
	}

	/**
	 * Socket数据写出处理线程,master与slave握手就再这里面时限
	 */
	public class WriteThread extends Thread
	{
		private OutputStream mOutputStream = null;
		private Socket mSocket = null;

		/**
		 * @param socket
		 */
		public WriteThread(Socket socket)
		{
			// Resetting the guard lets a failing write on this new thread queue its own over flag.
			super(TAG + "%WriteThread");
			mSocket = socket;
			mIsWriteThreadExit = false;

			try
			{
				// If this fails, the stream stays null and the first write throws, which reports
				// status 0 and ends the thread.
				mOutputStream = mSocket.getOutputStream();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Send data detect callback.
		 * 
		 * @param datatId the datat id
		 * @param status the status
		 */
		private void sendResultStatus(long datatId, int status)
		{
			// Same delivery as sendDataDetectCallback: one result per registered id, message what
			// 5, dropped if the handler is gone.
			if (mWeakSendHandler.containsKey(datatId))
			{
				SendResultStatus sendResultStatus = new SendResultStatus();
				sendResultStatus.setId(datatId);
				sendResultStatus.setStatus(status);

				WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(datatId);
				mWeakSendHandler.remove(datatId);

				if (null != handlerWeakReference)
				{
					Handler mHandler = handlerWeakReference.get();
					if (null != mHandler)
					{
						Message msg = mHandler
								.obtainMessage(5);
						msg.obj = sendResultStatus;
						mHandler.sendMessage(msg);
					}
				}
			}
		}

		public void run()
		{
			QRomLog.d(TAG, "write thread start 。。。。。。。。。");

			// 清空无用的消息包
			if (!mBlockingDeque.isEmpty())
			{
				// Packs left from an earlier connection are discarded without any result callback
				// before the handshake is sent.
				mBlockingDeque.clear();
			}

			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e2)
			{
				e2.printStackTrace();
			}

			// 默认发送一个确认包到slave
			writeExtenderBuffer(WifiConstantUtils.PRIVATECOMMAND_TYPE,
					WifiConstantUtils.MASTER_SendReqTo_SLAVE, -1);

			while (true)
			{
				// try get the data
				SendPipePack sendData = null;
				QRomLog.d(TAG, "mBlockingDeque.take.....");
				try
				{
					// take waits until a pack is queued; if interrupted, sendData stays null and
					// the loop waits again.
					sendData = mBlockingDeque.take();
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}

				if (sendData != null)
				{
					QRomLog.d(TAG, "get the sendData ===> 1");
					// 已经取出数据--
					byte[] dataType = sendData.getType();
					byte[] buff = sendData.getData();
					long datatId = sendData.getId();
					int listSize = sendData.getLength();

					// Both the private type and the OVER_FLAG content must match; the id is
					// ignored.
					if (Arrays.equals(dataType, WifiConstantUtils.PRIVATECOMMAND_TYPE)
							&& Arrays.equals(buff, WifiConstantUtils.OVER_FLAG))
					{// 需要结束当前的写数据线程,这个地方需要注意

						QRomLog.d(TAG, "over the flag");

						// 获取当前的queue中是否有数据，如果有数据--返回状态
						if (!mBlockingDeque.isEmpty())
						{
							QRomLog.d(TAG, "ok");
							if (!mSendPipePackArrayList.isEmpty())
							{
								mSendPipePackArrayList.clear();
							}
							mBlockingDeque.drainTo(mSendPipePackArrayList);
							mBlockingDeque.clear();

							for (SendPipePack pack : mSendPipePackArrayList)
							{
								sendResultStatus(pack.getId(), 6);
							}

						}
						QRomLog.d(TAG, "ok22222");
						// Closing the shared socket also makes the read thread's blocking read
						// fail, so it ends as well.
						closeSocketAndOutputStream();
						synchronized (syncStatus)
						{
							QRomLog.e(TAG, "callback form the Write Thread");
							// Nulling the field and checking under the same lock as the read
							// thread makes exactly one of them see all fields null.
							mWriteThread = null;
							NotifyMessage();
						}
						return;
					}

					QRomLog.d(TAG, "send the Data really ===> 2");
					try
					{
						// 开始进行数据发送操作
						byte[] sendBuff = BytesUtil.arrayComb(dataType, ByteUtils.getBytes(listSize));
						mOutputStream.write(sendBuff); // 写出数据头包
						QRomLog.d(TAG, "send the Data really ===> 3");
						mOutputStream.write(buff); // 写出对应的数据包
						QRomLog.d(TAG, "send the Data really ===> 4");
						mOutputStream.flush();
						QRomLog.d(TAG, "send successfully");
						// The active close flag is out, so the connection is stopped now.
						if (Arrays.equals(dataType, WifiConstantUtils.PRIVATECOMMAND_TYPE)
								&& Arrays.equals(buff, WifiConstantUtils.ACTIVE_CLOSE_FLAG))
						{
							synchronized (syncStatus)
							{
								// Once the active close flag is out, stopConnect queues an over
								// flag for this thread and closes the reader, ending the
								// connection.
								stopConnect();
							}
						}
						// 回调操作--数据已经写出
						sendResultStatus(datatId, 1);

					}
					catch (Exception e)
					{
						QRomLog.e(TAG, "send data fail:" + e.getMessage());

						// 回调操作--数据写出失败
						sendResultStatus(datatId, 0);
						writeDataExceptionToExit();
					}
				}
			}
		}

		/**
		 * Close output stream.
		 */
		private void closeSocketAndOutputStream()
		{
			// Taken on syncStatus so closing does not interleave with stopConnect or the read
			// thread's teardown.
			synchronized (syncStatus)
			{
				if (null != mOutputStream)
				{
					try
					{
						mOutputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					finally
					{
						mOutputStream = null;
					}
				}

				if (null != mSocket)
				{
					try
					{
						mSocket.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
						QRomLog.e(TAG, "closeSocketAndOutputStream-- close -->:" + e);
					}
					finally
					{
						mSocket = null;
					}
				}
			}

		}

	}

	/**
	 * Socket数据接收处理线程
	 */
	public class ReadThread extends Thread
	{
		private InputStream mInputStream = null;
		private Socket mSocket = null;

		public ReadThread(Socket socket)
		{
			super(TAG + "%ReadThread");
			mSocket = socket;
			try
			{
				mInputStream = mSocket.getInputStream();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Read loop.
		 */
		private ByteArrayBuffer readLoop(InputStream inputStream, int nOffset, int nDataLen)
				throws Exception
		{
			// A read may return fewer bytes than asked, so it loops until nDataLen bytes sit in
			// the backing array; for 10 bytes, reads of 6 then 4 bring nOffset from 0 to 6 to 10.
			// The backing array is exactly nDataLen long, which is what callers compare and pass
			// on.
			int mReceivedSize = 0;// 当前已经接收到的数据长度
			ByteArrayBuffer oArrayBuffer = new ByteArrayBuffer(nDataLen);// 最终存储的数据
			while (nOffset < nDataLen)
			{
				mReceivedSize = inputStream.read(oArrayBuffer.buffer(), (int) nOffset, nDataLen
						- nOffset);
				if (mReceivedSize < 0)
				{// 流已结束
					throw new IOException("end of stream");
				}
				nOffset += mReceivedSize;
			}
			return oArrayBuffer;
		}

		public void run()
		{
			// 循环从 Stream中读取数据
			byte[] abDataLen = new byte[4];
			byte[] type = new byte[1];
			int nOffset = 0;
			try
			{
				while (mInputStream != null)
				{
					try
					{
						nOffset = 0;
						// The return value is not checked; at end of stream the length read below
						// returns -1 and throws instead.
						mInputStream.read(type, 0, 1);

						// The 4 length bytes may also arrive in parts, so reading repeats until
						// all 4 are in.
						while (nOffset < 4)
						{
							int mReceivedSize = mInputStream.read(abDataLen, (int) nOffset, 4
									- nOffset);// 读取数据头(获取当前的包数据)//前4个字节
							if (mReceivedSize < 0)
							{// 流已结束
								throw new IOException("end of stream");
							}
							nOffset += mReceivedSize;
						}

						if (nOffset == 4)
						{// 数据头读取完毕，开始读取数据体//前4个字节后面需要解析的真正的数据体
							nOffset = 0;
							int nDataLen = ByteUtils.getInt(abDataLen);
							QRomLog.d(TAG, "dataLength:" + nDataLen);
							// A frame over 3 MiB ends the read loop, which leads to connectionLost
							// and teardown.
							if (nDataLen > 3145728)
							{// 数据过大,结束读取
								QRomLog.e(TAG, "busy data");
								break;
							}

							ByteArrayBuffer byteBuffer = null;
							try
							{
								byteBuffer = readLoop(mInputStream, nOffset, nDataLen);
								// Among private commands only the slave's handshake answer has an
								// effect; it moves mState to 2, ending any wait in ConnectThread,
								// and calls onDeviceConnected on this thread.
								if (Arrays.equals(WifiConstantUtils.PRIVATECOMMAND_TYPE, type))
								{// 握手命令
									if (Arrays.equals(WifiConstantUtils.SLAVE_SendAnsTo_MASTER,
											byteBuffer.buffer()))
									{

										mState = 2;
										if (null != mConnectionManager)
											mConnectionManager.onDeviceConnected(MasterWifiPipe.this);

									}
								}
								else
								{
									// 回调函数在这里
									sendCallBack(byteBuffer);
								}
							}
							catch (Exception e)
							{
								QRomLog.e(TAG, "read data exception:" + e.getMessage());
								break;
							}
						}
					}
					catch (Exception e)
					{
						QRomLog.e(TAG, "IOException message 11111:" + e.getMessage());
						break;
					}
				}

				QRomLog.d(TAG, "the mInputStream  is over........");

			}
			catch (Exception e)
			{
				QRomLog.e(TAG, "IOException from the socket:" + e.getMessage());
			}

			// Runs however the loop ended, so a read error, end of stream or oversized frame all
			// go through teardown.
			connectionLost();// 这个线程正常退出会断网
			synchronized (syncStatus)
			{
				QRomLog.e(TAG, "callback form the Read Thread");
				mRecvThread = null;
				NotifyMessage();
			}
		}

		/**
		 * Close the InputStream InputStream.
		 */
		private void closeInputStreamAndSocket()
		{
			// Fields are nulled so a second close, from stopConnect or connectionLost, finds
			// nothing to close.
			synchronized (syncStatus)
			{
				QRomLog.d(TAG, "close the InputStream....");
				if (mInputStream != null)
				{
					try
					{
						mInputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					mInputStream = null;
				}

				QRomLog.d(TAG, "close the Socket....");
				if (mSocket != null)
				{
					try
					{
						mSocket.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					mSocket = null;
				}
			}
		}

		/**
		 * Send call back.
		 * 
		 * @param byteBuffer the received data
		 */
		private void sendCallBack(ByteArrayBuffer byteBuffer)
		{
			QRomLog.d(TAG,
					"receiver sendCallBack mReceiverHandlerSet.size:"
							+ mReceiverHandlerSet.size());
			// Same lock as add/removeMsgReceiverHandler, so the set is not changed during
			// iteration; each handler gets its own ReceiverPack, but all of them share the same
			// byte array, as message what 1.
			synchronized (MasterWifiPipe.this)
			{
				for (Handler handler : mReceiverHandlerSet)
				{
					if (handler != null)
					{
						// 只需要把存储的数据发送出去 就可以了
						ReceiverPack nPack = new ReceiverPack();
						nPack.setArray(byteBuffer.buffer());
						handler.obtainMessage(1, -1, -1, nPack)
								.sendToTarget();
					}
				}
			}
		}

		/**
		 * 连接丢失则重新设置连接信息
		 */
		private void connectionLost()
		{
			// Only a passive loss closes the streams and stops the write thread here. An ACTIVE
			// close does this in closeConnect, or in the write thread once the close flag is sent.
			if (getCloseType() == EnumCoseType.INACTIVE)
			{// 被动类型
				// Marks closing, closes the stream, then queues one over flag so the write thread
				// ends; the last thread to finish resets mState to 0 through NotifyMessage.
				mState = 3;
				closeInputStreamAndSocket();
				writeDataExceptionToExit();
			}
		}
	}
}
