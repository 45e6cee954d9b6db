package com.tencent.tws.framework.global;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.TwsMsg;

import java.util.concurrent.FutureTask;

/** Small steps the job tests share: waiting for the watch's command while its loopers run, decoding it, binding a service. */
final class WatchCalls {
	private WatchCalls() {
	}

	/** The watch's next message with this cmd, while the main looper runs and the clock moves on. */
	static TwsMsg await(StandInPhone.Link link, int cmd) throws Exception {
		FutureTask<TwsMsg> next = new FutureTask<>(() -> link.nextCmd(cmd));
		new Thread(next).start();
		StandInPhone.waitFor(next::isDone);
		return next.get();
	}

	static <T extends JceStruct> T read(TwsMsg msg, T struct) {
		struct.readFrom(msg.getInputStreamUTF8());
		return struct;
	}

	/** Binds the watch app's service by its action and waits for the binder. */
	static IBinder bind(Application app, String action) {
		IBinder[] binder = new IBinder[1];
		app.bindService(new Intent(action).setPackage(app.getPackageName()), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder[0] = service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		StandInPhone.waitFor(() -> binder[0] != null);
		return binder[0];
	}
}
