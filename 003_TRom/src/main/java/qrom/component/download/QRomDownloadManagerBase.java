/*
 * Manages download records and the tasks that download them. It keeps in-memory lists of
 * unfinished and finished records, loaded from the download provider at construction, plus a map
 * of running tasks capped at four and per-task observer lists. Public calls post messages to a
 * worker thread that is created lazily, and the same handleMessage also serves the main looper for
 * UI events and toasts. Tasks report back through onTaskStateChanged, which persists state, moves
 * records between the lists and refills free slots through startTaskAsNeed. The inner
 * DownloadThreadController budgets download threads by CPU count, and subclasses supply the
 * download directory and notification hooks.
 */
package qrom.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qrom.component.download.core.IDownloadThreadAdapter;
import qrom.component.download.core.QRomDownloadProviderManager;
import qrom.component.download.core.QRomDownloadTask;
import qrom.component.download.utils.BaseHelper;

import tws.component.log.TwsLog;

/**
 * Implements Handler.Callback so that one handleMessage handles both worker and main-looper
 * messages. It also implements the task observer interface because createDownloadTask registers
 * this manager as the callback of every task it creates.
 */
public abstract class QRomDownloadManagerBase implements Handler.Callback,
		QRomDownloadTaskObserver {

	public static final String TAG = "QRomDownloadManagerBase";

	/**
	 * No-op logging hooks that subclasses can override.
	 */
	public void logv(String tag, String logmsg) {};
	public void logd(String tag, String logmsg) {};
	public void logi(String tag, String logmsg) {};
	public void logw(String tag, String logmsg) {};
	public void loge(String tag, String logmsg) {};
	
	/**
	 * Caps how many tasks can sit in mOngoingTaskMap at once. It is checked by addOngoingTask,
	 * startTaskAsNeed and startDownloadAtOnce, and it is also the task budget used by
	 * DownloadThreadController.
	 */
	private static final int MAX_ONGOING_TASK_COUNT = 4;// 多任务下载个数控制

	/**
	 * Finished records, newest first. Each list is also used as its own lock.
	 */
	private List<QRomDownloadData> mCompletedTaskDataList;
	/**
	 * Unfinished records in start order: startTaskFromWorker walks this list from the front and
	 * picks the first status-0 entry that gets a thread.
	 */
	private List<QRomDownloadData> mNotCompletedTaskDataList;
	/**
	 * A LinkedHashMap keyed by task id whose iteration order is insertion order. This lets
	 * startDownloadAtOnce treat the first key as the longest-running entry.
	 */
	private LinkedHashMap<Integer, QRomDownloadTask> mOngoingTaskMap = new LinkedHashMap<Integer, QRomDownloadTask>();
	/**
	 * Observer lists keyed by task id. Key -100 (KEY_UI_OBSERVER) receives the MSG_UPDATE_UI
	 * events dispatched on the main thread.
	 */
	private SparseArray<List<QRomDownloadTaskObserver>> mObserverMap = new SparseArray<List<QRomDownloadTaskObserver>>();

	protected static final int MSG_SHOW_TOAST_REDOWNLOAD = 101;
	protected static final int MSG_SHOW_TOAST_START_DOWNLOAD = 102;
	protected static final int MSG_SHOW_TOAST_ERR_DOWNLOAD = 103;
	public static final int QROM_TASK_ID_INVALID = -1;
	/**
	 * Hook called on the main thread from handleMessage with one of the toast message types and
	 * the record's error code. It only fires for records that must be saved.
	 */
	public void notifyGlobalToast(int msgType, int errcode) {}

	/*
	 * handler消息相关定义，下载工作线程与ui线程之间通过handler交互
	 * 1、更新ui
	 * 2、任务控制：任务的增加/启动/取消/删除都发送到工作线程处理
	 * 3、消息分发：观察者的增删与事件分发需要加同步
	 */
	private Handler mUIHandler;
	/**
	 * Created by sendMsgToWorker on first use and again after MSG_QUIT_WORKER has nulled
	 * mWorkerHandler.
	 */
	protected HandlerThread mWorkerThread;
	protected Handler mWorkerHandler;
	/**
	 * Number of worker messages posted but not yet handled. It is guarded by this object's
	 * monitor.
	 */
	protected int mWorkerMsgCount = 0;
	protected final int QUIT_WORKER_DELAY = 30 * 1000;// 30s

	private static final int MSG_UPDATE_UI = 2;
	protected static final int MSG_QUIT_WORKER = 11;
	private static final int MSG_ADD_NEW_TASK_WORKER = 12;
	private static final int MSG_START_TASK_WORKER = 13;
	private static final int MSG_CANCEL_TASK_WORKER = 14;
	private static final int MSG_RESTART_TASK_WORKER = 15;
	private static final int MSG_RESUME_TASK_WORKER = 16;
	private static final int MSG_DELETE_TASK_WORKER = 17;
	private static final int MSG_DELETE_ALL_TASK_WORKER = 18;
	private static final int MSG_HAS_FREE_THREAD = 19;
	
	public static final String PACKAGE_NAME_QUALIFY = "";
	
	/**
	 * Runs at the start of each worker message's handling. When the count reaches zero it
	 * schedules a quit 30 s later. Any message a handler posts in turn, such as the start message
	 * from startTaskAsNeed, raises the count again and removes the pending quit.
	 */
	private synchronized void onWorkerMsgHandled() {
		--mWorkerMsgCount;
		if (0 == mWorkerMsgCount) {
			mWorkerHandler.sendEmptyMessageDelayed(MSG_QUIT_WORKER, QUIT_WORKER_DELAY);
		}
	}

	/**
	 * Posts to the main-looper handler, so the event is handled on the UI thread by handleMessage.
	 */
	private void sendMsgToUI(int what, int arg1, Object obj) {
		Message msg = mUIHandler.obtainMessage(what);
		msg.arg1 = arg1;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * Synchronized together with onWorkerMsgHandled and the quit branch, so the handler reference
	 * and the message count change as one. A null handler means either first use or a quit that
	 * has already happened, so a new thread is started. Otherwise any pending quit is cancelled so
	 * the thread stays alive for this message. Exceptions are caught and ignored, and in that case
	 * the count is not raised.
	 */
	protected synchronized void sendMsgToWorker(int what, int arg1, Object obj) {
		try {
			if (mWorkerHandler == null) {
				mWorkerThread = new HandlerThread("DownloadManagerBase_WorkerThread");
				mWorkerThread.start();
				mWorkerHandler = new Handler(mWorkerThread.getLooper(), this);
			} else {
				mWorkerHandler.removeMessages(MSG_QUIT_WORKER);// keep the worker thread alive
			}

			Message msg = mWorkerHandler.obtainMessage(what);
			msg.arg1 = arg1;
			msg.obj = obj;
			msg.sendToTarget();
			
			mWorkerMsgCount += 1;
		} catch (Exception e) {

		}

	}

	/**
	 * Static counter shared by all instances, which gives ids to records that are not stored in
	 * the database. The first call returns 10000 and the next returns 10001.
	 */
	private static int gTaskId = 10000;

	/**
	 * Post-increment, so the current value is returned before the counter moves.
	 */
	private int generateFakeId() {
		return gTaskId++;
	}
	
	private DownloadThreadController mThreadController = null;

	/**
	 * @param context
	 *            the context
	 */
	public QRomDownloadManagerBase(Context context) {
		mContext = context;
		mThreadController = new DownloadThreadController();
		mNotCompletedTaskDataList = QRomDownloadProviderManager.getNotCompletedTaskDataList(mContext);
		mCompletedTaskDataList = QRomDownloadProviderManager.getCompletedTaskDataList(mContext);
		mUIHandler = new Handler(Looper.getMainLooper(), this);
	}

	/* 下载数据操作相关接口
	 * -------------------------------------------------------------
	 */
	//加入一个任务回调，区分旧的接口
	@Deprecated
	public int addNewTask(QRomDownloadData downloadData) {
		return addNewTask(downloadData, null);
	}
	/**
	 * Runs on the caller's thread and picks the id in this order: an existing database row with
	 * the same URL if isCheckExist, then a generated id when the record need not be saved (this
	 * overrides any id found), then a new database row. A row is inserted only when no id was
	 * found yet and the network rule allows it. For example, a saved record with no existing row
	 * under a disallowed network keeps id -1, so -1 is returned and nothing is queued.
	 */
	public int addNewTask(QRomDownloadData downloadData, QRomDownloadTaskObserver observer) {
		if (downloadData == null) {
			return -1;
		}
		int taskId = QROM_TASK_ID_INVALID;
		// 检查DB中是否已存在相同URL的任务
		if (downloadData.isCheckExist()) {
			QRomDownloadData data = QRomDownloadProviderManager.getDownloadDataByUrl(mContext, downloadData.getUrl());
			if(data != null)
				taskId = data.getId();
		}
		// 这个接口对内部可以不用保存记录
		if (!downloadData.isMustSaveRec()) {
			taskId = generateFakeId();
		}
		
		// 网络规则不允许时不插入DB
		boolean bNeedStartTask = true;
		if (!BaseHelper.isNetWorkRuleAllow(mContext, downloadData)) {
			bNeedStartTask = false;
		}
		if (taskId < 0 && bNeedStartTask) {
			// 插入数据到DB
			taskId = QRomDownloadProviderManager.insertDownloadData(mContext,
					downloadData);
		}
		
		// The id is written back even when it is -1, so the caller's object reflects the failure.
		downloadData.setId(taskId);

		if (taskId < 0) {
			return QROM_TASK_ID_INVALID;
		}

		// observer
		if (observer != null) {
			addTaskObserver(taskId, observer);
		}
		
		sendMsgToWorker(MSG_ADD_NEW_TASK_WORKER, 0, downloadData);

		return taskId;
	}
	
	/**
	 * Worker-side half of addNewTask. It puts the record into the lists, with or without the URL
	 * check, notifies the task's observers and then asks for a start.
	 */
	private void addNewTaskFromWorker(QRomDownloadData downloadData) {
		if (downloadData == null) {
			return;
		}

		if (downloadData.isCheckExist()) {
			addTaskWithCheck(downloadData);
		} else {
			addTaskNoCheck(downloadData);
		}

		fireObserverEvent(downloadData.getId(), downloadData);

		startTaskAsNeed();
	}

	// cancel task with the default pause reason
	public void cancelTask(int taskId) {
		cancelTask(taskId, 0);
	}

	/**
	 * The pause reason travels boxed in msg.obj, and handleMessage unboxes it as an Integer.
	 */
	protected void cancelTask(int taskId, int pauseReason) {

		sendMsgToWorker(MSG_CANCEL_TASK_WORKER, taskId, pauseReason);

	}

	/**
	 * A record with status 3 (completed) is not touched. Any other record found is set to status 5
	 * with the pause reason, persisted, and pushed to the UI and observers. Whether or not the
	 * record was found, a matching running task is removed from the map and cancelled.
	 */
	private void cancelTaskFromWorker(int taskId, int pauseReason) {
		QRomDownloadData data = getNotCompletedTaskDataById(taskId);

		if (data != null) {
			if (data.getStatus() != 3) {

				data.setStatus(5);
				data.setPauseReason(pauseReason);
				updateDownloadDataToDB(data);

				sendMsgToUI(MSG_UPDATE_UI, 0, data);

				fireObserverEvent(taskId, data);
			}
		}

		cancelRunningTask(taskId);
	}

	public void resumeTask(int taskId) {

		sendMsgToWorker(MSG_RESUME_TASK_WORKER, taskId, null);

	}

	/**
	 * A negative id is replaced by a generated one so that the worker and the observer map have a
	 * key to use.
	 */
	public void resumeTask(QRomDownloadData data) {
		if ( data.getId() < 0 ) {
			data.setId(generateFakeId());
		}
		sendMsgToWorker(MSG_RESUME_TASK_WORKER, data.getId(), data);
	}

	/**
	 * With no record passed, the unfinished list is searched by id. If the total size is known and
	 * reached and the final file exists, the task is completed without downloading: for example,
	 * total 100 and downloaded 100 with the file present gives status 3, routed through
	 * onTaskStateChanged so that it is persisted, moved to the finished list and fired. Otherwise
	 * only status 5 or 4 records are resumed.
	 */
	private void resumeTaskFromWorker(int taskId, QRomDownloadData data) {
		if (null == data) {
			data = getNotCompletedTaskDataById(taskId);
		}

		if (data == null) {
			return;
		}

		// judge if complete
		if (data.getTotalSize() > 0 && data.getDownloadedSize() >= data.getTotalSize()) {
			// 进行文件存在性检查
			if(new File(data.getFileFolder(), data.getFileName()).exists()) {
				data.setStatus(3);
				onTaskStateChanged(data); // 注意这里调用onTaskStateChanged，内部会fire
				return;
			}
		}
		
		// only cancel/failed task can be resumed
		if (data.getStatus() == 5
				|| data.getStatus() == 4) {

			addResumeTaskInfo(data);

			sendMsgToUI(MSG_UPDATE_UI, 0, data);

			fireObserverEvent(taskId, data);

			startTaskAsNeed();
		}

	}

	/**
	 * A negative id is replaced by a generated one before the record is handed to the worker.
	 */
	public void restartTask(QRomDownloadData data) {
		if ( data.getId() < 0 ) {
			data.setId(generateFakeId());
		}
		sendMsgToWorker(MSG_RESTART_TASK_WORKER, 0, data);
	}

	/**
	 * Unlike resume, the UI update here carries a null record.
	 */
	private void restartTaskFromWorker(QRomDownloadData data) {
		if (data == null) {
			return;
		}

		addRestartTaskInfo(data);

		sendMsgToUI(MSG_UPDATE_UI, 0, null);

		fireObserverEvent(data.getId(), data);

		startTaskAsNeed();
	}

	public void deleteTask(int taskId, boolean deleteFile) {
		sendMsgToWorker(MSG_DELETE_TASK_WORKER, taskId, deleteFile);
	}

	/**
	 * The record is removed from memory and the database first, and the file optionally deleted,
	 * before anyone is notified. A status-6 event then reaches observers, with a broadcast when
	 * taskType is nonzero, before removeTaskObserver drops them, so they still receive this last
	 * event. Only after that is the running task cancelled and another task started. Any exception
	 * is printed and stops the remaining steps.
	 */
	private void deleteTaskFromWorker(int taskId, boolean deleteFile) {

		try {
			QRomDownloadData data = removeTaskDataById(taskId);
			QRomDownloadProviderManager.deleteDownloadData(mContext, taskId);

			if (deleteFile) {
				deleteDownloadFile(data);
			}

			sendMsgToUI(MSG_UPDATE_UI, 0, null);

			if (data != null) {
				if (data.getStatus() != 3) {
					data.setStatus(6);
					
					// Report task-delete status
					if(data.getTaskType() != 0) {
						QRomDownloadUtils.sendDownloadStateBroadcast(mContext, data);
					}
					
					fireObserverEvent(taskId, data);
				}
			}
				
			removeTaskObserver(taskId);

			if(data!=null){
				//通知栏
				notifyNotificationBar(data);
			}

			cancelRunningTask(taskId);

			startTaskAsNeed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAllTask(boolean deleteFile) {
		sendMsgToWorker(MSG_DELETE_ALL_TASK_WORKER, 0, deleteFile);
	}

	/**
	 * The in-memory lists drop only visible records that must be saved, each under its own lock,
	 * before the provider delete. Running tasks are cancelled afterwards, and most observers are
	 * then cleared by removeAllExtraObserver.
	 */
	private void deleteAllTaskFromWorker(boolean deleteFile) {

		try {
			synchronized (mNotCompletedTaskDataList) {
				deleteListData(mNotCompletedTaskDataList, deleteFile);
			}

			synchronized (mCompletedTaskDataList) {
				deleteListData(mCompletedTaskDataList, deleteFile);
			}

			QRomDownloadProviderManager.deleteAllDownloadData(mContext);

			sendMsgToUI(MSG_UPDATE_UI, 0, null);
			
			notifyRemoveAllDownloadNotification();

			cancelAllRunningTask();

			removeAllExtraObserver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 立即启动下载，如果正在进行的任务已达上限，则取消最早的一个任务，再启动当前任务
	 * @param downloadData
	 * @return taskId
	 */
	public int startDownloadAtOnce(QRomDownloadData downloadData, boolean checkExist, QRomDownloadTaskObserver observer) {
		if (downloadData == null) {
			return QROM_TASK_ID_INVALID;
		}

		QRomDownloadData newData;
		if (checkExist) {
			newData = addTaskWithCheck(downloadData);
		} else {
			newData = addTaskNoCheck(downloadData);
		}

		int taskId = newData.getId();
		if (taskId <= 0) {
			taskId = QRomDownloadProviderManager.insertDownloadData(mContext, newData);
			newData.setId(taskId);
		} else {
			if(newData.getStatus() == 1 || newData.getStatus() == 2){
				addTaskObserver(taskId, observer);
				return taskId;
			}
		}
		addNotCompletedDownloadData(newData, true);
		/*
		 * 如果当前任务已经达到了上限，则取消一个任务，然后启动当前任务
		 * 策略：取出放入OngoingTaskMap时间最久的任务，将其重新置为等待状态
		 */
		addTaskObserver(taskId, observer);
		
		QRomDownloadTask task = null;
		synchronized (mOngoingTaskMap) {
			if(mOngoingTaskMap.size() >= MAX_ONGOING_TASK_COUNT) {
				// The first key of the LinkedHashMap is the earliest inserted task still running.
				task = mOngoingTaskMap.get(mOngoingTaskMap.keySet().iterator().next());
			}
		}

		if(task != null){
			// The task is removed from the map before it is cancelled, so its slot counts as free
			// when startTaskAsNeed runs below.
			removeOngoingTaskById(task.getDownloadData().getId());
			task.cancelTask();
			QRomDownloadData  cancelData = getNotCompletedTaskDataById(task.getDownloadData().getId());
			if(cancelData != null){
				// Status 0 puts the evicted record back among the waiting entries, so
				// startTaskFromWorker can pick it again later.
				cancelData.setStatus(0);
				updateDownloadDataToDB(cancelData);
				sendMsgToUI(MSG_UPDATE_UI, 0, cancelData);
			}
		}
		startTaskAsNeed(); // 立即启动任务
		return taskId;
	}
	
	/**
	 * An existing record with the same URL in either list is reused and handled by its status in
	 * processExistDownloadData. Otherwise any leftover file is deleted, unless auto-rename is set,
	 * before the record is added as new.
	 */
	private QRomDownloadData addTaskWithCheck(QRomDownloadData data) {
		if (data == null) {
			return null;
		}
		
		QRomDownloadData newData = getTaskDataByUrl(data.getUrl());

		if (newData != null) { // 已经存在相同URL的任务
			newData = processExistDownloadData(newData);
		} else {
			// 有可能是续传。所以，只对非续传的文件删除掉
			if (!data.isAutoRename()) deleteDownloadFile(data);
			newData = addTaskNoCheck(data);
		}

		return newData;
	}

	/**
	 * just add task, don't check exist
	 * 	
	 * @param data
	 * @return
	 */
	private QRomDownloadData addTaskNoCheck(QRomDownloadData data) {
		if (data == null) {
			return null;
		}

		createDownloadFile(data);

		if (data.getId() > 0) {
			// 存在于db中的Task则存入数据库
			updateDownloadDataToDB(data);
		}

		addNotCompletedDownloadData(data, false);

		return data;
	}

	/**
	 * Reads fresh from the provider on each call, not from the in-memory lists.
	 */
	public List<QRomDownloadData> getNotCompletedTaskDataList() {
		return QRomDownloadProviderManager.getNotCompletedTaskDataList(mContext);
	}

	public List<QRomDownloadData> getCompletedTaskDataList() {
		return QRomDownloadProviderManager.getCompletedTaskDataList(mContext);
	}

	/**
	 * Searches the unfinished list first, so an id present in both lists resolves to the
	 * unfinished record.
	 */
	public QRomDownloadData getTaskDataById(int taskId) {
		QRomDownloadData data = getNotCompletedTaskDataById(taskId);
		if (data == null) {
			data = getCompletedTaskDataById(taskId);
		}
		return data;
	}

	public QRomDownloadData getNotCompletedTaskDataById(int taskId) {
		QRomDownloadData result = null;

		synchronized (mNotCompletedTaskDataList) {
			for (QRomDownloadData data : mNotCompletedTaskDataList) {
				if (data.getId() == taskId) {
					result = data;
					break;
				}
			}
		}

		return result;
	}
	
	public QRomDownloadData getCompletedTaskDataById(int taskId) {
		QRomDownloadData result = null;

		synchronized(mCompletedTaskDataList) {
			for (QRomDownloadData data : mCompletedTaskDataList) {
				if (data.getId() == taskId) {
					result = data;
					break;
				}
			}
		}

		return result;
	}

	private QRomDownloadTask getOngoingTaskById(int taskId) {
		QRomDownloadTask result = null;

		synchronized (mOngoingTaskMap) {
			result = mOngoingTaskMap.get(taskId);
		}

		return result;
	}

	/**
	 * An entry with the same id is replaced in place. When none is found, index ends equal to
	 * size, so the record is appended. For example, with ids [7, 9, 12], adding 9 removes index 1
	 * and reinserts at 1, while adding 15 appends at 3. insertHead always puts the record at index
	 * 0.
	 */
	private void addNotCompletedDownloadData(QRomDownloadData data, boolean insertHead) {
		if (data == null) {
			return;
		}

		synchronized (mNotCompletedTaskDataList) {
			int index;
			int size = mNotCompletedTaskDataList.size();
			for (index = 0; index < size; ++index) {
				if (mNotCompletedTaskDataList.get(index).getId() == data.getId()) {
					// same task already exists, remove task first
					mNotCompletedTaskDataList.remove(index);
					break;
				}
			}
			
			TwsLog.d(TAG, "addNotCompletedDownloadData, taskid=" + data.getId()
					+" isFront="+insertHead);

			if (insertHead) {
				mNotCompletedTaskDataList.add(0, data);
			} else {
				mNotCompletedTaskDataList.add(index, data);
			}
		}
	}

	/**
	 * Any old entry is dropped first. Only records that must be saved are kept, newest at the
	 * head.
	 */
	private void addCompletedDownloadData(QRomDownloadData data) {
		if (data == null) {
			return;
		}

		synchronized (mCompletedTaskDataList) {
			removeCompletedTaskDataById(data.getId());

			if ( data.isMustSaveRec() ) {
				mCompletedTaskDataList.add(0, data);
			}
		}
	}

	/**
	 * Returns false without storing the task when four are already running, and the caller then
	 * does not start it. Removing the same id before put moves a re-added task to the end of the
	 * insertion order.
	 */
	private boolean addOngoingTask(QRomDownloadTask task) {
		if (task == null) {
			return false;
		}
		
		synchronized (mOngoingTaskMap) {
			if (mOngoingTaskMap.size() < MAX_ONGOING_TASK_COUNT) {
				// Also contains duplicate check.
				// Duplicate callback is very prone to crash
				removeOngoingTaskById(task.getDownloadData().getId());
				
				TwsLog.d(TAG, "addOngoingTask, taskid=" + task.getDownloadData().getId()
						+"mOngoingTaskMap.size="+mOngoingTaskMap.size());
				mOngoingTaskMap.put(task.getDownloadData().getId(), task);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Tries the unfinished list first and falls back to the finished list, returning the removed
	 * record or null.
	 */
	private QRomDownloadData removeTaskDataById(int taskId) {
		QRomDownloadData data = removeNotCompletedTaskDataById(taskId);
		if (data == null) {
			data = removeCompletedTaskDataById(taskId);
		}
		return data;
	}

	private QRomDownloadData removeNotCompletedTaskDataById(int taskId) {
		QRomDownloadData result = null;

		synchronized (mNotCompletedTaskDataList) {
			int index;
			int size = mNotCompletedTaskDataList.size();
			for (index = 0; index < size; ++index) {
				if (mNotCompletedTaskDataList.get(index).getId() == taskId) {
					
					result = mNotCompletedTaskDataList.remove(index);
					break;
				}
			}
		}

		return result;
	}
	
	private QRomDownloadData removeCompletedTaskDataById(int taskId) {
		QRomDownloadData result = null;

		synchronized (mCompletedTaskDataList) {
			int index;
			int size = mCompletedTaskDataList.size();
			for (index = 0; index < size; ++index) {
				if (mCompletedTaskDataList.get(index).getId() == taskId) {
					result = mCompletedTaskDataList.remove(index);
					break;
				}
			}
		}

		return result;
	}
	
	private void removeOngoingTaskById(int taskId) {
		 synchronized (mOngoingTaskMap) {
			QRomDownloadTask task = mOngoingTaskMap.remove(taskId);
			if( task != null ) {
				TwsLog.d(TAG, "removeOngoingTaskById, taskid=" + taskId
						+"mOngoingTaskMap.size="+mOngoingTaskMap.size());
			}
		 
		 }
	}
	
	/**
	 * The task is taken out of the map under the lock but cancelled after the lock is released.
	 */
	private void cancelRunningTask(int taskId) {
		QRomDownloadTask task = null;

		synchronized (mOngoingTaskMap) {
			task = mOngoingTaskMap.get(taskId);
			if (task != null) {
				removeOngoingTaskById(taskId);
			}
		}

		if (task != null) {
			task.cancelTask();
		}
	}

	/**
	 * Works on a snapshot of the running tasks. Only visible tasks that must be saved are
	 * cancelled, with pause reason 2, through cancelTaskFromWorker. Hidden tasks and unsaved tasks
	 * keep running.
	 */
	private void cancelAllRunningTask() {
		List<QRomDownloadTask> taskList = null;

		synchronized(mOngoingTaskMap) {
			if (mOngoingTaskMap.size() > 0) {
				taskList = new ArrayList<QRomDownloadTask>(mOngoingTaskMap.values());
			}
		}

		if (taskList != null) {
			for (QRomDownloadTask task : taskList) {
				if(!task.getDownloadData().isHidden()) { // 使得隐藏的任务不被取消
					if (task.getDownloadData().isMustSaveRec()) {
						cancelTaskFromWorker(task.getDownloadData().getId(), 2);
						// Job done in cancelTaskFromWorker, including DB
					} 
				} 
			}
		}
	}

	/**
	 * Iterates from the end so that removing index i does not shift the entries still to be
	 * visited. Hidden records and records that need not be saved stay in the list.
	 */
	private void deleteListData(List<QRomDownloadData> listData, boolean deleteFile) {
		for (int i = listData.size() - 1; i > -1; --i) {
			if ( !listData.get(i).isHidden() && listData.get(i).isMustSaveRec())
			{
				QRomDownloadData data = listData.remove(i);
	
				if (deleteFile) {
					deleteDownloadFile(data);
				}
				if (data != null) {
					if (data.getStatus() != 3) {
						data.setStatus(6);
						
						// Report task-delete status
						if(data.getTaskType() != 0) {
							QRomDownloadUtils.sendDownloadStateBroadcast(mContext, data);
						}
						
						fireObserverEvent(data.getId(), data);
					}
				}
			}
		}
	}

	/*
	 * 重置下载任务信息
	 * 
	 * @param data 需要重置的下载任务数据
	 */
	private void addRestartTaskInfo(QRomDownloadData data) {
		if (data == null){
			return;
		}
		removeTaskDataById(data.getId()); // destroy the runtime info
		deleteDownloadFile(data);
		data.setStatus(5);
		// 通知栏
		notifyNotificationBar(data);
		
		// 完全恢复任务
		data.setStatus(0);
		data.setDownloadedSize(0);
		data.setTotalSize(0);
		updateDownloadDataToDB(data);

		addTaskNoCheck(data); // 文件信息在此时创建
	}

	/*
	 * 通知栏 传文件下载信息、状态等给通知栏
	 * 
	 * @param data
	 * 			下载任务数据
	 */
	private void notifyNotificationBar(QRomDownloadData data) {
		if ( data.isMustSaveRec() )
		{
			notifyUpdateNotification(data);
		}
	}

	public void notifyUpdateNotification(QRomDownloadData data) {}
	public void notifyRemoveAllDownloadNotification() {}
	public void notifyDownloadErrStatistic(int code) {}

	/**
	 * Records that need not be saved, such as those with generated ids, are never written to the
	 * database and live only in memory.
	 */
	private void updateDownloadDataToDB(QRomDownloadData data) {
		if ( data.isMustSaveRec() )
		{
			QRomDownloadProviderManager.updateDownloadData(mContext, data);
		}
	}

	private void updateProcessToDB(QRomDownloadData data) {
		if ( data.isMustSaveRec() )
		{
			QRomDownloadProviderManager.updateProgress(mContext, data);
		}
	}

	/*
	 * 下载任务信息恢复添加
	 * 
	 * @param data 下载任务数据
	 */
	private void addResumeTaskInfo(QRomDownloadData data) {
		if (data == null) {
			return;
		}

		if (data.getDownloadedSize() > 0) {
			// check if the temp file exist
			File tmpFile = new File(data.getFileFolder(), data.getFileName()
					+ ".qdltmp");
			if (!tmpFile.exists()) {
				sendMsgToUI(MSG_SHOW_TOAST_REDOWNLOAD, 0, data);
				data.setDownloadedSize(0);
			}
		}

		data.setStatus(0);
		
		updateDownloadDataToDB(data);

		addNotCompletedDownloadData(data, false);
	}
	
	/**
	 * Statuses 0, 1 and 2 only queue a "start download" toast and leave the record as it is.
	 * Status 3 restarts the task, status 4 or 5 resumes it, and any other status is left
	 * untouched.
	 */
	private QRomDownloadData processExistDownloadData(QRomDownloadData newData) {
		if (newData == null) {
			return null;
		}
		switch (newData.getStatus()) {
		case 0:
		case 1:
		case 2:

			sendMsgToUI(MSG_SHOW_TOAST_START_DOWNLOAD, 0, newData);
			break;
		case 3:

			addRestartTaskInfo(newData);
			break;
		case 4:
		case 5:

			addResumeTaskInfo(newData);
			break;
		default:
			break;
		}

		return newData;
	}

	/**
	 * Returns the first URL match, checking the unfinished list before the finished one.
	 */
	public QRomDownloadData getTaskDataByUrl(String url) {
		synchronized (mNotCompletedTaskDataList) {
			for (QRomDownloadData data : mNotCompletedTaskDataList) {
				if (data.getUrl().equals(url)) return data;
			}
		}

		synchronized(mCompletedTaskDataList) {
			for (QRomDownloadData data : mCompletedTaskDataList) {
				if (data.getUrl().equals(url)) return data;
			}
		}

		return null;
	}

	/*
	 * 根据下载类型获取下载任务
	 * 
	 * @param  taskType 下载任务的类型
	 * @return 下载任务列表
	 */
	public List<QRomDownloadData> getTaskDataByTaskType(int taskType) {
		List<QRomDownloadData> dataList = new ArrayList<QRomDownloadData>();
		synchronized (mNotCompletedTaskDataList) {
			for (QRomDownloadData data : mNotCompletedTaskDataList) {
				if (data.getTaskType() == taskType) {
					dataList.add(data);
				}
			}
		}
		
		synchronized(mCompletedTaskDataList) {
			for (QRomDownloadData data : mCompletedTaskDataList) {
				if (data.getTaskType() == taskType) {
					dataList.add(data);
				}
			}
		}
		
		return dataList;
	}
	/* -------------------------------------------------------------
	 */

	/* 任务操作相关的代码
	 * -------------------------------------------------------------
	 */
	private QRomDownloadTask createDownloadTask(QRomDownloadData data) {
		QRomDownloadTask task = new QRomDownloadTask(this.mContext, data);
		task.setObserver(this);

		return task;
	}

	/**
	 * Only posts a start message and does not choose a task. It posts whenever the unfinished list
	 * is non-empty, even if no entry is waiting, in which case the worker finds nothing to start.
	 */
	private void startTaskAsNeed() {
		synchronized (mOngoingTaskMap) {
			if (mOngoingTaskMap.size() >= MAX_ONGOING_TASK_COUNT) {
				return;
			}
		}

		synchronized (mNotCompletedTaskDataList) {
			if (mNotCompletedTaskDataList.size() > 0) {
				sendMsgToWorker(MSG_START_TASK_WORKER, 0, null);
			}
		}
	}

	/**
	 * Starts at most one task per message: the first status-0 entry, in list order, for which the
	 * controller grants a thread. An entry that is refused is skipped and the next waiting entry
	 * is tried. If the running map is full, the task is created but never started.
	 */
	private void startTaskFromWorker() {
		QRomDownloadTask newTask = null;

		synchronized (mNotCompletedTaskDataList) {
			for (QRomDownloadData data : mNotCompletedTaskDataList) {
				if (data.getStatus() == 0) {
					TwsLog.d(TAG, "startTaskFromWorker requestOneTaskThread, taskid=" + data.getId());
					boolean threadisok = mThreadController.requestOneTaskThread();
					if (threadisok) {
						newTask = createDownloadTask(data);
						newTask.setThreadAdapterCB(mThreadController);
						break;
					}
				}
			}
		}

		if (newTask != null) {
			boolean bSupportTaskThread = addOngoingTask(newTask);
			if (bSupportTaskThread) {
				newTask.startTask();
			}
		}

	}

	/*
	 * 任务状态发生改变的回调
	 */
	public void onTaskStateChanged(QRomDownloadData data) {
		if (data == null) {
			return;
		}

		// update db
		if (data.getStatus() == 2) {
			// 下载中只更新进度
			updateProcessToDB(data);
		} else {
			updateDownloadDataToDB(data);
		}

		if (data.getStatus() == 3) {

			TwsLog.d(TAG, "onTaskStateChanged TASK_STATUS_COMPLETED, taskid="
					+ data.getId());
			removeOngoingTaskById(data.getId());
			removeNotCompletedTaskDataById(data.getId());
			addCompletedDownloadData(data);

			startTaskAsNeed();

		} else if (data.getStatus() == 4) {
			TwsLog.d(TAG, "onTaskStateChanged TASK_STATUS_FAILED, taskid="
					+ data.getId());
			sendMsgToUI(MSG_SHOW_TOAST_ERR_DOWNLOAD, 0, data);
			notifyDownloadErrStatistic(data.getRspCode()); // 通知下载错误统计
			
			removeOngoingTaskById(data.getId());
			if (!data.isMustSaveRec()) {
				removeNotCompletedTaskDataById(data.getId());
			}

			startTaskAsNeed();

		} else if (data.getStatus() == 1) {
			TwsLog.d(TAG, "onTaskStateChanged TASK_STATUS_STARTED, taskid="
					+ data.getId());

		} else if (data.getStatus() == 5) {
			TwsLog.d(TAG, "onTaskStateChanged TASK_STATUS_CANCELED, taskid="
					+ data.getId());
		}

		// Notifications and the UI broadcast are limited to visible records that must be saved,
		// while task observers below see every change.
		if ( !data.isHidden() && data.isMustSaveRec() ) {
			notifyNotificationBar(data);
			
			sendMsgToUI(MSG_UPDATE_UI, 0, data);
		}

		fireObserverEvent(data.getId(), data);
		
		if( data.getStatus() == 3 ) {
			
			removeTaskObserver(data.getId());
		}
	}

	/**
	 * Logs every registered observer key and entry against the given record.
	 */
	private void checkObserverCounts (String funcName, QRomDownloadData data) {
		if (mObserverMap == null) {
			Log.i(TAG, funcName + " completed taskId = " + data.getId()
	    			+ ", completed fileName = " + data.getFileName() 
	    			+ ", Observer is null");
		} else if (mObserverMap.size() == 0) {
			Log.i(TAG, funcName + " completed taskId = " + data.getId()
	    			+ ", completed fileName = " + data.getFileName() 
	    			+ ", Observer is empty");
		} else {
			synchronized (mObserverMap) {
				int observerKeys = mObserverMap.size();
				for (int i = 0; i < observerKeys; i++) {
					int key = mObserverMap.keyAt(i);
					List<QRomDownloadTaskObserver> observer = mObserverMap.get(key);
					
					if (observer != null) {
						for (int j = 0; j < observer.size(); j++) {
							QRomDownloadTaskObserver ob = observer.get(j);
							Log.i(TAG, funcName + " completed taskId = " + data.getId()
									+ ", completed fileName = " + data.getFileName() 
									+ ", key[ "+i+"] = " + key + " - observer["+ j +"]"  
									+ ", observer = " + ob);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// ui相关消息
		case MSG_UPDATE_UI:
			// Dispatches to observers registered under KEY_UI_OBSERVER on the main thread.
			fireObserverEvent(-100, (QRomDownloadData) msg.obj);
			break;
		case MSG_SHOW_TOAST_REDOWNLOAD:
			QRomDownloadData data2 = (QRomDownloadData) msg.obj;
			if ( data2.isMustSaveRec() )
			{
				notifyGlobalToast(MSG_SHOW_TOAST_REDOWNLOAD, data2.getErrCode());
			}

			break;
		case MSG_SHOW_TOAST_START_DOWNLOAD:
			QRomDownloadData data3 = (QRomDownloadData) msg.obj;
			if ( data3.isMustSaveRec() )
			{
				notifyGlobalToast(MSG_SHOW_TOAST_START_DOWNLOAD, data3.getErrCode());
			}

			break;
		case MSG_SHOW_TOAST_ERR_DOWNLOAD:
			QRomDownloadData data4 = (QRomDownloadData) msg.obj;
			if ( data4.isMustSaveRec() )
			{
				notifyGlobalToast(MSG_SHOW_TOAST_ERR_DOWNLOAD, data4.getErrCode());
			}

			break;
		// 工作线程相关消息，每处理完一条消息计数减一，计数为0时延时退出工作线程
		case MSG_QUIT_WORKER:
		    // Holds the same lock as sendMsgToWorker and checks the count again, so the thread is
		    // not stopped if a message was posted after the quit was scheduled. Nulling the
		    // handler makes the next send create a new thread.
		    synchronized (this) {
		    if (mWorkerHandler != null && 0 == mWorkerMsgCount) {
		        mWorkerHandler.getLooper().quit();
		        mWorkerHandler = null;
		    }
		    }
			break;
		case MSG_ADD_NEW_TASK_WORKER:
			onWorkerMsgHandled();
			addNewTaskFromWorker((QRomDownloadData) msg.obj);
			break;
		case MSG_START_TASK_WORKER:
			onWorkerMsgHandled();
			startTaskFromWorker();
			break;
		case MSG_CANCEL_TASK_WORKER:
			onWorkerMsgHandled();
			int pauseReason = (Integer) msg.obj;
			cancelTaskFromWorker(msg.arg1, pauseReason);
			// The cancelled task's slot may now be free, so another waiting task is requested.
			startTaskAsNeed();
			break;
		case MSG_RESTART_TASK_WORKER:
			onWorkerMsgHandled();
			restartTaskFromWorker((QRomDownloadData) msg.obj);
			break;
		case MSG_RESUME_TASK_WORKER:
			onWorkerMsgHandled();
			resumeTaskFromWorker(msg.arg1, (QRomDownloadData)msg.obj);
			break;
		case MSG_DELETE_TASK_WORKER:
			onWorkerMsgHandled();
			deleteTaskFromWorker(msg.arg1, (Boolean) msg.obj);
			break;
		case MSG_DELETE_ALL_TASK_WORKER:
			onWorkerMsgHandled();
			deleteAllTaskFromWorker((Boolean) msg.obj);
			break;
			
		case MSG_HAS_FREE_THREAD:
			onWorkerMsgHandled();
			// Offers the returned thread to the running tasks in insertion order.
			mThreadController.notifyNotCompletedTaskInOngoingTaskList();
			break;
		default:
			break;

		}
		return true;
	}

	/**
	 * Fills an empty folder from getDownloadDir and creates the folder if needed. It guesses a
	 * name from the URL when none is set, lets BaseHelper choose a free name in that folder and
	 * stores it, then creates an empty "<name>.qdltmp" file. Any error from creating the file is
	 * printed and ignored.
	 */
	private void createDownloadFile(QRomDownloadData data) {
		if (data == null) {
			return;
		}
		
		String destinationDir = data.getFileFolder();

		// 默认路径为空，分配一个默认路径
        if (BaseHelper.isEmpty(destinationDir)) {
        	File dlDir = getDownloadDir();
        	destinationDir = dlDir.getAbsolutePath();
        	data.setFileFolder(destinationDir);
        }

		File destinationDirFile = new File(destinationDir);
		if (!destinationDirFile.exists()) {
			destinationDirFile.mkdirs();
		}

		String fileName = data.getFileName();
		
		if( BaseHelper.isEmpty(fileName) ) {
			fileName = BaseHelper.guessFileName(data.getUrl(), null, null);
		}
		
		// Reads the folder from the record, which was set above when it was empty.
		fileName = BaseHelper.renameFileIfExist(data.getFileFolder(), fileName);
		data.setFileName(fileName);
		
		File saveFilePath = new File(destinationDirFile, fileName
				+ ".qdltmp");
		try {
			saveFilePath.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the final file if it exists, otherwise the ".qdltmp" temp file, and in every case
	 * the hidden ".qstmp" file. For example, for a.apk this is a.apk or a.apk.qdltmp, plus
	 * .a.apk.qstmp.
	 */
	private void deleteDownloadFile(QRomDownloadData data) {
		if (data == null) {
			return;
		}
		
		String destinationDir = data.getFileFolder();
		String fileName = data.getFileName();

		File targetFile = new File(destinationDir, fileName);
		
		if (targetFile.exists()) {
			targetFile.delete();
		} else {
			targetFile = new File(destinationDir, fileName
				+ ".qdltmp");

			if (targetFile.exists()) {    
				targetFile.delete();
			}
		}

		// delete SDK special temp file
		targetFile = new File(destinationDir, "." + fileName 
				+ ".qstmp");
		if(targetFile.exists()) {    
			targetFile.delete();
		}
	}

	/**
	 * 判断是否还有其他的任务观察者
	 * @param taskId
	 */
	protected boolean haveTaskObserver(int taskId) {
		if( taskId == QROM_TASK_ID_INVALID )
			return false;
		
		List<QRomDownloadTaskObserver> observers;
		synchronized (mObserverMap) {
			observers = mObserverMap.get(taskId);
			if (observers == null || observers.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * 将外部的观察者和任务相连接起来
	 * 比外面的接口新增了任务taskid
	 * @param observer
	 */
	public void addTaskObserver(int taskId, QRomDownloadTaskObserver observer) {
		if (observer == null) {
			return;
		}

		List<QRomDownloadTaskObserver> observers;
		synchronized (mObserverMap) {
			observers = mObserverMap.get(taskId);
			if (observers == null) {
				observers = new ArrayList<QRomDownloadTaskObserver>();
				mObserverMap.put(taskId, observers);
			}
			if (!observers.contains(observer)) {
				observers.add(observer);
				// certain task must support multi-observer, eg. download manage center
			}
		}
	}
	
	/**
	 * An emptied list is removed so that the map does not keep stale keys.
	 */
	public void removeTaskObserver(int taskId, QRomDownloadTaskObserver observer) {
		List<QRomDownloadTaskObserver> observers;
		synchronized(mObserverMap) {
			observers = mObserverMap.get(taskId);
			if (observers != null) {
				observers.remove(observer);
				if (observers.isEmpty()) {
					mObserverMap.remove(taskId);
				}
			}
		}
	}
	
	public void removeTaskObserver(int taskId) {
		synchronized(mObserverMap) {
			mObserverMap.remove(taskId);
		}
	}

	/**
	 * Walks backwards so that removing an index does not skip later keys. KEY_UI_OBSERVER is
	 * always kept. Other keys are dropped unless their record exists, is hidden and need not be
	 * saved. The record lookups take the list locks while mObserverMap is held.
	 */
	private void removeAllExtraObserver() {
		QRomDownloadData data;
		synchronized (mObserverMap) {
			// 倒序遍历，删除元素时不会跳过后面的key
			for( int i = mObserverMap.size() - 1; i >= 0; i-- ) {
				int taskId = mObserverMap.keyAt(i);// 得到每个key
				if (taskId != -100)
				{
					data = getTaskDataById(taskId);
					if (null == data || !data.isHidden() || data.isMustSaveRec())
						mObserverMap.remove(taskId);
				}
			}
		}
	}
	
	/**
	 * Copies the observer list under the lock and notifies outside it, so observers may add or
	 * remove observers during the callback. It runs on the caller's thread.
	 */
	public void fireObserverEvent(int taskId, QRomDownloadData data) {
		complete: {
			List<QRomDownloadTaskObserver> observers = new ArrayList<QRomDownloadTaskObserver>();
			synchronized (mObserverMap) {
				List<QRomDownloadTaskObserver> globalObservers = 
						mObserverMap.get(taskId);

				if (globalObservers != null) {
					observers.addAll(globalObservers);
				}
			}
			if (null == observers || 0 == observers.size())
				break complete;

			for (QRomDownloadTaskObserver observer : observers) {
				observer.onTaskStateChanged(data);
			}
		}
	}

	/**
	 * Default folder used by createDownloadFile when a record has none.
	 */
	public abstract File getDownloadDir();

	/*
	 * 线程控制类，负责分配和回收下载线程
	 * inner class
	 */
	class DownloadThreadController implements IDownloadThreadAdapter {
		private static final int DOWNLOAD_TASK_TOTAL_SIZE = MAX_ONGOING_TASK_COUNT;
		/**
		 * Derived from CPU count in init: 1 gives 4, 2 gives 6, 4 gives 8 and 8 gives 10. For any
		 * other count the field keeps its default of 0.
		 */
		private int DOWNLOAD_THREAD_TOTAL_SIZE;
		
		/**
		 * Kept equal to the thread total minus mUsedThreadCnt, clamped between 0 and the total by
		 * the counter methods.
		 */
		private int mAvailableTaskCnt = 0;
		private int mUsedThreadCnt = 0;
		
		private final Object mLock = new Object();

		public DownloadThreadController () {
			// init must run first, because resetCounter copies the thread total.
			init();
			resetCounter();
		}
		
		private void resetCounter() {
			synchronized(mLock) {	
				mAvailableTaskCnt = DOWNLOAD_THREAD_TOTAL_SIZE;
				mUsedThreadCnt = 0;
				TwsLog.d(TAG, "kytag resetCounter,  mAvailableTaskCnt=" + mAvailableTaskCnt);
			}
		}

		// 根据CPU核数确定下载线程总数
		private void init() {
			final int cpuNum = Runtime.getRuntime().availableProcessors();
			switch (cpuNum) {
			case 1:
				DOWNLOAD_THREAD_TOTAL_SIZE = DOWNLOAD_TASK_TOTAL_SIZE * 1;
				break;
			case 2:
				DOWNLOAD_THREAD_TOTAL_SIZE = DOWNLOAD_TASK_TOTAL_SIZE * 3 / 2;
				break;
			case 4:
				DOWNLOAD_THREAD_TOTAL_SIZE = DOWNLOAD_TASK_TOTAL_SIZE * 2;
				break;
			case 8:
				DOWNLOAD_THREAD_TOTAL_SIZE = DOWNLOAD_TASK_TOTAL_SIZE * 5 / 2;
				break;
			}
		}

		/**
		 * Refuses once four tasks are running, and resets the counters when none are. It grants
		 * from the remaining budget if there is any. Otherwise it asks the task holding the most
		 * threads (more than one) to give one up temporarily, and grants without changing the
		 * counters if that succeeds. As a last resort it grants one unit through decreastCounter.
		 */
		public boolean requestOneTaskThread() {
			/* 在大逻辑上，一定会有一个空闲的线程
			 * 在大逻辑上，一定会满足requestOneTaskThread(即大逻辑上始终会拿到一个线程)
			 * 如果是因为某些原因，导致这个计算发生错位，那么，将任务进行任务下载内重新平衡
			 */

			/* 0 如果已经超过任务最大负载, 直接返回false */
			if (mOngoingTaskMap.size() >= DOWNLOAD_TASK_TOTAL_SIZE) {
				return false;
			}

			if (mOngoingTaskMap.size() == 0) {
				resetCounter();
			}
			/* 1 如果mAvailableTaskCnt > 0, 直接通过 */
			if (mAvailableTaskCnt > 0) {
				decreastCounter(1);
				TwsLog.d(TAG, "kytag requestOneTaskThread ok 0, "  
						+ " mAvailableTaskCnt=" + mAvailableTaskCnt); 
				return true;
			}
			/* 2 mAvailableTaskCnt到0,做一次任务下载内线程资源的平衡 */
			QRomDownloadTask task = getTaskWithOwnMaxThread2();
			boolean isOk = false;
			/* 2.1 超过1个线程 */
			if (task != null) {
				boolean isBanlanceThreadOk = task.setTemporaryCancelOneThread();
				if (isBanlanceThreadOk) {
					isOk = true; // 2.1.1. ok
				}
			}
			if (isOk) {
				TwsLog.d(TAG, "kytag requestOneTaskThread ok 1, "  
						+ " mAvailableTaskCnt=" + mAvailableTaskCnt); 
				return true;
			}
			/* 2.2 线程不超过1个 */
			mAvailableTaskCnt = DOWNLOAD_THREAD_TOTAL_SIZE - mOngoingTaskMap.size();

			TwsLog.d(TAG, "kytag requestOneTaskThread restore mAvailableTaskCnt="
			+ mAvailableTaskCnt + " mOngoingTaskList.size=" + mOngoingTaskMap.size()); 
				
			decreastCounter(1);
			TwsLog.d(TAG, "kytag requestOneTaskThread ok 2, "  
					+ " mAvailableTaskCnt=" + mAvailableTaskCnt); 
			return true;
		}
		
		/* 任务线程请求和获取，为等待中的任务预留线程 */
		public int requestThread(int want) {
			if (want <= 0) {
				return 0;
			}
			
			int waitingCnt = 0;
			int burstRoom = 0;

			waitingCnt = getWaitingListCnt();
			burstRoom = DOWNLOAD_TASK_TOTAL_SIZE - mOngoingTaskMap.size();
			burstRoom = (burstRoom > waitingCnt)? waitingCnt : burstRoom;

			if (mAvailableTaskCnt - burstRoom >= want) {
				decreastCounter(want);
			} else {
				want = want - 1;
				want = requestThread(want);
			}
			
			if (want == 1) {
				TwsLog.d(TAG, "kytag requestThread ok,  mAvailableTaskCnt="
							+ mAvailableTaskCnt);
			} else {
				TwsLog.d(TAG, "kytag requestThread failed,"
						+" mAvailableTaskCnt=" + mAvailableTaskCnt
						+" mNotCompletedTaskDataList.size=" + mNotCompletedTaskDataList.size()
						+" mOngoingTaskMap.size=" + mOngoingTaskMap.size());
			}
			return want;
		}
		
		/* 任务线程回收 */
		public void notifyRecycleOneThread() {
			increastCounter(1);
			startTaskAsNeed();
			// notify worker: has free thread
			sendMsgToWorker(MSG_HAS_FREE_THREAD, 0, null);

		}
		
		public int getTotalThreadNums() {
			return DOWNLOAD_THREAD_TOTAL_SIZE;
		}

		/**
		 * Clamps at zero. For example, with a total of 8 and 8 used, taking 1 gives 9 used and -1
		 * available, which is reset to 0 available and 8 used.
		 */
		private void decreastCounter(int num) {
			synchronized(mLock) {
				mUsedThreadCnt += num;
				mAvailableTaskCnt = DOWNLOAD_THREAD_TOTAL_SIZE - mUsedThreadCnt;

				TwsLog.d(TAG, "kytag decreastCounter, mAvailableTaskCnt=" + mAvailableTaskCnt);

				if (mAvailableTaskCnt < 0) {
					mAvailableTaskCnt = 0;
					mUsedThreadCnt = DOWNLOAD_THREAD_TOTAL_SIZE - mAvailableTaskCnt;

					TwsLog.d(TAG, "kytag decreastCounter, limit to mAvailableTaskCnt=" 
						+ mAvailableTaskCnt);
				}
			}
		}
		
		/**
		 * Caps availability at the thread total.
		 */
		private void increastCounter(int num) {
			synchronized(mLock) {
				mUsedThreadCnt -= num;
				mAvailableTaskCnt = DOWNLOAD_THREAD_TOTAL_SIZE - mUsedThreadCnt; 
				TwsLog.d(TAG, "kytag notifyRecycleOneThread, mAvailableTaskCnt=" + mAvailableTaskCnt);
				if (mAvailableTaskCnt > DOWNLOAD_THREAD_TOTAL_SIZE) {
					mAvailableTaskCnt = DOWNLOAD_THREAD_TOTAL_SIZE;
					TwsLog.d(TAG, "kytag notifyRecycleOneThread, limit to mAvailableTaskCnt=" 
							+ mAvailableTaskCnt);
				}
			}
		}

		// 找出占用线程最多且超过1个线程的任务
		private QRomDownloadTask getTaskWithOwnMaxThread2() {
			Map<QRomDownloadTask, Integer> map = new HashMap<QRomDownloadTask, Integer>();
			synchronized(mOngoingTaskMap) {
				for (int taskId : mOngoingTaskMap.keySet()) {
					QRomDownloadTask task = mOngoingTaskMap.get(taskId);
					int num = task.getTaskThreadCnt();
					map.put(task, num);
				}
			}

			List<Map.Entry<QRomDownloadTask, Integer>> infoIds = 
					new ArrayList<Map.Entry<QRomDownloadTask, Integer>>(map.entrySet());
			Collections.sort(infoIds, new Comparator<Map.Entry<QRomDownloadTask, Integer>>() {
				public int compare(Map.Entry<QRomDownloadTask, Integer> o1,
						Map.Entry<QRomDownloadTask, Integer> o2) {
					return (o2.getValue() - o1.getValue());
					}
				});
			
			for (int i=0; i<infoIds.size();i++) {
				QRomDownloadTask task = (QRomDownloadTask)infoIds.get(i).getKey();
				int num = task.getTaskThreadCnt();
				if (num > 1) {
					return task;
				}
			}

			return null;
		}
		
		/**
		 * Stops at the first running task that accepts the free thread.
		 */
		private void notifyNotCompletedTaskInOngoingTaskList() {
			QRomDownloadTask task;
			
			synchronized(mOngoingTaskMap) {
				for (int taskId : mOngoingTaskMap.keySet()) {
					task = mOngoingTaskMap.get(taskId);

					if (task.notifyHasFreeThread()) {
						return;
					}
				}
			}
		}
		
		/**
		 * Counts unfinished records at status 0, which are the entries still waiting to start.
		 */
		private int getWaitingListCnt() {
			int waitingCnt = 0;

			synchronized (mNotCompletedTaskDataList) {
				for (QRomDownloadData data : mNotCompletedTaskDataList) {
					if (data.getStatus() == 0) {
						waitingCnt++;
					}
				}
			}
			
			return waitingCnt;
		}
	}

	/*
	 * 子类创建实例时通过registerSubclsInstance注册自身，
	 * 之后通过getSubCls()获取该实例
	 */
	private static QRomDownloadManagerBase gInstance = null;
	public static QRomDownloadManagerBase getSubCls() {
		return gInstance;
	}

	 public static void registerSubclsInstance(QRomDownloadManagerBase hubmanager){
		 gInstance = hubmanager;
	 }

	protected Context mContext = null;
	/**
	 * Observer key that receives main-thread MSG_UPDATE_UI events. It equals the -100 literal used
	 * in handleMessage and removeAllExtraObserver.
	 */
	public static final int KEY_UI_OBSERVER = -100;
}
