package com.tencent.tws.api;

/**
 * 数据管理API链接状态回调接口
 */
public interface ITwsApiConnectCallBack{

	/**
	 * 数据管理连接成功
	 */
	public void onConnect(Object api);

	/**
	 * 数据管理断开连接
	 */
	public void onDisconnect();

	/**
	 * 数据管理版本不匹配
	 */
	public void onApiUncompatible();
}
