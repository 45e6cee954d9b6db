package qrom.component.push.net;

public interface LongConnector {
	
	public ConnInfo getConnInfo();
	
	/**
	 * On success the implementation records host and port in getConnInfo().
	 */
	public LongConnProxy.DO_LC_CONNECT_ST doLcConnect(String host, int port);
	
	public int doLcSend(byte[] data);

	/**
	 * Closes the connection; the listener then hears onClose.
	 */
	public void doLcClose();
}
