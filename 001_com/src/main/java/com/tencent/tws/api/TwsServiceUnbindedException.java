/*
 * Checked exception that carries only a message string, handed straight to Exception.
 */
package com.tencent.tws.api;

public class TwsServiceUnbindedException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public TwsServiceUnbindedException(String strMsg) {
		super(strMsg);
	}

}
