/*
 * Runs messages on the main thread's looper and passes each one to a callback held only weakly, so
 * a queued message never keeps the callback alive; once the callback is collected, messages are
 * silently dropped.
 */
package com.tencent.tws.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tws.util.PreCondition;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，弱引用持有回调
 *
 */
public final class UIHandler<T extends Handler.Callback> extends Handler {
	private WeakReference<T> mCallback;

	public UIHandler(T callback) {
		super(Looper.getMainLooper());
		PreCondition.checkNull(callback, "UIHandler constructor param");
		mCallback = new WeakReference<T>(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		Handler.Callback callback = mCallback.get();
		if (null == callback) {
			return;
		}

		callback.handleMessage(msg);
	}
}
