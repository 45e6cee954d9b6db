package qrom.component.statistic.basic.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;
import java.util.Collections;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.engine.StatisticEngineFactory;
import qrom.component.statistic.basic.util.PrefsUtil;
import qrom.component.statistic.core.StatCoreManager;

/**
 * Sends the daily-active item at once (operType 601), at most one at a time and once a day: a
 * day counts as reported when the last successful report (PrefsUtil last report time) fell on
 * today's date. The cache does not keep it: offline, the engine tries again at its next flush, or
 * when the network comes back.
 */
public final class DailyReporter {

	private static DailyReporter instance;

	private volatile boolean inFlight;

	public static synchronized DailyReporter getInstance() {
		if (instance == null) {
			instance = new DailyReporter();
		}
		return instance;
	}

	public void reportImmediately(QStatisticItemData item, Context context) {
		if (inFlight || isReportedToday(context) || !isConnected()) {
			return;
		}
		QStatisticBaseEngine engine = StatisticEngineFactory.getEngine();
		if (engine == null || engine.getSdkEngine() == null) {
			return;
		}
		inFlight = engine.getSdkEngine().reportStat(SdkEngine.OPER_DAILY_ACTIVE, Collections.singletonList(item)) >= 0;
	}

	public boolean isConnected() {
		Context context = StatCoreManager.getInstance().getContext();
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The daily-active report went through: send what the cache holds as well. */
	public void reportNow() {
		inFlight = false;
		QStatisticBaseEngine engine = StatisticEngineFactory.getEngine();
		if (engine != null && engine.getDataManager() != null) {
			engine.getDataManager().reportDelayed(0);
		}
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.inFlight = false;
		}
	}

	public static synchronized void release() {
		instance = null;
	}

	public static boolean isReportedToday(Context context) {
		long last = PrefsUtil.getLastReportTime(context);
		if (last <= 0) {
			return false;
		}
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(last);
		Calendar b = Calendar.getInstance();
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
