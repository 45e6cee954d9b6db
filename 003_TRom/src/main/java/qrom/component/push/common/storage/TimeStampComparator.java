/*
 * Orders NetSceneInfo objects by ascending timeStamp for sorting.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class TimeStampComparator
  implements Comparator
{
  final NetSceneIpInfo ipInfo;

  TimeStampComparator(NetSceneIpInfo ipInfo)
  {
    this.ipInfo = ipInfo;
  }

  public final int compare(Object first, Object second)
  {
    NetSceneInfo firstInfo = (NetSceneInfo)first;
    NetSceneInfo secondInfo = (NetSceneInfo)second;
    // Only the sign of the long difference is returned instead of casting it to int, which could
    // drop high bits and flip the order.
    long diff = firstInfo.timeStamp - secondInfo.timeStamp;
    int result = 0;
    if (diff > 0L)
      result = 1;
    else if (diff < 0L)
      result = -1;
    return result;
  }
}
