/*
 * Collects statistics for one push connection attempt and reports them once the attempt ends, plus
 * simple event counters. A single shared instance holds the values as strings. setReqStartTime
 * opens a measurement, the other setters fill fields in any order, and setReqFinishTime computes
 * the connection length, builds the report and resets the fields. The report goes to the system
 * push service when running inside the framework, otherwise to StatProxy. The static report*Count
 * methods bypass the shared state and each send one named action count.
 */
package qrom.component.push.stat;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import java.util.HashMap;
import java.util.Map;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.sys.TCMSysSvrMgr;

/**
 * 推送消息接收以及连接统计
 */
public class PushStat {

	/**
	 * Values are stored as strings so they go into the report map unchanged. respTime and
	 * errorCode default to -1, the rest to 0.
	 */
	private String startTime = String.valueOf(0);
	private String userId = String.valueOf(0);
	private String serverPath = String.valueOf(0);
	private String accessPoint = String.valueOf(0);
	private String respTime = String.valueOf(-1);
	private String reqFinishTime = String.valueOf(0);
	private String errorCode = String.valueOf(-1);
	private String errorDetail = String.valueOf(0);
	private String loadResult = String.valueOf(0);
	private String sessionId = String.valueOf(0);
	private String hitCount = String.valueOf(0);
	private String connTime = String.valueOf(0);
	private String retryTimes = String.valueOf(0);
	/**
	 * True only between setReqStartTime and the report, and gates setReqFinishTime.
	 */
	private boolean statStarted = false;

	private static volatile PushStat instance = null;

	public PushStat() {
		super();
	}

	/**
	 * Double-checked locking: the volatile field makes a fully built instance visible to other
	 * threads.
	 */
	public static PushStat getInstance() {
		if (instance == null) {
			synchronized (PushStat.class) {
				if (instance == null) {
					instance = new PushStat();
				}
			}
		}
		return instance;
	}

	/**
	 * Restores the field defaults. sessionId is not among them and keeps its last value across
	 * reports.
	 */
	public final void resetStats() {
		startTime = String.valueOf(0);
		userId = String.valueOf(0);
		serverPath = String.valueOf(0);
		accessPoint = String.valueOf(0);
		respTime = String.valueOf(-1);
		reqFinishTime = String.valueOf(0);
		errorCode = String.valueOf(-1);
		errorDetail = String.valueOf(0);
		loadResult = String.valueOf(0);
		hitCount = String.valueOf(0);
		connTime = String.valueOf(0);
		retryTimes = String.valueOf(0);
		statStarted = false;
	}

	public final void setReqStartTime(long startTime) {
		LogUtil.LogD("PushStat", "PushStat setReqStartTime... t=" + startTime);
		statStarted = true;
		this.startTime = String.valueOf(startTime);
	}

	public final void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public final void setAccessPoint(int ap) {
		this.accessPoint = String.valueOf(ap);
	}

	public final void setRespTime(int respTime) {
		this.respTime = String.valueOf(respTime);
	}

	/**
	 * Ignored unless a start was recorded. Example: a start of 1000000 and a finish of 1005500
	 * give 5500/1000 = 5 seconds, because integer division truncates to whole seconds.
	 */
	public final void setReqFinishTime(long currentTs) {
		if (statStarted) {
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... t="
					+ currentTs);
			this.reqFinishTime = String.valueOf(currentTs);
			this.connTime = String.valueOf((currentTs - Long
					.valueOf(startTime)) / 1000);

			LogUtil.LogD("PushStat",
					"PushStat setReqFinishTime... conn_time_len="
							+ this.connTime + "(s)");

			genStatDataForConn();
			statStarted = false;
		}
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = String.valueOf(errorCode);
	}

	public final void markLoadSuccess() {
		this.loadResult = String.valueOf(1);
	}

	public final void setSessionId(int sessionId) {
		this.sessionId = String.valueOf(sessionId);
	}

	public final void increaseHitCount() {
		// Relies on hitCount always holding a decimal integer string, which every assignment
		// ensures.
		int oldValue = Integer.valueOf(hitCount);
		this.hitCount = String.valueOf(oldValue + 1);
	}

	public final void setRetryTime(long retry) {
		this.retryTimes = String.valueOf(retry);
	}

	private void genStatDataForConn() {
		LogUtil.LogD("PushStat", "PushStat genStatDataForConn...");

		Map<String, String> report_data = new HashMap<String, String>();

		report_data.put("e_t", startTime);
		report_data.put("r_t", respTime);
		report_data.put("e_c", errorCode);
		report_data.put("s_id", sessionId);
		String temp = UserInfo.getInstance().getGuidInfo();
		// A non-empty GUID replaces userId; otherwise the previous value is sent, which is 0 after
		// a reset.
		if (!TextUtil.isEmpty(temp)) {
			userId = temp;
		}
		report_data.put("s_i", userId);
		report_data.put("s_p", serverPath);
		report_data.put("a_p", accessPoint);
		report_data.put("e_d", errorDetail);
		report_data.put("l_r", loadResult);
		report_data.put("h_c", hitCount);
		report_data.put("c_t", connTime);
		report_data.put("r_ti", retryTimes);

		if (report_data.size() != 0) {
			// Failures while reporting are only logged. The reset below still runs, so the
			// measured values are discarded either way.
			try {
				Context context = AppContext.getInstance().getContext();
				if (QRomTCMService.isInFramework()) {
					TCMSysSvrMgr.getInstance(context).triggerPushData(context,
							report_data);
				} else {
					StatProxy.reportPushData(report_data);
				}
			} catch (Exception e) {
				LogUtil.LogW("PushStat", e);
			}
			resetStats();
		}
	}

	public static void reportActiveCount() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_4_ACTIVE");
	}

	public static void reportPreqCount() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_5_PREQ");
	}

	public static void reportPrespCount() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_6_PRESP");
	}

	public static void reportNetCount() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_8_NET");
	}

	/**
	 * Swallows exceptions so that counting never disturbs the caller.
	 */
	private static void reportCount(String key) {
		try {
			StatProxy.reportUserAction(key);
		} catch (Exception e) {
			LogUtil.LogW("PushStat", e);
		}
	}
}
