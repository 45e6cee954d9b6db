package qrom.component.push.common.storage;

import java.util.Comparator;

/**
 * Orders heartbeat times ascending. It returns only the sign, so a long difference never has to
 * fit in an int.
 */
final class HeartBeatComparator
  implements Comparator
{
  HeartBeatComparator(PushMsgCache paramPushMsgCache)
  {
  }

  public final int compare(Object paramObject1, Object paramObject2)
  {
    Long localLong1 = (Long)paramObject1;
    Long localLong2 = (Long)paramObject2;
    long l = localLong1.longValue() - localLong2.longValue();
    int i = 0;
    if (l > 0L)
      i = 1;
    else if (l < 0L)
      i = -1;
    return i;
  }
}
