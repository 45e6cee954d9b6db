/*
 * Base of the statistics engines. It holds the application context, a CacheManager that buffers
 * stat items, crash items and key-value pairs, and an SdkEngine, and it routes data, network
 * results and broadcasts to them. init must run first: it sets the context, calls the subclass's
 * onInit only while no CacheManager exists, and registers one broadcast receiver. Items with
 * report type 3 are handed to DailyReporter at once and also cached. destroy reverses init: it
 * unregisters the receiver and releases and clears both helpers, so later cache calls return
 * without doing anything.
 */
package qrom.component.statistic.basic;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.core.CacheManager;
import qrom.component.statistic.basic.core.DailyReporter;
import qrom.component.statistic.basic.core.SdkEngine;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.engine.StatisticEngineFactory;
import qrom.component.statistic.basic.guid.GuidManager;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.tools.ToolsConstants;
import qrom.component.statistic.basic.util.AppUtil;
import qrom.component.statistic.basic.util.PrefsUtil;
import qrom.component.statistic.basic.util.StatTimeHelper;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public abstract class QStatisticBaseEngine
{
  protected String TAG = "QStatisticBaseEngine";
  protected Context context;
  protected CacheManager dataManager;
  /**
   * Non-null only while a receiver is registered, so registerReceiver2 and unregisterReceiver2 use
   * it to avoid registering or unregistering twice.
   */
  private BroadcastReceiver broadcastReceiver = null;
  private IntentFilter intentFilter = null;
  protected SdkEngine sdkEngine;
  protected StatisticProviderImpl statisticManager;
  
  public CacheManager getDataManager()
  {
    return this.dataManager;
  }
  
  public SdkEngine getSdkEngine()
  {
    return this.sdkEngine;
  }
  
  public final StatisticProviderImpl getStatisticManager()
  {
    return this.statisticManager;
  }
  
  /**
   * Synchronized so two concurrent callers cannot both see a null dataManager and both run onInit.
   * A null ctx returns before any field is set.
   */
  public synchronized void init(Context ctx, StatisticProviderImpl provider)
  {
    if (ctx == null) {
      return;
    }
    this.statisticManager = provider;
    // Keeps the application context rather than ctx, so a short-lived component that was passed in
    // is not held. ctx is used only when getApplicationContext returns null.
    this.context = ctx.getApplicationContext();
    if (this.context == null) {
      this.context = ctx;
    }
    if (this.dataManager == null) {
      // onInit receives the original ctx, not the stored application context.
      onInit(ctx);
    }
    // Runs on every init, but registerReceiver2 returns early once a receiver exists.
    registerReceiver2();
  }
  
  public final void checkVersionChange()
  {
    String savedVersion = PrefsUtil.getSavedVersion(this.context);
    String appVersion = StatAppUtil.getAppVersion(this.context);
    // Returns without change when a version is saved and the current version is unknown or equal
    // to it. Otherwise, for example on a first run with nothing saved or when the saved version is
    // 1.0 and the app is 1.1, it stores the new version, zeroes the last report time and count,
    // and caches a forced daily-active item.
    if ((!TextUtils.isEmpty(savedVersion)) && ((appVersion == null) || (appVersion.equals(savedVersion)))) {
      return;
    }
    PrefsUtil.saveVersion(this.context, appVersion);
    PrefsUtil.setLastReportTime(this.context, 0L);
    PrefsUtil.setReportCount(this.context, 0);
    cacheDailyActive();
  }
  
  /**
   * Once a day: a new app version resets the report time and caches a daily-active item (see
   * checkVersionChange); with the same version one is cached when none was reported today.
   */
  public final void updateDaily()
  {
    // Read before checkVersionChange so a change can be detected by comparing afterwards. When the
    // version changed, checkVersionChange has already cached the item, and this comparison
    // prevents a second one.
    String saved = PrefsUtil.getSavedVersion(this.context);
    checkVersionChange();
    if (saved.equals(PrefsUtil.getSavedVersion(this.context)) && !DailyReporter.isReportedToday(this.context)) {
      cacheDailyActive();
    }
  }
  
  protected abstract void onInit(Context context);
  
  public final void flushCache()
  {
    if (this.dataManager == null) {
      return;
    }
    this.dataManager.flush();
  }
  
  public final void saveCacheToDb()
  {
    if (this.dataManager == null) {
      return;
    }
    this.dataManager.saveToDb();
  }
  
  public final void cacheData(QStatisticItemData item)
  {
    if (item == null)
    {
      StatLog.logInfo(this.TAG, "saveData2Cache -> data is null");
      return;
    }
    // A type-3 item goes to DailyReporter even when there is no cache. cacheDailyActive relies on
    // this path for its immediate send.
    if (item.getReportType() == 3) {
      DailyReporter.getInstance().reportImmediately(item, getContext());
    }
    // dataManager is null before onInit has created it and after destroy; the item is then dropped
    // from the cache.
    if (this.dataManager == null)
    {
      StatLog.debug(this.TAG, "mDataManager is null, cache data cancel");
      return;
    }
    this.dataManager.addData(item);
  }
  
  public final void cacheCrashData(QCrashItemData crashItem)
  {
    if (this.dataManager == null) {
      return;
    }
    this.dataManager.addCrashData(crashItem);
  }
  
  /**
   * Returns -1 when there is no cache and 1 once the pair has been handed to the cache.
   */
  public final int cacheKeyValue(String key, String value)
  {
    if (this.dataManager == null) {
      return -1;
    }
    this.dataManager.addKeyValue(key, value);
    return 1;
  }
  
  public String getAppKey()
  {
    return null;
  }
  
  public String getPluginVersion()
  {
    return null;
  }
  
  public void onStart() {}
  
  /**
   * Unlike flushCache there is no null check here, so it requires a live dataManager.
   */
  public final void saveDataNow()
  {
    this.dataManager.flush();
  }
  
  /**
   * Clears both helpers after releasing them. Because dataManager ends up null, a later init runs
   * onInit again, and getSdkEngine returns null until then.
   */
  public void destroy()
  {
    StatLog.logInfo(this.TAG, "sdkEngine destroy");
    unregisterReceiver2();
    if (this.dataManager != null)
    {
      this.dataManager.release();
      this.dataManager = null;
    }
    if (this.sdkEngine != null)
    {
      this.sdkEngine.destroy();
      this.sdkEngine = null;
    }
  }
  
  protected abstract void registerActions(IntentFilter filter);
  
  private void registerReceiver2()
  {
    try
    {
      if (this.broadcastReceiver != null) {
        return;
      }
      // The filter always contains ACTION_TOOLS; the subclass then adds its own actions before
      // registration. An exception at any step is only logged.
      this.broadcastReceiver = new QStatisticBaseBroadReceiver();
      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction(ToolsConstants.ACTION_TOOLS);
      registerActions(this.intentFilter);
      getContext().registerReceiver(this.broadcastReceiver, this.intentFilter);
      return;
    }
    catch (Exception e)
    {
      StatLog.errorException(this.TAG, e);
    }
  }
  
  private void unregisterReceiver2()
  {
    try
    {
      if ((this.broadcastReceiver != null) && (getContext() != null))
      {
        getContext().unregisterReceiver(this.broadcastReceiver);
        // The field is cleared only after a successful unregister, so a failed attempt leaves it
        // set.
        this.broadcastReceiver = null;
      }
    }
    catch (Exception e)
    {
      StatLog.errorException(this.TAG, e);
    }
  }
  
  protected final void setReportEnabled(boolean enabled)
  {
    // Needs a live dataManager.
    getDataManager().setReportEnabled(enabled);
  }
  
  protected void onConnectivityChanged()
  {
    reportIfNeeded();
  }
  
  protected void onScreenOn()
  {
    reportIfNeeded();
  }
  
  protected void onPullData() {}
  
  /**
   * Connectivity and screen-on events both end here. Only the main process reports, and only when
   * DailyReporter says the network is connected.
   */
  private void reportIfNeeded()
  {
    if (AppUtil.isMainProcess(getContext())) {
      if (DailyReporter.getInstance().isConnected()) {
        reportDailyActive();
      }
    }
  }
  
  /**
   * Only caches a forced daily-active item, which cacheData's type-3 path sends immediately, and
   * always returns false.
   */
  public final boolean reportDailyActive()
  {
    cacheDailyActive();
    return false;
  }
  
  private void cacheDailyActive()
  {
    // Built with data "1" and types 0, 0, 1, the same values reportAction uses. Report type 3
    // makes cacheData hand it to DailyReporter at once.
    QStatisticItemData item = StatisticProviderImpl.getInstance().buildItemData("T_DAILY_ACTIVE_FORCE", "1", 0, 0, 1);
    item.setReportType(3);
    cacheData(item);
  }
  
  public final Context getContext()
  {
    return this.context;
  }
  
  public void onReceiveData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String serviceName, byte[] response)
  {
    StatLog.info(this.TAG, "onReceiveAllData -> modeType = " + fromModelType + ", operType = " + operType + " reqId = " + reqId);
    // operType 601 is the immediate daily-active report
    if ((operType == 601) && (getContext() != null))
    {
      StatLog.debug(this.TAG, "report da immediately success");
      PrefsUtil.setLastReportTime(getContext(), StatTimeHelper.getCurrentTime());
      PrefsUtil.setReportCount(getContext(), 0);
      DailyReporter.getInstance().reportNow();
      return;
    }
    if (getDataManager() == null)
    {
      StatLog.warn(this.TAG, "onReceiveAllData -> dataManager is null");
      return;
    }
    getDataManager().onReceiveData(fromModelType, reqId, operType, reqExtra, rspExtra, serviceName, response);
  }
  
  public final void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String serviceName, int errorCode, String description)
  {
    StatLog.info(this.TAG, "onReceiveError -> modeType = " + fromModelType + ", operType = " + operType + " reqId = " + reqId + ", err desc = " + description);
    // A failed 601 report asks the SdkEngine to retry only while a dataManager exists. Without
    // one, the method falls through to the warning below.
    if ((operType == 601) && (getDataManager() != null))
    {
      StatLog.debug(this.TAG, "report da immediately fail, 5 minutes later retry!");
      getSdkEngine().scheduleRetry();
      return;
    }
    if (getDataManager() == null)
    {
      StatLog.warn(this.TAG, "onReceiveError -> dataManager is null");
      return;
    }
    getDataManager().onReceiveError(fromModelType, reqId, operType, reqExtra, rspExtra, serviceName, errorCode, description);
  }
  
  /**
   * Ignores everything while the statistics model is closed. Tools broadcasts carry a command
   * under "tools_bundle_key"; the other actions handled here are those a subclass may add in
   * registerActions.
   */
  protected class QStatisticBaseBroadReceiver
    extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context ctx, Intent intent)
    {
      if (StatisticProviderImpl.getInstance().isStatModelClosed()) {
        return;
      }
      String str = intent.getAction();
      StatLog.debug(QStatisticBaseEngine.this.TAG, new StringBuilder().append("engine action:").append(str).toString());
      if (ToolsConstants.ACTION_TOOLS.equals(str))
      {
        str = intent.getStringExtra("tools_bundle_key");
        StatLog.debug(QStatisticBaseEngine.this.TAG, new StringBuilder().append("str:").append(str).toString());
        if ("cache_to_db_immediately".equals(str))
        {
          StatLog.statInfo("入库: ", "小工具立即入库");
          QStatisticBaseEngine.this.flushCache();
        }
        else
        {
          if ("open_beacon_log".equals(str))
          {
            try
            {
              // The returned engine is not used; an exception from the lookup is only logged as a
              // warning.
              StatisticEngineFactory.getEngine();
              return;
            }
            catch (Exception e)
            {
              StatLog.warn(QStatisticBaseEngine.this.TAG, e.getMessage());
              return;
            }
          }
          if ("open_rqd_log".equals(str))
          {
            CrashReporter.enableLog();
            return;
          }
          if ("close_stat_log".equals(str))
          {
            StatLog.setEnabled(true);
            return;
          }
          if ("open_stat_log".equals(str))
          {
            StatLog.setEnabled(false);
            return;
          }
          // Any other command value, null included, acts as a report switch: only the exact string
          // "true" enables reporting, and anything else disables it.
          boolean enabled = false;
          if ("true".equals(str)) {
            enabled = true;
          }
          StatLog.statInfo("上报: ", "小工具上报数据开始");
          QStatisticBaseEngine.this.setReportEnabled(enabled);
          return;
        }
      }
      else
      {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str))
        {
          QStatisticBaseEngine.this.onConnectivityChanged();
          return;
        }
        if ("android.intent.action.SCREEN_ON".equals(str))
        {
          QStatisticBaseEngine.this.onScreenOn();
          return;
        }
        if ("qrom.component.statistic.action.PULL_DATA_TO_ROM".equals(str)) {
          QStatisticBaseEngine.this.onPullData();
        }
      }
    }
  }
  
  // Reports whether the TCM service is running and starts it if it is not
  public final void wakeupTcmService2()
  {
    // Does nothing when the SDK is disabled or the current process is excluded.
    if (StatAppUtil.isSdkDisabled(getContext())) {
      return;
    }
    if (StatAppUtil.isProcessExcluded(getContext())) {
      return;
    }
    try
    {
      reportEvent("T_SDK_MONITOR_TCM_GUID", GuidManager.getInstance().getGUIDStr(), 2, 2, 3);
      boolean running = false;
      ActivityManager activityManager = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
      // Looks through up to 200 running services for one whose package and class both match the
      // TCM service. The GUID event above is cached on every run that gets this far.
      ArrayList services = (ArrayList)activityManager.getRunningServices(200);
      for (int i = 0; i < services.size(); i++)
      {
        if ((((ActivityManager.RunningServiceInfo)services.get(i)).service.getPackageName().equals(StatAppUtil.getTcmServicePackage())) && (((ActivityManager.RunningServiceInfo)services.get(i)).service.getClassName().toString().equals(StatAppUtil.getTcmServiceClassName())))
        {
          running = true;
          reportAction("T_SDK_MONITOR_TCM_ON");
          reportEvent("T_SDK_MONITOR_TCM_STATE_ON_PKG", StatAppUtil.getTcmServicePackage(), 2, 2, 3);
          break;
        }
      }
      // If no service matches, the service is started and the wake is logged as successful. An
      // exception from the lookup or from startService ends up in the catch and is counted as a
      // failed wake.
      if (!running)
      {
        Intent intent = StatAppUtil.getTcmServiceIntent();
        getContext().startService(intent);
        reportAction("T_SDK_MONITOR_TCM_OFF_WAKE_SUCC");
        reportEvent("T_SDK_MONITOR_TCM_STATE_OFF_PKG", StatAppUtil.getTcmServicePackage(), 2, 2, 3);
      }
    }
    catch (Exception e)
    {
      reportAction("T_SDK_MONITOR_TCM_OFF_WAKE_FAIL");
      StatLog.warn(this.TAG, new StringBuilder().append("wakeupTcmService() fail:").append(e.getMessage()).toString());
    }
  }
  
  private void reportAction(String key)
  {
    // A counter event with data "1" and types 0, 0, 1.
    reportEvent(key, "1", 0, 0, 1);
  }
  
  private void reportEvent(String key, String data, int dataType, int reportBaseType, int baseType)
  {
    // Builds the item through the StatisticProviderImpl singleton, not the statisticManager field,
    // and goes through cacheData so the type-3 rule applies.
    cacheData(StatisticProviderImpl.getInstance().buildItemData(key, data, dataType, reportBaseType, baseType));
  }
}
