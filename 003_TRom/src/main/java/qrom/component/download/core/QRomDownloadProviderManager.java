/*
 * Reads and writes download-task rows through the DownloadProvider content URI, converting each
 * QRomDownloadData to ContentValues on the way in and rebuilding it from a Cursor on the way out.
 * Most queries and deletes add a processname=? filter using the current process name, which is
 * looked up from ActivityManager and cached in a static field. Insert and the two update methods
 * stamp lastmodifytime (insert also createtime) with one value written both to the row and to the
 * passed object, so callers see the stored times without reading back.
 */
package qrom.component.download.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.LinkedList;
import java.util.List;

import qrom.component.download.QRomDownloadData;
import qrom.component.download.db.DownloadProvider;

import tws.component.log.TwsLog;

public class QRomDownloadProviderManager {
	public static final String TAG = "QRomDownloadProviderManager";

	public static List<QRomDownloadData> getNotCompletedTaskDataList(Context context) {
		// Everything except COMPLETED, including failed, canceled and deleted rows, belonging to
		// this process, oldest created first.
		String selection = "status"
				+ "!=" + QRomDownloadData.TASK_STATUS_COMPLETED
				+ " AND " + "processname" + "=?";
		String[] selectionArgs = {
				getCurProcessName(context)
		};
		String sortOrder = "createtime"
				+ " ASC";
		Cursor cursor = context.getContentResolver().query(
				DownloadProvider.CONTENT_URI, null, selection, selectionArgs,
				sortOrder);
		return readModelFromCursor(cursor);
	}
	
	public static List<QRomDownloadData> getCompletedTaskDataList(Context context) {
		// Completed rows of this process, most recently modified first.
		String selection = "status"
				+ "=" + QRomDownloadData.TASK_STATUS_COMPLETED
				+ " AND " + "processname" + "=?";
		String[] selectionArgs = {
				getCurProcessName(context)
		};
		String sortOrder = "lastmodifytime"
				+ " DESC";
		Cursor cursor = context.getContentResolver().query(
				DownloadProvider.CONTENT_URI, null, selection, selectionArgs,
				sortOrder);
		return readModelFromCursor(cursor);
	}
	
	public static QRomDownloadData getDownloadDataByUrl(Context context, String url) {
		QRomDownloadData data = null;
		// Unlike the list queries this one is not limited to the current process; when several
		// rows share the URL the most recently modified wins, and no match returns null.
		String selection = "url"
				+ "=?";
		String[] selectionArgs = {
				url
		};
		String sortOrder = "lastmodifytime"
				+ " DESC";
		Cursor cursor = context.getContentResolver().query(DownloadProvider.CONTENT_URI, null, selection, selectionArgs,
				sortOrder);
		List<QRomDownloadData> datas = readModelFromCursor(cursor);
		if (datas != null && datas.size() > 0) {
			data = datas.get(0);
		}
		return data;
	}

	public static int insertDownloadData(Context context, QRomDownloadData data) {
		if (data == null) {
			return -1;
		}
		// The row is tagged with the caller's process name, which scopes later list queries and
		// deletes to this process.
		data.setProcessName(getCurProcessName(context));
		TwsLog.i(TAG," insertDownloadData PROCESS NAME :" + getCurProcessName(context));
		ContentValues value = new ContentValues();
		value.put("url", data.getUrl());
		value.put("title", data.getTitle());
		value.put("filename", data.getFileName());
		value.put("filefolderpath", data.getFileFolder());
		value.put("totalsize", data.getTotalSize());
		value.put("downloadedsize", data.getDownloadedSize());
		value.put("status", data.getStatus());
		value.put("tasktype", data.getTaskType());
		int ispatch = (data.isPatch() ? 1 : 0);
		value.put("ispatch", ispatch);
		value.put("md5", data.getMd5());
		value.put("extrastr", data.getExtraStr());
		value.put("processname", data.getProcessName());
		value.put("networkrule", data.getNetWorkRule());
		value.put("pausereason", data.getPauseReason());
		
		long currentTime = System.currentTimeMillis();
		value.put("createtime", currentTime);
		data.setCreateTime(currentTime);
		value.put("lastmodifytime", currentTime);
		data.setLastModifyTime(currentTime);

		ContentResolver resolver = context.getContentResolver();
		Uri uri = resolver.insert(DownloadProvider.CONTENT_URI, value);
		// A null URI from the provider means the insert failed and -1 is returned; otherwise the
		// second path segment of the returned URI is parsed as the new row id.
		if (uri == null) {
			return -1;
		}
		int resultId = Integer.parseInt(uri.getPathSegments().get(1));
		return resultId;
	}

	public static int updateDownloadData(Context context, QRomDownloadData data) {
		if (data == null) {
			return -1;
		}
		// Rows are addressed by id, so a task never inserted (id 0 or less, e.g. -1 from a Bundle
		// without an id) is rejected with -1.
		if (data.getId() <= 0) {
			return -1;
		}
		// The row's processname is rewritten to the current process, so updating from another
		// process moves the task into that process's lists.
		data.setProcessName(getCurProcessName(context));
		ContentValues value = new ContentValues();
		value.put("url", data.getUrl());
		value.put("title", data.getTitle());
		value.put("filename", data.getFileName());
		value.put("filefolderpath", data.getFileFolder());
		value.put("totalsize", data.getTotalSize());
		value.put("downloadedsize", data.getDownloadedSize());
		value.put("status", data.getStatus());
		value.put("tasktype", data.getTaskType());
		int ispatch = (data.isPatch() ? 1 : 0);
		value.put("ispatch", ispatch);
		value.put("md5", data.getMd5());
		value.put("extrastr", data.getExtraStr());
		value.put("processname", data.getProcessName());
		value.put("networkrule", data.getNetWorkRule());
		value.put("pausereason", data.getPauseReason());
		
		long currentTime = System.currentTimeMillis();
		value.put("lastmodifytime", currentTime);
		data.setLastModifyTime(currentTime);

		// The id is concatenated into the where clause with no process filter; the result is the
		// number of rows changed, 0 when the id no longer exists.
		String where = "id" + "=" + data.getId();
		ContentResolver resolver = context.getContentResolver();
		int result = resolver.update(DownloadProvider.CONTENT_URI, value, where, null);
		return result;
	}

	public static int updateProgress(Context context, QRomDownloadData data) {
		if (data == null) {
			return -1;
		}
		if (data.getId() <= 0) {
			return -1;
		}
		// Only sizes, status, pause reason and modify time are written; URL, names, type and
		// process name keep their stored values.
		ContentValues value = new ContentValues();
		value.put("totalsize", data.getTotalSize());
		value.put("downloadedsize", data.getDownloadedSize());
		value.put("status", data.getStatus());
		value.put("pausereason", data.getPauseReason());
		
		long currentTime = System.currentTimeMillis();
		value.put("lastmodifytime", currentTime);
		data.setLastModifyTime(currentTime);

		String where = "id" + "=" + data.getId();
		ContentResolver resolver = context.getContentResolver();
		int result = resolver.update(DownloadProvider.CONTENT_URI, value, where, null);
		return result;
	}

	public static int deleteDownloadData(Context context, int id) {
		// Deletes only when the row belongs to the current process; returns the number of rows
		// removed.
		String where = "id" + "=" + id
				+ " AND " + "processname" + "=?";
		String [] whereArgs = {
			getCurProcessName(context)
		};
		ContentResolver resolver = context.getContentResolver();
		int result = resolver.delete(DownloadProvider.CONTENT_URI, where, whereArgs);
		return result;
	}
	
	public static int deleteAllDownloadData(Context context) {
	    // Spares update-type tasks, the same ones isHidden reports, and rows of other processes.
	    String where = "tasktype"
				+ "!=" + QRomDownloadData.TASK_TYPE_UPDATE
				 + " AND " + "processname" + "=?";
	    String [] whereArgs = {
	    		 getCurProcessName(context)
	    };
		ContentResolver resolver = context.getContentResolver();
		int result = resolver.delete(DownloadProvider.CONTENT_URI, where, whereArgs);
		return result;
	}

	private static List<QRomDownloadData> readModelFromCursor(Cursor cursor) {
		List<QRomDownloadData> downloadList = new LinkedList<QRomDownloadData>();
		try {
			// A null cursor yields an empty list rather than null.
			if (cursor == null) {
				return downloadList;
			}
			if (cursor.moveToFirst()) {
				// Column indices are resolved once before the loop; a missing column throws, is
				// caught below, and an empty list is returned.
				int columnId = cursor.getColumnIndexOrThrow("id");
				int columnUrl = cursor.getColumnIndexOrThrow("url");
				int columnTitle = cursor.getColumnIndexOrThrow("title");
				int columnFileName = cursor.getColumnIndexOrThrow("filename");
				int columnFileFolderPath = cursor.getColumnIndexOrThrow("filefolderpath");
				int columnDownloadSize = cursor.getColumnIndexOrThrow("downloadedsize");
				int columnTotalSize = cursor.getColumnIndexOrThrow("totalsize");
				int columnLastModifyTime = cursor.getColumnIndexOrThrow("lastmodifytime");
				int columnCreateTime = cursor.getColumnIndexOrThrow("createtime");
				int columnStatus = cursor.getColumnIndexOrThrow("status");
				int columnTaskType = cursor.getColumnIndexOrThrow("tasktype");
				int columnIsPatch = cursor.getColumnIndexOrThrow("ispatch");
				int columnMd5 = cursor.getColumnIndexOrThrow("md5");
				int columnExtra = cursor.getColumnIndexOrThrow("extrastr");
				int columnProcess = cursor.getColumnIndexOrThrow("processname");
				int columnNetworkRule = cursor.getColumnIndexOrThrow("networkrule");
				int columnPauseReason = cursor.getColumnIndexOrThrow("pausereason");
				// An exception mid-loop keeps the rows already added; the finally block closes the
				// cursor on every path.
				do {
					QRomDownloadData downloadData = new QRomDownloadData();
					downloadData.setId(cursor.getInt(columnId));
					downloadData.setUrl(cursor.getString(columnUrl));
					downloadData.setTitle(cursor.getString(columnTitle));
					downloadData.setFileName(cursor.getString(columnFileName));
					downloadData.setFileFolder(cursor.getString(columnFileFolderPath));
					downloadData.setDownloadedSize(cursor.getLong(columnDownloadSize));
					downloadData.setTotalSize(cursor.getLong(columnTotalSize));
					downloadData.setLastModifyTime(cursor.getLong(columnLastModifyTime));
					downloadData.setCreateTime(cursor.getLong(columnCreateTime));
					downloadData.setStatus(cursor.getInt(columnStatus));
					downloadData.setTaskType(cursor.getInt(columnTaskType));
					// Any non-zero stored value counts as a patch, matching the 1 or 0 written by
					// insert and update.
					boolean isPatch = (cursor.getInt(columnIsPatch) != 0);
					downloadData.setIsPatch(isPatch);
					downloadData.setMd5(cursor.getString(columnMd5));
					downloadData.setExtraStr(cursor.getString(columnExtra));
					downloadData.setProcessName(cursor.getString(columnProcess));
					downloadData.setNetWorkRule(cursor.getInt(columnNetworkRule));
					downloadData.setPauseReason(cursor.getInt(columnPauseReason));
					downloadList.add(downloadData);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadList;
	}
	
	/**
	 * 把已创建、已开始或正在下载的任务全修改成下载取消
	 * */
	public static void resetOngoingDownloadStatus(Context context) {
		// Status is written as a Byte because the status constants are bytes; pause reason is set
		// to internal, distinct from the manual value 0.
		ContentValues value = new ContentValues();
		value.put("status",
				Byte.valueOf(QRomDownloadData.TASK_STATUS_CANCELED));
		value.put("pausereason",
				Integer.valueOf(QRomDownloadData.TASK_PAUSE_REASON_INTERNAL));
		// No processname filter here: CREATED, STARTED and PROGRESS rows of every process are
		// switched to CANCELED.
		String where = "status"
				+ "=" + QRomDownloadData.TASK_STATUS_CREATED + " OR "
				+ "status" + "="
				+ QRomDownloadData.TASK_STATUS_STARTED + " OR "
				+ "status" + "="
				+ QRomDownloadData.TASK_STATUS_PROGRESS;
		context.getContentResolver().update(DownloadProvider.CONTENT_URI,
				value, where, null);
	}
	
	private static String mCurProcessName = null;
	public static String getCurProcessName(Context context) {
		// A cached name other than "unknown" is returned at once; "unknown" forces a fresh lookup
		// on the next call, so a failed lookup is retried.
		if (mCurProcessName != null && !mCurProcessName.equalsIgnoreCase("unknown")) {
		    return mCurProcessName;
		}
		int pid = android.os.Process.myPid();  
        ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        // Finds this process by matching its pid among the running processes; a matching entry
        // with a null name lets the loop finish and the result becomes "unknown".
        for (RunningAppProcessInfo process : aManager.getRunningAppProcesses()) {  
            if (process.pid == pid) {  
                mCurProcessName = process.processName; 
                if (mCurProcessName != null) {
			        return mCurProcessName;
			    }
            }  
        }  
        // No match stores "unknown", which the list queries and deletes then use as the process
        // name.
        mCurProcessName = "unknown";
	    return mCurProcessName;
	}
}
