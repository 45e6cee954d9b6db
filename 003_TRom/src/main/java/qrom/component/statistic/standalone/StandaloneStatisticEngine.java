package qrom.component.statistic.standalone;

import android.content.Context;
import android.content.IntentFilter;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.core.CacheManager;
import qrom.component.statistic.basic.core.SdkEngine;
import qrom.component.statistic.basic.guid.GuidManager;

/**
 * The engine of an app that reports on its own: its own database and WUP client. Reports again
 * when the network comes back or the screen turns on. Its QIMEI is the GUID the WUP server gave
 * it; its TMS version is the one registered for its package (delete code 7).
 */
public class StandaloneStatisticEngine extends QStatisticBaseEngine {

	@Override
	protected void onInit(Context context) {
		this.dataManager = new CacheManager(getContext(), this);
		this.sdkEngine = new SdkEngine(getContext(), this);
	}

	@Override
	protected void registerActions(IntentFilter filter) {
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("android.intent.action.SCREEN_ON");
	}

	@Override
	public String getAppKey() {
		return GuidManager.getInstance().getGUIDStr();
	}

	@Override
	public String getPluginVersion() {
		return this.dataManager == null ? null : this.dataManager.getTmsVersion(StatAppUtil.getAppPackage());
	}
}
