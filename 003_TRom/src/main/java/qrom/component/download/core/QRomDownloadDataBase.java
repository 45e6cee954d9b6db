/*
 * Plain Serializable holder of a download task's persisted fields; it has no logic beyond field
 * access, and only some fields get accessors here. Unset fields start at zero, false or null. The
 * exceptions are mId, which is -1 until setId runs, and the auto-rename and check-exist flags,
 * which start true.
 */
package qrom.component.download.core;

import java.io.Serializable;

/**
 * The stored fields of a download task. QRomDownloadData adds the accessors its callers see;
 * the fields here map one to one to the columns of the download table.
 */
public class QRomDownloadDataBase implements Serializable {

	/**
	 * A fixed UID lets a stream written before a field was added still deserialize; the new field
	 * then takes its Java default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * -1 until setId assigns an id.
	 */
	protected int mId = -1;
	protected String mUrl;
	protected String mTitle;
	protected String mFileName;
	protected String mFileFolder;
	protected String mExtraStr;
	protected String mHostName;
	protected long mTotalSize;
	protected long mLastModifyTime;
	protected int mStatus;
	protected int mTaskType;
	protected int mErrCode;
	protected int mRspCode;
	protected boolean mMustSave;

	/**
	 * Each size has its own setter, and nothing here keeps downloaded plus remain equal to
	 * mTotalSize; callers must keep them consistent.
	 */
	protected long mDownloadedSize;
	protected long mRemainSize;
	protected long mCreateTime;
	protected float mSpeed;
	protected String mMd5;
	protected String mProcessName;
	protected int mNetWorkRule;
	protected int mPauseReason;
	/**
	 * These two flags start true, unlike the other booleans, so a task renames on a name clash and
	 * checks for an existing file unless told not to.
	 */
	protected boolean mIsAutoRename = true;
	protected boolean mIsCheckExist = true;
	protected boolean mIsDeleteFile;
	protected boolean mIsPatch;

	public void setId(int id) {
		mId = id;
	}

	public long getDownloadedSize() {
		return mDownloadedSize;
	}

	public void setDownloadedSize(long size) {
		mDownloadedSize = size;
	}

	public void setTotalSize(long size) {
		mTotalSize = size;
	}

	public void setRemainSize(long size) {
		mRemainSize = size;
	}

	public void setSpeed(float speed) {
		mSpeed = speed;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	public void setRspCode(int rspCode) {
		mRspCode = rspCode;
	}

	public void setCreateTime(long time) {
		mCreateTime = time;
	}

	public void setLastModifyTime(long time) {
		mLastModifyTime = time;
	}

	public String getMd5() {
		return mMd5;
	}

	public void setMd5(String md5) {
		mMd5 = md5;
	}

	public String getProcessName() {
		return mProcessName;
	}

	public void setProcessName(String name) {
		mProcessName = name;
	}

	/** 0: any network, 1: wifi only, 2: remind on a mobile network */
	public int getNetWorkRule() {
		return mNetWorkRule;
	}

	public void setNetWorkRule(int rule) {
		mNetWorkRule = rule;
	}

	/** 0: by hand, 1: by the network, 2: by an internal error */
	public int getPauseReason() {
		return mPauseReason;
	}

	public void setPauseReason(int reason) {
		mPauseReason = reason;
	}

	public boolean isAutoRename() {
		return mIsAutoRename;
	}

	public void setIsAutoRename(boolean autoRename) {
		mIsAutoRename = autoRename;
	}

	public boolean isCheckExist() {
		return mIsCheckExist;
	}

	public void setIsCheckExist(boolean checkExist) {
		mIsCheckExist = checkExist;
	}

	public boolean isDeleteFile() {
		return mIsDeleteFile;
	}

	public void setIsDeleteFile(boolean deleteFile) {
		mIsDeleteFile = deleteFile;
	}

	public boolean isPatch() {
		return mIsPatch;
	}

	public void setIsPatch(boolean patch) {
		mIsPatch = patch;
	}
}
