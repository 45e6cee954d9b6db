/*
 * Extends the base download manager by holding back tasks according to network type. Tasks the
 * base refuses in addNewTask, or that report the blocked combination in onTaskStateChanged, go
 * into mBlockedTaskList and may start DownloadNetWorkReminderDialog. The dialog's answer returns
 * as a local resume or drop broadcast. A connectivity receiver posts worker messages. On Wi-Fi the
 * worker resumes paused tasks, recreates uncreated ones, clears the list and notifies blocked-task
 * observers. On mobile data it cancels active tasks that carry a network rule. mBlockedTaskList is
 * the shared state and is guarded by its own lock.
 */
package com.tencent.tws.phoneside.store.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.tencent.tws.phoneside.business.d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qrom.component.download.QRomDownloadData;
import qrom.component.download.QRomDownloadManagerBase;
import qrom.component.download.QRomDownloadTaskObserver;
import qrom.component.download.utils.BaseHelper;
import qrom.component.log.QRomLog;

public final class QRomDownloadManager extends QRomDownloadManagerBase {
    public static final String TAG = "QRomDownloadManager";

    /**
     * Sent by the dialog through LocalBroadcastManager and matched by mReminderReceiver, so these
     * actions stay inside the process.
     */
    public static final String QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_RESUME =
    		"com.tencent.tws.qrom.download.reminder.action.resume";
    public static final String QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_DROP =
    		"com.tencent.tws.qrom.download.reminder.action.drop";

    public static final int TASK_TYPE_STORE_TASK = 101;
    public static final int TASK_TYPE_OTA_UPGRADE = 102;
    public static final int TASK_TYPE_DM_UPGRADE = 103;
    public static final int TASK_TYPE_DM_PLUG_IN = 104;
    public static final int TASK_TYPE_DM_RUNNING = 105;
    public static final int TASK_TYPE_NO_DOWNLOAD_MANAGER_PAGE = 999;

    private static final int MSG_RESUME_BLOCKED_TASK_WORKER = 32;
    private static final int MSG_PAUSE_RUNNING_TASK_WORKER= 33;

    private QromDownloadInternalNetReceiver mNetReceiver;
    private QromDownloadReminderReceiver mReminderReceiver;
    private List<QRomDownloadBlockedTaskObserver> mBlockedTaskObserverList;
    /**
     * Maps each blocked task to the observer needed to create it again. Entries with id -1 were
     * never created and carry a non-null observer. Entries with a real id come from
     * onTaskStateChanged and hold null.
     */
    private ArrayMap<QRomDownloadData, QRomDownloadTaskObserver> mBlockedTaskList;
    
    private static volatile QRomDownloadManager mDownloadManager;
    
    /**
     * Null and duplicate observers are ignored; the list is created on the first call.
     */
    public void addBlockedTaskObserver(QRomDownloadBlockedTaskObserver observer){
    	if(observer == null){
    		return;
    	}
    	if(mBlockedTaskObserverList == null){
    		mBlockedTaskObserverList = new ArrayList<QRomDownloadManager.QRomDownloadBlockedTaskObserver>();
    	}
    	synchronized (mBlockedTaskObserverList) {
    		if(!mBlockedTaskObserverList.contains(observer)){
    			mBlockedTaskObserverList.add(observer);
    			QRomLog.i(TAG, "add one blocked task observer : " + observer.getClass());
    			QRomLog.i(TAG, "have observer count : " + mBlockedTaskObserverList.size());
    		}
		}
    }
    
    public void removeBlockedTaskObserver(QRomDownloadBlockedTaskObserver observer){
    	if(observer == null){
    		return;
    	}
    	if(mBlockedTaskObserverList == null){
    		mBlockedTaskObserverList = new ArrayList<QRomDownloadManager.QRomDownloadBlockedTaskObserver>(1);
    	}
    	synchronized (mBlockedTaskObserverList) {
    		if(mBlockedTaskObserverList.remove(observer)){
    			QRomLog.i(TAG, "remove one blocked task observer : " + observer.getClass());
    			QRomLog.i(TAG, "remind observer count : " + mBlockedTaskObserverList.size());
    		}
		}
    }

    /**
     * The class-level lock makes concurrent first calls build only one instance; later calls
     * ignore ctx.
     */
    public static synchronized QRomDownloadManager getInstance(Context ctx) {
        if (mDownloadManager == null) {
        	mDownloadManager = new QRomDownloadManager(ctx);
        }
        return mDownloadManager;
    }
    
    public QRomDownloadManager(Context ctx){
    	super(ctx);
    	// Both receivers are registered here, so they stay active for as long as the instance
    	// lives.
    	registerSubclsInstance(this);
        initData();
        initNetWorkReceiver();
        initReminderReceiver();
    }

    private void initData() {
    	mBlockedTaskList = new ArrayMap<QRomDownloadData, QRomDownloadTaskObserver>();
    }

    private void initReminderReceiver() {
    	mReminderReceiver = new QromDownloadReminderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_RESUME);
        filter.addAction(QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_DROP);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReminderReceiver,filter);
    }

    private void initNetWorkReceiver(){
    	mNetReceiver = new QromDownloadInternalNetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetReceiver,filter);
    }

    @Override
    public int addNewTask(QRomDownloadData data,
            QRomDownloadTaskObserver observer) {
    	// -1 from the base means no task was created. The task is then kept in the blocked list
    	// and the reminder is requested, while the caller still gets -1.
    	int taskId = super.addNewTask(data, observer);
    	if(taskId != -1){
    		return taskId;
    	}
    	blockTask(data, observer, true);
    	return -1;
    }

    private void blockTask(QRomDownloadData data, QRomDownloadTaskObserver observer, boolean needReminder) {
    	addTaskToBlockedList(data, observer);
        if(needReminder){
        	// onTaskStateChanged asks for the dialog only when the network rule is 2; addNewTask
        	// always asks.
        	showReminderDialog();
        }
    }
    
    private void clearBlockedTask(boolean needCallBackFinish){
    	// If the list was already empty, observers are not notified either, so
    	// onAllBlockedTaskResumed fires only when entries were actually removed.
    	synchronized (mBlockedTaskList) {
    		if(mBlockedTaskList.isEmpty()){
    			return;
    		}
    		mBlockedTaskList.clear();
		}
    	if(needCallBackFinish){
    		fireBlockedTaskObserver();
    	}
    }

    private void showReminderDialog() {
    	synchronized (mBlockedTaskList) {
    		if(mBlockedTaskList.isEmpty()){
    			return;
    		}
		}
    	
    	// When d.a() returns false, the blocked tasks are discarded without observer callbacks and
    	// no dialog is started.
    	if(!d.a()){
    		//clear blocked task
    		clearBlockedTask(false);
    		return;
    	}
    	Intent i = new Intent(mContext, DownloadNetWorkReminderDialog.class);
    	// Android requires NEW_TASK when an activity is started from a Context that is not an
    	// Activity.
    	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
        QRomLog.i(TAG, " request show reminder dialog .");
    }

    private void addTaskToBlockedList(QRomDownloadData data,
                                      QRomDownloadTaskObserver observer) {
    	if(data == null){
    		return;
    	}

    	// An uncreated task without an observer could never be recreated, because the Wi-Fi and
    	// reminder paths skip such entries.
    	if(data.getId() == -1 && observer == null){
    		QRomLog.i(TAG, "try to add  -> downloadData :" + data.getFileName() + "-> , but observer is null.");
    		return;
    	}

    	synchronized (mBlockedTaskList) {
    		// A second add of an equal key is ignored, so the first observer stored for that task
    		// is kept.
    		if(!mBlockedTaskList.containsKey(data)){
    			mBlockedTaskList.put(data, observer);
    			QRomLog.i(TAG, "add -> downloadData :" + data.getFileName() + "-> blocked list suc.");
    		}else{
    			QRomLog.i(TAG, "add -> downloadData :" + data.getFileName() + "-> blocked list failed , coz already exist.");
    		}
		}
    }

    @Override
    public void onTaskStateChanged(QRomDownloadData data) {
    	if(data == null){
    		return;
    	}
    	int netRule = data.getNetWorkRule();
        int status = data.getStatus();
        int pauseReason = data.getPauseReason();
        // A task counts as blocked only with a nonzero rule, status 5 and pause reason 1. For
        // example, rule 1 stores the task silently, rule 2 stores it and shows the dialog, and
        // rule 0 never blocks.
        boolean isInBlockState = netRule != 0;
        
        isInBlockState = isInBlockState && (status == 5);
        isInBlockState = isInBlockState && (pauseReason == 1);
        if(isInBlockState){
        	blockTask(data, null, netRule == 2);
        }
    	// Base handling runs after the task is recorded, whether or not it was blocked.
    	super.onTaskStateChanged(data);
    }

    private void handleCancelTasksWhenMobieNet(){
    	// The cancel work runs later from handleMessage, not on the receiver's onReceive call.
    	sendMsgToWorker(MSG_PAUSE_RUNNING_TASK_WORKER, 0, null);
    }

    private void handleCancelTasksWhenMobieNetFromWorker() {
        QRomLog.i(TAG, "MOBIE-NET, Begin to cancel tasks .");
        List<QRomDownloadData> downloadDataList = getNotCompletedTaskDataList();
        if(downloadDataList == null || downloadDataList.isEmpty()){
           QRomLog.i(TAG, "MOBIE-NET , But have no not complete task . ");
           return;
        }
        for (QRomDownloadData downloadData : downloadDataList) {
        	// Tasks with id -1 were never created, so there is nothing to cancel.
        	if(downloadData.getId() == -1){
        		continue;
        	}
        	
        	int netWorkRule = downloadData.getNetWorkRule();
        	// Rule 0 tasks keep downloading on mobile data, including those the user approved
        	// through the reminder, because handleResumeTasksByReminder sets rule 0.
        	if(netWorkRule == 0){
        		continue;
        	}
        	
            int status = downloadData.getStatus();
            boolean isRunningOrPendingOrStart = status == 2
            		|| status == 1 
            		|| status == 0;
            // Only tasks with status 0, 1 or 2 that have an observer are cancelled; a task already
            // in status 5 is left alone.
            if( isRunningOrPendingOrStart && haveTaskObserver(downloadData.getId())){
                cancelTask(downloadData.getId(),1);
                QRomLog.d(TAG, "mobie-net ,cancel task :" + downloadData.getFileName());
            }
        }
    }

    private void handleResumeTasksByWifiNet() {
    	sendMsgToWorker(MSG_RESUME_BLOCKED_TASK_WORKER, 0, null);
    }
    
    private void handleResumeTasksByWifiNetFromWorker(){
    	QRomLog.i(TAG, "WIFI-NET , Begin to resume tasks .");
        // Order matters: created tasks are resumed first, then uncreated blocked tasks are
        // recreated and the list is cleared with observer callbacks.
        resumeAllNotCompleteTaskByWifi();
        reCreateAllUnCreatedTaskByWifi();
    }
    

    private void resumeAllNotCompleteTaskByWifi() {
    	List<QRomDownloadData> downloadDataList = getNotCompletedTaskDataList();
        if(downloadDataList == null || downloadDataList.isEmpty()){
            QRomLog.i(TAG, "WIFI-NET , but have no NOT-COMPLETE task . ");
            return;
        }

        for (QRomDownloadData downloadData : downloadDataList) {
        	if(downloadData.getId() == -1){
        		continue;
        	}
        	if(!haveTaskObserver(downloadData.getId())){
        		continue;
        	}
            // This matches the same status 5 / pause reason 1 combination that onTaskStateChanged
            // treats as blocked.
            if(downloadData.getStatus() == 5 
            		&& downloadData.getPauseReason() == 1){
            	resumeTask(downloadData.getId());
                QRomLog.d(TAG, "WIFI-NET , resume NOT-COMPLETE task :" + downloadData.getFileName());
            }
        }
    }

    private void reCreateAllUnCreatedTaskByWifi(){
    	synchronized (mBlockedTaskList) {
    		if(mBlockedTaskList.isEmpty()){
    			QRomLog.i(TAG, "WIFI-NET, But have no blocked task .");
    			return;
    		}
    		// The loop runs over a copy because addNewTask can put entries back into
    		// mBlockedTaskList through blockTask.
    		ArrayMap<QRomDownloadData, QRomDownloadTaskObserver> blockedCopy =
    				new ArrayMap<QRomDownloadData, QRomDownloadTaskObserver>(mBlockedTaskList);
    		for(QRomDownloadData downloadData:blockedCopy.keySet()){
    			// Created tasks are skipped here because resumeAllNotCompleteTaskByWifi has
    			// already handled them.
    			if(downloadData.getId() != -1){
    				continue;
    			}
				if(blockedCopy.get(downloadData) != null){
					// The lock is reentrant, so addNewTask relocking mBlockedTaskList here does
					// not deadlock. The loop runs over a copy, so changes addNewTask makes to
					// mBlockedTaskList do not affect it.
					addNewTask(downloadData, blockedCopy.get(downloadData));
					QRomLog.d(TAG, "WIFI-NET , reCreate unCreate task :" + downloadData.getFileName());
				}
			}
			// Passing true makes every observer receive onAllBlockedTaskResumed, so an open
			// reminder dialog finishes without sending a broadcast.
			clearBlockedTask(true);
		}
    }
    
	/**
	 * this method call back upper observer the tasks of blocked all has resume
	 */
    private void fireBlockedTaskObserver(){
    	// The list stays null until the first observer is added.
    	if(mBlockedTaskObserverList == null){
    		return;
    	}
    	synchronized (mBlockedTaskObserverList) {
    		if(mBlockedTaskObserverList.isEmpty()){
    			return;
    		}
    		for(QRomDownloadBlockedTaskObserver observer:mBlockedTaskObserverList){
    			observer.onAllBlockedTaskResumed();
    		}
		}
    }

    /**
     * Triggered by the resume broadcast that the dialog sends from onDestroy after the positive
     * button.
     */
    private void handleResumeTasksByReminder(){
    	synchronized (mBlockedTaskList) {
    		if(mBlockedTaskList.isEmpty()){
    			QRomLog.i(TAG, "REMINDER-RESUME, But have no blocked task .");
    			return;
    		}
    		ArrayMap<QRomDownloadData, QRomDownloadTaskObserver> blockedCopy =
    				new ArrayMap<QRomDownloadData, QRomDownloadTaskObserver>(mBlockedTaskList);
    		for(QRomDownloadData downloadData : blockedCopy.keySet()){
    			if(downloadData.getId() == -1){
    				// Uncreated entries without an observer cannot be recreated;
    				// addTaskToBlockedList normally keeps them out.
    				if(blockedCopy.get(downloadData) == null){
    					continue;
    				}
    			}
    			QRomLog.i(TAG, "REMINDER-RESUME, resume task : "+downloadData.getFileName());
    			// With rule 0, onTaskStateChanged no longer blocks this task and the mobile-data
    			// cancel pass skips it, so the user's approval lasts.
    			downloadData.setNetWorkRule(0);
    			if(downloadData.getId() == -1){
    				addNewTask(downloadData, blockedCopy.get(downloadData));
    			}else if(downloadData.getId() != -1){
    				resumeTask(downloadData);
    			}
    		}
    		// false, because the dialog that sent the broadcast is already closing and needs no
    		// callback.
    		clearBlockedTask(false);
		}
    }

    private void handleDropTasksByReminder(){
    	synchronized (mBlockedTaskList) {
    		if(mBlockedTaskList.isEmpty()){
    			QRomLog.i(TAG, "REMINDER-DROP, But have no blocked task .");
    			return;
    		}
    		QRomLog.i(TAG, "REMINDER-DROP, clear all blocked task .");
    		// Only the blocked entries are dropped; created tasks keep whatever state the base
    		// manager gave them.
    		clearBlockedTask(false);
		}
    }

    class QromDownloadReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase(QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_RESUME)){
                QRomLog.i(TAG, "receive reminder resume broadcast . ");
                handleResumeTasksByReminder();
            }
            if(intent.getAction().equalsIgnoreCase(QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_DROP)){
                QRomLog.i(TAG, "receive reminder drop broadcast . ");
                handleDropTasksByReminder();
            }
        }
    }

    class QromDownloadInternalNetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction() ;
            if(! action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            // Wi-Fi is checked first. When neither Wi-Fi nor mobile data is active, for example
            // after a disconnect, nothing happens.
            if(BaseHelper.isWifiNetWork(mContext)) {
                handleResumeTasksByWifiNet();
                return;
            }
            if(BaseHelper.isMobieNetWork(mContext)){
            	   handleCancelTasksWhenMobieNet();
                   return;
            }
        }
    }

    @Override
	public boolean handleMessage(Message msg) {
    	switch(msg.what){
    	case MSG_RESUME_BLOCKED_TASK_WORKER:
    		// Each worker message lowers mWorkerMsgCount. When it reaches 0, base message 11 is
    		// scheduled 30 * 1000 ms (30 s) later, then the work runs.
    		mWorkerMsgCount--;
            if (mWorkerMsgCount == 0) {
            	mWorkerHandler.sendEmptyMessageDelayed(11, 30 * 1000);
            }
            handleResumeTasksByWifiNetFromWorker();
            return true;
    	case MSG_PAUSE_RUNNING_TASK_WORKER:
    		mWorkerMsgCount--;
            if (mWorkerMsgCount == 0) {
            	mWorkerHandler.sendEmptyMessageDelayed(11, 30 * 1000);
            }
            handleCancelTasksWhenMobieNetFromWorker();
            return true;
    	default:break;
    	}
		// Messages other than 32 and 33 go to the base handler.
		return super.handleMessage(msg);
	}
    
    
    @Override
    public void fireObserverEvent(int fromState, QRomDownloadData downloadData){
    	super.fireObserverEvent(fromState, downloadData);
    }
    @Override
    public void notifyUpdateNotification(QRomDownloadData downloadData) {
    }

    @Override
    public void notifyRemoveAllDownloadNotification() {
    }

    @Override
    public void notifyDownloadErrStatistic(int errorCode) {
    }

    @Override
    public File getDownloadDir() {
        return OptUtil.getDownloadDir();
    }

    @Override
    public void logd(String tag, String msg) {
        // The four log hooks pass the base manager's logging straight to android.util.Log at the
        // matching level.
        Log.d(tag, msg);
    }

    @Override
    public void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void loge(String tag, String msg) {
        Log.e(tag, msg);
    }
    
    @Override
    public void notifyGlobalToast(int resource, int toastTip){
    	super.notifyGlobalToast(resource, toastTip);
    }
    
    
    /**
     * DownloadNetWorkReminderDialog implements this; it is called once for each
     * clearBlockedTask(true) that finds entries to remove.
     */
    public interface QRomDownloadBlockedTaskObserver{
    	public void onAllBlockedTaskResumed();
    }
}
