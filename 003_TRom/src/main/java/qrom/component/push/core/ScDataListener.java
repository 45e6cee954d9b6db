/*
 * Callback taking a buffer of received data and its valid length.
 */
package qrom.component.push.core;

public interface ScDataListener {
	void onDataReceived(byte[] data, int len);
}
