/*
 * Collects statistics requests from outside callers and runs them one at a time on a background
 * thread, by posting each as a Message to a Handler whose handleMessage sends it to a private
 * handler method. initMainProcess must be called first: it fixes the app context, attaches to
 * StatisticTimerEngine (which starts the thread), picks an engine for the environment, registers
 * the caller's pid and posts the init message. Init then schedules a flush 1000 ms later. The
 * public enqueue and request methods report only whether the message was queued, never the outcome
 * of the work. Destroy requests remove their pid from the registered list, and the engine is torn
 * down once that list is empty. While the stat-model flag in prefs reads closed, every message is
 * dropped unhandled.
 */
package qrom.component.statistic.basic;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qrom.component.statistic.approm.AppToRomStatisticEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.core.DailyReporter;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.engine.StatisticEngineFactory;
import qrom.component.statistic.basic.guid.GuidManager;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.util.PrefsUtil;
import qrom.component.statistic.basic.util.StatDataEncoder;
import qrom.component.statistic.basic.util.StatTimeHelper;
import qrom.component.statistic.basic.version.VersionUtil;
import qrom.component.statistic.rom.RomStatisticEngine;
import qrom.component.statistic.romSys.RomSysStatisticEngine;
import qrom.component.statistic.standalone.StandaloneStatisticEngine;

/**
 * Acts as its own Handler.Callback, so the handler methods run one after another on the timer
 * engine's single thread and never overlap.
 */
public class StatisticProviderImpl implements Handler.Callback{
	
	// 消息类型
	private static final int INIT_ENGINE_TELL = 100;
	/**
	 * Each code is matched by one case in handleMessage; a new code needs a case there or it falls
	 * to the default and is ignored.
	 */
	private static final int INSERT_STATDATA_TELL = 101;
	private static final int FLUSH_ENGINE_TELL = 102;
	private static final int DELETE_BY_INVILID_VER_TELL = 103;
	private static final int INSERT_CRASH_BATCH_DATA_TELL = 104;
	private static final int INSERT_BATCH_DATA_TELL = 105;
	private static final int FLUSH_ENGINE_STATE_TELL = 106;
	private static final int RELEASE_ENGINE_TELL = 107;
	private static final int DESTROY_ENGINE_TELL = 108;
	private static final int INSERT_CRASH_TELL = 201;
	private static final int ENQUEUE_OTHERDEVICE_STAT_DATA_TELL = 202;
	private static final int ENQUEUE_OTHERDEVICE_CRASH_STAT_DATA_TELL = 203;
	private static final int FLUSH_ENGINE_DATAS_TELL = 301;
	
	//单例模式
	private static volatile StatisticProviderImpl instance = null;
	
	/**
	 * Set on the first initMainProcess call and kept for later calls, even when they pass a
	 * different context.
	 */
	private Context appContext = null;

	/**
	 * Null until initMainProcess runs createEngine; getQImeiString and getTmsVersionString check
	 * for null, but the message handlers assume it is set.
	 */
	private QStatisticBaseEngine engine;
	
	/**
	 * Created lazily by the first sendMessage, bound to the looper of the timer engine's thread.
	 */
	private Handler handler;
	/**
	 * With 0, every enqueue and request is posted without delay; only the flush scheduled by
	 * initEngine waits (1000 ms).
	 */
	private int delayMs = 0;// 目前固定不延时
	
	/**
	 * Raw list of boxed pids from initMainProcess; handleDestroy tears the engine down only after
	 * it becomes empty.
	 */
	private ArrayList mainProcessPids;

	/**
	 * Double-checked locking; the volatile field lets other threads see the fully built instance.
	 * After handleDestroy clears the field, the next call builds a new provider with no context or
	 * engine.
	 */
	public static StatisticProviderImpl getInstance() {
		if (instance == null) {
			synchronized (StatisticProviderImpl.class) {
				if (instance == null)
					instance = new StatisticProviderImpl();

			}
		}
		return instance;
	}

	private StatisticProviderImpl() {
		//引擎创建移到内部
	}

	public final Context getAppContext() {
		return appContext;
	}

	public final void init(Context context) {
		initMainProcess(context,null);
	}
	
	/**
	 * Synchronized so that concurrent callers don't both create an engine. A repeat call keeps the
	 * first context and engine but still registers its pid and posts another init message, so
	 * initEngine can run more than once.
	 */
	public synchronized final void initMainProcess(Context context, ContentValues values) {
		if (context == null) {
			StatLog.warn("QStatisticProviderImplment","initStatMainProcess -> context is null");
			return;
		}
		int pid = -1;
		if (null != values) {
			Integer pidObj = values.getAsInteger("instance_pid");
			// A missing instance_pid becomes -1, which is neither registered nor able to hold off
			// a later destroy.
			pid = pidObj == null ? -1 : pidObj.intValue();
			boolean isLogMultiProcess = values.getAsBoolean("is_open_rqd_in_self_model");
			CrashReporter.setOpenRqdInSelfModel(isLogMultiProcess);
			boolean isCloseStatLog = values.getAsBoolean("is_close_stat_log");
			StatLog.setEnabled(isCloseStatLog);
		}
		
		if (null == this.appContext) {
			this.appContext = context.getApplicationContext();
			// 取不到ApplicationContext时直接使用传入的context
			if (null == this.appContext) {
				this.appContext = context;
			}
		}
		
		// Must come before sendMessage, because attaching starts the HandlerThread whose looper
		// the new Handler is bound to.
		StatisticTimerEngine.getInstance().attachProvider(this);
		
		StatAppUtil.init(appContext);
                
		if (engine == null) {
			this.engine = createEngine();
		}
		
		if (null == mainProcessPids) {
			mainProcessPids = new ArrayList();
		}
		// Example: two calls with instance_pid 1234 register 1234 once; a call with pid -1
		// registers nothing.
		if (pid != -1 && null != mainProcessPids) {
			if (!mainProcessPids.contains(pid)) {
				StatLog.debug("QStatisticProviderImplment", "initStatMainProcess-> cache pid:" + pid);
				mainProcessPids.add(pid);
			}
		}
			
		// The engine init work runs on the background thread, not on the caller's thread.
		this.sendMessage(StatisticProviderImpl.INIT_ENGINE_TELL, pid, null, delayMs);		
	}
	
	/**
	 * The result is what sendMessageDelayed returns, false for example when the looper is
	 * quitting; the enqueue methods turn it into 1 or 0.
	 */
	private boolean sendMessage(int what, int arg1, Object data, long delayTime) {
		if (this.handler == null) {
			this.handler = new Handler(StatisticTimerEngine.getInstance().getLooper(), this);
		}
		Message msg = this.handler.obtainMessage(what);
		msg.arg1 = arg1;
		msg.obj = data;
		return this.handler.sendMessageDelayed(msg, delayTime);
	}
	
	/**
	 * Posts with arg1 set to -1, since only the init message uses arg1.
	 */
	private boolean postMessage(int what, Object data,long dalayTime) {
		return this.sendMessage(what, -1, data, dalayTime);
	}
	
	/**
	 * Removes any destroy messages still waiting in the queue when the init message is handled, so
	 * a destroy posted just after an init cannot undo it.
	 */
	private void cancelPendingDestroy(int what) {
		if (this.handler == null) {
			return;
		}
		this.handler.removeMessages(StatisticProviderImpl.DESTROY_ENGINE_TELL);
	}
	
	
	/**
	 * The order matters: the engine is initialised before GuidManager, which is given that engine,
	 * and the 1000 ms flush is queued only after all three steps.
	 */
	private void initEngine(int pid) {
		// 内部初始化init
		this.engine.init(this.appContext,this);
		
		// 初始化
		GuidManager.getInstance().init(this.appContext,this.engine);
		
		// init
		CrashReporter.init(this.appContext);

		// 延迟时机
		this.postMessage(StatisticProviderImpl.FLUSH_ENGINE_DATAS_TELL, null, 1000);		
	}
	
	/**
	 * Runs once per init, 1000 ms after it: refreshes the GUID, runs the engine's daily update,
	 * then reports the startup count and any stale app-to-rom data.
	 */
	private void flushStatistics() {
		GuidManager.getInstance().refresh();

		this.engine.updateDaily();	
		
		reportSdkStartup();
		
		//是否需要上报过期数据
		reportStaleData();
	}
	
	/**
	 * 如果ROM数据24小时以上没有上报，则触发上报
	 */
	private void reportStaleData() {
		// Only the app-to-rom environment checks for data left unsynced.
		if (StatAppUtil.isAppToRom(getAppContext())) {
			//取出上次上报时间
			long lastTime = PrefsUtil.getLastSyncTime(getAppContext());
			long interval = System.currentTimeMillis() - lastTime;
			// A lastTime of 0 or less skips the check. Otherwise the limit is 86,400,000 ms; a
			// sync 25 hours ago gives 90,000,000 and triggers prepareReport, then a report 3000 ms
			// later.
			if (lastTime > 0 && interval > 24 * 60 * 60 * 1000) {
				StatLog.logInfo("QStatisticProviderImplment", "app 2 rom 24 hours have not sync data, report now");
				try	{
					engine.getDataManager().prepareReport();
					engine.getDataManager().reportDelayed(3000L);
				} catch (Exception e) {
					// The exception is logged and not rethrown, so the handler thread goes on with
					// its next message.
					StatLog.errorException("QStatisticProviderImplment", e);
				}
			}
		}
	}
	
	/**
	 * Example: a stored count of 3 caches one item with key T_SDK_CRASH_START and data "3". The
	 * four prefs are then reset, so the same starts are not reported again. A count of 0 or less
	 * does nothing.
	 */
	private void reportSdkStartup() {
		//启动次数
		int sdkStartup =PrefsUtil.getSdkStartCount(appContext);
		if( sdkStartup <=0 ){
			return;
		}
		StatLog.debug("QStatisticProviderImplment", "handlerStartSdkSelf:" + sdkStartup);
		QStatisticItemData startSdk =this.buildItemData("T_SDK_CRASH_START",String.valueOf(sdkStartup), 0, 13, 1);
		this.engine.cacheData(startSdk);

		// 清空标识
		PrefsUtil.setSdkStartState(appContext,0);
		PrefsUtil.setSdkStartFlag(appContext,0);
		PrefsUtil.setSdkStartInfo(appContext,"");
		PrefsUtil.setSdkStartCount(appContext,0);		
	}
	
	
	
	/**
	 * 快速构造itemdata
	 */
	public final QStatisticItemData buildItemData(String key,String data, int dataType, int reportBaseType,int baseType) {
		// The arguments go to setters with other names: dataType goes to setBaseType,
		// reportBaseType to setDataType and baseType to setReportBaseType. Report type and source
		// type are fixed at 1 and extra at "".
		final QStatisticItemData itemData = new QStatisticItemData();

		itemData.setAppPkg(StatAppUtil.getAppPackage());
		itemData.setAppVer(StatAppUtil.getAppVersion(this.appContext));
		itemData.setDataType(reportBaseType);
		itemData.setStatisTime(StatTimeHelper.getStatTime());
		itemData.setReportType(1);
		itemData.setExtra("");
		itemData.setBaseType(dataType);
		itemData.setSourceType(1);
		itemData.setKey(key);
		itemData.setData(data);		
		itemData.setReportBaseType(baseType);
		return itemData;
	}

	/**
	 * 根据接入环境实例化对应的engine
	 */
	private QStatisticBaseEngine createEngine() {
		QStatisticBaseEngine tmpEngine = null;

		// The first match wins, in the order rom-sys, rom, app-to-rom; anything else gets the
		// standalone engine.
		if (StatAppUtil.isRomSys(this.getAppContext())) {
			tmpEngine = new RomSysStatisticEngine();// 接入ROM

		} else if (StatAppUtil.isRom(this.getAppContext())) {
			tmpEngine = new RomStatisticEngine();// 接入ROM

		} else if (StatAppUtil.isAppToRom(this.getAppContext())) {
			tmpEngine = new AppToRomStatisticEngine();
		}
		else {
			tmpEngine = new StandaloneStatisticEngine();
		}
		return tmpEngine;
	}

	public final QStatisticBaseEngine getEngine()
	{
		return this.engine;
	}
	
	/**********************************************************************************/
	/** 供对外服务使用 **/
	/**********************************************************************************/
	
	public final int enqueueStatData(ContentValues cv)
	{
		// Returns 1 if queued and 0 if not; the item is built later in handleStatData.
		if (this.postMessage(StatisticProviderImpl.INSERT_STATDATA_TELL, cv, this.delayMs) == true)
		{
			return 1;
		}
		
		return 0;		
	}
	
		
	/**
	 * Copies eleven ContentValues keys one to one into the item, caches it in the engine, then
	 * refreshes the crash reporter's user id. It returns 0 whatever happens, and handleMessage
	 * ignores the value anyway.
	 */
	private int handleStatData(ContentValues cv)
	{
		final QStatisticItemData itemData = new QStatisticItemData();

		itemData.setAppPkg(cv.getAsString("app_package"));
		itemData.setAppVer(cv.getAsString("app_version"));
		itemData.setKey(cv.getAsString("key"));
		itemData.setDataType(cv.getAsInteger("type"));
		itemData.setData(cv.getAsString("data"));
		itemData.setStatisTime(cv.getAsLong("statis_time"));
		itemData.setReportType( cv.getAsInteger("report_type"));
		itemData.setExtra(cv.getAsString("extra_data"));
		itemData.setBaseType(cv.getAsInteger("base_type"));
		itemData.setSourceType(cv.getAsInteger("source_type"));
		itemData.setReportBaseType(cv.getAsInteger("report_base_type"));
		
		this.engine.cacheData(itemData);
		
		CrashReporter.setUserId(getAppContext());
		
		return 0;
	}
	
	public final int enqueueStatBatch(ContentValues cv)
	{
		//反序列化放在异步线程中处理
		if (this.postMessage(StatisticProviderImpl.INSERT_BATCH_DATA_TELL, cv, this.delayMs) == true)
		{
			return 1;
		}
		
		return 0;		
	}
	
	private int handleStatBatch(ContentValues cv)
	{
		// A null or empty decode result returns 0 without touching the engine.
		final QStatisticItemData[] array  = StatSerializUtils.toStatDatas( cv.getAsByteArray("translateStatDatas"));
		if (array == null || array.length == 0)
		{
			return 0;
		}
        StatLog.info("QStatisticProviderImplment", "triggerStatisticData:" + array.length);
		// Arrays.asList wraps the array as a fixed-size list backed by it rather than copying it.
		final List<QStatisticItemData> itemDatas = Arrays.asList(array);		
		this.engine.getDataManager().addStatDatas(itemDatas);
		
		return 1;		
	}
	
	public final int enqueueCrashBatch(ContentValues cv)
	{
		if (this.postMessage(StatisticProviderImpl.INSERT_CRASH_BATCH_DATA_TELL, cv, this.delayMs) == true)
		{
			return 1;
		}
		
		return 0;		
	}
	
	private int handleCrashBatch(ContentValues cv)
	{
		// Reads the same "translateStatDatas" key as handleStatBatch but decodes it as crash
		// items.
		final QCrashItemData[] array  = StatSerializUtils.toCrashDatas( cv.getAsByteArray("translateStatDatas"));
		if (array == null || array.length == 0)
		{
			return 0;
		}
		
        StatLog.info("QStatisticProviderImplment", "triggerCrashData:" + array.length);
		final List<QCrashItemData> itemDatas = Arrays.asList(array);		
		this.engine.getDataManager().addCrashDatas(itemDatas);
		
		return 1;			
	}
	
	public final int enqueueOtherDeviceStat(ContentValues cv)
	{
		if (postMessage(StatisticProviderImpl.ENQUEUE_OTHERDEVICE_STAT_DATA_TELL, cv, delayMs)) {
			return 1;
		}
		return 0;		
	}
	
	private int handleOtherDeviceStatBatch(ContentValues cv) {
		
		// Other-device stat and crash batches both read the key "translateOtherDeviceData"; which
		// decoder runs depends only on the message code.
		final QStatOtherDeviceItemData[] itemDatas = StatSerializUtils.toOtherDeviceDatas( cv.getAsByteArray("translateOtherDeviceData")); 

		if (itemDatas != null && itemDatas.length !=0) {
	        StatLog.info("QStatisticProviderImplment", "translateOtherDeviceStatDatas:" + itemDatas.length);
			final List<QStatOtherDeviceItemData> itemDatasList = Arrays.asList(itemDatas);
			engine.getDataManager().addOtherDeviceStatDatas(itemDatasList);
			return 1;
		}
		
		StatLog.info("QStatisticProviderImplment", "translateOtherDeviceStatDatas itemDatas null or empty");
		
		return 0;
	}

	public final int enqueueOtherDeviceCrash(ContentValues cv)
	{
		if (postMessage(StatisticProviderImpl.ENQUEUE_OTHERDEVICE_CRASH_STAT_DATA_TELL, cv, delayMs)) {
			return 1;
		}
		return 0;		
	}
	
	
	private int handleOtherDeviceCrashBatch(ContentValues cv) {
		final QCrashItemData[] itemDatas = StatSerializUtils.toCrashDatas( cv.getAsByteArray("translateOtherDeviceData"));

		if (itemDatas != null && itemDatas.length !=0) {
            StatLog.info("QStatisticProviderImplment", "translateOtherDeviceCrashDatas:" + itemDatas.length);
			final List<QCrashItemData> itemDatasList = Arrays.asList(itemDatas);
			engine.getDataManager().addOtherDeviceCrashDatas(itemDatasList);
			
			return 1;
		}
		
		return 0;		
	}
	
	/**
	 * 触发刷写
	 */
	public final void requestFlush() {
		this.postMessage(StatisticProviderImpl.FLUSH_ENGINE_TELL, null, this.delayMs);
	}
	
    private void flushEngine() {
        this.engine.flushCache();
    }
	
	/**
	 * 触发数据状态上报
	 */
	public final void requestStateReport() {
		this.postMessage(StatisticProviderImpl.FLUSH_ENGINE_STATE_TELL, null, this.delayMs);
	}
	
	/**
	 * Caches one item (key T_SDK_REPORT_DATA_STATE_FLOW, data "8", base type 1, data type 16,
	 * report base type 5), then saveCacheToDb writes out the engine's cache.
	 */
	private void reportDataStateFlow() {
		// 构造缓存对象
		QStatisticItemData state = this.buildItemData("T_SDK_REPORT_DATA_STATE_FLOW", String.valueOf(8), 1, 16, 5);
		this.engine.cacheData(state);

		this.engine.saveCacheToDb();
	}
	
	public final void requestEngineRelease() {
		this.postMessage(StatisticProviderImpl.RELEASE_ENGINE_TELL, null, this.delayMs);
	}
	
    /**
     * The release request is handled by calling engine.onStart().
     */
    private void releaseEngine() {
        this.engine.onStart();
    }
	
	@Deprecated
	public final void saveSpecialData(ContentValues cv) {

        // Runs on the caller's thread, not through the handler, so it has to check the closed flag
        // itself.
        if (isStatModelClosed()) {
            return;
        }
        
        long time = StatTimeHelper.getStatTime();

        String data = StatDataEncoder.encode(cv.getAsString("data"));
        int type = cv.getAsInteger("type");
        final QStatisticItemData itemData = new QStatisticItemData();

        itemData.setAppPkg(StatAppUtil.getAppPackage());
        itemData.setAppVer(StatAppUtil.getAppVersion(this.appContext));
        itemData.setKey(cv.getAsString("key"));
        itemData.setDataType(type);
        itemData.setData(data);
        itemData.setStatisTime(time);
        itemData.setReportType(1);
        itemData.setExtra("");
        // Source type 2 sets these items apart from buildItemData's source type 1. The data value
        // is encoded first, and report base type is left unset.
        itemData.setSourceType(2);
        itemData.setBaseType(cv.getAsInteger("baseType"));

        try
        {
            this.engine.cacheData(itemData);
        }
        catch (Exception e)
        {
            StatLog.warn("QStatisticProviderImplment", "saveSpecialData err msg: " + e.getMessage() + ", e: " + e);
        }	
	}
	
	/**
	 * 获取qimei
	 * 
	 * @return
	 */
	public final MatrixCursor getQImeiCursor() {
		
		// The cursor is null only when getQImeiString returns an empty string. Its fixed strings
		// "-10105" and "-10007" are not empty, so they come back as a one-row QIMEI cursor.
		MatrixCursor cursor = null;
		String result = null;

		if ( !TextUtils.isEmpty( (result = this.getQImeiString()) )  ) {
			// cursor数组的个数是由返回的个数决定的
			cursor = new MatrixCursor(new String[] { "QIMEI" });
			cursor.addRow(new String[] { result });			
		} else {
			if (StatisticEngineFactory.getEngine() != null)
			{
				StatisticEngineFactory.getEngine();
				getAppContext();
			}
		}

		return cursor;
	}
	
	/**
	 * 查询获取QiMei数据
	 * 
	 * @return
	 */
	public final String getQImeiString() {
		
		// Returns "-10105" when the module is closed. With no engine it returns the cached QIMEI,
		// or "-10007" if none is cached; otherwise it returns engine.getAppKey(). Any exception
		// also gives "-10007".
		String result = "-10007";
		
		try {
			if (this.isStatModelClosed()) {
				result = "-10105";
				return result;
			}
			if (this.engine == null) {
				result = StatTimeHelper.getCachedQimei(this.getAppContext());
				if (TextUtils.isEmpty(result) == false) {
					return result;
				}
				
				return "-10007";
			} else {
				result = this.engine.getAppKey();
			}
			
			return result;
		} catch (Exception e) {
			StatLog.logInfo("QStatisticProviderImplment","getQImeiStr -> err msg : " + e.getMessage() + ", e: " + e);
			return "-10007";
		}	
	}

	/**
	 * Same shape as getQImeiCursor: one TMS_VERSION column and one row, or null for an empty
	 * string.
	 */
	public final MatrixCursor getTmsVersionCursor() {
		MatrixCursor cursor = null;
		String versionStr = getTmsVersionString();
		if (TextUtils.isEmpty(versionStr) == false) {
			cursor = new MatrixCursor(new String[] { "TMS_VERSION" });
			cursor.addRow(new String[] { versionStr });
		}
		return cursor;
	}

	/**
	 * Uses the same "-10105" and "-10007" strings as getQImeiString. An exception from
	 * getPluginVersion is logged and mapped to "-10007".
	 */
	public final String getTmsVersionString() {
		if (this.isStatModelClosed()) {
			return "-10105";
		}

		if (this.engine == null) {
			return "-10007";
		} else {
			try {
            	return this.engine.getPluginVersion();
            } catch (Exception e) {
            	StatLog.logInfo("QStatisticProviderImplment","getTmsVerStr -> err msg : " + e.getMessage() + ", e: " + e);
				return "-10007";
            }
		}
	}
	
	/**
	 * values[0] is the key, values[1] the value cached with it and values[2] a version string; the
	 * array is only checked when the message is handled.
	 */
	public final int enqueueDeleteInvalidVer(String[] values)
	{
		if (this.postMessage(StatisticProviderImpl.DELETE_BY_INVILID_VER_TELL, values, this.delayMs) == true)
		{
			return 1;
		}
		else
		{
			return 0;
		}				
	}
    
	    private int deleteDbInvalidVerData( String[] values)
	    {
	        // A null array or one with fewer than two elements returns -1 before the engine is
	        // touched.
	        if (values == null || values.length < 2)
	        {
	            StatLog.warn("QStatisticProviderImplment", "deleteDbInvalidVerData -> req params is err");
	            return -1;
	        }
	        
	        try {
	        	
	        	String uuid = values[2];
	        	
	        	// The new version is stored only when VersionUtil.compare(saved, new) returns -1.
	        	if (VersionUtil.compare(PrefsUtil.getSavedVersion(getAppContext()), uuid) == -1) {
	        		PrefsUtil.saveVersion(getAppContext(), uuid);
	        	}
	        	
	        	this.engine.getDataManager().updateUuid(values[0], uuid);
            } catch (Exception e) {
            	this.engine.getDataManager().updateUuid( values[0], "0.0.0.0");
            }
	        
	        // The result of cacheKeyValue is returned, but handleMessage ignores it.
	        return this.engine.cacheKeyValue(values[0], values[1]);
	    }

	    public final void requestDestroy(ContentValues cv) {
	        this.postMessage(StatisticProviderImpl.DESTROY_ENGINE_TELL, cv, this.delayMs);
	    }
	
	    /**
	     * Needs cv with instance_pid. The pid is removed if registered, then the engine is
	     * destroyed, caches cleared, DailyReporter stopped and the singleton dropped once no pid
	     * remains.
	     */
	    private void handleDestroy(ContentValues cv) {
    		if (cv == null) {
    			StatLog.warn("QStatisticProviderImplment", "destroy stat req values err");
    			return;
    		}
    		
    		int pid = cv.getAsInteger("instance_pid");
    		
    		if (null == mainProcessPids) {
    			StatLog.warn("QStatisticProviderImplment", "destroy stat without initMainDataProcess");
    			return;
    		}
    		
    		if (mainProcessPids.contains(pid)) {
                StatLog.debug("QStatisticProviderImplment", "destroy called by pid:" + pid);
    			// Boxing to Integer picks List.remove(Object); remove(pid) with an int would
    			// remove by index instead.
    			mainProcessPids.remove(new Integer(pid));
    		}
    		// This check also runs for an unregistered pid, so a destroy from any caller tears
    		// everything down when the list is empty, for example when every init came without a
    		// pid.
    		if (mainProcessPids.isEmpty()) {
                StatLog.debug("QStatisticProviderImplment", "processer is empty completely destroy");
                this.engine.destroy();
                // 清理appinfo缓存
                StatAppUtil.clearCache();
                DailyReporter.stop();
                DailyReporter.release();
                // Cleared only once no pids remain registered.
                instance = null;
    		}
	    }
	    
	    /**
	     * Unlike the other enqueue methods it returns nothing, so the caller cannot tell whether
	     * the message was queued.
	     */
	    public final void enqueueCrashData(ContentValues cv) {
	        this.postMessage(StatisticProviderImpl.INSERT_CRASH_TELL, cv, this.delayMs);
	    }
	    
	    /**
	     * The package name goes into setAppFlg; only package, version and the raw crash bytes are
	     * copied.
	     */
	    private void handleCrashData(ContentValues cv) {
	        QCrashItemData data = new QCrashItemData();
	        data.setAppFlg(cv.getAsString("app_package"));
	        data.setAppVer(cv.getAsString("app_version"));
	        data.setData(cv.getAsByteArray("crash_data"));
	        this.engine.cacheCrashData(data);
	    }	

    /**
     * 统计模块是否被关闭
     */
    public final boolean isStatModelClosed() {
		boolean is_close_stat_model;
		// Read from prefs on every call; handleMessage calls this for each message, so a change
		// made by setRomStatModelClosed applies from the next message on.
		is_close_stat_model = PrefsUtil.isStatModelClosed(getAppContext());
		
		if (StatAppUtil.isRom(getAppContext())
				|| StatAppUtil.isRomSys(getAppContext())) {
			StatisticEngineFactory.getEngine();
		}
		return is_close_stat_model;
	}

    /**
     * 设置ROM统计模块关闭状态
     */
    public final void setRomStatModelClosed(ContentValues cv) {
        // Writes the prefs flag straight away on the caller's thread, not through the handler.
        boolean trueer = cv.getAsBoolean("closeRomStatModel");
         PrefsUtil.setStatModelClosed(getAppContext(), trueer);

    }
			
	@Override
	public boolean handleMessage(Message msg)
	{
		// Returning true tells Handler the message is handled, so nothing else processes it while
		// the module is closed.
		if (this.isStatModelClosed() == true)
		{
			//如果插件模块被屏蔽掉，将所有业务接口一起屏蔽
			StatLog.debug("QStatisticProviderImplment", "stat model not open,operate cancel!");
			return true;
		}
		else
		{
			switch(msg.what)
			{
			// Pending destroys are cancelled before init, so a destroy queued behind this init
			// will not run.
			case INIT_ENGINE_TELL:
	        	this.cancelPendingDestroy(StatisticProviderImpl.DESTROY_ENGINE_TELL);
	        	this.initEngine(msg.arg1);					
				break;
			case INSERT_STATDATA_TELL:
				handleStatData((ContentValues)msg.obj);				
				break;
			case INSERT_BATCH_DATA_TELL:
				handleStatBatch((ContentValues)msg.obj);
				break;
			case INSERT_CRASH_BATCH_DATA_TELL:
				this.handleCrashBatch((ContentValues)msg.obj);
				break;
			// The only message whose payload is a String[]; every other case casts msg.obj to
			// ContentValues, matching what its enqueue method posted.
			case DELETE_BY_INVILID_VER_TELL:
				this.deleteDbInvalidVerData((String[])msg.obj);
				break;
			case FLUSH_ENGINE_TELL :
				this.flushEngine();
				break;
			case FLUSH_ENGINE_DATAS_TELL :
	        	this.flushStatistics();	
				break;
			case FLUSH_ENGINE_STATE_TELL :
				this.reportDataStateFlow();
				break;
			case RELEASE_ENGINE_TELL :
				this.releaseEngine();
				break;
			case DESTROY_ENGINE_TELL :
				this.handleDestroy((ContentValues)msg.obj);
				break;
			case INSERT_CRASH_TELL :
				this.handleCrashData((ContentValues)msg.obj);
				break;
			case ENQUEUE_OTHERDEVICE_STAT_DATA_TELL :
				this.handleOtherDeviceStatBatch((ContentValues)msg.obj);
				break;
			case ENQUEUE_OTHERDEVICE_CRASH_STAT_DATA_TELL :
				this.handleOtherDeviceCrashBatch((ContentValues)msg.obj);
				break;
			default:
				break;
			}
		}
		// Returning false after handling lets Handler also call its own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}
}
