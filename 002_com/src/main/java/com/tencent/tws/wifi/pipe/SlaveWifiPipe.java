/*
 * Runs the slave end of a Wi-Fi pipe: it listens on a system-chosen TCP port, accepts a single
 * peer, then moves framed messages in both directions over that socket. AcceptThread opens the
 * server socket, reports the port through OnPipeInitCallback and, once a peer connects, starts one
 * WriteThread and one ReadThread on the shared socket. Outgoing data goes through writeBuffer into
 * a blocking deque that WriteThread drains, and each send result goes back to the handler
 * registered for that id. ReadThread hands payloads to every receiver handler and answers private
 * handshake commands itself. When all three thread fields are null, NotifyMessage resets the state
 * and reports the lost connection.
 */
package com.tencent.tws.wifi.pipe;

import android.os.Handler;
import android.os.Message;

import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.pipe.android.SendPipePack;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.wifi.pipe.factory.OnPipeInitCallback;
import com.tencent.tws.wifi.pipe.utils.IConnectionManager;
import com.tencent.tws.wifi.pipe.utils.WifiConstantUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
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
import java.util.concurrent.TimeUnit;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

public class SlaveWifiPipe {
	private final static String TAG = "SlaveWifiPipe";
	/**
	 * Shared lock for state changes in start and closeConnect, for the write-exit flag, for
	 * closing mSocket and for clearing thread fields before NotifyMessage.
	 */
	private static final byte[] syncStatus = new byte[0];
	/**
	 * Values set in this class are 0 (idle, from the constructor, failures and NotifyMessage), 1
	 * (start), 2 (handshake reply sent) and 3 (closeConnect or connectionLost); it is volatile so
	 * threads see changes made outside the lock.
	 */
	private volatile int mState;
	/**
	 * The one accepted connection, shared by both I/O threads; whichever thread closes it first
	 * sets it to null under syncStatus.
	 */
	private Socket mSocket = null;
	/*
	 * 判断写线程是否已经退出了。
	 */
	private boolean mIsWriteThreadExit = false;

	/**
	 * 由用户发起的关闭连接
	 */
	private EnumCoseType isActivieColse = EnumCoseType.INACTIVE;

	/**
	 * Each thread sets its own field to null when it ends, and NotifyMessage reports loss only
	 * when all three are null.
	 */
	private ReadThread mRecvThread = null;
	private WriteThread mWriteThread = null;
	private AcceptThread mAcceptThread = null;
	private OnPipeInitCallback mInitCallback;

	/**
	 * A single thread runs onConnectLost callbacks from NotifyMessage in the order they are
	 * submitted, so the callback does not run on a thread that holds syncStatus.
	 */
	private ExecutorService mExecutorService = null;
	private IConnectionManager mConnectionManager = null;

	// 发送消息的队列。
	private BlockingDeque<SendPipePack> mBlockingDeque = null;

	// 接收消息的handler ,可以增加consumer 。底层不需要知道这些handler的信息。
	private Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();

	/**
	 * Maps a send id to the handler that wants its result; the entry is removed on the first
	 * report, so each id gets at most one status message, and reusing an id replaces the earlier
	 * handler.
	 */
	private ConcurrentHashMap<Long, WeakReference<Handler>> mWeakSendHandler = null;

	/**
	 * 用于清理的list
	 */
	private ArrayList<SendPipePack> mSendPipePackArrayList = new ArrayList<>();

	/**
	 * 初始化，主要是初始化队列。
	 */
	public SlaveWifiPipe() {
		mState = 0;
		mWeakSendHandler = new ConcurrentHashMap<>();
		mBlockingDeque = new LinkedBlockingDeque<>();
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	public synchronized void setCloseType(EnumCoseType type) {
		this.isActivieColse = type;
	}

	public synchronized EnumCoseType getCloseType() {
		return this.isActivieColse;
	}

	/**
	 * 设置高层连接处理的接口回调。
	 */
	public synchronized void setConnectionHandler(IConnectionManager listener) {
		this.mConnectionManager = listener;
	}

	/**
	 * 设置handler 例如多点连接... 让每个点都可以获得信息。
	 * 
	 * @param handler
	 */
	public synchronized void addMsgReceiverHandler(Handler handler) {
		mReceiverHandlerSet.add(handler);
	}

	/**
	 * 删除某个handler 处理
	 * 
	 * @param handler
	 */
	public synchronized void removeMsgReceiverHandler(Handler handler) {
		mReceiverHandlerSet.remove(handler);
	}

	/**
	 * 设置wifi pipe 初始化的回调函数。
	 */
	public synchronized void setInitCallback(OnPipeInitCallback callback) {
		this.mInitCallback = callback;
	}

	/**
	 * Set the current state
	 * 
	 * @param state
	 *            An integer defining the current connection state
	 */
	private synchronized void setState(int state) {
		mState = state;
	}

	/**
	 * Return the current connection state.
	 */
	public int getState() {
		return mState;
	}

	/**
	 * Posts message 5 carrying a SendResultStatus to the registered handler, if one is still
	 * alive; composeData calls it only to reject oversized payloads with status 7.
	 */
	private void sendDataDetectCallback(long id, int sendStatus) {

		if (mWeakSendHandler.containsKey(id) == true) {
			SendResultStatus status = new SendResultStatus();
			status.setId(id);
			status.setStatus(sendStatus);

			WeakReference<Handler> handlerReference = mWeakSendHandler.get(id);
			mWeakSendHandler.remove(id);
			if (handlerReference != null) {
				Handler handler = handlerReference.get();
				if (handler != null) {
					Message msg = handler.obtainMessage(5);
					msg.obj = status;
					handler.sendMessage(msg);
				}
			}
		}
	}

	private void composeData(byte[] type, byte[] out, long id) {
		// 发送的数据有问题 (不能超过3M)
		int len = out.length;
		// 3145728 is 3 × 1024 × 1024; a payload of that size or larger is not queued, and its
		// sender gets status 7 at once.
		if (len >= 3145728) {
			sendDataDetectCallback(id, 7);
			return;
		}
		SendPipePack mSendPipePack = new SendPipePack();
		mSendPipePack.setType(type);
		mSendPipePack.setId(id);
		mSendPipePack.setLength(len);
		mSendPipePack.setData(out);
		// The stop marker goes to the head of the deque, so the write thread stops before sending
		// anything still queued; those packs are then reported with status 6.
		if (Arrays.equals(out, WifiConstantUtils.OVER_FLAG)) {
			try {
				mBlockingDeque.putFirst(mSendPipePack);
				QRomLog.d(TAG, "mBlockingDeque put the data: " + mBlockingDeque.size());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			try {
				mBlockingDeque.put(mSendPipePack);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Queue data to be written by the WriteThread
	 * 
	 * @param out
	 *            The bytes to write
	 * @see WriteThread#run()
	 */
	public void writeBuffer(WeakReference<Handler> handler, byte[] out, long id) {
		// 处理handler ...
		mWeakSendHandler.put(id, handler);
		// The handler is registered before the pack is queued, so a write thread that takes the
		// pack at once can still find it when it reports.
		composeData(WifiConstantUtils.NORMALDATA_TYPE, out, id);
	}

	private void writeExtenderBuffer(WeakReference<Handler> handler, byte[] TYPE, byte[] out, long id) {
		// 处理handler ...
		mWeakSendHandler.put(id, handler);
		// Same as writeBuffer but with a caller-chosen type byte array; ReadThread uses it to send
		// the private handshake reply.
		composeData(TYPE, out, id);
	}

	private void writeDataExceptionToExit() {
		// The flag lets only one stop marker be queued per write thread, even when both a write
		// failure and connectionLost call this; the WriteThread constructor resets the flag.
		synchronized (syncStatus) {
			QRomLog.d(TAG, "start close the Write pipe A...");
			// If output stream fail, then directly close when socket is not
			// closed
			if (mIsWriteThreadExit == false) {
				mIsWriteThreadExit = true;

				QRomLog.d(TAG, "start close the Write pipe B...");
				sendOverDataToQueue();
			}
		}
	}

	/**
	 * put OVER_FLAG into mSendPipePackQueue
	 */
	private void sendOverDataToQueue() {
		composeData(WifiConstantUtils.PRIVATECOMMAND_TYPE, WifiConstantUtils.OVER_FLAG, -1L);
	}

	/**
	 * 通知back to activity. when all the thread is exit.
	 */
	private void NotifyMessage() {
		QRomLog.e(TAG, "start the Notify...");
		// Callers clear their own thread field under syncStatus first, so only the last thread to
		// exit triggers the report.
		if (mWriteThread == null && mRecvThread == null && mAcceptThread == null) {
			QRomLog.e(TAG, "Actually send back message to the high level");

			mState = 0;

			// Reason code 7 is sent from the executor thread, after the state has already been
			// reset to 0 so that start can run again.
			mExecutorService.submit(new Runnable() {

				@Override
				public void run() {
					if (mConnectionManager != null) {
						mConnectionManager.onConnectLost(SlaveWifiPipe.this, 7);
					}
				}
			});
		}

	}

	/**
	 * Start the pipe service. Specifically start AcceptThread to begin a
	 * session in listening (server) mode.
	 */
	public void start() {
		QRomLog.d(TAG, "start to create the wifi socket connect.");

		synchronized (syncStatus) {
			// Only an idle pipe starts; setting 1 under the lock means concurrent start calls
			// create only one AcceptThread.
			if (mState != 0) {
				return;
			}

			mState = 1;
		}

		// Start the thread to accept the connection
		if (mAcceptThread == null) {
			mAcceptThread = new AcceptThread();
			mAcceptThread.start();
		}
	}

	public void closeConnect() {
		synchronized (syncStatus) {
			// 退出处理
			if (mState == 3 || mState == 0) {
				return;
			}
			mState = 3;
			stopConnect();
		}
	}

	/**
	 * Stop the session: close the server socket, end the write thread and
	 * close the input stream.
	 */
	private void stopConnect() {
		QRomLog.d(TAG, "stopConnect");
		// Closing the server socket makes a blocked accept throw; closeServerSocket also sets the
		// field to null, so AcceptThread takes its no-retry branch and exits through
		// NotifyMessage.
		if (mAcceptThread != null) {
			try {
				mAcceptThread.closeServerSocket();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 需要将队列清空... 然后,加入一个空的数据,最后关闭不发生异常了
		if (mWriteThread != null) {
			// Queues the stop marker so the write thread drops pending packs and closes the output
			// stream and socket.
			sendOverDataToQueue();
		}

		// 外部终结请求,直接关闭input stream 和 socket .
		if (mRecvThread != null) {
			// Closing the input stream and socket makes a pending read throw, so the reader leaves
			// its loop and runs its cleanup.
			mRecvThread.closeInputStreamAndSocket();
		}
	}

	/**
	 * This thread runs while listening for incoming connections. It behaves
	 * like a server-side client. It runs until a connection is accepted (or
	 * until cancelled).
	 */
	private class AcceptThread extends Thread {
		// The local server socket
		private ServerSocket mmServerSocket;

		@Override
		public void run() {
			QRomLog.d(TAG, "closeSocket create start..............");
			setName("wifi pipe AcceptThread");
			int errorNum = 0;
			try {
				if (mmServerSocket == null) {
					// Port 0 lets the system pick a free port; the chosen port is passed to
					// onPipeInit so the peer can be told where to connect.
					mmServerSocket = new ServerSocket(0);
					QRomLog.d(TAG, "origin mmServerSocket recv buffer :" + mmServerSocket.getReceiveBufferSize());
				}
				if (mInitCallback != null) {
					mInitCallback.onPipeInit(true, mmServerSocket.getLocalPort());
				}
				// socket created
				QRomLog.d(TAG, "create wifi server Socket success");
			} catch (Exception e) {
				QRomLog.e(TAG, "create wifi server Socket Failure:" + e.getMessage());
				// Setup failure reports reason 4 and resets the state to 0; onPipeInit(false, 0)
				// follows.
				createSocketFail();

				if (mInitCallback != null) {
					mInitCallback.onPipeInit(false, 0);
				}
				return;
			}

			// State 2 is set only by the handshake reply, so in practice this loop ends by break
			// after one accepted connection, or by return.
			while (mState != 2) {
				try {
					QRomLog.d(TAG, "start create the accept socket");
					mSocket = mmServerSocket.accept();
					QRomLog.d(TAG, "origin mmServerSocket recv buffer :" + mmServerSocket.getReceiveBufferSize());
					QRomLog.d(TAG, "origin send buffer :" + mSocket.getSendBufferSize());
					QRomLog.d(TAG, "origin recv buffer :" + mSocket.getReceiveBufferSize());
				} catch (Exception e) {
					QRomLog.e(TAG, "build accept Socket failed:" + e.getMessage());
					// 最多重试5次,每次间隔1秒
					if (mmServerSocket != null) {
						errorNum++;
						if (errorNum == 5) {
							try {
								mmServerSocket.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							mmServerSocket = null;
							mAcceptThread = null;
							setState(0);
							// 获取连接失败...
							if (mConnectionManager != null) {
								mConnectionManager.onConnectLost(SlaveWifiPipe.this, 6);
							}
							return;
						} else {
							// 睡眠1秒
							try {
								TimeUnit.SECONDS.sleep(1);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							continue;
						}
					} else {
						// A null server socket means stopConnect closed it, so no retry is made;
						// clearing the field lets NotifyMessage report reason 7 once the other
						// threads are also gone.
						synchronized (syncStatus) {
							mState = 0;
							mAcceptThread = null;
							NotifyMessage();
						}
						return;
					}
				}

				// If a connection was accepted
				if (mSocket == null) {
					continue;
				}
				try {
					// 300000 ms is five minutes; a read that waits longer throws, which ends the
					// read thread and so the connection.
					mSocket.setSoTimeout(300000);
					// The server socket is closed once a peer is accepted, so no second peer can
					// connect; an I/O error here reports reason 5.
					if (mmServerSocket != null) {
						mmServerSocket.close();
						mmServerSocket = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
					closeServerSocket();
					mAcceptThread = null;
					// 网络故障.
					if (mConnectionManager != null) {
						mConnectionManager.onConnectLost(SlaveWifiPipe.this, 5);
					}
					setState(0);
					return;
				}
				break;
			}
			// Situation normal. Start the connected thread.
			createReadWrite(mSocket);
			// Clearing the field does not notify anyone by itself; loss is reported later, when
			// the read and write threads exit.
			mAcceptThread = null;
		}

		private void createSocketFail() {
			// 网络故障.
			if (mConnectionManager != null) {
				mConnectionManager.onConnectLost(SlaveWifiPipe.this, 4);
			}
			setState(0);
			mAcceptThread = null;
		}

		private void closeServerSocket() {
			if (mmServerSocket != null) {
				try {
					mmServerSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mmServerSocket = null;
			}
		}

		private void createReadWrite(Socket socket) {
			QRomLog.d(TAG, "the thread has connected........");
			// Both threads use the same socket, and each is created only if its field is still
			// empty.
			if (mWriteThread == null) {
				mWriteThread = new WriteThread(socket);
				mWriteThread.start();
			}

			if (mRecvThread == null) {
				mRecvThread = new ReadThread(socket);
				mRecvThread.start();
			}
		}
	}

	/**
	 * This thread runs during a connection with a remote device. It handles all
	 * outgoing transmissions.
	 */
	public class WriteThread extends Thread {
		private OutputStream mOutputStream = null;

		public WriteThread(Socket socket) {

			// Resetting the flag lets writeDataExceptionToExit queue one stop marker for this new
			// write thread.
			synchronized (syncStatus) {
				mIsWriteThreadExit = false;
			}

			try {
				// The stream comes from the shared mSocket, which is the socket createReadWrite
				// passes in.
				mOutputStream = mSocket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Status codes used by this thread are 1 (sent), 0 (write failed) and 6 (dropped at
		 * shutdown); the map entry is removed so an id is reported only once.
		 */
		private void sendResultStatus(long id, int status) {
			if (mWeakSendHandler.containsKey(id) == true) {
				SendResultStatus resultStatus = new SendResultStatus();
				resultStatus.setId(id);
				resultStatus.setStatus(status);

				WeakReference<Handler> reference = mWeakSendHandler.get(id);
				mWeakSendHandler.remove(id);
				if (reference != null) {
					Handler handler = reference.get();
					if (handler != null) {
						Message msg = handler.obtainMessage(5);
						msg.obj = resultStatus;
						handler.sendMessage(msg);
					}
				}
			}
		}

		@Override
		public void run() {
			while (true) {
				QRomLog.d(TAG, "enter the Write thread....");
				SendPipePack mSendPipePack = null;

				// 先从队列获取数据
				try {
					// take blocks until a pack arrives; if interrupted, the pack stays null and
					// the loop waits again.
					mSendPipePack = mBlockingDeque.take();
					QRomLog.d(TAG, "get one data from mBlockingDeque");
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				if (mSendPipePack != null) {
					byte[] type = mSendPipePack.getType();
					byte[] data = mSendPipePack.getData();
					long id = mSendPipePack.getId();
					int length = mSendPipePack.getLength();

					// 如果发现是over标识符,结束掉整个循环
					if (Arrays.equals(type, WifiConstantUtils.PRIVATECOMMAND_TYPE)
							&& Arrays.equals(data, WifiConstantUtils.OVER_FLAG)) {
						QRomLog.d(TAG, "over the flag");

						// Packs queued behind the marker were never sent; they are drained into
						// the list and each sender is told status 6.
						if (mBlockingDeque.isEmpty() == false) {
							QRomLog.d(TAG, "ok");
							if (mSendPipePackArrayList.isEmpty() == false) {
								mSendPipePackArrayList.clear();
							}
							mBlockingDeque.drainTo(mSendPipePackArrayList);
							mBlockingDeque.clear();

							// 把数据全部取出来之后,需要把数据全部都清理.
							for (SendPipePack e : mSendPipePackArrayList) {
								sendResultStatus(e.getId(), 6);
							}

						}
						QRomLog.d(TAG, "ok22222");

						// close streams..
						closeSocketAndOutputStream();

						// The field is cleared under the lock before NotifyMessage, so the check
						// there sees this thread as gone.
						synchronized (syncStatus) {
							QRomLog.d(TAG, "call back from the Write Thread");

							mWriteThread = null;
							NotifyMessage();
						}
						return;
					}

					try {
						QRomLog.d(TAG, "start send data, type = " + type + ", length = " + length);
						// Each frame is the type bytes, then the ByteUtils encoding of the length,
						// then the payload. For example, a 10-byte payload goes out as its type,
						// the encoded length 10 and then 10 data bytes, which the reader takes as
						// 1 type byte and 4 length bytes.
						byte[] buff = BytesUtil.arrayComb(type, ByteUtils.getBytes(length));
						mOutputStream.write(buff);
						mOutputStream.write(data);
						mOutputStream.flush();
						QRomLog.i(TAG, "send successfully");
						sendResultStatus(id, 1);
					} catch (Exception e) {
						QRomLog.e(TAG, "send data fail:" + e.getMessage());
						// The failure is reported to the sender and a stop marker is queued at the
						// head, so the next loop pass shuts the thread down.
						sendResultStatus(id, 0);
						writeDataExceptionToExit();
					}
				}
			}

		}

		private void closeSocketAndOutputStream() {

			if (mOutputStream != null) {
				try {
					mOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					mOutputStream = null;
				}
			}

			// Either I/O thread may close the socket first; the null check under the lock keeps
			// the second one from closing it again.
			synchronized (syncStatus) {
				if (mSocket != null) {
					try {
						mSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mSocket = null;
				}
			}
		}
	}

	/**
	 * This thread runs during a connection with a remote device. It handles all
	 * incoming transmissions.
	 */
	public class ReadThread extends Thread {

		private InputStream mInputStream = null;

		public ReadThread(Socket socket) {
			// Get the socket input stream
			try {
				mInputStream = mSocket.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * read may return fewer bytes than asked, so the loop repeats until length bytes have
		 * arrived, and -1 becomes an IOException. The backing array holds exactly length bytes, so
		 * buffer() can be compared whole with Arrays.equals.
		 */
		private ByteArrayBuffer readLoop(InputStream inputStream, int beginOffset, int length) throws Exception {
			ByteArrayBuffer oArrayBuffer = new ByteArrayBuffer(length);

			int offset = beginOffset;
			while (offset < length) {
				int mReceivedSize = inputStream.read(oArrayBuffer.buffer(), offset, (length - offset));
				if (mReceivedSize < 0) {
					throw new IOException("end of stream");
				}
				offset += mReceivedSize;
				QRomLog.d(TAG, "readLoop mReceivedSize : " + mReceivedSize + " offset : " + offset + " length : "
						+ length);
			}

			return oArrayBuffer;
		}

		@Override
		public void run() {

			// 1.第1步先获取类型和长度。
			byte[] LENGTH = new byte[4];
			byte[] TYPE = new byte[1];

			int offset = 0;
			// Keep listening to the InputStream while connected
			exit: {
				try {
					while (mInputStream != null) {
						offset = 0;
						try {
							if (mInputStream.read(TYPE, 0, 1) < 0) {
								break exit;
							}
							// The 4 length bytes may arrive across several reads, so the offset
							// advances until all 4 are in.
							while (offset < 4) {
								int readSize = mInputStream.read(LENGTH, offset, (4 - offset));
								if (readSize < 0) {
									break exit;
								}
								offset += readSize;
							}

							if (offset == 4) {
								int dataLength = 0;
								offset = 0;
								dataLength = ByteUtils.getInt(LENGTH);

								// 大于3M
								if (dataLength > 3145728 || dataLength < 0) {
									QRomLog.e(TAG, "busy data");
									break exit;
								}

								// 第二步先读后面的字节。
								ByteArrayBuffer byteBuffer = null;
								try {
									byteBuffer = readLoop(mInputStream, offset, dataLength);
								} catch (Exception e) {
									QRomLog.e(TAG, "read data exception:" + e.getMessage());
									break exit;
								}

								if (byteBuffer != null) {
									// Private-command frames never reach receiver handlers. The
									// close flag calls recvEnd. The master request is answered
									// through mHandlerReceiver under id -1, and when that reply is
									// written successfully the handler sets state 2.
									if (Arrays.equals(WifiConstantUtils.PRIVATECOMMAND_TYPE, TYPE)) {
										if (Arrays.equals(WifiConstantUtils.ACTIVE_CLOSE_FLAG, byteBuffer.buffer())) {
											if (mConnectionManager != null) {
												mConnectionManager.recvEnd(SlaveWifiPipe.this);
											}
											continue;
										}
										if (Arrays.equals(WifiConstantUtils.MASTER_SendReqTo_SLAVE, byteBuffer.buffer())) {
											QRomLog.i(TAG,
													"recv MASTER_SendReqTo_SLAVE, then prepare to send rsp to peer");
											writeExtenderBuffer(new WeakReference<>(mHandlerReceiver),
													WifiConstantUtils.PRIVATECOMMAND_TYPE,
													WifiConstantUtils.SLAVE_SendAnsTo_MASTER, -1L);
										}
										// 私有命令不回调给上层
										continue;
									}
									// 回调callback
									sendCallBack(byteBuffer);
								}
							}
						} catch (Exception e) {
							QRomLog.e(TAG, "IOException message 11111:" + e.getMessage());
							break exit;
						}
					}
					QRomLog.d(TAG, "the mInputStream  is over........");
				} catch (Exception e) {
					QRomLog.e(TAG, "IOException from the socket:" + e.getMessage());
				}
			}
			// connection ended, clean up and notify
			connectionLost();
			// connectionLost runs first so the write thread is told to stop; then this thread
			// clears its field and lets NotifyMessage check whether all threads are gone.
			synchronized (syncStatus) {
				QRomLog.d(TAG, "call back from the Read Thread");
				mRecvThread = null;
				NotifyMessage();
			}
		}

		private void closeInputStreamAndSocket() {

			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mInputStream = null;
			}

			synchronized (syncStatus) {
				if (mSocket != null) {
					try {
						mSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						mSocket = null;
					}
				}
			}
		}

		/**
		 * 将返回的数据 回调到各个handler。
		 * 
		 * @param byteBuffer
		 */
		private void sendCallBack(ByteArrayBuffer byteBuffer) {
			QRomLog.d(TAG, "slave wifi pipe receive data mReceiverHandlerSet size:" + mReceiverHandlerSet.size());
			// This locks the same monitor as addMsgReceiverHandler and removeMsgReceiverHandler,
			// so the set does not change during the loop. Each handler gets message 1 with its own
			// ReceiverPack, but all packs share one byte array.
			synchronized (SlaveWifiPipe.this) {
				for (Handler handler : mReceiverHandlerSet) {
					if (handler != null) {
						ReceiverPack nPack = new ReceiverPack();
						nPack.setArray(byteBuffer.buffer());
						handler.obtainMessage(1, -1, -1, nPack).sendToTarget();
					}
				}
			}
		}

		/**
		 * 处理连接断开的情况。初始化各个状态，退出各个线程。
		 */
		private void connectionLost() {

			// Runs only while the close type is still INACTIVE: it sets state 3, closes the input
			// and socket, then queues the writer's stop marker once.
			if (getCloseType() == EnumCoseType.INACTIVE) {
				QRomLog.d(TAG, "the start to inactive Disconnect");
				mState = 3;

				closeInputStreamAndSocket();
				writeDataExceptionToExit();
			}
		}
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs SlaveWifiPipe, so that
	 * thread needs one. It gets message 5 for the handshake reply; status 1 sets state 2 and, if
	 * the socket is still open, reports onDeviceConnected.
	 */
	private Handler mHandlerReceiver = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			SendResultStatus status = (SendResultStatus) msg.obj;
			int resultStatus = status.getStatus();
			if (resultStatus == 1) {
				mState = 2;
				if (mConnectionManager != null && mSocket != null) {
					mConnectionManager.onDeviceConnected(SlaveWifiPipe.this);
				}
			}
			return false;
		}
	});
}
