/*
 * Asks the user whether blocked downloads may go ahead on the current network, and reports the
 * answer back to QRomDownloadManager. The manager starts this activity when a task is blocked.
 * onCreate registers the activity as a blocked-task observer before it builds the alert. A button
 * click only records an exit action; onDestroy turns that action into a local broadcast, so the
 * choice takes effect whenever the activity ends. If the manager reports that all blocked tasks
 * resumed on their own, the dialog closes without broadcasting, and the observer is removed in
 * onDestroy.
 */
package com.tencent.tws.phoneside.store.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;

import com.tencent.tws.assistant.app.AlertActivity;
import com.tencent.tws.sharelib.R;

import qrom.component.log.QRomLog;

public class DownloadNetWorkReminderDialog extends AlertActivity implements
		DialogInterface.OnClickListener, QRomDownloadManager.QRomDownloadBlockedTaskObserver {

	public static final String TAG = "DownloadNetWorkReminderDialog";
	private static final int EXIT_ACTION_RESUME = 1;
	private static final int EXIT_ACTION_DROP = 2;
	private static final int EXIT_ACTION_DO_NOTING = 3;

	/**
	 * Starts as drop, so leaving the dialog any way other than the positive button, such as
	 * touching outside it, still clears the manager's blocked tasks.
	 */
	private int mExitAction = EXIT_ACTION_DROP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QRomLog.i(TAG, "reminder oncreate , and dm is foreground , display .");
		// Registered before the alert is shown, so a Wi-Fi resume that happens while the dialog is
		// visible can close it.
		initListener();
		initViews();
		setupAlert();
	}

	private void initListener(){
		QRomDownloadManager.getInstance(getApplicationContext()).addBlockedTaskObserver(this);
	}

	private void removeListener(){
		QRomDownloadManager.getInstance(getApplicationContext()).removeBlockedTaskObserver(this);
	}

	private void initViews() {
		final Window w = getWindow();
		w.setBackgroundDrawableResource(R.color.transparent);
		mAlertParams.mMessage = getResources().getString(R.string.network_reminder_content);
		mAlertParams.mPositiveButtonText = getResources().getString(R.string.network_reminder_positive);
		mAlertParams.mNegativeButtonText = getResources().getString(R.string.network_reminder_negative);
		mAlertParams.mNegativeButtonListener = this;
		mAlertParams.mPositiveButtonListener = this;
		// With this set, touching outside the dialog ends the activity; onDestroy then broadcasts
		// the current exit action, which is drop unless the positive button was pressed first.
		mAlertParams.mCanceOutWindow = true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			mExitAction = EXIT_ACTION_RESUME;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			mExitAction = EXIT_ACTION_DROP;
			break;
		}
	}
	
	@Override
	public void onAllBlockedTaskResumed() {
		// Set before finish so onDestroy sends nothing, because the manager has already cleared
		// its blocked list before this callback runs.
		mExitAction = EXIT_ACTION_DO_NOTING;
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		QRomLog.i(TAG, "onNewIntent");
		super.onNewIntent(intent);
		// Keeps getIntent returning the latest launch when the manager starts the dialog again
		// while it is still open.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both broadcasts go through LocalBroadcastManager to the manager's
		// QromDownloadReminderReceiver, which resumes or clears the blocked tasks; do-nothing
		// sends neither.
		switch (mExitAction) {
		case EXIT_ACTION_RESUME:
			sendResumeBroadcast();
			break;
		case EXIT_ACTION_DROP:
			sendDropBroadCast();
			break;
		}
		removeListener();
	}
	
	

	private void sendResumeBroadcast() {
		Intent resumeIntent = new Intent();
		resumeIntent.setAction(QRomDownloadManager.QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_RESUME);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(resumeIntent);
	}

	private void sendDropBroadCast() {
		Intent dropIntent = new Intent();
		dropIntent.setAction(QRomDownloadManager.QROM_DOWNLOAD_REMINDER_DIALOG_ACTION_DROP);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(dropIntent);
	}
}
