/*
 * Callbacks for one short request: error, response bytes, timeout and close.
 */
package qrom.component.push.net;

public interface ShortConnListener {
	
	public void onException();
	
	public void onResponse(byte[] content, int len);
	
	public void onTimeout();
	
	public void onClose();
	
}
