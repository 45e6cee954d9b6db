// Stand-in for the watch record app's RecordWatchService (com.tencent.tws.wear.record), which the
// repository lacks. Answers the SDK's record commands through IRecordResult; see the class comment.
package com.tencent.tws.wear.record.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.wear.record.aidl.IRecordResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch record app's RecordWatchService (package com.tencent.tws.wear.record),
 * which the repository lacks. It takes the SDK's commands (extra_cmd 1 start, 0 cancel, -1 destroy),
 * binds back to the caller's qrom.component.watch.record.RecordResultService and answers through
 * IRecordResult. A recording reads 100 ms chunks of 16 kHz mono PCM from the microphone: each gives
 * a volume (0-100, from the chunk's RMS) and, for result type 1 (voice), the chunk as record data.
 * With extra_one_res the first chunk ends the recording as its one result. No speech recognizer
 * runs here, so results carry the recorded bytes and no text. Error -305: a recording is running.
 */
public class RecordWatchService extends Service {
	private static final String TAG = "RecordWatchService";
	private static final String RESULT_SERVICE = "qrom.component.watch.record.RecordResultService";
	private static final int SAMPLE_RATE = 16000;
	private static final int CHUNK_BYTES = SAMPLE_RATE / 10 * 2;
	private static final int RESULT_TYPE_VOICE = 1;
	private static final int ERROR_RECORD_BUSY = -305;
	private static final int ERROR_NO_MICROPHONE = -301;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Intent> mPending = new ArrayList<Intent>();
	private IRecordResult mResult;
	private String mBoundPkg;
	private AudioRecord mRecorder;
	private int mPos;
	private Intent mRecording;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mResult = IRecordResult.Stub.asInterface(service);
			for (Intent command : new ArrayList<Intent>(mPending)) {
				run(command);
			}
			mPending.clear();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mResult = null;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String pkg = intent.getStringExtra("extra_pkg");
		if (mResult != null && pkg.equals(mBoundPkg)) {
			run(intent);
			return START_NOT_STICKY;
		}
		mPending.add(intent);
		if (!pkg.equals(mBoundPkg)) {
			if (mBoundPkg != null) {
				unbindService(mConnection);
			}
			mBoundPkg = pkg;
			bindService(new Intent().setComponent(new ComponentName(pkg, RESULT_SERVICE)), mConnection,
					BIND_AUTO_CREATE);
		}
		return START_NOT_STICKY;
	}

	private void run(Intent command) {
		try {
			switch (command.getIntExtra("extra_cmd", 0)) {
			case 1:
				start(command);
				break;
			case 0:
				if (mRecording != null) {
					mResult.onGetVoiceRecordState(4); // canceling
					stopRecorder();
					mResult.onGetVoiceRecordState(5); // canceled
				}
				break;
			case -1:
				stopRecorder();
				mResult.onGetVoiceRecordState(6); // all threads ended
				unbindService(mConnection);
				mResult = null;
				mBoundPkg = null;
				stopSelf();
				break;
			}
		} catch (RemoteException e) {
			Log.w(TAG, "caller gone", e);
			stopRecorder();
		}
	}

	private void start(Intent command) throws RemoteException {
		if (mRecording != null) {
			mResult.onGetError(ERROR_RECORD_BUSY);
			return;
		}
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, CHUNK_BYTES * 4);
		if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
			mRecorder.release();
			mRecorder = null;
			mResult.onGetError(ERROR_NO_MICROPHONE);
			return;
		}
		mRecording = command;
		mPos = 0;
		mRecorder.startRecording();
		mResult.onGetVoiceRecordState(1); // start
		mResult.onGetVoiceRecordState(2); // recording
		mHandler.post(mReadChunk);
	}

	private final Runnable mReadChunk = new Runnable() {
		@Override
		public void run() {
			if (mRecording == null || mResult == null) {
				return;
			}
			byte[] chunk = new byte[CHUNK_BYTES];
			int n = mRecorder.read(chunk, 0, chunk.length);
			try {
				if (n < 0) {
					stopRecorder();
					mResult.onGetError(n);
					return;
				}
				mResult.onVolumeChanged(volume(chunk, n));
				boolean oneRes = mRecording.getBooleanExtra("extra_one_res", false);
				byte[] data = java.util.Arrays.copyOf(chunk, n);
				if (mRecording.getIntExtra("extra_res_type", 0) == RESULT_TYPE_VOICE) {
					mResult.onGetRecordData(data, mPos, n, oneRes);
				}
				mPos += n;
				if (oneRes) {
					stopRecorder();
					mResult.onGetResult(data, null, true);
					mResult.onGetVoiceRecordState(3); // complete
					return;
				}
				mHandler.postDelayed(this, 100);
			} catch (RemoteException e) {
				Log.w(TAG, "caller gone", e);
				stopRecorder();
			}
		}
	};

	/** RMS of 16-bit little-endian samples, scaled to 0-100. */
	private static int volume(byte[] pcm, int len) {
		long sum = 0;
		int samples = len / 2;
		for (int i = 0; i + 1 < len; i += 2) {
			int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
			sum += (long) s * s;
		}
		double rms = samples == 0 ? 0 : Math.sqrt((double) sum / samples);
		return (int) Math.round(rms * 100 / 32768);
	}

	private void stopRecorder() {
		mHandler.removeCallbacks(mReadChunk);
		mRecording = null;
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
	}
}
