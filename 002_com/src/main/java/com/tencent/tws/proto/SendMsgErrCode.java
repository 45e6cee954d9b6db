/*
 * Enum-like set of six error codes for a send-message reply, each a singleton that holds an int
 * value and a name. Each constructor call stores the new instance in a shared six-slot array at
 * its index. The two convert methods scan that array to map an int or a name back to its
 * singleton.
 */
package com.tencent.tws.proto;

import java.io.Serializable;

/**
 * 发送消息回包错误码
 */
public final class SendMsgErrCode implements Serializable {
	/**
	 * Declared before the constants so the array exists when their initializers run; below them it
	 * would still be null when the constructor stores into it.
	 */
	private static SendMsgErrCode[] __values = new SendMsgErrCode[6];
	private int __value;
	private String __T = new String();

	/**
	 * 成功
	 */
	public final static int _SUC = 0;
	public final static SendMsgErrCode SUC = new SendMsgErrCode(0, _SUC,
			"SUC");

	/**
	 * 网络问题导致的失败
	 */
	public final static int _FAIL_WITH_NETWORK = 1;
	public final static SendMsgErrCode FAIL_WITH_NETWORK = new SendMsgErrCode(
			1, _FAIL_WITH_NETWORK, "FAIL_WITH_NETWORK");

	/**
	 * 安全问题导致的失败
	 */
	public final static int _FAIL_WITH_SECURITYREASON = 2;
	public final static SendMsgErrCode FAIL_WITH_SECURITYREASON = new SendMsgErrCode(
			2, _FAIL_WITH_SECURITYREASON, "FAIL_WITH_SECURITYREASON");

	/**
	 * 通道正在切换
	 */
	public final static int _FAIL_WITH_CHANGINGACCOUNT = 3;
	public final static SendMsgErrCode FAIL_WITH_CHANGINGACCOUNT = new SendMsgErrCode(
			3, _FAIL_WITH_CHANGINGACCOUNT, "FAIL_WITH_CHANGINGACCOUNT");

	/**
	 * 上传文件失败
	 */
	public final static int _FAIL_WITH_UPLOADMEDIAFILE = 4;
	public final static SendMsgErrCode FAIL_WITH_UPLOADMEDIAFILE = new SendMsgErrCode(
			4, _FAIL_WITH_UPLOADMEDIAFILE, "FAIL_WITH_UPLOADMEDIAFILE");

	/**
	 * 保存文件失败
	 */
	public final static int _FAIL_WITH_SAVEMEDIAFILE = 5;
	public final static SendMsgErrCode FAIL_WITH_SAVEMEDIAFILE = new SendMsgErrCode(
			5, _FAIL_WITH_SAVEMEDIAFILE, "FAIL_WITH_SAVEMEDIAFILE");

	public static SendMsgErrCode convert(int val) {
		for (int __i = 0; __i < __values.length; ++__i) {
			if (__values[__i].value() == val) {
				return __values[__i];
			}
		}
		// An input that matches nothing, such as convert(9), returns null; the assert only fires
		// when assertions are enabled.
		assert false;
		return null;
	}

	public static SendMsgErrCode convert(String val) {
		for (int __i = 0; __i < __values.length; ++__i) {
			if (__values[__i].toString().equals(val)) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	public int value() {
		return __value;
	}

	public String toString() {
		return __T;
	}

	private SendMsgErrCode(int index, int val, String s) {
		__T = s;
		__value = val;
		__values[index] = this;
	}
}
