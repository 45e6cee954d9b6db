/*
 * Holds the broadcast contract as plain string constants: intent action names, the extra keys
 * their intents carry, and a few values such as DEV_BT, grouped by feature area. There is no logic
 * here. Senders and receivers only meet when both use the same constant, because Android matches
 * action strings and looks up extras by their exact text. WECHAT_GET_CURRENT_ACCOUNT_ACTION is
 * spelled Action_Tws with an underscore rather than Action.Tws, so it has to be used exactly as
 * written.
 */
package com.tencent.tws.api;

public class BroadcastDef {
    // 结果广播的接收方要求发送方持有此签名权限，其他应用伪造的广播收不到
    public static final String TWS_BROADCAST_PERMISSION = "tencent.tws.permission.SEND_BROADCAST";

    ///////wx api

    // 微信通知广播
    public static final String WECHATMSGRECV_NOTIFY_ACTION = "Action.Tws.WeChatMsgReceived";
    /**
     * Extra key grouped with WECHATMSGRECV_NOTIFY_ACTION above.
     */
    public static final String MSG_RECEIVED_ARR = "MsgReceivedArr";

    // 注册微信消息通知结果广播
    public static final String WECHAT_REG_RECV_MSG_RESULT_ACTION = "Action.Tws.WeChatRegRecvMsgResult";

    // 注销微信消息通知结果广播
    public static final String WECHAT_UNREG_RECV_MSG_RESULT_ACTION = "Action.Tws.WeChatUnRegRecvMsgResult";

    /**
     * Send-result action, placed with the other WECHAT result actions.
     */
    public static final String WECHAT_SEND_MSG_RESULT_ACTION = "Action.Tws.WeChatSendMsgResult";

    /**
     * These device actions share the Action.Tws prefix but sit among the WECHAT constants, apart
     * from the dotted DEVICE_CONNECTED family further down.
     */
    public static final String DEVICE_SEND_COMMAND_INFO = "Action.Tws.send.command.info";

    public static final String DEVICE_CURRENT_DEVICE_STATE = "Action.Tws.device_connect_state";

    // 微信账户变更广播
    public static final String WECHAT_ACCOUNT_CHANGED_ACTION = "Action.Tws.WeChatAccountChanged";
    /**
     * Extra key grouped with WECHAT_ACCOUNT_CHANGED_ACTION.
     */
    public static final String OPEN_ID = "OpenId";

    // 获取当前账户广播
    public static final String WECHAT_GET_CURRENT_ACCOUNT_ACTION = "Action_Tws.WeChatGetCurrentAccount";

    // 手表连接
    public static final String DEVICE_CONNECTED = "Action.Tws.device_connected";
    // 手表主动断开连接
    public static final String DEVICE_ACTIVE_DISCONNECTED = "Action.Tws.device_active_disconnected";
    // 手表被动断开连接
    public static final String DEVICE_PASSIVE_DISCONNECTED = "Action.Tws.device_passive_disconnected";
    // 手表连接失败
    public static final String DEVICE_CONNECT_FAIL = "Action.Tws.device_connect_fail";

    /**
     * Extras following the device connection actions. DEV_BT is the only value for DEV_TYPE
     * defined in this class.
     */
    public static final String DEV_TYPE = "DevType";
    public static final String DEV_BT = "BT";
    public static final String DEV_ADDRESS = "DevAddress";
    //////// passthrough api

    // 数据透传数据接受广播
    public static final String PASSTHROUGH_DATA_RECV_ACTION = "Action.Tws.PassThroughData.Recv";
    /**
     * Send outcome action for passthrough data. PASSTHROUGH_DATA and RESULT are the extra keys
     * defined next to the receive and send-result actions, and RESULT holds the generic text
     * Result.
     */
    public static final String PASSTHROUGH_DATA_SEND_RESULT_ACTION = "Action.Tws.PassThroughData.SendResult";
    public static final String PASSTHROUGH_DATA = "Data";
    public static final String RESULT = "Result";

    ///// auth api
    // 微信手机端验证请求广播
    public static final String WECHAT_GET_AUTH_ON_PHONE_REQ_ACTION = "Action.Tws.WechatGetAuthOnPhoneReq";

    /////短信广播api
    // 监听短信广播
    public static final String RCV_NEW_SMS = "Action.Tws.RcvNewSms";
    // 监听未接来电广播
    public static final String RCV_NEW_MISSEDCALL = "Action.Tws.RcvNewMissedCall";

    ////通知相关
    public static final String RCV_NEW_NOTIFICATION = "Action.Tws.RcvNewNotification";


    ///////wx api

    // 获取头像结果广播
    public static final String WECHAT_GET_HEAD_ICON_RESULT_ACTION = "Action.Tws.GetHeadIconResult";
    /**
     * Extra keys for the head icon result. Their value types are not fixed here, so the sender and
     * receiver must agree on which Bundle putter and getter they use.
     */
    public static final String GET_HEAD_ICON_REQ_OPEN_ID = "GetHeadIconReqOpenId";
    public static final String WX_HEAD_ICON_FILE_STATE = "WXHeadIconFileState";
    public static final String GET_HEAD_ICON_LIST = "GetHeadIconList";

    /////// auth api

    // 注册app结果广播
    public static final String TWS_AUTH_REGAPP_RESULT_ACTION = "Action.Tws.AuthRegAppResult";

    ////// 微信通知手表行为

    // 拦截微信消息广播
    public static final String BLOCK_RECV_WX_MSG_ACTION = "Action.Tws.BlockRecvWxMsg";

    // 拦截微信消息结果广播
    public static final String BLOCK_RECV_WX_MSG_ACTION_RESULT = "Action.Tws.BlockRecvWxMsgResult";

    ////// lbs api

    // 获取地理位置结果广播
    public static final String LBS_GET_LOCATION_RESULT_ACTION = "Action.Tws.LbsGetLocationResult";

    // 获取天气结果广播
    public static final String LBS_GET_WEATHER_RESULT_ACTION = "Action.Tws.LbsGetWeatherResult";


    // 通知通知手表的行为
    // 通知发起广播
    public static final String NOTIFICATION_POSTED_ACTION = "Action.Tws.NotificationPosted";
    // 通知取消广播
    public static final String NOTIFICATION_REMOVED_ACTION = "Action.Tws.NotificationRemoved";
    /**
     * Its name differs from NOTIFICATION_REMOVED_ACTION only by a leading Q, but the two strings
     * are distinct, so a receiver that filters on one never sees the other.
     */
    public static final String QNOTIFICATION_REMOVED_ACTION = "Action.Tws.QNotificationRemoved";
    //发送短信广播
    public static final String SEND_SMS_ACTION = "Action.Tws.SendSms";
    //回拨电话广播
    public static final String PHONE_CALL_BACK_ACTION = "Action.Tws.PhoneCallBack";
    //应答电话广播
    public static final String PHONE_CALL_ANSWER_ACTION = "Action.Tws.PhoneCallAnswer";
    //挂断手机广播
    public static final String PHONE_CALL_HANG_UP_ACTION = "Action.Tws.PhoneCallHangUp";
    //静音手机广播
    public static final String PHONE_CALL_MUTE_ACTION = "Action.Tws.PhoneCallMute";
    //在手机上打开广播
    public static final String PHONE_OPENONPHONE_ACTION = "Action.Tws.OpenOnPhone";
    //通知广播
    public static final String NOTIFICATION_ACTION = "Action.Tws.NotificationOperation";
    /**
     * Failure counterpart to NOTIFICATION_ACTION above.
     */
    public static final String NOTIFICATION_OPEN_ACTION_FAILED = "Action.Tws.NotificationOpenFailed";
    //闹钟广播
    public static final String NOTIFICATION_ALARM = "Action.Tws.AlarmNotification";
    //来电广播
    public static final String NOTIFICATION_INCOMMING_CALL = "Action.Tws.IncommingCallAction";
    //RQD
    public static final String RQD_PACKAGE_NAME = "RQD.PackageName";
    /**
     * RQD package name, app version and data extras, plus their action. The RQD. prefix on the
     * keys sets them apart from the unprefixed extra keys elsewhere in this class.
     */
    public static final String RQD_APP_VER = "RQD.AppVer";
    public static final String RQD_DATA = "RQD.Data";
    public static final String RQD_DATA_ACTION="Action.Tws.RqdDataAction";

    //STEP API
    public static final String STEP_GOAL_EXTRA_NAME = "StepGoal";
    /**
     * Step goal action, whose extra is keyed by STEP_GOAL_EXTRA_NAME above.
     */
    public static final String STEP_GOAL_ACTION = "Action.Tws.StepGoal";

    //微信头像请求广播
    public static final String PULL_HEADIMG_ACTION = "Action.Tws.PullHeadImg";
    //手环头像原始数据广播
    public static final String RECV_HEADIMG_ACTION = "Action.Tws.ReceiverHeadImg";
    //图片路径
    public static final String HEAD_IMG_PATH = "key_head_img_path";

    /**
     * Sender and receiver actions under the lowercase action.tencent prefix instead of Action.Tws.
     * PARAM_JSON and PARAM_DATA are the extra keys defined with them.
     */
    public static final String ACTION_YIYA_SEND = "action.tencent.YIYA_WATCH_SENDER";
    public static final String ACTION_YIYA_REV = "action.tencent.YIYA_WATCH_RECEIVER";
    public static final String PARAM_JSON = "yiya_json";
    public static final String PARAM_DATA = "data";

    /**
     * Phone network status action, with PARAM_STATUS_BOOL naming its status extra.
     */
    public static final String ACTION_PHONE_NET_STATUS = "action.tencent.tws.PHONE_NET_STATUS";
    public static final String PARAM_STATUS_BOOL = "status";

    /**
     * Unlike the other actions, this string is lowercase with underscores and has no namespace
     * prefix.
     */
    public static final String ACTION_HEARTRATE_STATUS = "action_heartrate_status";

    /**
     * Pair of actions under the action.tencent prefix, one for the agent receiver and one for the
     * app receiver.
     */
    public static final String ACTION_DIDI_AGENT_BR = "action.tencent.DIDI_AGENT_RECEIVER";
    public static final String ACTION_DIDI_APP_BR = "action.tencent.DIDI_APP_RECEIVER";

    /**
     * Action for leaving background mode; no extra key is defined with it in this class.
     */
    public static final String ACTION_EXIT_BACKGROUND_MODE = "Action.Tws.ExitBackgroundMode";

}
