package qrom.component.push.net;

import java.util.HashMap;

/**
 * Short-connection HTTP client. Requests run asynchronously; 0 means the request was accepted and
 * its outcome goes to the listener.
 */
public interface NetClient {
	int doGetReq(String url, ShortConnListener listener);

	int doPostReq(String url, byte[] data, int length, ShortConnListener listener);

	int doPostReq(String url, byte[] data, int length, ShortConnListener listener, HashMap headers);
}
