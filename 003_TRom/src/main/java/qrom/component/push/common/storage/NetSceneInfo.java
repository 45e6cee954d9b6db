package qrom.component.push.common.storage;

import java.io.Serializable;

/**
 * The last working ip:port of one server type in one network scene (net type, APN, SSID).
 */
public final class NetSceneInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long timeStamp;
	public int netType;
	public int svrType;
	public String ssid;
	public String apnType;
	public String ipport;
}
