/*
 * Runs one download by splitting the remote file into byte-range slices, each served by a
 * QRomDownloader that draws its worker thread from an IDownloadThreadAdapter. startTask checks the
 * preconditions and restores slice progress from a hidden ".qstmp" sidecar file. It then opens the
 * ".qdltmp" data file and either resumes downloaders for unfinished slices or starts one detect
 * downloader, whose onDetectRequestFinished callback cuts the file into slices. Downloaders write
 * into the shared RandomAccessFile through writeDataFromNet and call back into updateProgress,
 * checkFinished, checkFailed and notifyThreadRecycle, which can hand a freed thread to another
 * idle slice instead of returning it to the adapter. Each status change is stored in the download
 * data and pushed to the observer; on completion the sidecar is deleted and the temp file renamed
 * to the target name.
 */
package qrom.component.download.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import qrom.component.download.QRomDownloadData;
import qrom.component.download.QRomDownloadTaskObserver;
import qrom.component.download.QRomDownloadUtils;
import qrom.component.download.http.BaseApnInfo;
import qrom.component.download.utils.BaseHelper;

import tws.component.log.TwsLog;

/**
 * Holds per-task state shared by the downloader threads; separate lock objects guard the data
 * file, the sidecar file, the progress throttle and the downloader list.
 */
public class QRomDownloadTask {

    private static final String TAG = "QRomDownloadTask";
    /**
     * a threshold, if the file's size is smaller than it, we'll use single
     * thread to download it
     */
    private static final long MIN_SIZE_THRESHOLD = 128 * 1024;
    /**
     * End position given to the detect downloader's section while the total size is still unknown.
     */
    public static final int UNKNOWN_END = -1;
    /**
     * the time threshold between consecutive progress updates
     */
    private static final int FIRE_PROGRESS_THREHOLD = 100;
    /**
     * Reset to the start time in doNetConnect, so the first progress event comes at least 100 ms
     * after a run starts.
     */
    private long mLastFireTime;
    private final Object mLockUpdateProgress = new Object();
    private final Object mLockDownloadFile = new Object();
    private final Object mLockSectionFile = new Object();
    /**
     * Every downloader of the current run; the detect downloader is inserted at index 0 and later
     * becomes slice 0's downloader. Iterated under mLockDownloaders.
     */
    private List<QRomDownloader> mDownloaders = new ArrayList<QRomDownloader>();
    /**
     * Slice index to byte range and current position; written to and read back from the sidecar
     * file.
     */
    private SparseArray<QRomDownloadSection> mSectionDatas = new SparseArray<QRomDownloadSection>();
    /**
     * Slice count; 0 until readSectionData or onDetectRequestFinished sets it, and saveSectionData
     * writes nothing while it is 0.
     */
    private int mDownloaderNum = 0;
    /**
     * if task is multi-thread default is true
     */
    private boolean mIsMultiThread = true;
    /**
     * Open handle on the .qdltmp file; while it is null, writeDataFromNet refuses data.
     */
    private RandomAccessFile mDownloadFile;
    /**
     * Handle on the sidecar file, opened lazily by openSectionFile and set back to null on close.
     */
    private RandomAccessFile mSectionFile;
    /**
     * Downloaded bytes and wall time when this run began, so getSpeed counts only bytes fetched in
     * this run and not those restored from the sidecar.
     */
    private long mStartSize = 0;
    private long mStartTime = 0;
    /**
     * Total bytes written across all runs; restored by readSectionData and stored by
     * saveSectionData.
     */
    protected long mDownloadedSize = 0;
    private QRomDownloadTaskObserver mObserver;
    private QRomDownloadData mDownloadData;
    /**
     * explicitly set url; when empty, the encoded url of the download data is used
     */
    private String mUrl = null;
    /**
     * use this flag to cancel task
     */
    private boolean mIsCancelled = false;
    /**
     * use this flag to indicate whether this task is finished
     */
    private boolean mIsFinished = false;
    /**
     * use this flag to indicate whether this task is failed
     */
    private boolean mIsFailed = false;
    /**
     * Thread source shared with other tasks; when null, reqGetThreads grants nothing, so only
     * downloaders that start without asking it will run.
     */
    private IDownloadThreadAdapter mThreadAdapterCB = null;
    /**
     * Downloaders currently holding a thread; its size is the task's thread count used by
     * checkFailed and setTemporaryCancelOneThread.
     */
    private List<QRomDownloader> mIsRunningDownloaderList = new ArrayList<QRomDownloader>();
    private Object mLockDownloaders = new Object();
    private Context mContext = null;

    /**
     * The context is used for network checks and is passed on to every downloader.
     */
    public QRomDownloadTask(Context context, QRomDownloadData data) {
        mDownloadData = data;
        mContext = context;
    }

    public void setDownloadData(QRomDownloadData data) {
        mDownloadData = data;
    }

    public QRomDownloadData getDownloadData() {
        return mDownloadData;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Computed lazily and cached; startTask clears mUrl so each run rebuilds it from
     * QRomDownloadUtils.replaceChinese applied to the data's url with the utf-8 charset.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = QRomDownloadUtils.replaceChinese(mDownloadData.getUrl(), "utf-8");
        }
        return mUrl;
    }

    public void setMultiThread(boolean isMultiThread){
        mIsMultiThread = isMultiThread;
    }

    public boolean isMultiThread(){
        return mIsMultiThread;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    public boolean isFailed() {
        return mIsFailed;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    /**
     * Resets the three state flags and runs doNetConnect on the calling thread; a failed
     * precondition ends in failedTask or blockTaskByNetWorkRule rather than an exception.
     */
    public void startTask() {
        TwsLog.i(TAG, "-- startTask taskid=" + mDownloadData.getId() + " -- apn name: "
                + BaseApnInfo.getCurApnDetailName());
        // clear the old url
        mUrl = null;
        mIsCancelled = false;
        mIsFinished = false;
        mIsFailed = false;
        doNetConnect();
    }

    public void cancelTask() {
        if (mIsFinished) {
            TwsLog.i(TAG, "-- cancelTask -- task is finished: " + "url=" + mDownloadData.getUrl());
            return;
        }
        TwsLog.i(TAG, "-- cancelTask -- taskid=" + mDownloadData.getId());
        // Set before anything else so writeDataFromNet and updateProgress stop at once. Closing
        // the sidecar afterwards still lets status 5 save progress, because saveSectionData
        // reopens it.
        mIsCancelled = true;

        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                // such an if condition is to prevent some error conditions.
                if (!downloader.isFailed() && !downloader.isFinished()) {
                    downloader.reqTemporaryCancel(true);
                }
            }
        }

        closeSectionFile();
        closeDownloadedFile();
        notifyDownloadTaskStatusChanged((byte) 5);
    }

    public boolean setTemporaryCancelOneThread() {
        // Gives up a thread only when more than one is running, so the task never drops to zero
        // threads. It stops the most recently added running downloader and removes it from the
        // running list.
        if (mIsRunningDownloaderList.size() > 1) {
            QRomDownloader downloader = mIsRunningDownloaderList.get(mIsRunningDownloaderList.size() - 1);
            downloader.reqTemporaryCancel(true);
            removeFromIsRunningDownloaderList(downloader);
            TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "setTemporaryCancelOneThread removeFromIsRunningDownloaderList...");
            return true;
        } else {
            return false;
        }
    }

    public void setThreadAdapterCB(IDownloadThreadAdapter threadAdapterCB) {
        mThreadAdapterCB = threadAdapterCB;
    }

    public int getTaskThreadCnt() {
        return mIsRunningDownloaderList.size();
    }

    /**
     * A downloader already in the running list gets 0 so it is not counted twice. Otherwise the
     * adapter decides how many of reqcnt threads to grant, and the result is 0 without an adapter.
     * Callers ask for 1 and start only when exactly 1 comes back.
     */
    public int reqGetThreads(QRomDownloader downloader, int reqcnt) {
        if (mIsRunningDownloaderList.contains(downloader)) {
            return 0;
        } else {
            if (mThreadAdapterCB != null) {
                int alloced = mThreadAdapterCB.requestThread(reqcnt);
                if (alloced == 0 && getTaskThreadCnt() == 0) {
                    TwsLog.i("kytag", "kytag reqGetThreads no any one thread, please optimize");
                }
                return alloced;
            } else {
                return 0;
            }
        }
    }

    public boolean notifyHasFreeThread() {
        // Returns true only when a waiting downloader of this task was just restarted on a thread
        // granted by the adapter; a cancelled task always returns false.
        if (!mIsCancelled && checkHasNotCompletedDownloaderWithSnatch()) {
            return true;
        }
        return false;
    }

    /**
     * Restarts the first downloader that is neither failed, finished nor running and that the
     * adapter grants a thread to, clearing its temporary cancel first. At most one downloader
     * starts per call.
     */
    private boolean checkHasNotCompletedDownloaderWithSnatch() {
        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                if (!mIsCancelled && !downloader.isFailed() && !downloader.isFinished() && !downloader.isThreadRunning()) {
                    if (reqGetThreads(downloader, 1) != 1) {
                        continue;
                    }

                    TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "checkHasNotCompletedDownloaderWithSnatch...");
                    downloader.reqTemporaryCancel(false);
                    downloader.start();
                    addToIsRunningDownloaderList(downloader);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same search as above but over failed, unfinished, idle downloaders, so checkFinished retries
     * a failed slice before the task can count as finished.
     */
    private boolean checkHasFailedDownloaderWithSnatch() {
        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                if (!mIsCancelled && downloader.isFailed() && !downloader.isFinished() && !downloader.isThreadRunning()) {

                    if (reqGetThreads(downloader, 1) != 1) {
                        continue;
                    }

                    TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "checkHasFailedDownloaderWithSnatch...");
                    downloader.reqTemporaryCancel(false);
                    downloader.start();
                    addToIsRunningDownloaderList(downloader);
                    return true;
                }
            }
            return false;
        }
    }

    /*
     * Does not snatch threads from other downloads
     */
    private boolean checkHasNotCompletedDownloaderWithNoSnatch() {
        // Reuses the thread the caller is already giving up instead of asking the adapter, so
        // notifyThreadRecycle can pass a freed thread straight to an idle unfinished slice.
        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                if (!mIsCancelled && !downloader.isFailed() && !downloader.isFinished() && !downloader.isThreadRunning()) {
                    TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId()
                            + "checkHasNotCompletedDownloaderWithNoSnatch...");
                    downloader.reqTemporaryCancel(false);
                    downloader.start();
                    addToIsRunningDownloaderList(downloader);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Maps a size to a slice count: under 128 KiB gives 1, up to 1,310,720 bytes 2, up to
     * 5,242,880 bytes 3, up to 10,485,760 bytes 4, up to 15,728,640 bytes 5, up to 20,971,520
     * bytes 6, and above that the adapter's total thread count, or 4 without an adapter. For
     * example, 3,000,000 bytes gives 3 slices.
     */
    private int slicesPolicy(long size) {
        int num = 1;
        int allThreadNum = 4;
        if (mThreadAdapterCB != null) {
            allThreadNum = mThreadAdapterCB.getTotalThreadNums();
        }

        if (size < MIN_SIZE_THRESHOLD) {
            num = 1;
        } else if (size <= 10 * MIN_SIZE_THRESHOLD) {
            num = 2;
        } else if (size <= 40 * MIN_SIZE_THRESHOLD) {
            num = 3;
        } else if (size <= 80 * MIN_SIZE_THRESHOLD) {
            num = 4;
        } else if (size <= 120 * MIN_SIZE_THRESHOLD) {
            num = 5;
        } else if (size <= 160 * MIN_SIZE_THRESHOLD) {
            num = 6;
        } else {
            num = allThreadNum;
        }
        return num;
    }

    /**
     * Null downloaders are ignored; the list itself is the lock.
     */
    private void addToIsRunningDownloaderList(QRomDownloader downloader) {
        if (downloader != null) {
            synchronized (mIsRunningDownloaderList) {
                mIsRunningDownloaderList.add(downloader);
            }
        }
    }

    /**
     * Returns true only if the downloader was present; notifyThreadRecycle uses false to avoid
     * returning the same thread twice.
     */
    private boolean removeFromIsRunningDownloaderList(QRomDownloader downloader) {
        if (downloader != null) {
            synchronized (mIsRunningDownloaderList) {
                if (mIsRunningDownloaderList.contains(downloader)) {
                    mIsRunningDownloaderList.remove(downloader);
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void clearIsRunningDownloaderList() {
        // Iterates over a copy because notifyThreadRecycle removes entries from the live list;
        // bNoReassign is true, so each thread goes back to the adapter instead of moving to
        // another slice.
        for (QRomDownloader downloader : new ArrayList<QRomDownloader>(mIsRunningDownloaderList)) {
            if (downloader != null) {
                TwsLog.i(TAG, "clearIsRunningDownloaderList downloader=" + downloader);
                notifyThreadRecycle(downloader, true);
            }
        }
    }

    private void notifyTaskThreadStartFailed() {
        // Called on start paths that start no downloader: failed preconditions, a data file that
        // fails to open, or all slices already complete.
        if (mThreadAdapterCB != null) {
            mThreadAdapterCB.notifyRecycleOneThread();
        }
    }

    public void notifyThreadRecycle(QRomDownloader downloader, boolean bNoReassign) {
        // Runs checkFailed first with the last recorded codes. Then, if the downloader was
        // running, its thread either moves to an idle unfinished slice and the method returns
        // early, or it is handed back to the adapter. A downloader that is not in the list returns
        // nothing.
        TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "entry notifyThreadRecycle 0...");
        synchronized (this) {
            // Runs before the removal below, so the thread count still includes this downloader
            // and reaches 1 when it is the last one running.
            checkFailed(mErrCode, mRspCode);

            if (removeFromIsRunningDownloaderList(downloader)) {
                TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "entry notifyThreadRecycle 1...");
                // Short-circuit order means the no-snatch restart is only tried when reassignment
                // is allowed and the task is live; if it succeeds, the thread stays with this task
                // and the adapter is not told.
                if (bNoReassign || mIsCancelled || (!checkHasNotCompletedDownloaderWithNoSnatch())) {
                    ; // nothing
                } else {
                    TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "entry notifyThreadRecycle 2...");
                    return;
                }
            } else {
                TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId()
                        + "notifyThreadRecycle removeFromIsRunningDownloaderList return false...");
                return;
            }
        }

        TwsLog.d(TAG, "kytag taskid=" + getDownloadData().getId() + "entry notifyThreadRecycle 3...");
        if (mThreadAdapterCB != null) {
            mThreadAdapterCB.notifyRecycleOneThread();
        }
    }

    public int getDownloaderNum() {
        return mDownloaderNum;
    }

    /**
     * if a slice is finished, then call this method to check if all slices are
     * finished
     */
    protected void finishedTask() {
        // A cancelled task never finishes. Otherwise it marks itself finished, deletes the sidecar
        // because no resume is needed, and closes the data file before renaming it. A failed
        // rename is reported through failedTask with error code 6.
        if (mIsCancelled) {
            TwsLog.i(TAG, "-- finishedTask -- task is cancelled: " + "url=" + mDownloadData.getUrl());
            return;
        }
        TwsLog.i(TAG, "taskid=" + getDownloadData().getId() + "-- finishedTask --");
        mIsFinished = true;
        deleteSectionFile();
        closeDownloadedFile();

        if (!renameDownloadFileWhenFinish()) {
            // rename error
            failedTask(6, 0);
            return;
        }
        notifyDownloadTaskStatusChanged((byte) 3);
    }

    private void failedTask(int errCode, int rspCode) {
        // The first failure wins and a cancelled task is never turned into a failed one. The codes
        // are stored on the data before status 4 is sent, which also saves slice progress.
        if (mIsCancelled || mIsFailed) {
            TwsLog.i(
                    TAG,
                    "taskid=" + getDownloadData().getId()
                            + "-- failedTask -- task is cancelled or already failed: " + "url="
                            + mDownloadData.getUrl());
            return;
        }
        TwsLog.e(TAG, "taskid=" + getDownloadData().getId() + "-- failedTask -- error code: " + errCode + ", rspCode: " + rspCode + " status=" + getDownloadData().getStatus());
        mIsFailed = true;
        closeSectionFile();
        closeDownloadedFile();

        mDownloadData.setErrCode(errCode);
        mDownloadData.setRspCode(rspCode);
        notifyDownloadTaskStatusChanged((byte) 4);
    }

    private void blockTaskByNetWorkRule() {
        // Handled as a cancellation with pause reason 1 and status 5, not as a failure, so slice
        // progress is saved for a later run.
        if (mIsCancelled || mIsFailed) {
            return;
        }
        mIsCancelled = true;
        closeSectionFile();
        closeDownloadedFile();

        mDownloadData.setPauseReason(1);
        notifyDownloadTaskStatusChanged((byte) 5);
    }

    public void checkFinished() {
        // Unless cancelled, a failed slice is first restarted on a newly granted thread; if that
        // happens, the task is not finished yet.
        if (!mIsCancelled) {
            if (checkHasFailedDownloaderWithSnatch()) {
                return;
            }
        }

        // Finished only when every downloader reports finished; an empty downloader list also
        // counts as finished.
        boolean isFinished = true;
        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                if (!downloader.isFinished()) {
                    isFinished = false;
                    break;
                }
            }
        }

        if (isFinished) {
            finishedTask();
        }
    }

    /**
     * Last codes passed to checkFailed, replayed by notifyThreadRecycle.
     */
    private int mErrCode = 0;
    private int mRspCode = 0;

    /**
     * Fails the task only when every downloader has started at least once, exactly one thread is
     * running, and some downloader has failed without finishing. For example, with 3 slices all
     * started, 1 thread running and 1 slice failed, failedTask runs; with 2 threads running it
     * returns and leaves room for a retry.
     */
    public void checkFailed(int errCode, int rspCode) {
        mErrCode = errCode;
        mRspCode = rspCode;

        TwsLog.e(TAG, "-- checkFailed -- taskid=" + getDownloadData().getId() + " thead id=" + Thread.currentThread().getId());
        boolean allStarted = true;
        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                if (!downloader.isStartedOnce()) {
                    allStarted = false;
                    break;
                }
            }
        }

        if (!allStarted) {
            return;
        }

        int taskTheadCnt = getTaskThreadCnt();
        TwsLog.e(TAG, "taskid=" + getDownloadData().getId() + "-- checkFailed -- taskTheadCnt=" + taskTheadCnt);
        if (taskTheadCnt != 1) {
            return;
        }

        boolean hasFailed = false;
        synchronized (mLockDownloaders) {
            for (QRomDownloader downloader : mDownloaders) {
                if (downloader.isFailed() && !downloader.isFinished()) {
                    hasFailed = true;
                    break;
                }
            }
        }

        if (hasFailed) {
            failedTask(errCode, rspCode);
            return;
        }
    }

    private boolean renameDownloadFileWhenFinish() {
        // Any existing target file is deleted so renameTo can take its name; the result is false
        // when the temp file is missing or the rename fails.
        File fileDownloaded = getDownloadedFile();
        if (fileDownloaded.exists()) {
            File destFile = new File(mDownloadData.getFileFolder(), mDownloadData.getFileName());
            if (destFile.exists()) {
                destFile.delete();
            }
            return fileDownloaded.renameTo(destFile);
        }
        return false;
    }

    private void notifyDownloadTaskStatusChanged(byte status) {
        // Status 6 on the data (logged as deleted) blocks every event, and a 3 is dropped when the
        // data already holds 5 (logged as canceled).
        if (mDownloadData.getStatus() == 6) {
            TwsLog.e(TAG, "taskid=" + getDownloadData().getId() + "-- notifyDownloadTaskStatusChanged return by QRomDownloadData.TASK_STATUS_DELETED--");
            return;
        }

        if(status == 3
                && mDownloadData.getStatus() == 5) {
            TwsLog.e(TAG, "taskid=" + getDownloadData().getId() + "-- notifyDownloadTaskStatusChanged return by QRomDownloadData.TASK_STATUS_CANCELED--");
            return;
        }

        // Statuses 2, 5 and 4 store slice progress to the sidecar before publishing.
        if (status == 2
                || status == 5
                || status == 4) {
            saveSectionData();
        }
        // Checked after saving, so a late progress event is still stored while the published
        // status stays at 5.
        if(status == 2
                && mDownloadData.getStatus() == 5) {
            TwsLog.e(TAG, "taskid=" + getDownloadData().getId() + ", status: " + status + " -- notifyDownloadTaskStatusChanged return by QRomDownloadData.TASK_STATUS_CANCELED--");
            return;
        }
        mDownloadData.setStatus(status);
        fireObserverEvent();
    }

    private void startDownloaders() {
        // Resume path. failed stays true only if no restored slice has bytes left; for example, a
        // section ending at 999 with current position 1000 has (999 + 1) - 1000 = 0 bytes left and
        // is skipped.
        boolean failed = true;
        boolean isfirst = true;
        // Threads still held from a previous run are recycled before the downloader list is
        // rebuilt.
        clearIsRunningDownloaderList();
        synchronized (mLockDownloaders) {
            mDownloaders.clear();
        }
        for (int i = 0; i < mDownloaderNum; i++) {
            QRomDownloadSection section = mSectionDatas.get(i);
            if (section != null && ((section.mEndPos + 1) - section.mCurrentPos) > 0) {
                // only slices with remaining data need a downloader
                QRomDownloader downloader = new QRomDownloader(mContext, this, section);
                synchronized (mLockDownloaders) {
                    mDownloaders.add(downloader);
                }
                failed = false;

                // The first downloader with remaining data starts without asking the adapter; each
                // later one starts only if the adapter grants it a thread.
                if (isfirst) {
                    isfirst = false;
                    downloader.start();
                    addToIsRunningDownloaderList(downloader);
                } else {
                    if (reqGetThreads(downloader, 1) == 1) {
                        downloader.start();
                        addToIsRunningDownloaderList(downloader);
                    }
                }
            }
        }

        // all the slices are already finished
        if (failed) {
            notifyTaskThreadStartFailed();
            finishedTask();
        }
    }

    public boolean writeDataFromNet(long pos, byte[] data, int nlen) throws IOException {
        // Slices share one file handle, so seek and write happen together under the file lock.
        // Returning false tells the downloader to stop; an IOException from the file reaches the
        // caller.
        synchronized (mLockDownloadFile) {
            if (mIsCancelled || mIsFailed) {
                // if task is cancelled or failed, then return false
                // info downloader to stop.
                return false;
            }
            if (mDownloadFile != null) {
                mDownloadFile.seek(pos);
                mDownloadFile.write(data, 0, nlen);
                // Adds nlen to the total across all slices and mirrors it into the download data.
                mDownloadedSize += nlen;
                mDownloadData.setDownloadedSize(mDownloadedSize);
            } else {
                return false;
            }
        }
        return true;
    }

    public void updateProgress() {
        // Only the cancel check and the throttle are inside the lock. For example, a call 60 ms
        // after the last event returns at once, while one 100 ms later proceeds.
        synchronized (mLockUpdateProgress) {
            if (mIsCancelled || mIsFailed) {
                return;
            }

            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastFireTime < FIRE_PROGRESS_THREHOLD) {
                // too fast
                return;
            }
            mLastFireTime = currentTime;
        }

        // Notify update progress, it is not a critical path, so we don't have
        // to count the computing time in it.
        float speed = getSpeed();
        mDownloadData.setSpeed(speed);
        // Remaining bytes are total size minus the bytes downloaded across all runs.
        mDownloadData.setRemainSize(mDownloadData.getTotalSize() - mDownloadedSize);
        notifyDownloadTaskStatusChanged((byte) 2);
    }

    private boolean isReadyForDownload() {
        // The checks run in order and the first failure decides the outcome: empty url gives code
        // 0, no network gives 4, a network rule blocks the task as a cancel, no external storage
        // gives 1, and a known size larger than free space gives 2.
        if (TextUtils.isEmpty(mDownloadData.getUrl())) {
            TwsLog.e(TAG, "url is empty");
            failedTask(0, 0);
            return false;
        }
        TwsLog.i(TAG, "url is: " + mDownloadData.getUrl());

        if (!BaseHelper.isNetWorkConnected(mContext)) {
            TwsLog.e(TAG, "network is not available");
            failedTask(4, 0);
            return false;
        }

        if (!BaseHelper.isNetWorkRuleAllow(mContext, mDownloadData)) {
            TwsLog.e(TAG, "network rule is not allow to download");
            blockTaskByNetWorkRule();
            return false;
        }

        long fileSize = mDownloadData.getTotalSize();
        if (!BaseHelper.isExternalStorageAvailable()) {
            TwsLog.e(TAG, "sdcard is not available");
            failedTask(1, 0);
            return false;
        }

        // A total size of 0 or less, as before detection, skips the free-space check.
        if (fileSize > 0 && BaseHelper.getSdcardFreeSpace() < fileSize) {
            TwsLog.e(TAG, "sdcard is no space, fileSize is: " + fileSize);
            failedTask(2, 0);
            return false;
        }
        return true;
    }

    private void doNetConnect() {
        // The thread this task was given is handed back when nothing will start.
        if (!isReadyForDownload()) {
            notifyTaskThreadStartFailed();
            return;
        }
        // Must run before mStartSize is taken, since it restores mDownloadedSize and the slice
        // table.
        readSectionData();

        mDownloadData.setSpeed(0.0f);
        mDownloadData.setRemainSize(0);
        notifyDownloadTaskStatusChanged((byte) 1);

        // Captures the restored byte count so getSpeed measures only this run.
        mStartSize = mDownloadedSize;
        mStartTime = System.currentTimeMillis();
        mLastFireTime = mStartTime;

        if (!openDownloadedFile()) {
            notifyTaskThreadStartFailed();
            return;
        }

        // mDownloaderNum is initialized in readSectionData
        if (mSectionDatas.size() > 0) {
            startDownloaders();
        } else {
            // the first time to download this file, so need to get the total
            // size of this file,
            // the judgement of "mSectionDatas.size() > 0" is used to avoid
            // doing this twice,
            // for example, when the first request is ok and meanwhile turn the
            // networks mode,
            // then the second request will issue, at this time, the size of
            // mSectionDatas
            // will be greater then zero.
            startDetectDownloader();
        }
    }

    private void startDetectDownloader() {
        // Section from byte 0 with an unknown end. It is inserted at index 0 so
        // setSectionsAndStartDownload can reuse this downloader as slice 0, and it starts without
        // asking the adapter.
        QRomDownloadSection section = new QRomDownloadSection(0, UNKNOWN_END, 0);
        QRomDownloader downloader = new QRomDownloader(mContext, this, section);
        synchronized (mLockDownloaders) {
            mDownloaders.add(0, downloader);
        }
        downloader.start();
        addToIsRunningDownloaderList(downloader);
    }

    /**
     * after get total size of file, call this method to adjust slices
     */
    public void onDetectRequestFinished(long size, boolean isSupportRange) {
        // The size is stored first because setSectionsAndStartDownload divides it. Without range
        // support the whole file is one slice.
        mDownloadData.setTotalSize(size);
        if (isSupportRange) {
            mDownloaderNum = slicesPolicy(size);
        } else {
            mDownloaderNum = 1;
        }
        setSectionsAndStartDownload();
    }

    private void setSectionsAndStartDownload() {
        mSectionDatas.clear();
        // For example, a total of 1000 bytes over 3 slices gives a blockSize of 333 and ranges
        // [0,332], [333,665] and [666,999]; the last slice takes the remainder.
        long blockSize = mDownloadData.getTotalSize() / mDownloaderNum;
        TwsLog.i(TAG, "download num is: " + mDownloaderNum + ", block size is: " + blockSize);

        for (int i = 0; i < mDownloaderNum; i++) {
            long startPos = i * blockSize;
            long currPos = startPos;
            long endPos;
            if (i == (mDownloaderNum - 1)) {
                endPos = mDownloadData.getTotalSize() - 1;
            } else {
                endPos = (i + 1) * blockSize - 1;
            }

            if (i == 0) {
                // just modify downloaded section
                QRomDownloadSection section = new QRomDownloadSection(startPos, endPos, currPos);
                mSectionDatas.put(i, section);
                // Relies on the detect downloader sitting at index 0, so it keeps running and
                // continues as slice 0 with the now-known end.
                mDownloaders.get(0).setSection(section);
            } else {
                QRomDownloadSection section = new QRomDownloadSection(startPos, endPos, currPos);
                mSectionDatas.put(i, section);

                QRomDownloader downloader = new QRomDownloader(mContext, this, section);
                synchronized (mLockDownloaders) {
                    mDownloaders.add(downloader);
                }
                // Later slices start only when the adapter grants a thread; the rest wait for
                // notifyHasFreeThread or a recycled thread.
                if (reqGetThreads(downloader, 1) == 1) {
                    downloader.start();
                    addToIsRunningDownloaderList(downloader);
                }
            }
        }
    }

    public void setObserver(QRomDownloadTaskObserver observer) {
        mObserver = observer;
    }

    private void fireObserverEvent() {
        // The observer receives the shared download data object, whose status was just set.
        if (mObserver != null) {
            mObserver.onTaskStateChanged(mDownloadData);
        }
    }

    private float getSpeed() {
        // Bytes per second for this run. For example, 2,000,000 bytes in 4000 ms gives 500,000;
        // zero elapsed time returns 0.
        long currentTime = System.currentTimeMillis();
        long timeDelta = currentTime - mStartTime;
        if (timeDelta > 0) {
            return ((mDownloadedSize - mStartSize) / (timeDelta / 1000.0f));
        }
        return 0.0f;
    }

    private File getDownloadedFile() {
        // The temp path is "<name>.qdltmp" in the target folder, which is created if missing;
        // finishedTask renames it to "<name>".
        String fileFolder = mDownloadData.getFileFolder();
        File folder = new File(fileFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = mDownloadData.getFileName();
        return new File(folder, fileName + ".qdltmp");
    }

    private boolean openDownloadedFile() {
        // Does nothing if already open. Mode "rw" keeps existing bytes, so resumed slices write at
        // their old offsets; an open error fails the task with code 3.
        synchronized (mLockDownloadFile) {
            if (mDownloadFile == null) {
                try {
                    File cacheFile = getDownloadedFile();
                    if (!cacheFile.exists()) {
                        cacheFile.createNewFile();
                    }
                    mDownloadFile = new RandomAccessFile(cacheFile, "rw");
                } catch (Exception e) {
                    e.printStackTrace();
                    failedTask(3, 0);
                    return false;
                }
            }
            return true;
        }
    }

    private void closeDownloadedFile() {
        // The handle is set to null even if close throws, so writeDataFromNet rejects further data
        // and a later open creates a new handle.
        synchronized (mLockDownloadFile) {
            if (mDownloadFile != null) {
                try {
                    mDownloadFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDownloadFile = null;
            }
        }
    }

    private File getSectionFile() {
        // Hidden ".<name>.qstmp" sidecar next to the data file.
        String fileFolder = mDownloadData.getFileFolder();
        File folder = new File(fileFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = mDownloadData.getFileName();

        return new File(folder, '.' + fileName + ".qstmp");
    }

    protected boolean openSectionFile() {
        // A failure only returns false; unlike the data file, it does not fail the task.
        synchronized (mLockSectionFile) {
            if (mSectionFile == null) {
                try {
                    File cacheFile = getSectionFile();
                    if (!cacheFile.exists()) {
                        cacheFile.createNewFile();
                    }
                    mSectionFile = new RandomAccessFile(cacheFile, "rw");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
    }

    private void closeSectionFile() {
        synchronized (mLockSectionFile) {
            if (mSectionFile != null) {
                try {
                    mSectionFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSectionFile = null;
            }
        }
    }

    private void saveSectionData() {
        // Layout: a long with the total bytes, an int with the slice count, then each section
        // written by section.write, starting from offset 0. Errors are only printed, so a failed
        // save never stops the download.
        synchronized (mLockSectionFile) {
            if (mDownloaderNum == 0) {
                return;
            }
            if (!openSectionFile()) {
                return;
            }
            if (mSectionFile != null) {
                try {
                    mSectionFile.seek(0);
                    mSectionFile.writeLong(mDownloadedSize);
                    mSectionFile.writeInt(mDownloaderNum);
                    for (int i = 0; i < mDownloaderNum; i++) {
                        QRomDownloadSection section = mSectionDatas.get(i);
                        if (section != null) {
                            section.write(mSectionFile);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void readSectionData() {
        synchronized (mLockSectionFile) {
            // State is reset first, so a data file that is missing or empty, or a sidecar that
            // cannot be read, leaves the slice count at 0 and sends doNetConnect down the detect
            // path.
            mDownloadedSize = 0;
            mDownloaderNum = 0;
            mSectionDatas.clear();
            // The sidecar is only read when the temp data file still exists, because its offsets
            // describe that file.
            if (!getDownloadedFile().exists()) {
                return;
            }
            if (!openSectionFile()) {
                return;
            }

            if (mSectionFile != null) {
                try {
                    // check if file is empty
                    if (mSectionFile.length() > 0) {
                        mSectionFile.seek(0);
                        mDownloadedSize = mSectionFile.readLong();
                        mDownloaderNum = mSectionFile.readInt();
                        for (int i = 0; i < mDownloaderNum; i++) {
                            QRomDownloadSection section = new QRomDownloadSection();
                            section.read(mSectionFile);
                            mSectionDatas.put(i, section);
                        }
                    }
                } catch (Exception e) {
                    // Any read error discards the partial table, so the download restarts from
                    // detection instead of resuming from half-read sections.
                    e.printStackTrace();
                    mDownloadedSize = 0;
                    mDownloaderNum = 0;
                    mSectionDatas.clear();
                }
            }
        }
    }

    private void deleteSectionFile() {
        // The handle is closed before the file is deleted.
        closeSectionFile();
        File sectionFile = getSectionFile();
        if (sectionFile.exists()) {
            sectionFile.delete();
        }
    }
}
