/*
 * doLcConnect swaps in a new socket under lock and starts one reader per socket, while doLcSend
 * writes on the caller's thread. A connection ends through doLcClose, EVENT_CLOSE_LC or the stream
 * ending. Only the reader of the current socket clears connInfo and calls the listener.
 */
package qrom.component.push.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;

/**
 * Long connection over a Java socket. A reader thread cuts the stream into frames and hands each
 * whole frame, header included, to the listener. A frame starts with its total length in one byte,
 * or with 0xff and the length in two bytes; a frame of length 1 is the heartbeat echo.
 */
public final class TcpLongConnector implements LongConnector, EventListener {
	static final String TAG = "TcpLongConnector";
	/**
	 * This bounds only the connect. No read timeout is set, so the reader blocks until data
	 * arrives, the socket closes or an error occurs.
	 */
	private static final int CONNECT_TIMEOUT_MS = 15000;

	private final LongConnListener listener;
	private final ConnInfo connInfo = new ConnInfo();
	private final Object lock = new Object();
	private Socket socket;
	private OutputStream out;

	public TcpLongConnector(LongConnListener listener) {
		this.listener = listener;
		EventCenter.getInstance().register(new EventConstans.ID[] { EventConstans.ID.EVENT_CLOSE_LC }, this);
	}

	@Override
	public ConnInfo getConnInfo() {
		return connInfo;
	}

	@Override
	public LongConnProxy.DO_LC_CONNECT_ST doLcConnect(String host, int port) {
		synchronized (lock) {
			// Any earlier socket is dropped first with no callback. Its reader later finds it is
			// no longer current and exits quietly.
			closeSocket();
			Socket s = new Socket();
			try {
				s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
				s.setTcpNoDelay(true);
				// socket and out are set only after connect succeeds, so a failed connect leaves
				// both null and doLcSend returns -1.
				socket = s;
				out = s.getOutputStream();
				connInfo.setHostPort(host, port);
				connInfo.connected = true;
				Thread reader = new Thread(new Reader(s), "PushLcReader");
				reader.setDaemon(true);
				reader.start();
				return LongConnProxy.DO_LC_CONNECT_ST.IP_OK;
			} catch (Exception e) {
				LogUtil.LogD(TAG, "connect " + host + ":" + port + " failed: " + e);
				try {
					s.close();
				} catch (IOException ignored) {
					// already failed
				}
				return LongConnProxy.DO_LC_CONNECT_ST.IP_NOK;
			}
		}
	}

	@Override
	public int doLcSend(byte[] data) {
		DebugLog.trace("Tcp send " + data.length + " bytes");
		// out is read once into a local so a concurrent closeSocket cannot null it mid-write.
		// Locking the stream keeps frames sent from two threads from interleaving.
		OutputStream o = out;
		if (o == null) {
			return -1;
		}
		try {
			synchronized (o) {
				o.write(data);
				o.flush();
			}
			return 0;
		} catch (IOException e) {
			LogUtil.LogW(TAG, e);
			return -1;
		}
	}

	/**
	 * Closes the connection; the listener hears onClose from the reader.
	 */
	public void doLcClose() {
		Socket s;
		synchronized (lock) {
			s = socket;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				LogUtil.LogW(TAG, e);
			}
		}
	}

	/**
	 * Drops the current socket without a callback, before another connect.
	 */
	private void closeSocket() {
		Socket s = socket;
		socket = null;
		out = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
				// replaced anyway
			}
		}
	}

	public String getListerName() {
		return TAG;
	}

	@Override
	public void onNotify(Event event) {
		if (event.eventId == EventConstans.ID.EVENT_CLOSE_LC) {
			doLcClose();
		}
	}

	private final class Reader implements Runnable {
		private final Socket s;

		Reader(Socket s) {
			this.s = s;
		}

		public void run() {
			String error = null;
			try {
				InputStream in = s.getInputStream();
				while (true) {
					int first = in.read();
					if (first < 0) {
						break;
					}
					int len;
					int head;
					// For example, a first byte of 0x10 means a 16-byte frame with a 1-byte
					// header. 0xff followed by 0x01 0x2c means a 300-byte frame with a 3-byte
					// header.
					if (first != 255) {
						len = first;
						head = 1;
					} else {
						int hi = in.read();
						int lo = in.read();
						// Only lo is checked, because if hi hit the end of the stream, lo reads -1
						// too.
						if (lo < 0) {
							break;
						}
						len = hi << 8 | lo;
						head = 3;
					}
					// A length shorter than the header, such as 0, leaves no room for the bytes
					// already read and ends the loop.
					if (len < head) {
						error = "bad frame length " + len;
						break;
					}
					byte[] frame = new byte[len];
					// The header bytes are written back so the listener gets the whole frame, and
					// len >> 8 and len restore hi and lo.
					frame[0] = (byte) first;
					if (head == 3) {
						frame[1] = (byte) (len >> 8);
						frame[2] = (byte) len;
					}
					int off = head;
					// read can return fewer bytes than asked, so this loops until the frame is
					// full.
					while (off < len) {
						int n = in.read(frame, off, len - off);
						if (n < 0) {
							throw new IOException("stream ended inside a frame");
						}
						off += n;
					}
					DebugLog.trace("Tcp recive " + len + " bytes");
					connInfo.connected = true;
					try {
						listener.onResponse(frame, len);
					} catch (Throwable e) {
						LogUtil.LogW(TAG, e);
					}
				}
			} catch (IOException e) {
				error = e.getMessage();
			}
			boolean current;
			boolean closed;
			synchronized (lock) {
				// closed is read before closeSocket, so a close from doLcClose gives onClose
				// without onException.
				current = socket == s;
				closed = s.isClosed();
				if (current) {
					closeSocket();
					connInfo.host = null;
					connInfo.port = 0;
					connInfo.connected = false;
				}
			}
			// The reader of a replaced socket returns without any callback.
			if (!current) {
				return;
			}
			if (error != null && !closed) {
				listener.onException(error);
			}
			listener.onClose();
		}
	}
}
