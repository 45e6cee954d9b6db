package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import qrom.component.push.base.storage.PersistentList;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;

/**
 * Keeps a persisted list of received push messages (app id, message id, time) for duplicate
 * checks, plus an in-memory list of heartbeat times that decides when that list gets trimmed.
 */
public class PushMsgCache extends PersistentList
{
  private static final String TAG = PushMsgCache.class.getSimpleName();
  private static volatile PushMsgCache instance = null;
  private ArrayList heartBeatRateList = new ArrayList();
  private int netMode = 1;

  public static PushMsgCache getInstance()
  {
    // Returns null if no context is available or construction fails; the error is only logged, so
    // callers must handle null.
    if (instance == null)
      synchronized(PushMsgCache.class)
      {
        if (instance == null)
          try
          {
            Context localContext = AppContext.getInstance().getContext();
            if (localContext == null)
              throw new IllegalAccessException("context cannt be null");
            // The cache file lives in the dump directory as pushmsgcache.dat.
            String str = DumpDirUtil.getDumpDir(localContext).getAbsolutePath() + File.separator + "pushmsgcache.dat";
            instance = new PushMsgCache(str);
          }
          catch (Exception localException)
          {
            LogUtil.LogE(TAG, localException);
          }
      }
    return instance;
  }

  private PushMsgCache(String paramString)
  {
    super(paramString);
  }

  /**
   * Appends without a duplicate check; callers use isNewMsg first. A save is scheduled only if
   * none is already pending.
   */
  public final void savePushMsg(String paramString, int paramInt)
  {
    PushMsgItem localPushMsgItem = new PushMsgItem();
    localPushMsgItem.mAppId = paramString;
    localPushMsgItem.mMsgId = paramInt;
    localPushMsgItem.mTimeStamp = System.currentTimeMillis();
    this.list.add(localPushMsgItem);
    flush();
    LogUtil.LogD(TAG, "PushMsgCache savePushMsg appId=" + paramString + " msgId" + paramInt);
    LogUtil.LogD(TAG, "PushMsgCache cached size=" + this.list.size());
  }

  /**
   * Linear scan matching both app id and message id. Any exception, such as a stored item with a
   * null app id, counts the message as new.
   */
  public final boolean isNewMsg(String paramString, int paramInt)
  {
    try
    {
      ArrayList localArrayList = this.list;
      PushMsgItem localPushMsgItem = null;
      for (int i = 0; i < localArrayList.size(); i++)
      {
        PushMsgItem localItem = (PushMsgItem)localArrayList.get(i);
        if ((localItem.mAppId.equals(paramString)) && (localItem.mMsgId == paramInt))
        {
          localPushMsgItem = localItem;
          break;
        }
      }
      return localPushMsgItem == null;
    }
    catch (Exception localException)
    {
      LogUtil.LogE(TAG, localException);
      return true;
    }
  }

  /**
   * Flushes at once instead of scheduling a save, and also forgets the heartbeat history.
   */
  public final void clearAll()
  {
    this.list.clear();
    flush();
    LogUtil.LogD(TAG, "PushMsgCache clear all cached msg");
    clearHeartBeatList();
  }

  // Drops messages older than five minutes, oldest first, while more than ten remain.
  private void trimCache()
  {
    ArrayList localArrayList = this.list;
    // Sorting oldest first makes the removal below drop the oldest entries before the count
    // reaches ten.
    Collections.sort(localArrayList, new PushMsgTimeComparator(this));
    long l = System.currentTimeMillis();
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      // Example: 14 entries, 6 of them older than 300000 ms (five minutes): the 4 oldest go and 10
      // remain.
      if ((Math.abs(l - ((PushMsgItem)localIterator.next()).mTimeStamp) > 300000L) && (localArrayList.size() > 10))
        localIterator.remove();
    }
    flush();
    LogUtil.LogD(TAG, "PushMsgCache clear cached msg , but remain 10 msg");
  }

  public final void onHeartBeat()
  {
    recordHeartBeat();
  }

  /**
   * The list changes only when the second argument is within 0..99. Mode 1 clears the history;
   * mode 2 starts fresh on a switch from another mode and counts as a beat. netMode is stored even
   * when the argument is out of range.
   */
  public final void setHeartBeatMode(int paramInt1, int paramInt2)
  {
    if ((paramInt2 >= 0) && (paramInt2 <= 99))
    {
      if (paramInt1 == 1)
      {
        clearHeartBeatList();
      }
      else if (paramInt1 == 2)
      {
        if (this.netMode != paramInt1)
          clearHeartBeatList();
        recordHeartBeat();
      }
    }
    this.netMode = paramInt1;
  }

  private void recordHeartBeat()
  {
    try
    {
      long l = System.currentTimeMillis();
      this.heartBeatRateList.add(Long.valueOf(l));
      LogUtil.LogD(TAG, "PushMsgCache mHeartBeatRateList.size=" + this.heartBeatRateList.size());
      // Example: beats at 0, 4 and 10 minutes span 600000 ms, so the cache is trimmed and the
      // history starts again.
      if (this.heartBeatRateList.size() >= 3)
      {
        Collections.sort(this.heartBeatRateList, new HeartBeatComparator(this));
        if (Math.abs(((Long)this.heartBeatRateList.get(0)).longValue() - ((Long)this.heartBeatRateList.get(this.heartBeatRateList.size() - 1)).longValue()) >= 600000L)
        {
          trimCache();
          clearHeartBeatList();
        }
      }
      return;
    }
    catch (Exception localException)
    {
      LogUtil.LogE(TAG, localException);
    }
  }

  private void clearHeartBeatList()
  {
    LogUtil.LogD(TAG, "PushMsgCache mHeartBeatRateList.size=0 clear");
    this.heartBeatRateList.clear();
  }
}
