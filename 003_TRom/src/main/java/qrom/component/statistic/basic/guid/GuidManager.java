package qrom.component.statistic.basic.guid;

import android.content.Context;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.util.PrefsUtil;

/**
 * The device GUID the WUP server gave this app (the QIMEI of the statistics module). It comes
 * from the engine's WUP client and is kept in the statistics preferences; "" until known.
 */
public final class GuidManager {

	private static final GuidManager instance = new GuidManager();

	private Context context;
	private QStatisticBaseEngine engine;
	private String guid = "";

	public static GuidManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context, QStatisticBaseEngine engine) {
		this.context = context;
		this.engine = engine;
		if (guid.length() == 0) {
			guid = PrefsUtil.getQimei(context);
		}
	}

	/** Takes the GUID the engine's WUP client holds now. */
	public void refresh() {
		QStatisticBaseEngine e;
		synchronized (this) {
			e = engine;
		}
		if (e != null && e.getSdkEngine() != null) {
			onGuid(e.getSdkEngine().getGuid());
		}
	}

	public synchronized void onGuid(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		guid = sb.toString();
		PrefsUtil.setQimei(context, guid);
	}

	public synchronized String getGUIDStr() {
		return guid;
	}
}
