package qrom.component.push.net;

public final class LongConnProxy {
	/**
	 * Result of LongConnector.doLcConnect: IP_OK and ELSE_IP_OK count as connected.
	 */
	public enum DO_LC_CONNECT_ST {
		IP_OK, ELSE_IP_OK, IP_NOK
	}

	private LongConnProxy() {
	}
}
