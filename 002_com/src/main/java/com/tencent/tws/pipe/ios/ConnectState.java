/*
 * Integer codes for the connection lifecycle: initial, connecting, connected, disconnecting.
 */
package com.tencent.tws.pipe.ios;

public class ConnectState {
	public static final int STATE_INIT = 0;		// 初始化状态
	public static final int STATE_CONNECTING = 1;		// 正在连接
	public static final int STATE_CONNECTED = 2;		// 已连接
	public static final int STATE_DISCONNECTING = 3;	//	正在断开连接
}
