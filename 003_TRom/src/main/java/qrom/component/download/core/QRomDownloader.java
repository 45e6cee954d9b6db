/*
 * Downloads one byte section of a task over HTTP on a background thread, writing received bytes
 * into the task and reporting progress, completion and failure back to it. start() resets the
 * per-run state and spawns a thread that runs run(). run() loops: initConnection builds a request
 * with a Range header for the section, handleResponseCode routes any status other than 200 or 206,
 * and the body is read by downloadHasContentLength, or by downloadNoContentLength when the section
 * end is -1 (unknown, a probe request). Exceptions go to handleException, which either sleeps and
 * retries or marks failure. The section's mCurrentPos advances in place, so each reconnect resumes
 * from the last written byte, and each return path in run calls notifyThreadQuit.
 */
package qrom.component.download.core;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qrom.component.download.http.BaseApnInfo;
import qrom.component.download.http.QubeHttpUrlConnectionForDownload;
import qrom.component.download.utils.BaseHelper;

import tws.component.log.TwsLog;

/**
 * 多线程下载
 */
class QRomDownloader implements Runnable {
	private static final String TAG = "QRomDownloader";

	private static final String ACCEPT = "application/vnd.wap.xhtml+xml,application/xml,text/vnd.wap.wml,text/html,application/xhtml+xml,image/jpeg;q=0.5,image/png;q=0.5,image/gif;q=0.5,image/*;q=0.6,video/*,audio/*,*/*;q=0.6";
	/**
	 * Static cache filled by the first getUserAgent call, using that instance's context for the
	 * screen size, and reused by every later instance.
	 */
	private static String USER_AGENT = null;

	private static final int CONNECT_TIMEOUT = 1000 * 30;
	private static final int READ_TIMEOUT = 1000 * 30;
	/**
	 * Results of handleResponseCode and handleException: RET_CONTINUE makes run reconnect,
	 * RET_RETURN makes it quit.
	 */
	private static final int RET_CONTINUE = 1;
	private static final int RET_RETURN = 2;
	/**
	 * Parses a Content-Range value such as "bytes 100-199/1000" into start (group 1), end (group
	 * 2) and total, or "*" for the total (group 3).
	 */
	private static final Pattern CONTENT_RANGE_PATTERN = Pattern
			.compile("[^\\d]*(\\d+)\\-(\\d+)\\/(\\d+|\\*)");
	private static final int MAX_REDIRECT_TIMES = 10;
	private static final int MAX_RETRY_TIMES = 5;

	private static final int BUFFER_SIZE = 8 * 1024;
	// wap网络下每次请求的最大数据量
	private static final int WAP_REQUEST_SIZE = 1024 * 1024;

	/**
	 * Internal codes for mRequestMethod, mapped to HTTP verbs by getMethodName.
	 */
	private static final byte METHOD_GET = 0;
	private static final byte METHOD_HEAD = 1;

	/**
	 * 请求方式，默认为GET，服务器返回413时改用HEAD
	 */
	private byte mRequestMethod = METHOD_GET;
	/**
	 * 重定向次数
	 */
	private int mRedirectTimes = 0;
	/**
	 * 重试次数
	 */
	private int mRetryTimes = 0;
	/**
	 * 下载任务
	 */
	private QRomDownloadTask mTask;
	/**
	 * 当前实例负责的区间
	 */
	private QRomDownloadSection mSection;
	/**
	 * context信息
	 */
	private Context mContext;
	/**
	 * 是否下载完成
	 */
	private boolean mIsFinished = false;
	/**
	 * 是否下载失败
	 */
	private boolean mIsFailed = false;
	/**
	 * 线程是否正在运行
	 */
	private boolean mIsRuning = false;
	/**
	 * Set by start and never cleared in this class, so it tells whether this downloader has been
	 * launched at least once.
	 */
	private boolean mStartedOnce = false;
	/**
	 * 是否暂停
	 */
	private boolean mIsTemporaryCanceled = false;

	public QRomDownloader(Context context, QRomDownloadTask task,
			QRomDownloadSection section) {
		mTask = task;
		mSection = section;
		mContext = context;
	}

	/**
	 * Replaces the section. run reads mSection on each loop pass, so the new range applies from
	 * the next initConnection.
	 */
	public void setSection(QRomDownloadSection section) {
		mSection = section;
	}

	/**
	 * 该区间是否已下载完成
	 * 
	 * @return
	 */
	public boolean isFinished() {
		return mIsFinished;
	}

	/**
	 * 是否下载失败
	 * 
	 * @return
	 */
	public boolean isFailed() {
		return mIsFailed;
	}

	public boolean isStartedOnce() {
		return mStartedOnce;
	}

	/**
	 * Resets the method, redirect and retry budgets and the state flags before spawning the
	 * thread, so a restarted downloader gets a fresh GET with 10 redirects and 5 retries.
	 */
	public void start() {
		mRequestMethod = METHOD_GET;
		mRedirectTimes = 0;
		mRetryTimes = 0;
		mIsFinished = false;
		mIsFailed = false;
		mIsTemporaryCanceled = false;
		mStartedOnce = true;
		mIsRuning = true;
		new Thread(this).start();
	}

	/**
	 * Returns true only when Content-Range is present, matches the pattern, and its start offset
	 * is 0. For example "bytes 0-999/1000" gives true and "bytes 500-999/1000" gives false. If the
	 * start fails to parse, it stays 0 and the result is true.
	 */
	private boolean isSupportResume(HttpURLConnection connection) {
		String contentRange = connection.getHeaderField("Content-Range");
		if (contentRange != null) {
			Matcher matcher = CONTENT_RANGE_PATTERN.matcher(contentRange);
			if (matcher.find()) {
				long start = 0;
				try {
					start = Long.parseLong(matcher.group(1));
				} catch (NumberFormatException e) {
					// nothing
				}
				if (start != 0)
					return false;
				else
					return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 请求暂时取消
	 */
	public void reqTemporaryCancel(boolean cancel) {
		// The flag is only polled by the read loops and by run between steps. No thread is
		// interrupted, so a blocked read ends only when data arrives or the 30-second read timeout
		// fires.
		if (cancel)
			TwsLog.i(TAG,"kytag Temporary Cancel taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " thread id =" + Thread.currentThread().getId());
		mIsTemporaryCanceled = cancel;
	}

	public boolean isTemporaryCanceled() {
		return mIsTemporaryCanceled;
	}

	/**
	 * A temporary cancel skips notifyThreadRecycle, so the task does not get this downloader back
	 * for reuse. Any other exit returns it.
	 */
	public void notifyThreadQuit() {
		TwsLog.i(TAG,"kytag taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " thread quit id =" + Thread.currentThread().getId() + " mIsFailed=" + mIsFailed + " mIsFinished=" +mIsFinished + "mIsTemporaryCanceled=" + mIsTemporaryCanceled);

		mIsRuning = false;

		if(mIsTemporaryCanceled == false) {
			mTask.notifyThreadRecycle(this,false);
		}
	}

	public boolean isThreadRunning() {
		return mIsRuning;
	}

	/**
	 * 下载过程
	 */
	@Override
	public void run() {
		// Lowers the priority of this worker thread only. The caller's thread is not affected.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		TwsLog.d(TAG, "working for: " + mTask.getDownloadData().getUrl());
		TwsLog.i(TAG,"kytag start taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " thread id =" + Thread.currentThread().getId());

		// Keeps the last handler result. Each pass of the loop opens a fresh connection.
		int retCode = RET_RETURN;
		while (true) {
			HttpURLConnection urlConnection = null;
			InputStream inputStream = null;
			try {
				urlConnection = initConnection();
				// A connection that cannot be built is a hard failure with no retry, reported to
				// the task as checkFailed(0, 0).
				if (urlConnection == null) {
					TwsLog.e(TAG, "urlConnection init error");
					mIsFailed = true;
					mTask.checkFailed(0, 0);
					TwsLog.i(TAG,"kytag quit 1 taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " quit thread id =" + Thread.currentThread().getId());
					notifyThreadQuit();
					return;
				}
				urlConnection.connect();
				int responseCode = urlConnection.getResponseCode();
				// 200 and 206 both fall through to reading. Any other status decides between
				// reconnecting and quitting.
				if (responseCode != HttpURLConnection.HTTP_OK
						&& responseCode != HttpURLConnection.HTTP_PARTIAL) {
					TwsLog.w(TAG, "response code: " + responseCode
							+ ", request method: " + getMethodName());
					retCode = handleResponseCode(responseCode, urlConnection);
					if (retCode == RET_CONTINUE)
						continue;
					if (retCode == RET_RETURN)
					{
						TwsLog.i(TAG,"kytag quit 2 taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " quit thread id =" + Thread.currentThread().getId());
						notifyThreadQuit();
						return;
					}
				}

				// 如果是预读取，需要根据下载类型进行不同操作
				if (mSection.mEndPos == -1) {
					int contentLen = urlConnection.getContentLength();
					TwsLog.i(TAG, "urlConnection response length: "
							+ contentLen);
					if (contentLen > 0) {
						boolean support = false;
						// 是否需要重新检测是否支持断点续传
						// 多线程下载支持检测，但不要求合法
						if (mTask.isMultiThread()) {
							support = isSupportResume(urlConnection);
						}
						mTask.onDetectRequestFinished(contentLen, support);
						// A HEAD probe returns no body, so after reporting the length the loop
						// reconnects with GET to fetch the data.
						if (mRequestMethod == METHOD_HEAD) {
							// 尝试用GET下载
							mRequestMethod = METHOD_GET;
							continue;
						}
					}
				}
				inputStream = urlConnection.getInputStream();
				if (mSection.mEndPos == -1)
					downloadNoContentLength(inputStream);
				else
					downloadHasContentLength(inputStream);
				// 已进入结束状态则退出线程，否则重新连接继续下载
				if (mIsTemporaryCanceled || mTask.isCancelled()
						|| mTask.isFailed() || mIsFailed || mIsFinished) {
					TwsLog.i(TAG,"kytag quit 3 taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " quit thread id =" + Thread.currentThread().getId());
					notifyThreadQuit();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception raised while cancelling or after the task has failed is not
				// retried. The downloader is marked failed and quits.
				if (!(mIsTemporaryCanceled || mTask.isCancelled() || mTask
						.isFailed())) {
					retCode = handleException(e, urlConnection);
					if (retCode == RET_CONTINUE)
						continue;
					if (retCode == RET_RETURN) {
						mIsFailed = true;
						TwsLog.i(TAG,"kytag nospace quit 5 taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " quit thread id =" + Thread.currentThread().getId());
						notifyThreadQuit();
						return;
					}
				} else {
					mIsFailed = true;
					TwsLog.i(TAG,"kytag quit 4 taskid=" + this.mTask.getDownloadData().getId() + " downloaderNum=" + this.mTask.getDownloaderNum() + " quit thread id =" + Thread.currentThread().getId());
					notifyThreadQuit();
					return;
				}
			} finally {
				// Runs on every pass, including continue, so each attempt's stream and connection
				// are released before the next one opens.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
	}

	/**
	 * User-Agent
	 * 
	 * @return
	 */
	private String getUserAgent() {
		// Builds a string of the form "<prefix>/4.2 (Linux; U; <release>; zh-cn; <model>
		// Build/<display>;<width>*<height>)". Width and height stay 0 when no window manager or
		// display is available.
		if (USER_AGENT == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("MQQBrowser").append('/').append("4.2");
			sb.append(" (Linux; U; ").append(Build.VERSION.RELEASE);
			sb.append("; zh-cn; ").append(Build.MODEL).append(" Build/")
					.append(Build.DISPLAY).append(";");
			int screenWidth = 0;
			int screenHeight = 0;
			WindowManager systemService = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			if (systemService != null) {
				DisplayMetrics metrics = new DisplayMetrics();
				if (systemService.getDefaultDisplay() != null) {
					systemService.getDefaultDisplay().getMetrics(metrics);
					screenWidth = metrics.widthPixels;
					screenHeight = metrics.heightPixels;
				}
			}
			sb.append(screenWidth);
			sb.append('*');
			sb.append(screenHeight);
			sb.append(')');
			USER_AGENT = sb.toString();
		}
		return USER_AGENT;
	}

	/**
	 * 根据当前要下载的区间位置初始化HttpURLConnection，该参数主要是范围和请求方法
	 * 
	 * @return HttpURLConnection
	 */
	public HttpURLConnection initConnection() {
		HttpURLConnection urlConnection = null;
		try {
			// 根据当前网络情况创建HttpURLConnection
			urlConnection = new QubeHttpUrlConnectionForDownload(
					mTask.getUrl()).openRequestConnect(mContext);
			if (urlConnection == null) {
				TwsLog.w(TAG, "openRequestConnect is failed");
				return null;
			}
			urlConnection.setRequestMethod(getMethodName());
			urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
			urlConnection.setReadTimeout(READ_TIMEOUT);
			// Redirects are followed by hand in handleResponseCode, so they can be counted and the
			// new URL stored on the task.
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setRequestProperty("Accept", ACCEPT);
			urlConnection.setRequestProperty("User-Agent", getUserAgent());
			// Asks for an uncompressed body, so the bytes read match the file offsets used in
			// writeDataFromNet.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");
			// 多线程下载时设置Range请求头
			if (mTask.isMultiThread()) {
				// A probe that has already been retried 3 or more times is sent without a Range
				// header.
				if (!(mSection.mEndPos == -1 && mRetryTimes >= 3)) {
					String range = null;
					if (mSection.mEndPos != -1
							&& mSection.mCurrentPos < mSection.mEndPos) {
						// wap网络下每次最多请求WAP_REQUEST_SIZE的数据
						if (BaseApnInfo.getApnType() == 2) {
							long requestEnd = mSection.mCurrentPos
									+ WAP_REQUEST_SIZE - 1;
							if (requestEnd > mSection.mEndPos) {
								// 如果本段剩余大小小于RequestSize则取后面的部分
								requestEnd = mSection.mEndPos;
							}
							range = "bytes=" + mSection.mCurrentPos + "-"
									+ requestEnd;
						} else
							// 否则正常设置range请求头
							range = "bytes=" + mSection.mCurrentPos + "-"
									+ mSection.mEndPos;
					} else { // 预读取
						// Open-ended range, used for probes and whenever mCurrentPos is not below
						// mEndPos.
						range = "bytes=" + mSection.mCurrentPos + "-";
					}
					urlConnection.setRequestProperty("Range", range);
					TwsLog.i(TAG, "request range is: " + range);
				} else {
					TwsLog.w(TAG, "request not set range");
				}
			}
			return urlConnection;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取当前请求方法
	 * 
	 * @return GET or HEAD
	 */
	private String getMethodName() {
		return mRequestMethod == METHOD_HEAD ? "HEAD" : "GET";
	}

	/**
	 * 处理错误码
	 * 
	 * 如果返回RET_CONTINUE则会重新链接，返回RET_RETURN就跳出当前循环
	 * 
	 * @param responseCode
	 * @param urlConnection
	 * @return
	 */
	private int handleResponseCode(int responseCode,
			HttpURLConnection urlConnection) {
		// Handles statuses 300–307. If Location is missing or 10 redirects have already been
		// taken, control falls through to the failure path below.
		if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE
				&& responseCode <= 307) {
			// 重定向
			if (mRedirectTimes < MAX_REDIRECT_TIMES) {
				String redirect = urlConnection.getHeaderField("Location");
				if (redirect != null) {
					TwsLog.d(TAG, "old url: " + mTask.getUrl());
					mTask.setUrl(redirect);
					TwsLog.d(TAG, "redirect to: " + redirect);
					mRedirectTimes += 1;
					TwsLog.d(TAG, "redirect times: " + mRedirectTimes);
					// 需要重新链接
					return RET_CONTINUE;
				}
			}
		} else if (responseCode == 416) { // Requested Range Not Satisfiable
			// A 416 counts as completion only when the position is already past a known end.
			// Otherwise it is reported as a failure.
			if (mSection.mEndPos > 0 && mSection.mCurrentPos > mSection.mEndPos) {
				// 标记完成
				mIsFinished = true;
				mTask.checkFinished();
				return RET_RETURN;
			}
		} else if (responseCode == 413 && mSection.mEndPos == -1
				&& mRequestMethod == METHOD_GET) {
			// 更改请求方法为HEAD重新发起请求
			mRequestMethod = METHOD_HEAD;
			return RET_CONTINUE;
		}
		printLog(urlConnection);
		mIsFailed = true;
		// The failure code passed to the task depends on the APN type: 5 for type 2, otherwise 4.
		if (BaseApnInfo.getApnType() == 2)
			mTask.checkFailed(5, responseCode);
		else
			mTask.checkFailed(4, responseCode);
		return RET_RETURN;
	}

	/**
	 * 处理异常
	 * 
	 * 如果返回RET_CONTINUE则会重新链接，返回RET_RETURN就跳出当前循环
	 * 
	 * @param e
	 * @param urlConnection
	 * @return
	 */
	private int handleException(Exception e, HttpURLConnection urlConnection) {
		// ConnectException is checked before SocketException because it is a subclass of it. A
		// refused connection with network present, or an IOException with enough free space, falls
		// through to the retry path with errorCode 0.
		int errorCode = 0;
		int httpCode = 0;
		final int sdcardSpace = 8 * 1024;
		if (e instanceof ConnectException) {
			boolean ret = is127Exception();
			if (ret) {
				mIsFailed = true;
				mTask.checkFailed(8, httpCode);
				return RET_RETURN;
			} else {
				boolean isConnected = BaseHelper.isNetWorkConnected(mContext);
				if (!isConnected) {
					mIsFailed = true;
					mTask.checkFailed(4, httpCode);
					return RET_RETURN;
				}
			}
		} else if (e instanceof SocketException) {
			errorCode = 4;
			httpCode = -1;
		} else if (e instanceof SocketTimeoutException) {
			errorCode = 4;
			httpCode = -2;
		} else if (e instanceof IOException) {
			// Compares the free space reported by BaseHelper against sdcardSpace (8 * 1024). Below
			// that, it fails with code 2 instead of retrying.
			if (BaseHelper.getSdcardFreeSpace() < sdcardSpace) {
				mIsFailed = true;
				mTask.checkFailed(2, httpCode);
				return RET_RETURN;
			}
		}
		printLog(urlConnection);
		// mRetryTimes is not reset by successful passes within one run, so at most 5 retries, each
		// after a 5-second sleep, happen per start. The sixth exception fails the downloader.
		if (mRetryTimes >= MAX_RETRY_TIMES) {
			mIsFailed = true;
			mTask.checkFailed(errorCode, httpCode);
			return RET_RETURN;
		} else {
			try {
				Thread.sleep(5 * 1000);
			} catch (InterruptedException ee) {
				ee.printStackTrace();
			}
			// A cancel that arrives during the sleep yields RET_RETURN, which run turns into
			// mIsFailed and a thread quit.
			if (mIsTemporaryCanceled || mTask.isCancelled() || mTask.isFailed())
				return RET_RETURN;

			mRetryTimes += 1;
			TwsLog.i(TAG, "retry times: " + mRetryTimes);
			return RET_CONTINUE;
		}
	}

	/**
	 * 下载已知长度的内容 设计已经有contentLength了，就按简单点的来<BR>
	 * 每次准备读取BUFFER_SIZE的数据，如果已经超过了每一段的总长度，则扣除掉多余的
	 * 
	 * @param inputStream
	 * @throws IOException
	 */
	private void downloadHasContentLength(InputStream inputStream)
			throws IOException {
		// Each chunk is clipped to the bytes left in the section. For example, with mEndPos 9999
		// and mCurrentPos 9000, a read of 8192 writes only 1000, mCurrentPos becomes 10000, 9999 +
		// 1 - 10000 = 0, and the section is marked finished. mCurrentPos advances only when
		// writeDataFromNet reports success.
		byte[] buffer = new byte[BUFFER_SIZE];
		int bs = 0;
		while (!(mIsTemporaryCanceled || mTask.isCancelled() || mTask.isFailed()) && !mIsFailed
				&& !mIsFinished && (bs = inputStream.read(buffer)) > 0) {
			// 如果读取到的数据已经超过本线程下载的最大区间，则只保留属于本线程的数据部分
			int b = bs;
			bs = (int) (mSection.mEndPos + 1 - mSection.mCurrentPos);
			if (b > bs)
				b = bs;
			if (mTask.writeDataFromNet(mSection.mCurrentPos, buffer, b)) {
				mSection.mCurrentPos += b;
			}
			if (mSection.mEndPos + 1 - mSection.mCurrentPos <= 0) {
				mIsFinished = true;
				mTask.checkFinished();
				break;
			} else {
				mTask.updateProgress();
			}
		}
	}

	private void downloadNoContentLength(InputStream inputStream)
			throws IOException {
		// With no known end, the whole stream is read until it ends. The byte count then becomes
		// both the downloaded size and the total size.
		byte[] buffer = new byte[BUFFER_SIZE];
		int read = 0;
		while (!(mIsTemporaryCanceled || mTask.isCancelled() || mTask.isFailed())
				&& (read = inputStream.read(buffer)) > 0) {
			mTask.writeDataFromNet(mSection.mCurrentPos, buffer, read);
			mSection.mCurrentPos += read;
		}
		// A cancelled or failed task leaves the sizes untouched and the downloader unfinished.
		if (mIsTemporaryCanceled || mTask.isCancelled() || mTask.isFailed()) {
			return;
		}

		mTask.getDownloadData().setDownloadedSize(mSection.mCurrentPos);
		mTask.getDownloadData().setTotalSize(mSection.mCurrentPos);
		mIsFinished = true;
		mTask.checkFinished();
	}

	/**
	 * True when the task's host resolves to the loopback address 127.0.0.1. A resolution error
	 * yields false.
	 */
	private boolean is127Exception() {
		try {
			String host = mTask.getDownloadData().getHostName();
			InetAddress inetAddress = InetAddress.getByName(host);
			String ip = inetAddress.getHostAddress();
			return "127.0.0.1".equals(ip);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Diagnostics only. It logs the host's resolved IP and every response header, and any
	 * exception in either step is ignored.
	 */
	private void printLog(HttpURLConnection urlConnection) {
		// print host ip
		try {
			String host = mTask.getDownloadData().getHostName();
			InetAddress inetAddress = InetAddress.getByName(host);
			String ip = inetAddress.getHostAddress();
			TwsLog.d(TAG, "host name: " + host + ", host ip: " + ip);
		} catch (Exception e) {
			// nothing
		}
		// print all of response header
		try {
			TwsLog.i(TAG, "------ server response start ------");
			for (Iterator<String> iterator = urlConnection.getHeaderFields()
					.keySet().iterator(); iterator.hasNext();) {
				String key = iterator.next();
				String val = urlConnection.getHeaderField(key);
				TwsLog.i(TAG, key + ": " + val);
			}
			TwsLog.i(TAG, "------ server response end ------");
		} catch (Exception e) {
			// nothing
		}
	}
}
