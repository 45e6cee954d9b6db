/*
 * Integer state codes returned by the connect and disconnect calls in ConnectionStrategy,
 * DevConnectService and DevMgr; the values 1 to 8 are distinct, so callers can compare directly.
 */
package com.tencent.tws.framework.common;

public class ConstantUtils {
	/**不合法的token*/
	public static final String INVALID_TOKEN = "0";

	/** 手表端手机蓝牙由断开到重连，该流程已经开始，正在进行中 */
	public static final int STATE_CONNECTING = 1;
	/** 表示蓝牙设备以及连接上 */
	public static final int STATE_CONNECTED = 2;
	/** 表示正在断开连接 */
	public static final int STATE_DISCONNECTING = 3;
	/**手机中没有合适的蓝牙配对设备*/
	public static final int STATE_NO_PAIRED_DEVICE = 4;
	/** 表示蓝牙设备没有连接 */
	public static final int STATE_DICONNECTED = 5;

	
	
	/** 内部异常  */
	public static final int INTERNAL_ERR = 6;
	/** 账号已经过期 */
	public static final int STATE_ACCOUNT_EXPIRE = 7;
	/** 由于蓝牙没有打开 */
	public static final int STATE_BT_DISABLE = 8;
}
