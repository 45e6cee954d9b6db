/*
 * Holds the host, port and connected flag of the current long connection.
 */
package qrom.component.push.net;

public final class ConnInfo {
	
	public String host = null;
	public int port = 0;
	public boolean connected = false;
	
	public final void setHostPort(String host, int port) {
		this.host = host;
		this.port = port;
	}
}
