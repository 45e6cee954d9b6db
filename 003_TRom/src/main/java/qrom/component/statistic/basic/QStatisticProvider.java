/*
 * Gives other processes access to the statistics engine through a ContentProvider. Each operation
 * first initialises the StatisticProviderImpl singleton with this provider's context, matches the
 * URI to an integer code and dispatches to one singleton method. insert carries commands and
 * single items, update carries batches and main-process setup, query returns cursors, and delete
 * handles a single code. Exceptions are caught and logged, and each method returns its own
 * fallback value instead of throwing.
 */
package qrom.component.statistic.basic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;

import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.uri.UriMatcherHolder;

public class QStatisticProvider
  extends ContentProvider
{
  private String tag = "====QStatisticProvider";
  
  /**
   * Only match code 7 is handled, returning the count from enqueueDeleteInvalidVer; other codes
   * and exceptions give 0.
   */
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    // Initialisation happens on every request rather than in onCreate.
    StatisticProviderImpl.getInstance().init(getContext());
    try
    {
      int i = matchUri(uri);
      StatLog.logInfo(this.tag, "delete  -> processId =" + Process.myPid() + ",matchType:" + i);
      switch (i)
      {
      case 7: 
        i = StatisticProviderImpl.getInstance().enqueueDeleteInvalidVer(selectionArgs);
        return i;
      default: 
        return 0;
      }
    }
    catch (Exception e)
    {
      StatLog.warnException(this.tag, e);
      return 0;
    }
  }
  
  public String getType(Uri uri)
  {
    return null;
  }
  
  /**
   * Returns false and does no setup, because each request method initialises the singleton itself.
   */
  public boolean onCreate()
  {
    return false;
  }
  
  /**
   * Returns null in every case, whether the code matched, was unknown or an exception was logged,
   * so callers cannot tell these outcomes apart.
   */
  public Uri insert(Uri uri, ContentValues values)
  {
    StatisticProviderImpl.getInstance().init(getContext());
    try
    {
      int i = matchUri(uri);
      StatLog.logInfo(this.tag, "insert  -> processId =" + Process.myPid() + ", matchType:" + i + ", uri: " + uri);
      switch (i)
      {
      default: 
        return null;
      case 1: 
        StatisticProviderImpl.getInstance().enqueueStatData(values);
        return null;
      case 12: 
        StatisticProviderImpl.getInstance().enqueueCrashData(values);
        return null;
      case 2: 
        StatisticProviderImpl.getInstance().requestDestroy(values);
        return null;
      case 3: 
        StatisticProviderImpl.getInstance().requestFlush();
        return null;
      case 4: 
        StatisticProviderImpl.getInstance().requestStateReport();
        return null;
      case 5: 
        StatisticProviderImpl.getInstance().saveSpecialData(values);
        return null;
      case 6: 
        StatisticProviderImpl.getInstance().requestEngineRelease();
        return null;
      case 15: 
        StatisticProviderImpl.getInstance().setRomStatModelClosed(values);
        return null;
      }
    }
    catch (Exception e)
    {
      StatLog.warnException(this.tag, e);
    }
    return null;
  }
  
  /**
   * Codes 8 and 11 give the QIMEI and TMS version cursors; any other code gives null.
   */
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    StatisticProviderImpl.getInstance().init(getContext());
    try
    {
      int i = matchUri(uri);
      StatLog.debug(this.tag, "query -> processId =" + Process.myPid() + ", matchType:" + i);
      switch (i)
      {
      default: 
        return null;
      case 8: 
        return StatisticProviderImpl.getInstance().getQImeiCursor();
      case 11: 
        return StatisticProviderImpl.getInstance().getTmsVersionCursor();
      }
    }
    catch (Exception e)
    {
      // On failure, a one-row cursor with column QIMEI and the value -10010 is returned instead of
      // null, and the exception is also passed to CrashReporter.
      MatrixCursor cursor = new MatrixCursor(new String[] { "QIMEI" });
      cursor.addRow(new String[] { "-10010" });
      CrashReporter.handleCatchException(e, "CachedException ->Provider.query", null);
      StatLog.warnException(this.tag, e);
      return cursor;
    }
  }
  
  /**
   * Batch codes return the singleton's result, code 0 and unknown codes return -1, and an
   * exception returns -2, so callers can tell these three cases apart.
   */
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    StatisticProviderImpl.getInstance().init(getContext());
    try
    {
      int i = matchUri(uri);
      StatLog.debug(this.tag, "update  -> processId =" + Process.myPid() + ",matchType:" + i + ", uri:" + uri.toString());
      switch (i)
      {
      default: 
        return -1;
      case 10: 
        return StatisticProviderImpl.getInstance().enqueueCrashBatch(values);
      case 9: 
        return StatisticProviderImpl.getInstance().enqueueStatBatch(values);
      case 13: 
        return StatisticProviderImpl.getInstance().enqueueOtherDeviceStat(values);
      case 14: 
        return StatisticProviderImpl.getInstance().enqueueOtherDeviceCrash(values);
      case 0: 
        StatisticProviderImpl.getInstance().initMainProcess(getContext(), values);
        return -1;
      }
    }
    catch (Exception e)
    {
      StatLog.warnException(this.tag, e);
    }
    return -2;
  }
  
  private static int matchUri(Uri uri)
  {
    // Runs before every match; a URI the matcher does not know reaches each caller's default
    // branch.
    UriMatcherHolder.init();
    return UriMatcherHolder.getMatcher().match(uri);
  }
}
