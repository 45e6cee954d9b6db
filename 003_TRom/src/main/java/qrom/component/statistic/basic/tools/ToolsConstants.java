package qrom.component.statistic.basic.tools;

/**
 * The debugging tool's broadcast: extra "tools_bundle_key" names the command
 * (cache_to_db_immediately, open_rqd_log, open_stat_log, close_stat_log, open_beacon_log, or
 * "true"/"false" to switch reporting).
 */
public final class ToolsConstants {

	public static final String ACTION_TOOLS = "qrom.component.statistic.action.TOOLS";
}
