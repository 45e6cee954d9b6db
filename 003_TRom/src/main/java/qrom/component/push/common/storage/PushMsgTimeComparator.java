package qrom.component.push.common.storage;

import java.util.Comparator;

/**
 * Orders push items by timestamp, oldest first. It returns the sign of the difference so a large
 * long gap is not cut down to an int.
 */
final class PushMsgTimeComparator
  implements Comparator
{
  PushMsgTimeComparator(PushMsgCache paramPushMsgCache)
  {
  }

  public final int compare(Object paramObject1, Object paramObject2)
  {
    PushMsgItem localItem1 = (PushMsgItem)paramObject1;
    PushMsgItem localItem2 = (PushMsgItem)paramObject2;
    long l = localItem1.mTimeStamp - localItem2.mTimeStamp;
    int i = 0;
    if (l > 0L)
      i = 1;
    else if (l < 0L)
      i = -1;
    return i;
  }
}
