/*
 * Holds one download task's state, read and written through accessors over fields inherited from
 * QRomDownloadDataBase. It also defines the constant codes for status, error, pause reason,
 * network rule and task type, and the string keys used when a task is packed into a Bundle. The
 * setters for URL, file name and folder trim their input and ignore null, so a null read from a
 * Bundle or cursor keeps the earlier value. The host name is derived lazily from the URL and
 * cached until the URL changes. Only update-type tasks report themselves hidden.
 */
package qrom.component.download;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import qrom.component.download.core.QRomDownloadDataBase;

public class QRomDownloadData extends QRomDownloadDataBase {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 用于标注一些任务隐藏起来，不向外面显示，但也是需要下载的 [ 判断是否隐藏 ] 
	 */
	public boolean isHidden() {
		// Only TASK_TYPE_UPDATE counts as hidden; every other type, including TASK_TYPE_NONE, is
		// shown. The provider manager's delete-all likewise spares update tasks.
		switch(mTaskType) {
		case TASK_TYPE_UPDATE:
			return true;
		}
		return false;
	}
	
	public void setMustSaveRec(boolean must) {
		mMustSave = must;
	}
	
	public boolean isMustSaveRec() {
		return mMustSave;
	}

	/** 数据库中有记录的任务id */
	public int getId() {
		return mId;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		// A null url is ignored, leaving both the old URL and its cached host in place; a non-null
		// one is trimmed and clears the host so getHostName parses it again.
		if ( url != null) {
			mUrl = url.trim();
			mHostName = null;
		}
	}

	public String getTitle() {
		// Falls back to the file name when the title is null or empty, so a task with title "" and
		// file name "a.apk" reports "a.apk"; the Bundle copy stores this fallback as the title.
		if (TextUtils.isEmpty(mTitle)) {
			return mFileName;
		}
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	/** 下载下来的文件名 */
	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String filename) {
		// Null is ignored and the previous name kept; otherwise surrounding whitespace is trimmed,
		// e.g. " a.apk " becomes "a.apk".
		if (filename != null) {
			mFileName = filename.trim();
		}
	}

	/** 下载下来的文件所在文件夹路径 */
	public String getFileFolder() {
		return mFileFolder;
	}

	public void setFileFolder(String filefolder) {
		// Same rule as setFileName: null keeps the old folder, anything else is trimmed.
		if (filefolder != null) {
			mFileFolder = filefolder.trim();
		}
	}

	public long getTotalSize() {
		return mTotalSize;
	}

	/** 这个仅表示上次参数 修改过的值，不能表明是否下载完毕什么的 */
	public long getLastModifyTime() {
		return mLastModifyTime;
	}

	public int getStatus() {
		return mStatus;
	}

	public int getTaskType() {
		return mTaskType;
	}

	public void setTaskType(int tasktype) {
		mTaskType = tasktype;
	}

	public String getExtraStr() {
		return mExtraStr;
	}

	public void setExtraStr(String extrastr) {
		mExtraStr = extrastr;
	}
	
	public String getHostName() {
		// The host is parsed from mUrl on first use and then cached. setUrl resets it, so
		// a later URL change parses the new host. A malformed or null URL leaves it unset, and
		// parsing is retried on every call.
		if (TextUtils.isEmpty(mHostName)) {
			try {
				URL url = new URL(mUrl);
				mHostName = url.getHost();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mHostName;
	}

	/**
	 * Status codes are bytes stored in the provider's status column; COMPLETED splits the provider
	 * manager's two task lists, and CREATED, STARTED and PROGRESS are the states
	 * resetOngoingDownloadStatus turns into CANCELED.
	 */
	public static final byte TASK_STATUS_CREATED = 0;
	public static final byte TASK_STATUS_STARTED = 1;
	public static final byte TASK_STATUS_PROGRESS = 2;
	public static final byte TASK_STATUS_COMPLETED = 3;
	public static final byte TASK_STATUS_FAILED = 4;
	public static final byte TASK_STATUS_CANCELED = 5;
	
	public static final byte TASK_STATUS_DELETED = 6;

	public static final int ERROR_CODE_UNKNOWN = 0;
	public static final int ERROR_CODE_SDCARD = 1;
	public static final int ERROR_CODE_SDCARD_NO_SPACE = 2;
	public static final int ERROR_CODE_CREATE_FILE = 3;
	public static final int ERROR_CODE_NETWORK = 4;
	public static final int ERROR_CODE_WAP = 5;
	public static final int ERROR_CODE_RENAME = 6;
	public static final int ERROR_CODE_MD5 = 7;
	public static final int ERROR_CODE_127 = 8;
	

	public static final int RESPONSE_CODE_NORMAL = 0;
	public static final int RESPONSE_CODE_SOCKET_ERROR = -1;
	public static final int RESPONSE_CODE_SOCKET_TIMEOUT = -2;

	/**
	 * 暂停原因:0-手动 1-网络自动暂停 2-内部错误导致自动暂停
	 */
	public static final int TASK_PAUSE_REASON_MANUAL = 0; // 手动
	public static final int TASK_PAUSE_REASON_NET_AUTO = 1; // 网络自动暂停
	public static final int TASK_PAUSE_REASON_INTERNAL = 2; // 内部错误导致自动暂停

	/**
	 * 网络规则:0-无论如何 1-仅wifi 2-移动网络提示
	 */
	public static final int TASK_NET_WORK_RULE_DEFAULT = 0;
	public static final int TASK_NET_WORK_RULE_WIFI_ONLY = 1;
	public static final int TASK_NET_WORK_RULE_MOBILE_REMINDER = 2;

	/** 任务类型:0-不区分 3-YiYa语音包下载 4-搜索智能提示APK下载 5-更新信息下载 7-YiYaLite语音包下载 8-OPERATING_APP_ICON 9-RECOMMENDED_ICON 10-QLOCK 11-CLOUD_THEME 12-YIYA_WAKE_UP */
	public static final int TASK_TYPE_NONE = 0;
	public static final int TASK_TYPE_YIYA_TTS = 3;
	public static final int TASK_TYPE_SEARCH = 4;
	public static final int TASK_TYPE_UPDATE = 5;
	public static final int TASK_TYPE_YIYA_SPEECH = 7;
	public static final int TASK_TYPE_OPERATING_APP_ICON = 8;
	public static final int TASK_TYPE_RECOMMENDED_ICON = 9;
	public static final int TASK_TYPE_QLOCK = 10;
	public static final int TASK_TYPE_CLOUD_THEME = 11;
	public static final int TASK_TYPE_YIYA_WAKE_UP = 12;

	/**
	 * Bundle keys used by QRomDownloadUtils to pack and unpack each field it carries; an absent
	 * KEY_ID on unpacking yields id -1.
	 */
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_URL = "KEY_URL";
	public static final String KEY_TITLE = "KEY_TITLE";
	public static final String KEY_FILENAME = "KEY_FILENAME";
	public static final String KEY_FILEFOLDER = "KEY_FILEFOLDER";
	public static final String KEY_TOTALSIZE = "KEY_TOTALSIZE";
	public static final String KEY_DOWNLOADSIZE = "KEY_DOWNLOADSIZE";
	public static final String KEY_STATUS = "KEY_STATUS";
	public static final String KEY_TASKTYPE = "KEY_TASKTYPE";
	public static final String KEY_ISPATCH = "KEY_ISPATCH";
	public static final String KEY_EXTRASTR = "KEY_EXTRASTR";
	public static final String KEY_MD5 = "KEY_MD5";
	public static final String KEY_ISCHECKEXIST = "KEY_ISCHECKEXIST";
	public static final String KEY_ISAUTORENAME = "KEY_ISAUTORENAME";
	public static final String KEY_ISDELETEFILE = "KEY_ISDELETEFILE";
	public static final String KEY_ERRCODE = "KEY_ERRCODE";

	public static final char SECTION_NAME_PREFIX = '.'; // 隐藏文件
	public static final String SECTION_NAME_SUFFIX = ".qstmp";
	public static final String DOWNLOAD_NAME_SUFFIX = ".qdltmp";
	public int getErrCode() {
		return mErrCode;
	}

	public void setErrCode(int errCode) {
		mErrCode = errCode;
	}

	public int getRspCode() {
		return mRspCode;
	}
}
