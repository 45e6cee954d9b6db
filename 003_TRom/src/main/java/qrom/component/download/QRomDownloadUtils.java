/*
 * Moves download tasks between components as broadcasts: each task is flattened into a Bundle of
 * QRomDownloadData keys and sent under one of two actions built from the provider's package name,
 * and the reverse conversion rebuilds a task from such a Bundle. Also estimates progress,
 * including when the total size is unknown, and percent-encodes Chinese runs inside a URL.
 */
package qrom.component.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qrom.component.download.db.DownloadProvider;

public final class QRomDownloadUtils {
	/**
	 * Action strings are built once, at class load, from DownloadProvider.getPackageName().
	 */
	public static final String ACTION_START_DOWNLOAD = DownloadProvider.getPackageName() + ".engine.action.START_DOWNLOAD";
	public static final String ACTION_DOWNLOAD_STATE = DownloadProvider.getPackageName() + ".engine.action.DOWNLOAD_STATE";

	public static final String KEY_INTENT_FLAG = "KEY_INTENT_FLAG";
	public static final String KEY_DOWNLOAD_DATA = "KEY_DOWNLOAD_DATA";
	public static final String KEY_PAGE_INDEX = "KEY_EXPAND_INDEX";
	public static final String KEY_TASK_ID = "KEY_TASK_ID";

	/**
	 * A null task sends nothing; flag travels beside the task Bundle as an int, and its meaning is
	 * left to the receiver.
	 */
	public static void sendDownloadBroadcast(Context context, int flag, QRomDownloadData data) {
		if (data == null) {
			return;
		}
		Intent intent = new Intent(ACTION_START_DOWNLOAD);
		intent.putExtra(KEY_INTENT_FLAG, flag);
		intent.putExtra(KEY_DOWNLOAD_DATA, putDownloadDataToBundle(data));
		context.sendBroadcast(intent);
	}

	public static void sendDownloadStateBroadcast(Context context, QRomDownloadData data) {
		if (data == null) {
			return;
		}
		Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
		intent.putExtra(KEY_DOWNLOAD_DATA, putDownloadDataToBundle(data));
		context.sendBroadcast(intent);
	}

	/**
	 * Carries id, URL, title, file and folder, sizes, status, type, patch flag, MD5, extra string,
	 * the three file-handling flags and error code; process name, network rule, pause reason,
	 * timestamps and response code are not included, so they come back as defaults after a round
	 * trip.
	 */
	public static Bundle putDownloadDataToBundle(QRomDownloadData info) {
		if (info == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putInt(QRomDownloadData.KEY_ID, info.getId());
		bundle.putString(QRomDownloadData.KEY_URL, info.getUrl());
		bundle.putString(QRomDownloadData.KEY_TITLE, info.getTitle());
		bundle.putString(QRomDownloadData.KEY_FILENAME, info.getFileName());
		bundle.putString(QRomDownloadData.KEY_FILEFOLDER, info.getFileFolder());
		bundle.putLong(QRomDownloadData.KEY_TOTALSIZE, info.getTotalSize());
		bundle.putLong(QRomDownloadData.KEY_DOWNLOADSIZE, info.getDownloadedSize());
		bundle.putInt(QRomDownloadData.KEY_STATUS, info.getStatus());
		bundle.putInt(QRomDownloadData.KEY_TASKTYPE, info.getTaskType());
		bundle.putBoolean(QRomDownloadData.KEY_ISPATCH, info.isPatch());
		bundle.putString(QRomDownloadData.KEY_MD5, info.getMd5());
		bundle.putString(QRomDownloadData.KEY_EXTRASTR, info.getExtraStr());
		bundle.putBoolean(QRomDownloadData.KEY_ISCHECKEXIST, info.isCheckExist());
		bundle.putBoolean(QRomDownloadData.KEY_ISAUTORENAME, info.isAutoRename());
		bundle.putBoolean(QRomDownloadData.KEY_ISDELETEFILE, info.isDeleteFile());
		bundle.putInt(QRomDownloadData.KEY_ERRCODE, info.getErrCode());
		return bundle;
	}

	public static QRomDownloadData getDownloadDataFromBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		QRomDownloadData info = new QRomDownloadData();
		// Missing keys fall back to defaults: id -1, sizes and status 0, check-exist and
		// auto-rename true, delete-file false.
		info.setId(bundle.getInt(QRomDownloadData.KEY_ID, -1));
		// Null strings from absent keys leave URL, file name and folder at the new object's
		// initial values, because those setters ignore null.
		info.setUrl(bundle.getString(QRomDownloadData.KEY_URL));
		info.setTitle(bundle.getString(QRomDownloadData.KEY_TITLE));
		info.setFileName(bundle.getString(QRomDownloadData.KEY_FILENAME));
		info.setFileFolder(bundle.getString(QRomDownloadData.KEY_FILEFOLDER));
		info.setTotalSize(bundle.getLong(QRomDownloadData.KEY_TOTALSIZE, 0L));
		info.setDownloadedSize(bundle.getLong(QRomDownloadData.KEY_DOWNLOADSIZE, 0L));
		info.setStatus(bundle.getInt(QRomDownloadData.KEY_STATUS, 0));
		info.setTaskType(bundle.getInt(QRomDownloadData.KEY_TASKTYPE, 0));
		info.setIsPatch(bundle.getBoolean(QRomDownloadData.KEY_ISPATCH, false));
		info.setMd5(bundle.getString(QRomDownloadData.KEY_MD5));
		info.setExtraStr(bundle.getString(QRomDownloadData.KEY_EXTRASTR));
		info.setIsCheckExist(bundle.getBoolean(QRomDownloadData.KEY_ISCHECKEXIST, true));
		info.setIsAutoRename(bundle.getBoolean(QRomDownloadData.KEY_ISAUTORENAME, true));
		info.setIsDeleteFile(bundle.getBoolean(QRomDownloadData.KEY_ISDELETEFILE, false));
		info.setErrCode(bundle.getInt(QRomDownloadData.KEY_ERRCODE, 0));
		return info;
	}

	public static float getProgress(QRomDownloadData info) {
		if (info == null) {
			return 0f;
		}
		long downloadedSize = info.getDownloadedSize();
		long totalSize = info.getTotalSize();
		// With no known total, progress is measured against 3 MB: 1,572,864 bytes gives 0.5, and
		// anything above about 2.85 MB is held at 0.95 so the bar never reads as finished.
		if (totalSize <= 0L) {
			// 总大小未知时按 3MB 估算进度，最多到 0.95
			float fakeProgress = downloadedSize / (1024 * 1024 * 3f);
			if (fakeProgress > 0.95f) {
				return 0.95f;
			} else {
				return fakeProgress;
			}
		}
		// With a known total the plain ratio is returned; 512 of 1024 bytes gives 0.5.
		return ((float) downloadedSize) / totalSize;
	}

	private static final String ZH_PATTERN = "[\u4e00-\u9fa5]+";
	/**
	 * Each maximal run of characters in U+4E00 to U+9FA5 is URL-encoded with enc and spliced back,
	 * leaving the rest of the URL untouched; any failure, such as an unsupported encoding or a
	 * null url, returns url unchanged.
	 */
	public static String replaceChinese(String url, String enc) {
		StringBuffer sb = new StringBuffer();
		try {
			Pattern pattern = Pattern.compile(ZH_PATTERN);
			Matcher matcher = pattern.matcher(url);
			while (matcher.find()) {
				String after_first_encode =URLEncoder.encode(matcher.group(0), enc);
				matcher.appendReplacement(sb, after_first_encode);
			}
			matcher.appendTail(sb);
		} catch (Exception e) {
			return url;
		}
		return sb.toString();
	}
}
