/*
 * Orders IpInfo entries ascending by timeText read as a long. The UserInfo argument is ignored.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class IpInfoComparator
  implements Comparator
{
  IpInfoComparator(UserInfo userInfo)
  {
  }

  public final int compare(Object lhs, Object rhs)
  {
    IpInfo first = (IpInfo)lhs;
    IpInfo second = (IpInfo)rhs;
    // A null or non-numeric timeText throws NumberFormatException, which escapes the sort.
    long l = Long.valueOf(first.timeText).longValue() - Long.valueOf(second.timeText).longValue();
    int i = 0;
    if (l > 0L)
      i = 1;
    else if (l < 0L)
      i = -1;
    return i;
  }
}
