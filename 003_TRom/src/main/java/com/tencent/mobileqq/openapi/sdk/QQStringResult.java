/*
 * Holds a result code, an optional string payload and a type that stays TYPE_ERROR unless the
 * three-argument constructor sets it.
 */
package com.tencent.mobileqq.openapi.sdk;

public class QQStringResult {
	
	public static final int TYPE_ERROR=100;
	
	public int type=TYPE_ERROR;
	
	public int rsCode;
	/**
	 * Carries the payload, such as a path, nickname, uin or message id, and is null when the call
	 * failed.
	 */
	public String rsString;
	
	public QQStringResult(int rsCode,String rsString){
		this.rsCode = rsCode;
		this.rsString = rsString;
	}
	public QQStringResult(int type,int rsCode,String rsString){
		this.type=type;
		this.rsCode = rsCode;
		this.rsString = rsString;
	}
}
