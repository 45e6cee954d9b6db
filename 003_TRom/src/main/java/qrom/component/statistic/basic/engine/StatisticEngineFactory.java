package qrom.component.statistic.basic.engine;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatisticProviderImpl;

/**
 * The engine the provider chose for this environment; null before the provider's first init.
 */
public final class StatisticEngineFactory {

	public static QStatisticBaseEngine getEngine() {
		return StatisticProviderImpl.getInstance().getEngine();
	}
}
