package qrom.component.statistic.approm;

import android.content.IntentFilter;

import qrom.component.statistic.standalone.StandaloneStatisticEngine;

/**
 * An ordinary app on a ROM with the TCM host: as standalone, and it also sends what it holds
 * when the ROM asks for it (qrom.component.statistic.action.PULL_DATA_TO_ROM).
 */
public class AppToRomStatisticEngine extends StandaloneStatisticEngine {

	@Override
	protected void registerActions(IntentFilter filter) {
		super.registerActions(filter);
		filter.addAction("qrom.component.statistic.action.PULL_DATA_TO_ROM");
	}

	@Override
	protected void onPullData() {
		flushCache();
	}
}
