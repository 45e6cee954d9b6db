/*
 * Orders PushMsgItem entries ascending by their millisecond timestamp, so trimCache meets the
 * oldest messages first. The cache argument is ignored.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class PushMsgTimeComparator
  implements Comparator
{
  PushMsgTimeComparator(PushMsgCache cache)
  {
  }

  public final int compare(Object lhs, Object rhs)
  {
    PushMsgItem first = (PushMsgItem)lhs;
    PushMsgItem second = (PushMsgItem)rhs;
    long l = first.mTimeStamp - second.mTimeStamp;
    int i = 0;
    if (l > 0L)
      i = 1;
    else if (l < 0L)
      i = -1;
    return i;
  }
}
