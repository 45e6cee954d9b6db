package qrom.component.statistic.core;

import android.content.Context;

/**
 * Holds the application context the statistics module was started with (StatAppUtil.init).
 */
public final class StatCoreManager {

	private static final StatCoreManager instance = new StatCoreManager();
	private Context context;

	public static StatCoreManager getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
