/*
 * Broadcast action names and intent extra keys for messages on the watch: shortcut text, watchface
 * listing, replacement, deletion and install, menu changes, time-format updates, the wake
 * handshake and send failures.
 */
package com.tencent.tws.commonbusiness;

public class BroadcastWatchDef {
    /**
     * Senders and receivers must match these string values exactly as they are spelled.
     */
    public static final String MSG_RECEIVED_CONTENT_TYPE = "msg_receiverd_content_type";
    public static final String MSG_RECEIVED_CONTENT_LIST_POSITION = "msg_receiverd_content_list_position";

    public static final String WECHAT_SHORTCUT_TEXT_RECV_ACTION = "Action.Tws.ShortcutTextReceived";
	public static final String KEY_SHORTCUT_TEXT = "key_shortcut_text";

	// 表盘
	public static final String GET_ALL_WATCHFACES_ACTION = "Action.Tws.GetAllWatchfaces";

	/**
	 * MSG_ID_KEY and EXTRA_REQ_ID both hold "key_req_id", so an extra stored under one can be read
	 * under the other.
	 */
	public static final String MSG_ID_KEY = "key_req_id";
	public static final String GET_REQ_TYPE = "key_req_type";

	public static final String REPLACE_WATCHFACE_ACTION = "Action.Tws.ReplaceWatchface";
	public static final String REPLACE_WATCHFACE_KEY = "key_replace_watchface";

	public static final String DELETE_WATCHFACES_ACTION = "Action.Tws.DeleteWatchfaces";
	public static final String DELETE_WATCHFACES_KEY = "key_delete_watchfaces";

	public static final String GET_SPECIFIED_PKG_WATCHFACES_ACTION = "Action.Tws.GetSpecifiedPkgWatchfaces";
	public static final String GET_SPECIFIED_PKG_WATCHFACES_KEY = "key_getSpecifiedPkgWatchfaces";

	public static final String INSTALL_WATCHFACE_ACTION = "Action.Tws.InstallWatchface";
	public static final String INSTALL_WATCHFACE_KEY = "key_install_watchface";
    
	public static final String MENU_CONTENT_CHANGED_ATCION = "Action.Tws.MenuContentChanged";

	// 通知, 手表端需要更新一下系统时间
	public static final String ACTION_WATCH_TIME_CHANGED = "Action.Tws.WatchTimeChanged";
	/**
	 * Extra key for the 24-hour-format setting that is sent with ACTION_WATCH_TIME_CHANGED.
	 */
	public static final String EXTRA_TIME_PREF_24_HOUR_FORMAT = "time_24_hour_format";

	// 通知watch, 要开启唤醒了
	public static final String ACTION_SHAKE_HAND = "com.tencent.tws.action.ACTION_SHAKE_HAND";
	//微信消息发送失败
	public static final String ACTION_WECHAT_MSG_SEND_FAILURE = "Action.Tws.WechatMsgSendFailure";
	public static final String EXTRA_REQ_ID = "key_req_id";
	public static final String EXTRA_MSG_TYPE = "key_msg_type";

	//表盘消息发送失败
	public static final String ACTION_WATCHFACE_MSG_SEND_FAILURE = "Action.Tws.WatchfaceMsgSendFailure";
}
