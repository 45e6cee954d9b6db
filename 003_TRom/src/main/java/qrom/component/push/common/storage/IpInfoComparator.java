package qrom.component.push.common.storage;

import java.util.Comparator;

/**
 * Orders by timeText read as a decimal long. A null or non-numeric timeText throws
 * NumberFormatException.
 */
final class IpInfoComparator
  implements Comparator
{
  IpInfoComparator(UserInfo paramUserInfo)
  {
  }

  public final int compare(Object paramObject1, Object paramObject2)
  {
    IpInfo localInfo1 = (IpInfo)paramObject1;
    IpInfo localInfo2 = (IpInfo)paramObject2;
    long l = Long.valueOf(localInfo1.timeText).longValue() - Long.valueOf(localInfo2.timeText).longValue();
    int i = 0;
    if (l > 0L)
      i = 1;
    else if (l < 0L)
      i = -1;
    return i;
  }
}
