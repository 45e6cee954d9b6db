package com.tencent.tws.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw sound resource once or in a loop; a new play stops the one before.
 */
public class RingTonePlayer {
	private final Context mContext;
	private MediaPlayer mPlayer;

	public RingTonePlayer(Context context) {
		mContext = context;
	}

	public synchronized void play(int rawRes) {
		start(rawRes, false);
	}

	public synchronized void playLoop(int rawRes) {
		start(rawRes, true);
	}

	public synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	private void start(int rawRes, boolean loop) {
		stop();
		mPlayer = MediaPlayer.create(mContext, rawRes);
		if (mPlayer == null) {
			return;
		}
		mPlayer.setLooping(loop);
		mPlayer.start();
	}
}
