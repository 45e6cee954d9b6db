/*
 * Callbacks through which a long connection reports errors, received data, timeouts and closing.
 */
package qrom.component.push.net;

public interface LongConnListener {
	
	public void onException(String e);
	
	public void onResponse(byte[] content, int len);
	
	public void onTimeout();
	
	public void onClose();
	
}
