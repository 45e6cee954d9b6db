package qrom.component.statistic.romSys;

import qrom.component.statistic.standalone.StandaloneStatisticEngine;

/**
 * The ROM's own statistics host (system process or TCM host); it stores and reports as a
 * standalone app does.
 */
public class RomSysStatisticEngine extends StandaloneStatisticEngine {
}
