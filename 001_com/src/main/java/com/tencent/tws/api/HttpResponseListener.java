/*
 * Callbacks that receive a response result, or a status code plus the result on error.
 */
package com.tencent.tws.api;

public interface HttpResponseListener {

	void onResponse(HttpResponseResult result);
	void onError(int statusCode, HttpResponseResult result);
}
