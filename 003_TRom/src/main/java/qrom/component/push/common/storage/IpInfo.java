/*
 * Holds an IP address and its time text as strings, and both start null.
 */
package qrom.component.push.common.storage;

public final class IpInfo
{
  public String timeText = null;
  public String ipAddress = null;

  public IpInfo(UserInfo userInfo)
  {
  }
}
