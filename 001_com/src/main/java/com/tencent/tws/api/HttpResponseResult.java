/*
 * Plain holder for a status code, a data string and a handle type; the constructor takes code,
 * then type, then data.
 */
package com.tencent.tws.api;

public class HttpResponseResult {
	
	public static final int DirectDatas = 0;
	public static final int inDirectDatas = 1;
	
	public int mStatusCode;
	public String mData; 
	public int handleType;
	public HttpResponseResult(int code, int type, String data){
		handleType = type;
		mStatusCode = code;
		mData = data;
	}
}
