package qrom.component.push.core;

/**
 * Host, port, IP type and an extra string for one push endpoint.
 */
public final class PushHostInfo
{
  String extra;
  String host;
  int ipType;
  int port;

  public PushHostInfo(String paramString1, int paramInt1, int paramInt2, String paramString2)
  {
    this.host = paramString1;
    this.port = paramInt1;
    this.ipType = paramInt2;
    this.extra = paramString2;
  }
}
