/*
 * Single-method callback interface; implementers receive an integer error code through
 * cancelResponse.
 */
package com.tencent.tws.api;

public interface UnSubscribeToTopicListener {
	void cancelResponse(int errCode);
}
