package qrom.component.push.core;

import qrom.component.push.net.LongConnListener;

/**
 * What the connection side asks of the push core.
 */
public interface ConnCallback {
	void checkUserInfo();

	void updateRetryInterval();

	void onNoNetwork();

	void onNetworkBreak();

	void reconnect();

	void sendPacket(byte[] data, int len);

	void setConnListener(LongConnListener listener);
}
