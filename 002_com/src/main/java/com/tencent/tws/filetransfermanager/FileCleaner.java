/*
 * Deletes the files in one directory that were last modified more than a set number of days ago,
 * skipping a speed test file, and tells the listener when the pass ends. clean() records the
 * current time and starts an AsyncTask. Its background work lists the directory and deletes the
 * stale files, and onPostExecute then calls onFileCleanFinish on the main thread.
 */
package com.tencent.tws.filetransfermanager;

import android.os.AsyncTask;

import com.tencent.tws.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import qrom.component.log.QRomLog;

public class FileCleaner {
	private static final String TAG = "FileCleaner";
	
	private final long DAY = 24 * 60 * 60 * 1000;

	FileTransferCore.onFileCleanListener listener;
	GetToDeleteFileListTask mGetToDeleteFileListTask;
	SimpleDateFormat mDateFormat;
	long curTime; 
	Date mDate;
	
	private final long exePeriod;
	
	public FileCleaner(FileTransferCore.onFileCleanListener listener, int exePeriodInDay) {
		this.listener = listener;
		// DAY is a long, so the product is computed in long; for example, 7 days gives 604,800,000
		// ms.
		this.exePeriod = exePeriodInDay * DAY;
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	public void clean(String dirPath){
		QRomLog.d(TAG, "clean: " + dirPath);
		// File age is measured against this time, taken when clean() is called, not when the
		// background task actually runs.
		curTime = System.currentTimeMillis();

		mGetToDeleteFileListTask = new GetToDeleteFileListTask();
		mGetToDeleteFileListTask.execute(dirPath);
	}
	
	public class GetToDeleteFileListTask extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			String afterZipDir = params[0];
			
			File dir = new File(afterZipDir);		
			File[] mFiles = null;
			if(dir.exists() && dir.isDirectory()){
				mFiles = dir.listFiles();
			}
		
			// listFiles() also returns null on an I/O error; nothing is deleted then, but
			// onPostExecute still notifies the listener because the method returns normally.
			if(mFiles == null){
				QRomLog.e(TAG, "directory is empty or not exist.");
				return null;
			}
			
			for(int i = 0; i < mFiles.length; i++){
				File temp = mFiles[i];
				String tempName = FileUtils.getFileName(temp.getName());
				// the speed test file is never deleted
		   		if(tempName.equals("twsSpeedText.txt")){
		   			continue;
		   		}			
		   		
				long fileLastModify = mFiles[i].lastModified();
				long fileOldPeriod = curTime - fileLastModify;
				
				mDate = new Date(fileLastModify);
				// Only files strictly older than the period are deleted; a file exactly exePeriod
				// ms old is kept.
				if(fileOldPeriod > exePeriod) {
					QRomLog.d(TAG, String.format("File: %s, lastModify: %d or %s", mFiles[i].getName(), fileLastModify, mDateFormat.format(mDate)));
					QRomLog.d(TAG, "adding to list.");
					FileUtils.deleteFile(temp.getPath());						
				}
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			listener.onFileCleanFinish();
			super.onPostExecute(result);
		}
	}
}
