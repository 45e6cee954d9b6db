/*
 * Carries a push host, port, IP type and extra string in package-private fields filled by the
 * constructor.
 */
package qrom.component.push.core;

public final class PushHostInfo
{
  String extra;
  String host;
  int ipType;
  int port;

  public PushHostInfo(String host, int port, int ipType, String extra)
  {
    this.host = host;
    this.port = port;
    this.ipType = ipType;
    this.extra = extra;
  }
}
