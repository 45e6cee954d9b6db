/*
 * Handles app-management commands exchanged with a paired device. doCommand sends each incoming
 * TwsMsg to a handler by command number (3000–3005), and that handler decodes the Jce payload.
 * Requests are answered from local package state or through the executor, with the reply sent back
 * through AppMgrCommandManager.sendCmd; responses go to the one registered AppEventListener. The
 * public methods build outgoing requests and return an id for matching later callbacks. App-info
 * fetches run in an AsyncTask, split icon-bearing results into chunks of MAX_COUNT, and post every
 * send onto the worker thread that the singleton creates in its constructor.
 */
package com.tencent.tws.packagemanager;

import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.packagemanager.module.AppInstallRequest;
import com.tencent.tws.packagemanager.module.AppInstallResponse;
import com.tencent.tws.packagemanager.module.AppItemInfo;
import com.tencent.tws.packagemanager.module.AppMgrRequest;
import com.tencent.tws.packagemanager.module.AppMgrResponse;
import com.tencent.tws.packagemanager.module.FetchAppInfoRequest;
import com.tencent.tws.packagemanager.module.FetchAppInfoResponse;
import com.tencent.tws.packagemanager.reflection.PackageParserUtils;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.util.ApplicationUtil;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.util.SeqGenerator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qrom.component.log.QRomLog;

/**
 * doCommand returns false for every command, including the ones it handles.
 */
public class ApplicationManagerCore implements ICommandHandler{
    /** 回去应用信息列表时候的标志位1: 表示获取部分列表信息 */
    public final static int FLAG_PARTICAL_APPS = 1;
    /** 回去应用信息列表时候的标志位0: 表示获取所有手机应用列表信息  */
    public final static int FLAG_ALL_APPS = 0;
    /** 回去应用信息列表时候的标志位0: 表示获取的信息不会带上应用图标 */
    public final static int FLAG_WITHOUT_ICON = 0;
    /** 回去应用信息列表时候的标志位1: 表示获取的信息会带上应用图标 */
    public final static int FLAG_WITH_ICON = 1;

	private final String TAG = ApplicationManagerCore.class.getSimpleName();

	// 同步锁
	private static Object INSTANCE_LOCK = new Object();
	// 单例对象
	private static volatile ApplicationManagerCore INSTANCE = null;
	// 获取单例对象的接口,保证仅有一个实例对象
	public static ApplicationManagerCore getInstance() {
		// The unsynchronized read works because INSTANCE is volatile, so a non-null value is a
		// fully built object. The second check inside the lock stops two threads that both saw
		// null from each building an instance.
		if (INSTANCE == null) {
			synchronized (INSTANCE_LOCK) {
				if (INSTANCE == null) {
					INSTANCE = new ApplicationManagerCore();
				}
			}
		}
		return INSTANCE;
	}

	/* 工作线程,业务逻辑在该线程处理 */
	HandlerThread mWorkThread;
	/* 工作线程的handle */
	Handler mHandler;

	/**
	 * Handles only what == 1, whose obj is a ReceiverPack; other message codes fall through and
	 * are ignored.
	 */
	public class PipeEventHandler extends Handler {
		public PipeEventHandler(Looper oLooper) {
			super(oLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:

				QRomLog.d(TAG, "=====================> MESSAGE_RECEIVER");

				ReceiverPack oPack = null;
				oPack = (ReceiverPack) msg.obj;
				if (oPack != null) {
					byte[] buffer = oPack.getArray();

					QRomLog.d(TAG, String.format("got %d byte data", buffer.length));

					// A zero-length payload is logged but not parsed, so onDataReceived never sees
					// an empty buffer from here.
					if (buffer.length > 0) {
						QRomLog.d(TAG, "get data from sender");

						onDataReceived(buffer);
					}
				}

				break;
			}
		}
	}

    /**
     * Being private, the constructor runs only through getInstance, so the worker thread and
     * executor are set up exactly once.
     */
    private ApplicationManagerCore() {
        initCompotents();
    }

    /**
     * Upper bound on apps per fetch response when icons are included, since each icon enlarges the
     * payload.
     */
    private final int MAX_COUNT = 10;

	protected void initCompotents() {

		mWorkThread = new HandlerThread(TAG);
		/* 先启动线程 */
		mWorkThread.start();
		/* 当线程成功启动后,获取"工作线程"的Looper,然后创建Handler */
		if (null != mWorkThread.getLooper()) {
			mHandler = new Handler(mWorkThread.getLooper());
		}

        // If the executor constructor throws either exception, mApplicationManagerExecutor stays
        // null, and the install and delete handlers below call it directly.
        try {
            mApplicationManagerExecutor = new ApplicationManagerExecutor(GlobalObj.g_appContext);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


    }

	/**
	 * Frame layout: bytes 0–3 hold the type, bytes 4–7 the payload length, and the payload starts
	 * at offset 8. The frame is rejected unless the type is non-zero and the length is positive
	 * and fits after the header.
	 */
	protected void onDataReceived(byte[] buffer) {

		final byte[] bytes = buffer;
		final int bufferLenght = buffer.length;
		QRomLog.d(TAG, "onDataReceived()");
		QRomLog.d(TAG, "get buffer lenght = " + bufferLenght);

		int type = getCmdType(bytes);
		// getCmdType returns 0 for buffers of 4 bytes or fewer, so 0 also covers a too-short
		// frame.
		if (type == 0) {
			// 传进包出错
			return;
		}

		int length = getCmdLenght(bytes);
		if (length <= 0) {
			QRomLog.e(TAG, "parse package lenght failed: lenght = 0;");
			// 解析长度出错
			return;
		}

		// Example: a 20-byte buffer leaves 12 bytes after the header, so length 12 passes and
		// length 13 is rejected.
		if (length > bufferLenght - 8) {
			QRomLog.e(TAG, "parse package lenght failed: wrong lenght;");
			// 解析长度出错
			return;
		}

		BytesUtil.readBytes(bytes, 8, length);
		QRomLog.d(TAG, "get cmd type = " + type + " and len = " + length);

		// 文件传输相关的协议包
		switch (type) {
		case 1:
			QRomLog.d(TAG, "TWM_FT_TYPE_APK_INSTALL_REQUEST");
			break;
		case 2:
			QRomLog.d(TAG, "TWM_FT_TYPE_APK_INSTALL_RESPONSE");
			break;
		case 4:
			QRomLog.d(TAG, "TWM_FT_TYPE_FETCH_APP_INFO_RESPONSE");
			break;
		case 5:
			QRomLog.d(TAG, "File transfer request.");
			break;
		case 6:
			QRomLog.d(TAG, "File transfer reponse.");
			break;
		default: {
			QRomLog.e(TAG, "unkown app command type");
			break;
		}
		}
	}

    /**
     * Single listener slot that setAppEventListener overwrites; each response handler checks it
     * for null, so responses that arrive before registration are dropped.
     */
    private AppEventListener appEventListener;

    /**
     * Decodes a 3003 reply to an execute request and routes it by msgId; any other msgId is
     * ignored.
     */
    private void handleMgrResponse(JceInputStream inputStream){
        AppMgrResponse mResponse = new AppMgrResponse();
        mResponse.readFrom(inputStream);
        QRomLog.d(TAG, String.format("got %s response.", mResponse.getMsgId()));
        String msgId = mResponse.getMsgId();
        QRomLog.d(TAG, "handleFTResponse() " + mResponse.getMsgId());
        if (msgId.equals("execute-deleteapp-rsp")) {
            handleApkDeleteReponse(mResponse);
        } else if (msgId.equals("execute-installapp-rsp")) {
            handleApkInstallResponse(mResponse);
        }
    }

    /**
     * Decodes a 3002 request from the peer. For a delete, the file-name field carries the package
     * name. A fetch-appinfo msgId here is only logged, because fetch requests arrive as 3004.
     */
    private void handleAppMgrRequest(JceInputStream inputStream){
        AppMgrRequest mRequest = new AppMgrRequest();
        mRequest.readFrom(inputStream);
        QRomLog.d(TAG, String.format("got %s request.", mRequest.getMsgId()));
        String msgId = mRequest.getMsgId();
        if (msgId.equals("execute-installapp-req")) {
            QRomLog.d(TAG, String.format("Going to install %s", mRequest.getFileName()));
            String path =  mRequest.getFileName();
            handleInstallPackageRequest(path);
        } else if (msgId.equals("execute-deleteapp-req")) {
            handleDeletePackageRequest(mRequest.getFileName());
        } else if (msgId.equals("fetch-appinfo-req")) {
            QRomLog.d(TAG, "msgId.equals(AppMgrContant.TWM_FT_MSGID_FETCH_APP_REQ)");
        }

    }

    /**
     * The decoded request is handed to an AsyncTask so the package scan runs off the thread that
     * delivered the command.
     */
    private void handleFetchAppInfoRequest(JceInputStream inputStream){
        FetchAppInfoRequest request = new FetchAppInfoRequest();
        request.readFrom(inputStream);
        FetchInstalledAppTask task = new FetchInstalledAppTask();
        task.execute(request);

    }
    /**
     * Returned by installPackage when the file cannot be parsed as a package, in place of a
     * request id.
     */
    private final static int ERROR_PATH = -701;
    private void handleInstallPackageRequest(String path) {
        assert mApplicationManagerExecutor != null;
        // Starts at -1, so an empty path or a caught reflection exception still produces a failure
        // reply with reason -1.
        int result = -1;
        if (!TextUtils.isEmpty(path)) {
            try {
                result = mApplicationManagerExecutor.install(path);
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
                QRomLog.e(TAG, "IllegalArgumentException:" + e);
            }catch (IllegalAccessException e) {
                e.printStackTrace();
                QRomLog.e(TAG, "IllegalAccessException:" + e);
            }catch (InvocationTargetException e) {
                e.printStackTrace();
                QRomLog.e(TAG, "InvocationTargetException:" + e);
            }
        } else {
            QRomLog.e(TAG, "Illegal path or already exist exactly the same size file.");
        }

        AppMgrResponse response = null;
        // Status is 1 for any negative result and 0 otherwise, while the raw result travels as the
        // reason; for example, install returning -3 sends status 1 with reason -3.
        if (result < 0) {
            response = new AppMgrResponse("execute-installapp-rsp", path,
                    1, result);
        } else {
            response = new AppMgrResponse("execute-installapp-rsp", path,
                    0, result);
        }

        // Sent as 3003, which the peer decodes in handleMgrResponse.
        AppMgrCommandManager.sendCmd(3003,
                response, null);
    }

    /**
     * Answers a pre-install query (3000). It reports whether the package exists locally, how the
     * version compares and whether the certification matches, then replies as 3001.
     */
    private void handleApkInstallRequest(JceInputStream inputStream){
        QRomLog.d(TAG, "handleApkInstallRequest()");
        AppInstallRequest request = new AppInstallRequest();
        request.readFrom(inputStream);
        QRomLog.d(TAG, String.format(
                "Get AppInstallRequest filepath = %s packageName = %s "
                        + "versionCode = %d, certification = %s",
                request.getFilePath(), request.getPackageName(), request.getVersionCode(),
                request.getCertification()));
        String packageName = request.getPackageName();
        int requestVersonCode = request.getVersionCode();
        boolean isIntalled = ApplicationUtil.isPackageAlreadyInstalled(GlobalObj.g_appContext, packageName);
        // These defaults are what gets reported for a package that is not installed: certification
        // matched and versions equal.
        boolean isCertificationMatched = true;
        int versionCodeMatched = 0;
        if (isIntalled) {
            int localVersionCode = ApplicationUtil.getVersionCodeByPackageName(
                    GlobalObj.g_appContext, packageName);
            QRomLog.d(TAG, String.format("get installed app version code: %d", localVersionCode));
            // The requester's version goes first, so a request for version 5 over a local version
            // 3 gives 2, and the reverse gives 1.
            versionCodeMatched = getVersionCodeMatchInfo(requestVersonCode, localVersionCode);

            String certification = ApplicationUtil.getCertificationInfoByPackageName(
                    GlobalObj.g_appContext, packageName);
            QRomLog.d(TAG, "certification  ---> = " + certification);
            // The check is skipped when the local certification is empty or the requester sent
            // DEFAULT_CERTIFICATION. Otherwise a case-sensitive exact match is required.
            if(TextUtils.isEmpty(certification) || PackageParserUtils.DEFAULT_CERTIFICATION.equalsIgnoreCase(request.getCertification())){
                QRomLog.d(TAG, "not installed");
                isCertificationMatched = true;
            }else{
                isCertificationMatched = certification.equals(request.getCertification());
            }
        }

        QRomLog.d(TAG, String.format("packageName = %s, isIntalled = %b, "
                        + "isCertificationMatched = %b, versionCodeMatched = %d",
                packageName, isIntalled, isCertificationMatched, versionCodeMatched));

        AppInstallResponse response = new AppInstallResponse("appmgr-queryapp-rsp",
                request.getFilePath(), packageName, isIntalled, isCertificationMatched,
                versionCodeMatched);

        Log.d(TAG, "------------------->"+ Thread.currentThread().getId());
        Log.d(TAG,TAG + " handleApkInstallRequest  " +this.toString() );
        // Reply command 3001 is consumed on the peer by handleApkInstallQueryResponse.
        AppMgrCommandManager.sendCmd(3001,
                response, null);
        Log.d(TAG,"this is a test");
    }

    private void handleApkInstallResponse(AppMgrResponse mResponse){
        if (appEventListener != null) {
            QRomLog.d(TAG, "handleApkInstallResponse");
            // Only the reason field reaches the listener; the status flag set by the sender is not
            // passed on.
            appEventListener.onPackageInstalled(mResponse.getFileName(), mResponse.getReason());
        }
    }
    private void handleApkDeleteReponse(AppMgrResponse mResponse){
        if (appEventListener != null) {
            QRomLog.d(TAG, "handleApkDeleteReponse()");
            appEventListener.onPackageDeleted(mResponse.getFileName(), mResponse.getReason());
        }

    }
    private void handleApkInstallQueryResponse(JceInputStream inputStream){
        QRomLog.d(TAG, "handleApkInstallQueryResponse()");
        AppInstallResponse response = new AppInstallResponse();
        response.readFrom(inputStream);
        String packageName = response.getPackageName();
        boolean isInstalled = response.getIsInstalled();
        // Holds the 0/1/2 code from getVersionCodeMatchInfo on the answering side, not a version
        // number.
        int versionMatched = response.getVersion();
        boolean certificationMatched = response.getIsCertMatched();
        QRomLog.d(TAG, String.format("packageName = %s, isInstalled = %b, "
                        + "versionMatched = %d, certificationMatched = %b", packageName,
                isInstalled, versionMatched, certificationMatched));
        if (appEventListener != null) {
            appEventListener.onPackageInfoQuery(response.getFilePath(), isInstalled, versionMatched,
                    certificationMatched);
        } else {
            Log.e(TAG, "appEventListener is null");
        }
    }
    /**
     * With icons, one fetch request can produce several responses with the same reqId, and each
     * one reaches the listener as a separate call.
     */
    private void handlleFetchAppInfoResponse(JceInputStream inputStream){
        QRomLog.d(TAG, "handlleFetchAppInfoResponse()");
        FetchAppInfoResponse response = new FetchAppInfoResponse();
        response.readFrom(inputStream);

        QRomLog.d(TAG, "handlleFetchAppInfoResponse appEventListener this = " + this);
        if (appEventListener == null) {

            QRomLog.d(TAG, "handlleFetchAppInfoResponse appEventListener");
            return;
        }

        appEventListener.onFetchAppInfoReceived(response.getReqId(), response.getFlag(), response.getIconFlag(),
                response.getDeviceAppInfoList());

    }
    public class ApplicationManagerBinder extends Binder {
        public ApplicationManagerCore getService() {
            // Gives in-process binders direct access to the singleton.
            return ApplicationManagerCore.this;
        }
    }
    /** 0: 版本一致, 2: 请求方版本较新, 1: 本地版本较新 */
    private int getVersionCodeMatchInfo(int fromCode, int toCode) {
        int versionCodeMatched = 0;
        if (fromCode == toCode) {
            versionCodeMatched = 0;
        } else if (fromCode > toCode) {
            versionCodeMatched = 2;
        } else {
            versionCodeMatched = 1;
        }

        return versionCodeMatched;
    }

    /**
     * The executor signals success with 1, which becomes status 0; any other value becomes status
     * 1. The raw value is sent as the reason.
     */
    private void handleDeletePackageRequest(String packageName) {
        assert mApplicationManagerExecutor != null;
        int deleteRes = mApplicationManagerExecutor.uninstall(packageName);
        int resultCode = 0;
        if (deleteRes == 1) {
            resultCode = 0;
        } else {
            resultCode = 1;
        }

        AppMgrResponse response= new AppMgrResponse("execute-deleteapp-rsp", packageName,
                resultCode , deleteRes);

        AppMgrCommandManager.sendCmd(3003,
                response, null);
    }

	private int getCmdType(byte[] buf) {
		int type = 0;

		if (buf.length > 4) {
			type = BytesUtil.getInt(BytesUtil.readBytes(buf, 0, 4));
		}

		return type;
	}

	/**
	 * Requires more than 8 bytes, so a header-only frame reads as length 0 and onDataReceived
	 * rejects it.
	 */
	private int getCmdLenght(byte[] buf) {
		int lenght = 0;

		if (buf.length > 8) {
			lenght = BytesUtil.getInt(BytesUtil.readBytes(buf, 4, 4));
		}

		return lenght;
	}

	ApplicationManagerExecutor mApplicationManagerExecutor ;

    /**
     * negotiation 为 true 时先发送安装查询请求, 否则直接发送安装请求
     */
    public long installPackage(String filePath, boolean negotiation) {
        // The negotiation path parses the APK first and can return ERROR_PATH. The direct path
        // returns whatever AppMgrCommandManager.sendRequest gives.
        if(negotiation){
            return sendInstallPackageRequest(filePath);
        }else{
            return sendExeInstallRequest(filePath);
        }
    }

	public void setAppEventListener(AppEventListener appEventListener) {
		QRomLog.d(TAG,
                "adding AppEventListener listener: "
                        + appEventListener + ", this = " + this);
        // A later call replaces the earlier listener, and passing null stops all callbacks.
        this.appEventListener = appEventListener;
    }

	public void queryPackageByPath(String path) {
	}

	public void queryPackageByPackgeName(String packageName) {
	}

    public void deletePackage(String packageName) {
        QRomLog.d(TAG, "installPackage():" + packageName);
        // The outcome arrives later as a 3003 reply, reported through onPackageDeleted.
        AppMgrCommandManager.sendDeletePackageRequest(packageName);
    }
	public long fetchAppInfo(int withIcon) {
        return fetchAppInfoByPkgNames(null, FLAG_ALL_APPS, withIcon);
    }

    public long fetchAppInfoByPkgNames(List<String> pkgNameList, int withIcon) {
        // Only null means all apps. A non-null empty list is flagged partial, but the task on the
        // answering side falls back to the full list because it needs a non-empty list.
        int flag = pkgNameList == null ? FLAG_ALL_APPS : FLAG_PARTICAL_APPS;
        return fetchAppInfoByPkgNames(pkgNameList, flag, withIcon);
    }

    private long fetchAppInfoByPkgNames(List<String> pkgNameList, int flag, int withIcon) {
        // The request carries reqId and responses echo it, so callers match replies by it. Returns
        // -1 when sendCmd returns -1.
        long reqId = SeqGenerator.getInstance().genSeq();

        FetchAppInfoRequest request = new FetchAppInfoRequest("fetch-appinfo-req", reqId,
                flag, pkgNameList, withIcon);
        long msgId = AppMgrCommandManager.sendCmd(3004,
                request, null);
        if (msgId != -1) {
            return reqId;
        } else {
            return -1;
        }
    }

    /**
     * 强制安装请求
     *
     * @param path
     */
    private long sendExeInstallRequest(String path) {

        return AppMgrCommandManager.sendRequest(new AppMgrRequest("execute-installapp-req",path));

    }

    ExecutorService executor = Executors.newCachedThreadPool();
    private long sendInstallPackageRequest(String path) {
        QRomLog.d(TAG, "sendInstallPackageRequest: " + path + ", TheadId = " + Thread.currentThread().getId());
        // Package name, version code and certification come from parsing the APK, because the peer
        // compares all three against what it has installed.
        PackageParserUtils.PackageInfoLite oLite = PackageParserUtils.getPackageInfoLite(
                GlobalObj.g_appContext, path);
        if (oLite == null) {
            return ERROR_PATH;
        }

        AppInstallRequest request = new AppInstallRequest(
                "appmgr-queryapp-req", path,
                oLite.getPackageName(), oLite.getVersionCode(),
                oLite.getCertification());

        return AppMgrCommandManager.sendInstallPackageRequest(request);
    }

    /**
     * Runs on the device that received a 3004 request: it collects app info and sends the result
     * back as 3005 responses.
     */
    public class FetchInstalledAppTask extends AsyncTask<FetchAppInfoRequest, Void, Void> {

        @Override
        protected Void doInBackground(FetchAppInfoRequest... requests) {

            FetchAppInfoRequest request = requests[0];

            final long reqId = request.getReqId();
            List<String> pkgNameList = request.getPkgName();
            final int flag = request.getFlag();
            final int withIcon = request.getIconFlag();
            List<AppItemInfo> result = new ArrayList<AppItemInfo>();

            // The partial path needs the partial flag and a non-empty name list; every other
            // combination scans all installed apps.
            if (flag == FLAG_PARTICAL_APPS && pkgNameList != null && pkgNameList.size() > 0) {

                result = ApplicationUtil.getAppInfoByPackageNames(GlobalObj.g_appContext,
                        pkgNameList, withIcon);
            } else {

                result = ApplicationUtil.getInstallAppListInfo(GlobalObj.g_appContext, withIcon);
            }

            // Only the two known icon flags lead to a reply; any other value sends nothing.
            if (withIcon == FLAG_WITHOUT_ICON) {

                sendAppInfoResponse(reqId, result, flag, withIcon);
            } else if (withIcon == FLAG_WITH_ICON) {

                sendAppInfoResponseBySpliting(reqId, result, flag, withIcon);
            }

            return null;
		}

        private void sendAppInfoResponseBySpliting(long reqId, List<AppItemInfo> resultList, int flag, int withIcon) {
            //分包

            if (resultList.size() < 0) {
                QRomLog.e(TAG, "invalid result data. abort!!!");
                return;
            }


            int appCnt = resultList.size();
            List<AppItemInfo> subList;
            final List<AppItemInfo> targeList = resultList;
            QRomLog.d(TAG, "app count = " + appCnt);
            // Example with 25 apps: divider is 2, giving chunks [0,10), [10,20) and [20,25). With
            // 30 apps, divider is 3, but i = 3 stops because 30 is not below 30, so no empty chunk
            // is sent.
            if (appCnt > MAX_COUNT) {
                int divider = appCnt / MAX_COUNT;
                for (int i = 0; (i <= divider) && (i * MAX_COUNT < appCnt); i++) {
                    if (i < divider) {
                        // subList returns views over the collected list, so that list must not be
                        // structurally changed while chunks are being built.
                        subList = targeList.subList(i * MAX_COUNT, i * MAX_COUNT + MAX_COUNT);
                        QRomLog.d(TAG, "subList.size is : " + subList.size());
                    } else {
                        subList = targeList.subList(i * MAX_COUNT, appCnt);
                        QRomLog.d(TAG, "subList.size is : " + subList.size());
                    }
                    sendAppInfoResponse(reqId, subList, flag, withIcon);
                }
            } else {

                sendAppInfoResponse(reqId, resultList, flag, withIcon);
            }
        }

        private void sendAppInfoResponse(final long reqId, final List<AppItemInfo> subList, final int flag,
                                         final int withIcon) {
            final FetchAppInfoResponse response = new FetchAppInfoResponse(
                    "fetch-appinfo-rsp", reqId, subList,
                    "", flag, withIcon);
            if (response !=null) {
                QRomLog.d(TAG, "after package FetchAppInfoResponse ： " + response.toByteArray().length);
                // Each send is posted to the worker thread's handler, so responses go out one at a
                // time from that thread in the order they were posted.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        AppMgrCommandManager.sendCmd(3005,
                                response, null);
                    }
                });
            }

        }

    }

	ApplicationManagerBinder mBinder = new ApplicationManagerBinder();

	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {

	    final int cmdType = oMsg.cmd();
		Log.d(TAG, TAG + " doCommand :" + cmdType);
		JceInputStream inputStream = oMsg.getInputStreamUTF8();
		switch (cmdType) {

		case 3000:
			handleApkInstallRequest(inputStream);
			break;

		case 3001:
			handleApkInstallQueryResponse(inputStream);
			break;

		case 3004:
			handleFetchAppInfoRequest(inputStream);
			break;

		case 3005:
			handlleFetchAppInfoResponse(inputStream);
			break;
		case 3002:{
		    handleAppMgrRequest(inputStream);
            break;

		}

        case 3003:{
            handleMgrResponse(inputStream);
            break;

        }

		default:
			break;
		}

		return false;
	}
}
