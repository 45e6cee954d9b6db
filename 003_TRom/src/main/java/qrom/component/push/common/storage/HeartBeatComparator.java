/*
 * Orders boxed Long timestamps ascending, so after sorting PushMsgCache can take its oldest
 * heartbeat from the front and its newest from the back. The cache argument is ignored.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class HeartBeatComparator
  implements Comparator
{
  HeartBeatComparator(PushMsgCache cache)
  {
  }

  public final int compare(Object lhs, Object rhs)
  {
    Long first = (Long)lhs;
    Long second = (Long)rhs;
    long l = first.longValue() - second.longValue();
    int i = 0;
    if (l > 0L)
      i = 1;
    else if (l < 0L)
      i = -1;
    return i;
  }
}
