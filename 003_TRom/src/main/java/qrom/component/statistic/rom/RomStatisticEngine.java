package qrom.component.statistic.rom;

import qrom.component.statistic.standalone.StandaloneStatisticEngine;

/**
 * A system app on a ROM with the TCM host; it stores and reports as a standalone app does.
 */
public class RomStatisticEngine extends StandaloneStatisticEngine {
}
