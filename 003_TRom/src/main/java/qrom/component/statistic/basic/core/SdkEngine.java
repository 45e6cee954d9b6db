/*
 * Builds WUP packets from batches of statistic and crash items and sends them through the
 * inherited requestWup, returning whatever that call returns. Callbacks from the WUP layer are
 * re-posted onto a Handler bound to the StatisticTimerEngine looper, so the engine and GuidManager
 * receive answers, errors and new GUIDs on that looper's thread. The same handler also holds the
 * delayed daily-active retry, so destroy() drops queued callbacks and a pending retry together.
 */
package qrom.component.statistic.basic.core;

import android.content.Context;
import android.os.Handler;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatisticTimerEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.guid.GuidManager;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * The statistics module's WUP client. Uploads go to servant "qromstat": function "reportStat"
 * with "vStat" (one map of column name to value per item), function "reportCrash" with "vCrash"
 * (the record bytes) and "vCrashApp" ("package version" per record); both carry "sGuid" and
 * "sQua". The server answers with the return code under "" (0 = stored). Answers, errors and the
 * GUID are handed to the engine on the statistics thread.
 */
public class SdkEngine extends QRomComponentWupManager {

	public static final String SERVANT = "qromstat";
	public static final String FUNC_STAT = "reportStat";
	public static final String FUNC_CRASH = "reportCrash";
	/**
	 * Passed as operType to requestWup; reportCrash always sends OPER_CRASH, while reportStat
	 * sends whichever code its caller passes.
	 */
	public static final int OPER_STAT = 600;
	public static final int OPER_DAILY_ACTIVE = 601;
	public static final int OPER_CRASH = 602;

	/**
	 * 5 × 60 × 1000 = 300000 ms; the L suffix makes the product a long.
	 */
	private static final long RETRY_DELAY_MS = 5 * 60 * 1000L;

	private final Context context;
	private final QStatisticBaseEngine engine;
	private final Handler handler;
	/**
	 * One shared instance, so that removeCallbacks in scheduleRetry can match and drop an earlier
	 * pending retry; a new Runnable per call would not match it.
	 */
	private final Runnable retryDailyActive = new Runnable() {
		@Override
		public void run() {
			engine.reportDailyActive();
		}
	};

	public SdkEngine(Context context, QStatisticBaseEngine engine) {
		this.context = context;
		this.engine = engine;
		this.handler = new Handler(StatisticTimerEngine.getInstance().getLooper());
		// Runs after handler and engine are assigned, because the callbacks below use both.
		startup(context);
	}

	public int reportStat(int operType, List<? extends QStatisticItemData> items) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// An empty list still sends a packet, with an empty vStat.
		for (QStatisticItemData item : items) {
			HashMap<String, String> row = new HashMap<String, String>();
			// String.valueOf turns a null getter result into the text "null" instead of throwing,
			// so every row has each of these columns.
			row.put("app_package", String.valueOf(item.getAppPkg()));
			row.put("app_version", String.valueOf(item.getAppVer()));
			row.put("key", String.valueOf(item.getKey()));
			row.put("data", String.valueOf(item.getData()));
			row.put("type", String.valueOf(item.getDataType()));
			row.put("statis_time", String.valueOf(item.getStatisTime()));
			row.put("report_type", String.valueOf(item.getReportType()));
			row.put("extra_data", String.valueOf(item.getExtra()));
			row.put("base_type", String.valueOf(item.getBaseType()));
			row.put("report_base_type", String.valueOf(item.getReportBaseType()));
			// Items from another device get two extra columns, so rows in one batch can differ in
			// size.
			if (item instanceof QStatOtherDeviceItemData) {
				row.put("device_id", String.valueOf(((QStatOtherDeviceItemData) item).getDeviceId()));
				row.put("device_type", String.valueOf(((QStatOtherDeviceItemData) item).getDeviceType()));
			}
			rows.add(row);
		}
		UniPacket packet = packet(FUNC_STAT);
		packet.put("vStat", rows);
		return requestWup(operType, packet);
	}

	public int reportCrash(List<QCrashItemData> items) {
		ArrayList<byte[]> records = new ArrayList<byte[]>();
		ArrayList<String> apps = new ArrayList<String>();
		for (QCrashItemData item : items) {
			// A null payload becomes an empty array so that vCrash and vCrashApp keep the same
			// length and match index for index.
			records.add(item.getData() == null ? new byte[0] : item.getData());
			// For example, appFlg "com.a" and appVer "1.2" give "com.a 1.2".
			apps.add(item.getAppFlg() + " " + item.getAppVer());
		}
		UniPacket packet = packet(FUNC_CRASH);
		packet.put("vCrash", records);
		packet.put("vCrashApp", apps);
		return requestWup(OPER_CRASH, packet);
	}

	private UniPacket packet(String func) {
		UniPacket packet = new UniPacket();
		packet.setServantName(SERVANT);
		packet.setFuncName(func);
		// The GUID is read each time a packet is built, so it is "" in every packet sent before
		// GuidManager learns one.
		packet.put("sGuid", GuidManager.getInstance().getGUIDStr());
		packet.put("sQua", StatAppUtil.getQua(context));
		return packet;
	}

	/** The daily-active report failed: try again in 5 minutes. */
	public void scheduleRetry() {
		DailyReporter.stop();
		// Removing first keeps at most one retry pending: two failures in a row give a single
		// retry, 5 minutes after the later one.
		handler.removeCallbacks(retryDailyActive);
		handler.postDelayed(retryDailyActive, RETRY_DELAY_MS);
	}

	public void destroy() {
		// A null token removes every pending runnable and message on this handler: queued
		// callbacks not yet delivered and the retry.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onGuidChanged(final byte[] guid) {
		// The hex conversion and the preferences write in GuidManager.onGuid run on the statistics
		// thread, not on the thread that delivered the GUID.
		handler.post(new Runnable() {
			@Override
			public void run() {
				GuidManager.getInstance().onGuid(guid);
			}
		});
	}

	@Override
	public void onReceiveAllData(final int fromModelType, final int reqId, final int operType,
			final QRomWupReqExtraData reqExtraData, final QRomWupRspExtraData rspExtraData, final String serviceName,
			final byte[] response) {
		// Arguments are final so the posted Runnable can capture them; answers reach the engine in
		// the order they were posted.
		handler.post(new Runnable() {
			@Override
			public void run() {
				engine.onReceiveData(fromModelType, reqId, operType, reqExtraData, rspExtraData, serviceName, response);
			}
		});
	}

	@Override
	public void onReceiveError(final int fromModelType, final int reqId, final int operType,
			final QRomWupReqExtraData reqExtraData, final QRomWupRspExtraData rspExtraData, final String serviceName,
			final int errorCode, final String description) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				engine.onReceiveError(fromModelType, reqId, operType, reqExtraData, rspExtraData, serviceName,
						errorCode, description);
			}
		});
	}
}
