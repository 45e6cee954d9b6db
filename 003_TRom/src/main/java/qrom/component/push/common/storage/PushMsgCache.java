/*
 * Remembers which push messages, by app id and message id, have already arrived, so repeats can be
 * spotted. The list lives in the PersistentList base, which is given a pushmsgcache.dat path in
 * the dump directory, and flush() is called after each change. Heartbeat timestamps are kept only
 * in memory and decide when pruning runs. Once three or more of them span at least ten minutes,
 * trimCache drops stale messages and the heartbeat list starts over. setHeartBeatMode resets or
 * feeds that list depending on the mode.
 */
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

public class PushMsgCache extends PersistentList
{
  private static final String TAG = PushMsgCache.class.getSimpleName();
  private static volatile PushMsgCache instance = null;
  private ArrayList heartBeatRateList = new ArrayList();
  private int netMode = 1;

  public static PushMsgCache getInstance()
  {
    // Uses double-checked locking on the volatile field. If the context is missing or construction
    // throws, the error is only logged and null is returned, and the next call tries again.
    if (instance == null)
      synchronized(PushMsgCache.class)
      {
        if (instance == null)
          try
          {
            Context context = AppContext.getInstance().getContext();
            if (context == null)
              throw new IllegalAccessException("context cannt be null");
            String path = DumpDirUtil.getDumpDir(context).getAbsolutePath() + File.separator + "pushmsgcache.dat";
            instance = new PushMsgCache(path);
          }
          catch (Exception e)
          {
            LogUtil.LogE(TAG, e);
          }
      }
    return instance;
  }

  private PushMsgCache(String path)
  {
    super(path);
  }

  public final void savePushMsg(String appId, int msgId)
  {
    // Appends even when the same pair is already stored. The timestamp set here is what trimCache
    // uses to age entries.
    PushMsgItem item = new PushMsgItem();
    item.mAppId = appId;
    item.mMsgId = msgId;
    item.mTimeStamp = System.currentTimeMillis();
    this.list.add(item);
    flush();
    LogUtil.LogD(TAG, "PushMsgCache savePushMsg appId=" + appId + " msgId" + msgId);
    LogUtil.LogD(TAG, "PushMsgCache cached size=" + this.list.size());
  }

  public final boolean isNewMsg(String appId, int msgId)
  {
    // Scans the list for an item matching both the app id and the message id, and returns true
    // when none matches. Any exception, such as a stored item with a null app id, is logged and
    // the message is treated as new.
    try
    {
      ArrayList items = this.list;
      PushMsgItem found = null;
      for (int i = 0; i < items.size(); i++)
      {
        PushMsgItem item = (PushMsgItem)items.get(i);
        if ((item.mAppId.equals(appId)) && (item.mMsgId == msgId))
        {
          found = item;
          break;
        }
      }
      return found == null;
    }
    catch (Exception e)
    {
      LogUtil.LogE(TAG, e);
      return true;
    }
  }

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
    ArrayList items = this.list;
    // Sorting oldest first makes the loop remove the oldest stale entries before the size check
    // stops it.
    Collections.sort(items, new PushMsgTimeComparator(this));
    long now = System.currentTimeMillis();
    Iterator iterator = items.iterator();
    while (iterator.hasNext())
    {
      // Each removal needs the entry to be older than 300000 ms and more than ten entries to
      // remain. Example: with 15 items, 7 of them stale, the 5 oldest go, leaving 10, of which two
      // are still stale.
      if ((Math.abs(now - ((PushMsgItem)iterator.next()).mTimeStamp) > 300000L) && (items.size() > 10))
        iterator.remove();
    }
    flush();
    LogUtil.LogD(TAG, "PushMsgCache clear cached msg , but remain 10 msg");
  }

  public final void onHeartBeat()
  {
    recordHeartBeat();
  }

  public final void setHeartBeatMode(int mode, int reqId)
  {
    // Only request ids 0 to 99 touch the heartbeat list, but netMode is updated for any id. Mode 1
    // empties the list. Mode 2 empties it only when switching from another mode and then records a
    // beat, so repeated mode-2 calls build up beats.
    if ((reqId >= 0) && (reqId <= 99))
    {
      if (mode == 1)
      {
        clearHeartBeatList();
      }
      else if (mode == 2)
      {
        if (this.netMode != mode)
          clearHeartBeatList();
        recordHeartBeat();
      }
    }
    this.netMode = mode;
  }

  private void recordHeartBeat()
  {
    try
    {
      long now = System.currentTimeMillis();
      this.heartBeatRateList.add(Long.valueOf(now));
      LogUtil.LogD(TAG, "PushMsgCache mHeartBeatRateList.size=" + this.heartBeatRateList.size());
      // This needs at least three beats. Example: beats at 0, 300000 and 600000 ms span 600000 ms,
      // which triggers trimCache and clears the list.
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
    catch (Exception e)
    {
      LogUtil.LogE(TAG, e);
    }
  }

  private void clearHeartBeatList()
  {
    LogUtil.LogD(TAG, "PushMsgCache mHeartBeatRateList.size=0 clear");
    this.heartBeatRateList.clear();
  }
}
